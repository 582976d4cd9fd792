/*
 * Streams an image to the browser, taken either from the file service by "imgId" or from a file
 * under the container's temporary directory by "filePath". GET and POST are handled the same way,
 * and anti-caching headers are set before the download. The MIME type comes from the file name's
 * extension, and image/jpeg is used when none can be found. The bytes are copied in 4 KB chunks,
 * and the input stream is closed at the end.
 */
package com.neusoft.talentbase.platform.core.web.servlet;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.utils.FileUtil;
import com.neusoft.talentbase.platform.core.web.file.service.FileService;
import com.neusoft.talentbase.platform.core.web.file.vo.FileVO;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * ImageServlet
 */
public class ImageServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    public static final int MAX_SIZE = 10;

    public final void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,
            IOException {
        // GET requests are served exactly like POST.
        doPost(request, response);
    }

    /**
     * 功能概述：
     *
     * @param request
     * @param response
     * @throws ServletException
     * @throws IOException
     */
    public final void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
            IOException {
        request.setCharacterEncoding("UTF-8");
        // 不缓存请求信息
        response.setHeader("Pragma", "No-cache");
        response.setHeader("Cache-Control", "no-cache,no-store,max-age=0");
        // 0 is the epoch, a date already in the past.
        response.setDateHeader("Expires", 0);
        download(request, response);
    }

    /**
     * 
     * 功能概述：输出图片文件
     * 
     * @param request
     * @param response
     * @throws FileNotFoundException
     */
	private void download(HttpServletRequest request, HttpServletResponse response) throws FileNotFoundException {
        String displayName = "";
        BufferedInputStream bis = null;

        // imgId takes precedence over filePath. If neither is given, nothing is opened:
        // displayName stays "", so the content type falls back to image/jpeg and the body is
        // empty.
        String imgId = request.getParameter("imgId");
        // 根据图片ID从文件服务获取文件
        if (imgId != null && imgId.length() > 0) {
            // The service is looked up by bean name from the Spring context on every request.
            FileService fileService = (FileService) SpringContextHolder.getBean("FileService");
            FileVO fileVO = fileService.getFile(imgId);
            displayName = fileVO.getName();
            bis = new BufferedInputStream(new ByteArrayInputStream(fileVO.getContent()));
        } else {
            String filePath = request.getParameter("filePath");
            if (filePath != null && filePath.length() > 0) {
                // ServletContext.TEMPDIR holds a File. A separator is appended when it is missing,
                // so that tempDir + filePath forms a path inside that directory.
                String tempDir = ((File) getServletContext().getAttribute(ServletContext.TEMPDIR)).getAbsolutePath();
                if (!tempDir.endsWith(File.separator))
                    tempDir = tempDir + File.separator;
                //根据文件路径及文件名获取文件
                File file = new File(tempDir + filePath);
                // A file that FileUtil.isUnder does not report as under tempDir is refused with
                // FileNotFoundException, before anything is opened.
                if (!FileUtil.isUnder(file, tempDir)) {
                    throw new FileNotFoundException(filePath);
                }

                displayName = file.getName();
                bis = new BufferedInputStream(new FileInputStream(file));
            }
        }
        // 输出流
        try {
            String mimeType = null;
            String extendName = null;
            // An extension counts only if the last dot is followed by at least one character. For
            // example, "a.png" gives "png", but "a." and "a" give none.
            int pos = displayName.lastIndexOf(".");
            if (pos >= 0 && pos + 1 < displayName.length()) {
                extendName = displayName.substring(pos + 1);
            }
            if (extendName != null) {
                // The container's mapping is queried with the full name, not just the extension.
                mimeType = getServletContext().getMimeType(displayName);
            }
            if (mimeType == null) {
                mimeType = "image/jpeg";
            }
            response.setContentType(mimeType);
            response.setHeader("Content-Disposition", "");

            OutputStream out = response.getOutputStream();
            if (bis != null) {
                byte[] data = new byte[4096];
                int length;
                // 将文件缓冲输出到输出流
                do {
                    // The loop ends once read returns -1 at the end of the stream.
                    length = bis.read(data);
                    if (length != -1) {
                        out.write(data, 0, length);
                    }
                } while (length > 0);
                data = null;
            }
            out.flush();
            out.close();
        } catch (IOException e) {
            // A failure while writing is not rethrown; only the content type and disposition
            // header are reset.
            response.setContentType("text/html");
            response.setHeader("Content-Disposition", "");
        } finally {
            try {
                // Runs on both success and failure; errors while closing are ignored.
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                // Ignore
            }
        }
    }
}
