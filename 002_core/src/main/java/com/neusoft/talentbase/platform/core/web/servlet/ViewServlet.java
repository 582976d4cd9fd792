/*
 * Serves every view request. init reads the debug init parameter and loads all views through
 * ViewManager, and doGet resolves the servlet path to a view. Before rendering, it adds a
 * browserUID header listing the operation codes the authorization service reports as unauthorized
 * for the path. AJAX requests receive the raw view XML. Other requests pass the XML and the script
 * hash tree as request attributes to the main JSP include, and an unknown path yields a 404 with a
 * short message.
 */
package com.neusoft.talentbase.platform.core.web.servlet;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.utils.StringUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * <描述页面处理类>
 */
public class ViewServlet extends HttpServlet
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Taken from the debug init parameter; a missing value or anything other than "true" (ignoring
     * case) parses to false.
     */
    private boolean debug;
    
    public static final String PORTAL_PATH = "/portal.view";
    
    @Override
    public void init(ServletConfig config)
        throws ServletException
    {
        System.out.println("\n>> Step 4: Loading views!\n");
        
        super.init(config);
        debug =
            Boolean.parseBoolean(super.getServletConfig()
                .getInitParameter("debug"));
        // Views load here, so the maps exist before the first request reaches doGet.
        ViewManager.getInstance().init(debug);
        
        System.out
            .println("\n>> <-------------------TalentBase system end initialization"
                + "------------------>");
        System.out
            .println("\n>> <-------------------TalentBase system startup success"
                + "--------------------->");
        System.out
            .println("\n>> <-------------------Neusoft Group Ltd. TalentBase HCM V5.0"
                + "----------->");
    }
    
    @Override
    public final void doGet(HttpServletRequest request,
        HttpServletResponse response)
        throws ServletException, IOException
    {
        
        // These three headers stop browser and proxy caching of every response, whether or not the
        // view is found.
        response.setHeader("Pragma", "No-cache");
        response.setHeader("Cache-Control", "no-cache,no-store,max-age=0");
        response.setDateHeader("Expires", 0L);
        
        // 获取浏览的操作
        String path = request.getServletPath();
        
        // 设置响应的Header
        setResponseHeader(request, response, path);
        
        View view = ViewManager.getInstance().getView(this.getServletContext(), path);
        
        String content = null;
        if (view != null)
        {
            content = view.getContent();
            
            // The X-Requested-With header marks script requests, which get the XML as text/xml
            // with no page wrapper.
            if ("XMLHttpRequest".equals(request.getHeader("X-Requested-With")))
            {// Restful AJAX
             // Response
                response.setContentType("text/xml;charset=UTF-8");
                
                response.getWriter().write(content);
                response.getWriter().flush();
                
            }
            else
            {
                response.setContentType("text/html;charset=UTF-8");
                
                // 调试模式下重新计算脚本的md5
                if (debug)
                {
                    // In debug mode every script is rehashed on each full page load, so edited
                    // scripts get new hashes without a restart.
                    ViewManager.getInstance().loadAssets();
                }
                
                request.setAttribute("js", ViewManager.getInstance().getJSMD5());
                request.setAttribute("xml", content);
                
                request.getRequestDispatcher(ServletConstants.CORE_MAIN_JSP_LOCATION)
                    .include(request, response);
            }
            
        }
        else
        {
            
            String message = "PathNotFoundException: " + path;
            response.setHeader("exception", "true");
            response.setHeader("exceptionType", "exception");
            
            // The message is encoded in the request's charset, or UTF-8 when none is set, and
            // Content-Length is the resulting byte count.
            String charset = request.getCharacterEncoding();
            if (charset == null)
            {
                charset = "UTF-8";
            }
            response.setContentType("application/json;charset="
                + charset);
            response.setStatus(HttpServletResponse.SC_NOT_FOUND);
            byte[] bout = message.getBytes(charset);
            response.setIntHeader("Content-Length",
                bout.length);
            OutputStream out = response.getOutputStream();
            out.write(bout);
            out.flush();
            out.close();
        }
        
    }
    
    /**
     * 设置响应Header,作为权限控制部分的一部分
     * 
     * @param request request
     * @param response response
     * @param path path
     */
    private void setResponseHeader(HttpServletRequest request,
        HttpServletResponse response, String path)
    {
        String viewUid = request.getParameter("viewUID");
        // browserUID由未授权操作编码组成，以|分隔
        String pathAppendViewUid = path;
        
        // The lookup key is the path plus ?viewUID=value when that parameter is present, so
        // /emp/list.view with 42 gives /emp/list.view?viewUID=42.
        if (!StringUtil.isNullString(viewUid))
        {
            pathAppendViewUid += "?viewUID=";
            pathAppendViewUid += viewUid;
        }
        
        String browserUID = getBrowserUID(pathAppendViewUid);
        
        if (!StringUtil.isNullString(browserUID))
        {
            response.setHeader("browserUID", browserUID);
        }
        else if (path.equals(PORTAL_PATH))// 如果是Portal的界面则设置PORTAL_PATH
        {
            // Reached only when no unauthorized codes exist, so the portal page still carries a
            // browserUID header.
            response.setHeader("browserUID", PORTAL_PATH);
        }
    }
    
    /**
     * 得到当前操作browserUID
     * 
     * @param path String
     * @return browserUID
     */
    private String getBrowserUID(String path)
    {
        StringBuilder strBuilder = new StringBuilder();
        
        ViewAuthorizedOperationService viewAuthorizedOperationService =
            (ViewAuthorizedOperationService)SpringContextHolder.getBean("authorizedOperationService");
        
        List<String> unAuthOperaCodes = viewAuthorizedOperationService.getUnAuthOperaCodes(path);
        
        if (unAuthOperaCodes != null)
        {
            // Each code is followed by "|", so [add, del] becomes add|del|; a null or empty list
            // yields null, and no code header is set.
            for (String opera : unAuthOperaCodes)
            {
                strBuilder.append(opera);
                strBuilder.append("|");
            }
        }
        if (StringUtil.isNullString(strBuilder.toString()))
        {
            return null;
        }
        return strBuilder.toString();
        
    }
}
