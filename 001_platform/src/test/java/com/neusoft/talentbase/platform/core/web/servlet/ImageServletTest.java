/*
 * Calls a freshly initialised ImageServlet for each of three requests and checks each answer's
 * content type and exact bytes. The first request fetches a file stored through FileService by
 * imgId. The second fetches a file written into the container's temporary folder by filePath, and
 * the third carries no parameter at all. The servlet's own context supplies only MIME types by
 * extension, while requests are built on the harness servletContext, which holds the TEMPDIR
 * attribute. leave clears the user context after each test.
 */
package com.neusoft.talentbase.platform.core.web.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.neusoft.talentbase.platform.XhrTestSupport;
import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.web.file.service.FileService;
import com.neusoft.talentbase.platform.core.web.file.vo.FileVO;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLConnection;

import javax.servlet.ServletContext;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * ImageServlet on /image answering stored images by imgId and files by filePath.
 */
public class ImageServletTest extends XhrTestSupport {

	/**
	 * These bytes are stored under a .gif name; only their round trip and the image/gif type are
	 * checked.
	 */
	private static final byte[] GIF = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0, 0, 0, ';' };

	private static final byte[] PNG = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 0 };

	private MockHttpServletResponse image(String name, String value) throws Exception {
		// The container's MIME table, as Jetty and Tomcat read it: by the extension after the last dot of a file name.
		MockServletContext context = new MockServletContext() {
			@Override
			public String getMimeType(String file) {
				int dot = file.lastIndexOf('.');
				return dot < 0 ? null : URLConnection.guessContentTypeFromName("x" + file.substring(dot));
			}
		};
		ImageServlet servlet = new ImageServlet();
		// A new servlet serves each call, so no state carries over between the three requests.
		servlet.init(new MockServletConfig(context, "ImageServlet"));
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", "/image");
		if (name != null) {
			request.addParameter(name, value);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response;
	}

	@Test
	public void answersStoredImagesAndFilesWithTheirContentType() throws Exception {
		loginAs("admin", "admin123");
		FileService fileService = SpringContextHolder.getBean("FileService");
		FileVO stored = new FileVO();
		stored.setName("dot.gif");
		stored.setContent(GIF);
		String id = fileService.addFile(stored);
		MockHttpServletResponse gif = image("imgId", id);
		assertEquals("image/gif", gif.getContentType());
		assertArrayEquals(GIF, gif.getContentAsByteArray());
		fileService.deleteFile(id);

		// filePath is read below the container's temporary folder
		File temp = File.createTempFile("image", ".png", (File) servletContext.getAttribute(ServletContext.TEMPDIR));
		FileOutputStream out = new FileOutputStream(temp);
		out.write(PNG);
		out.close();
		// Only the bare file name is sent; deleting the file before the assertions keeps a failed
		// assertion from leaving it in the temporary folder.
		MockHttpServletResponse file = image("filePath", temp.getName());
		temp.delete();
		assertEquals("image/png", file.getContentType());
		assertArrayEquals(PNG, file.getContentAsByteArray());

		MockHttpServletResponse none = image(null, null);
		// With neither imgId nor filePath, the servlet still answers image/jpeg, with an empty
		// body.
		assertEquals("image/jpeg", none.getContentType());
		assertEquals(0, none.getContentAsByteArray().length);
	}

	@After
	public void leave() {
		UserContext.setCurrentContext(null);
	}
}
