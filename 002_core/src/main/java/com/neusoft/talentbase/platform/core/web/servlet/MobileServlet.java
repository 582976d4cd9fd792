/*
 * A servlet that lets clients call configured service methods through a short alias and returns
 * the result as JSON. At init it reads an XML file, from the "configFile" init parameter or a
 * default path, into a map from alias to "serviceName.methodName". Each GET or POST looks up the
 * "method" parameter in that map and splits the target at its first dot. It then passes the names
 * and the "arguments" text to InvokeUtil.invokeMethod and writes the result serialized with
 * Jackson. An alias not in the map yields an empty string as the result, and an invocation error
 * is rethrown as ServletException.
 */
package com.neusoft.talentbase.platform.core.web.servlet;

import com.neusoft.talentbase.platform.core.web.util.InvokeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.codehaus.jackson.map.ObjectMapper;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * MobileServlet
 */
public class MobileServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    /**
     * Created once in init and shared by every request to serialize results.
     */
    private ObjectMapper mapper;

    /**
     * Alias to "serviceName.methodName"; filled only during init, and only read afterwards.
     */
    private Map<String, String> methodMap;

    @SuppressWarnings("unchecked")
	@Override
    public void init(ServletConfig config) throws ServletException {
        super.init();
        this.mapper = new ObjectMapper();
        this.methodMap = new HashMap<String, String>();
        String configFile = config.getInitParameter("configFile");
        if (configFile == null) {
            configFile = "/WEB-INF/conf/mobile/mobileConfig.xml";
        }
        // A missing resource gives null, and then the map stays empty, so every request answers
        // with an empty string.
        InputStream inputStream = config.getServletContext().getResourceAsStream(configFile);
        if (inputStream != null) {

            try {
                SAXReader reader = new SAXReader();
                // 禁止解析外部实体
                try {
                    reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException e) {
                    // 解析器不支持该特性时忽略
                }
                // If reading fails, the DocumentException is printed and init still completes with
                // an empty map.
                Document doc = reader.read(inputStream);
                Element rootElement = doc.getRootElement();
                Iterator i = rootElement.elementIterator();
                while (i.hasNext()) {
                    Element element = (Element) i.next();
                    parse(element);
                }
            } catch (DocumentException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Runs whether or not parsing succeeded; a failed close is ignored.
                    inputStream.close();
                } catch (IOException e) {
                    // 关闭失败时忽略
                }
            }
        }
    }

    /**
     * 解析方法配置元素，登记服务名和方法名
     * 
     * @param methodElement
     */
    @SuppressWarnings("unchecked")
	private void parse(Element methodElement) {
        // All child elements are stored under the parent's "name" attribute, so when there are
        // several, the last one wins.
        Iterator i = methodElement.elementIterator();
        while (i.hasNext()) {
            Element element = (Element) i.next();
            // For example, name="login" with a child serviceName="userService" methodName="check"
            // maps "login" to "userService.check".
            this.methodMap.put(methodElement.attributeValue("name"), element.attributeValue("serviceName") + "."
                    + element.attributeValue("methodName"));

        }
    }

    /**
     * @param request
     * @param response
     * @throws IOException
     * @throws ServletException
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        this.process(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        this.process(request, response);
    }

    /**
     * @param request
     * @param response
     * @throws IOException
     * @throws ServletException
     */
    protected void process(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        Object result = null;
        String method = request.getParameter("method");
        String arguments = request.getParameter("arguments");
        if (arguments != null) {
            // The container decodes parameters as ISO-8859-1; re-encoding to those bytes and
            // decoding them as UTF-8 recovers non-Latin text. Absent arguments default to the text
            // "[]".
            arguments = new String(arguments.getBytes("ISO8859_1"), "utf-8");
        } else
            arguments = "[]";

        String serviceMethodName = this.methodMap.get(method);
        if (serviceMethodName != null) {
            try {
                // The split is at the first dot, so in "userService.a.b" the method name is "a.b".
                int dotIndex = serviceMethodName.indexOf('.');
                String serviceName = serviceMethodName.substring(0, dotIndex);
                String methodName = serviceMethodName.substring(dotIndex + 1);
                result = InvokeUtil.invokeMethod(serviceName, methodName, arguments);
            } catch (Exception e) {
                e.printStackTrace();
                throw new ServletException(e);
            }
        } else {
            // An unknown or missing alias is not an error; the response is the JSON string "" with
            // status 200.
            result = "";
        }
        response.setContentType("application/json;charset=UTF-8");
        response.setStatus(HttpServletResponse.SC_OK);
        // The response is written only after the invocation succeeds, because an exception above
        // leaves by the throw before any output.
        String str = this.mapper.writeValueAsString(result);
        response.getWriter().print(str);
    }

}
