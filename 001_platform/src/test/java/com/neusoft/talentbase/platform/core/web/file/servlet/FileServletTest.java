/*
 * Drives UserContextFilter, UploadFilter and FileServlet through a MockFilterChain on /file, using
 * the session that the @Before login creates, with multipart POST bodies built by hand. Each test
 * uploads under a fresh token and takes the fileId from the JSON reply. It then downloads, checks
 * or deletes by that id, and deletes what it stored at the end. The filters and servlet are static
 * and are built once by the first constructor call, because JUnit makes a new instance for every
 * test.
 */
package com.neusoft.talentbase.platform.core.web.file.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.neusoft.talentbase.platform.XhrTestSupport;
import com.neusoft.talentbase.platform.authorization.user.servlet.UserContextFilter;

import java.io.ByteArrayOutputStream;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * Upload, download, check and delete through UserContextFilter, UploadFilter and FileServlet as web.xml joins
 * them on /file, logged in, over MariaDB; and the files view's XHR calls.
 */
public class FileServletTest extends XhrTestSupport {

	private static UserContextFilter userFilter;

	private static UploadFilter uploadFilter;

	private MockHttpSession session;

	private static FileServlet fileServlet;

	/**
	 * Only the first instance initialises the three components; fileServlet is assigned last, so
	 * it serves as the sign that the whole set is ready.
	 */
	public FileServletTest() throws Exception {
		if (fileServlet == null) {
			userFilter = new UserContextFilter();
			userFilter.init(new MockFilterConfig(servletContext, "UserContextFilter"));
			uploadFilter = new UploadFilter();
			uploadFilter.init(new MockFilterConfig(servletContext, "UploadFilter"));
			FileServlet servlet = new FileServlet();
			// The container's MIME table, as Jetty and Tomcat read it: by the extension after the last dot of a file name.
			servlet.init(new MockServletConfig(new MockServletContext() {
				@Override
				public String getMimeType(String file) {
					int dot = file.lastIndexOf('.');
					// Only the extension is kept, prefixed with x, so a name such as
					// C:\docs\notes.txt is looked up as x.txt; a name without a dot has no type.
					return dot < 0 ? null : URLConnection.guessContentTypeFromName("x" + file.substring(dot));
				}
			}, "FileServlet"));
			fileServlet = servlet;
		}
	}

	@Before
	public void login() throws Exception {
		// Logs in as admin through the XHR harness; the session that call leaves in lastSession
		// carries the user to every /file request.
		call(null, "/platform/login.view", "userLoginService", "login", "[\"admin\",\"admin123\",\"-1\"]");
		session = lastSession;
	}

	private MockHttpServletResponse file(MockHttpServletRequest request) throws Exception {
		request.setServletPath("/file");
		request.setSession(session);
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The filters run in the order given, user context first and upload second, and the
		// servlet is reached last.
		new MockFilterChain(fileServlet, userFilter, uploadFilter).doFilter(request, response);
		return response;
	}

