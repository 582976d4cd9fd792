/*
 * Serves upload, download, delete and upload-status requests on one servlet, with doGet and doPost
 * both dispatching on the filtered method parameter. check returns the number of uploads in
 * progress, and delete removes a stored file. A multipart request is an upload, parsed with
 * Commons FileUpload and stored through FileService, with the reply shaped for a CKEditor
 * callback, a MARS callback or plain JSON. Any other request is a download that streams a stored
 * file, a file under the container's temp directory, or output written by a generator bean.
 */
package com.neusoft.talentbase.platform.core.web.file.servlet;

import antlr.RecognitionException;
import antlr.TokenStreamException;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.utils.FileUtil;
import com.neusoft.talentbase.platform.core.utils.I18nResourceUtil;
import com.neusoft.talentbase.platform.core.web.file.service.FileService;
import com.neusoft.talentbase.platform.core.web.file.vo.FileVO;
import com.neusoft.talentbase.platform.core.web.filter.XssUtils;
import com.neusoft.talentbase.platform.core.web.util.InvokeUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * <p>
 * 文件Servlet
 * </p>
 * 
 */
public class FileServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/** 上传请求大小上限（MB） */
	public static final int MAX_SIZE = 10;

	/** 当前正在处理的上传数 */
	private AtomicInteger currentCount = new AtomicInteger();

	/**
	 * Delegates to doPost.
	 * 
	 * @see javax.servlet.http.HttpServlet
	 * 
	 */
	@Override
	public final void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		doPost(request, response);
	}

	/**
	 * Handles check, delete, upload and download requests.
	 * 
	 * @see javax.servlet.http.HttpServlet
	 * 
	 */
	@Override
	public final void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// Set character encoding
		request.setCharacterEncoding("UTF-8");
		// No page cache
		response.setHeader("Pragma", "No-cache");
		response.setHeader("Cache-Control", "no-cache,no-store,max-age=0");
		response.setDateHeader("Expires", 0);

		// Filtering strips punctuation, so a value such as "check;" still selects check.
		String method = stringFilter(request.getParameter("method"));

		if ("check".equals(method)) {
			this.check(response);
		} else if ("delete".equals(method)) {
			this.delete(request, response);
		} else {
			boolean isMultipart = ServletFileUpload
					.isMultipartContent(request);
			if (isMultipart) {
				this.upload(request, response);
			} else {
				this.download(request, response);
			}
		}

	}

	private void check(HttpServletResponse response) throws IOException {
		// Respond with the current upload count
		response.setContentType("application/json;charset=UTF-8");
		// The body is the bare count, e.g. 2, not a JSON object.
		response.getWriter().write(String.valueOf(this.currentCount.get()));
	}

	private void generate(OutputStream outputStream, String serviceName,
			String methodName, String strArgs) throws IOException {
		try {
			// The bean named by serviceName must be an AbstractFileGenerator; it receives the
			// response stream before methodName is invoked on it with the raw argument string.
			AbstractFileGenerator fileGenerator = (AbstractFileGenerator) SpringContextHolder
					.getBean(serviceName);
			fileGenerator.setOutputStream(outputStream);
			InvokeUtil.invokeMethod(fileGenerator, methodName, strArgs);
		} catch (RecognitionException e) {
			e.printStackTrace();
			throw new IOException(e.getMessage());
		} catch (TokenStreamException e) {
			e.printStackTrace();
			throw new IOException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e.getMessage());
		}
	}

	private void delete(HttpServletRequest request, HttpServletResponse response) {
		String fileId = request.getParameter("fileId");
		// With no fileId nothing is written, leaving an empty response.
		if (fileId != null && fileId.length() > 0) {
			FileService fileService = (FileService) SpringContextHolder
					.getBean("FileService");
			String text = "{}";
			try {
				fileService.deleteFile(fileId);
			} catch (Exception e) {
				// Any failure in deleteFile is reported with this one message, whatever its cause;
				// the reply is written in finally for both outcomes.
				text = "{\"errorMessage\":\"File not found！\"}";
			} finally {
				response.setContentType("text/html;charset=UTF-8");
				try {
					byte[] bout = text.getBytes("UTF-8");
					OutputStream out = response.getOutputStream();
					out.write(bout);
					out.flush();
					out.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	private void download(HttpServletRequest request,
			HttpServletResponse response) throws FileNotFoundException {
		String displayName = request.getParameter("displayName");
		BufferedInputStream bis = null;
		String fileId = request.getParameter("fileId");
		// fileId takes precedence over filePath; when neither is given, bis stays null and the
		// content comes from generate below.
		if (fileId != null && fileId.length() > 0) {
			FileService fileService = (FileService) SpringContextHolder
					.getBean("FileService");
			FileVO fileVO = fileService.getFile(fileId);
			// An unknown fileId also leaves bis null, so the request falls through to the generate
			// path.
			if (fileVO != null) {
				// Download original file
				if (displayName == null || displayName.length() == 0) {
					displayName = fileVO.getName();
				}
				bis = new BufferedInputStream(new ByteArrayInputStream(
						fileVO.getContent()));
			}
		} else {
			String filePath = request.getParameter("filePath");
			if (filePath != null && filePath.length() > 0) {
				// Paths are resolved against the container's temp directory, with a trailing
				// separator added so the directory and a name such as a.txt join with one
				// separator between them.
				String tempDir = ((File) getServletContext().getAttribute(ServletContext.TEMPDIR)).getAbsolutePath();
				if (!tempDir.endsWith(File.separator)) {
					tempDir += File.separator;
				}
				File file = new File(tempDir + filePath);
				// A path that FileUtil.isUnder does not place inside the temp directory is refused
				// with FileNotFoundException before any file is opened.
				if (!FileUtil.isUnder(file, tempDir)) {
					throw new FileNotFoundException(filePath);
				}
				// Download original file
				if (displayName == null || displayName.length() == 0) {
					displayName = file.getName();
				}
				bis = new BufferedInputStream(new FileInputStream(file));
			}
		}

		try {
			// Get MIME type
			String mimeType = null;
			String extendName = null;
			// A MIME lookup is made only when the name has a non-empty extension after its last
			// dot; "report.pdf" is looked up, while "report." and "report" fall to octet-stream.
			int pos = displayName.lastIndexOf(".");
			if (pos >= 0 && (pos + 1) < displayName.length()) {
				extendName = displayName.substring(pos + 1);
			}
			if (extendName != null) {
				mimeType = this.getServletContext().getMimeType(displayName);
			}
			if (mimeType == null) {
				mimeType = "APPLICATION/OCTET-STREAM";
			}
			// Content-Disposition then marks the reply as an attachment, with the name's bytes in
			// the platform default charset re-read as ISO-8859-1, so each byte reaches the header
			// as one character.
			response.setContentType(mimeType);
			// Set content-disposition header
            response.setHeader("Content-Disposition",
                    "attachment; filename=\""
                            + new String(displayName.getBytes(), "ISO-8859-1")
                            + "\"");

			// Write the file content or the generated output
			OutputStream out = response.getOutputStream();
			if (bis != null) {
				byte[] data = new byte[4096];
				int length;
				// Copies in 4096-byte chunks until read returns -1.
				do {
					length = bis.read(data);
					if (length != -1) {
						out.write(data, 0, length);
					}
				} while (length > 0);
				data = null;
			} else {
				// With no input stream, the generator bean, method and arguments all come from
				// request parameters.
				String serviceName = request.getParameter("serviceName");
				String methodName = request.getParameter("methodName");
				String strArgs = request.getParameter("arguments");
				this.generate(out, serviceName, methodName, strArgs);
			}
			out.flush();
			out.close();
		} catch (Exception e) {
			// On any failure the exception is only printed; the status is set to 500, the type to
			// text/html and Content-Disposition to empty.
			e.printStackTrace();
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			response.setContentType("text/html");
			// Set content-disposition header
			response.setHeader("Content-Disposition", "");
		} finally {
			try {
				// The input stream is closed whatever happened; a close failure is ignored.
				if (bis != null) {
					bis.close();
				}
			} catch (IOException e) {
				;
			}
		}

	}

	private void upload(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		try {
			// Counted inside try so the finally block's decrement always balances it, including
			// the early return for a refused file type.
			this.currentCount.incrementAndGet();
			DiskFileItemFactory factory = new DiskFileItemFactory();
			// Items up to 1048576 bytes (1 MB) stay in memory; the factory holds larger ones on
			// disk.
			factory.setSizeThreshold(1048576);
			// Create a new file upload handler
			ServletFileUpload upload = new ServletFileUpload(factory);
			// Set overall request size constraint
			upload.setSizeMax(MAX_SIZE * 1024 * 1024);
			String fileName = "";
			String fileId = "";
			long fileSize = 0;
			// The whole request is capped at 10 * 1024 * 1024 = 10485760 bytes; a larger one makes
			// parseRequest throw a FileUploadException, handled below.
			List<?> items = upload.parseRequest(request);
			Iterator<?> iter = items.iterator();
			while (iter.hasNext()) {
				FileItem item = (FileItem) iter.next();
				// Form fields and empty file parts are skipped; if several files are sent, each is
				// stored but the reply names only the last one.
				if (!item.isFormField() && item.getSize() > 0) {
					fileName = item.getName();
					// A name sent as a full Windows path, e.g. C:\docs\a.txt, is cut to the part
					// after the last backslash, a.txt.
					if (fileName.indexOf("\\") != -1) {
						fileName = fileName.substring(fileName
								.lastIndexOf("\\") + 1);
					}

					byte[] content = item.get();
					FileVO fileVO = new FileVO();
					fileVO.setName(fileName);
					fileVO.setContent(content);
					// 不允许上传执行程序和脚本
					String extName = fileName.lastIndexOf(".") != -1 ? fileName.substring(
							fileName.lastIndexOf(".") + 1).toLowerCase() : "";
					// The extension is lower-cased first, so "run.EXE" is refused like "run.exe";
					// a name with no dot has an empty extension and passes.
					if (extName.equals("exe")
							|| extName.equals("jsp")
							|| extName.equals("php")
							|| extName.equals("asp")
							|| extName.equals("aspx")) {
						String script = "<script type=\"text/javascript\">window.parent.mars.showAlert(\"error\", \"不允许上传该类型的文件\");</script>";
						response.setContentType("text/html;charset=UTF-8");
						byte[] bout = script.getBytes("UTF-8");
						OutputStream out = response.getOutputStream();
						out.write(bout);
						out.flush();
						out.close();
						// Refusal ends the request here; files stored earlier in the same loop
						// stay stored.
						return;
					}
					FileService fileService = (FileService) SpringContextHolder
							.getBean("FileService");
					fileId = fileService.addFile(fileVO);
					fileSize = content.length;
				}
			}
			// The two callback parameters, each passed through XssUtils, choose the reply:
			// CKEditor first, then MARS, then plain JSON.
			String CKEditorCallback = request.getParameter("CKEditorFuncNum");
			CKEditorCallback = XssUtils.cleanXSS(CKEditorCallback);
			CKEditorCallback = XssUtils.stringFilter(CKEditorCallback);
			String MARSCallback = request.getParameter("MARSFuncNum");
			MARSCallback = XssUtils.cleanXSS(MARSCallback);
			MARSCallback = XssUtils.stringFilter(MARSCallback);
			// With no stored file the reply still reports success, with an empty fileId and name
			// and a fileSize of 0.
			String resposneText = "{\"success\": true, \"fileId\":\"" + fileId
					+ "\", \"fileSize\":" + fileSize + ", \"fileName\":\""
					+ escapeJson(fileName) + "\"}";
			if (CKEditorCallback != null) {
				// CKEditor gets the context path plus /file?fileId= and the new id, a URL that
				// this servlet's download path can serve.
				String url = request.getContextPath() + "/file?fileId="
						+ fileId;
				String script = "<script type=\"text/javascript\">window.parent.CKEDITOR.tools.callFunction("
						+ CKEditorCallback + ",'" + url + "', '');</script>";
				response.setContentType("text/html;charset=UTF-8");
				response.getWriter().println(script);
			} else if (MARSCallback != null) {
				// MARS receives the JSON reply as a literal argument to its indexed callback,
				// which is why the file name is escaped for use inside a script block.
				String script = "<script type=\"text/javascript\">window.parent."
						+ "parent.mars.widgets.FileButton.callBacks["
						+ MARSCallback
						+ "]("
						+ resposneText
						+ ");"
						+ "</script>";
				response.setContentType("text/html;charset=UTF-8");
				byte[] bout = script.getBytes("UTF-8");
				OutputStream out = response.getOutputStream();
				out.write(bout);
				out.flush();
				out.close();
			} else {
				response.setContentType("application/json;charset=UTF-8");
				byte[] bout = resposneText.getBytes("UTF-8");
				OutputStream out = response.getOutputStream();
				out.write(bout);
				out.flush();
				out.close();
			}
		} catch (FileUploadException e) {
			// Every FileUploadException, not only an oversize request, is reported with the
			// localized fileSizeMax message.
			String fileSizeOver = I18nResourceUtil.getMessage("messages.common.common_msg",
	                "fileSizeMax");
			String script = "<script type=\"text/javascript\">window.parent.mars.showAlert(\"error\", \""
					+ fileSizeOver + "\");</script>";
			response.setContentType("text/html;charset=UTF-8");
			byte[] bout = script.getBytes("UTF-8");
			OutputStream out = response.getOutputStream();
			out.write(bout);
			out.flush();
			out.close();
		} finally {
			this.currentCount.decrementAndGet();
		}
	}

	private static String escapeJson(String str) {
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\''
					|| c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 过滤特殊字符
	 * 
	 * @param str
	 * @return
	 * @throws PatternSyntaxException
	 */
	public String stringFilter(String str) throws PatternSyntaxException {
		if (str == null)
			return str;
		// Every listed punctuation character, ASCII and full-width, is removed and the result
		// trimmed; e.g. " delete! " gives "delete".
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}
}