	private MockHttpServletResponse get(String... parameters) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", "/file");
		for (int i = 0; i < parameters.length; i += 2) {
			request.addParameter(parameters[i], parameters[i + 1]);
		}
		return file(request);
	}

	private MockHttpServletResponse upload(String token, String fileName, byte[] content) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "POST", "/file");
		request.addParameter("uploadToken", token);
		request.setContentType("multipart/form-data; boundary=XYZ");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The part is named file and its filename is passed as given, path included; boundary XYZ
		// matches the Content-Type set above, and the closing --XYZ-- ends the body.
		body.write(("--XYZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		body.write(content);
		body.write("\r\n--XYZ--\r\n".getBytes("UTF-8"));
		request.setContent(body.toByteArray());
		return file(request);
	}

	private String fileId(MockHttpServletResponse response) throws Exception {
		// Takes the first fileId made of word characters from the reply; when none is found, the
		// assertion message prints the whole body.
		Matcher m = Pattern.compile("\"fileId\":\"(\\w+)\"").matcher(response.getContentAsString());
		assertTrue(response.getContentAsString(), m.find());
		return m.group(1);
	}

	@Test
	public void uploadsDownloadsAndDeletesFiles() throws Exception {
		byte[] text = "plain text file\n".getBytes("UTF-8");
		byte[] binary = new byte[5000];
		for (int i = 0; i < binary.length; i++) {
			// Because 31 is odd, i * 31 truncated to a byte runs through all 256 values in every
			// 256 steps, so the round trip covers non-text bytes as well as ASCII.
			binary[i] = (byte) (i * 31);
		}
		String token = "t" + System.nanoTime();
		// The Windows path in the name is cut down to notes.txt, as the Content-Disposition check
		// below shows.
		String textId = fileId(upload(token, "C:\\docs\\notes.txt", text));
		// The first status poll for a token answers success true, and a second poll for the same
		// token answers undefined, so the status is handed out only once.
		assertEquals("{\"success\":\"true\"}", get("uploadToken", token).getContentAsString());
		assertEquals("{\"success\":\"undefined\"}", get("uploadToken", token).getContentAsString());
		MockHttpServletResponse uploaded = upload(token + "b", "data.bin", binary);
		assertTrue(uploaded.getContentAsString().contains("\"fileSize\":5000, \"fileName\":\"data.bin\""));
		String binaryId = fileId(uploaded);

		MockHttpServletResponse download = get("fileId", textId);
		assertArrayEquals(text, download.getContentAsByteArray());
		assertEquals("attachment; filename=\"notes.txt\"", download.getHeader("Content-Disposition"));
		assertEquals("text/plain", download.getContentType());
		assertArrayEquals(binary, get("fileId", binaryId).getContentAsByteArray());
		assertEquals("0", get("method", "check").getContentAsString());

		assertEquals("{}", get("method", "delete", "fileId", textId).getContentAsString());
		MockHttpServletResponse gone = get("fileId", textId);
		// After delete, the same id answers an empty body and an empty Content-Disposition rather
		// than an error, while the other file still downloads.
		assertEquals(0, gone.getContentAsByteArray().length);
		assertEquals("", gone.getHeader("Content-Disposition"));
		assertArrayEquals(binary, get("fileId", binaryId).getContentAsByteArray());
		get("method", "delete", "fileId", binaryId);
	}

	@Test
	public void refusesUploadOverTheSizeLimit() throws Exception {
		String token = "t" + System.nanoTime();
		// This is one byte past MAX_SIZE megabytes; for example, a MAX_SIZE of 10 gives 10,485,761
		// bytes. The refusal comes back as a page that calls showAlert, yet the token's status
		// still reads true.
		MockHttpServletResponse response = upload(token, "big.bin", new byte[FileServlet.MAX_SIZE * 1024 * 1024 + 1]);
		assertTrue(response.getContentAsString(), response.getContentAsString().contains("showAlert(\"error\""));
		assertEquals("{\"success\":\"true\"}", get("uploadToken", token).getContentAsString());
	}

	@Test
	public void filesViewCallsBlobNameFreelyAndOthersOnlyWithPermission() throws Exception {
		String id = fileId(upload("t" + System.nanoTime(), "name.txt", new byte[] { 1, 2 }));
		// Through file.view, getBlobName answers the stored name as a JSON string, while getBlob
		// on the same view sets the exception header.
		MockHttpServletResponse name = call(session, "/platform/file.view", "BlobService", "getBlobName",
				"[\"" + id + "\"]");
		assertNull(name.getHeader("exception"));
		assertEquals("\"name.txt\"", name.getContentAsString());
		MockHttpServletResponse blob = call(session, "/platform/file.view", "BlobService", "getBlob",
				"[\"" + id + "\"]");
		assertEquals("true", blob.getHeader("exception"));
		get("method", "delete", "fileId", id);
	}
}
