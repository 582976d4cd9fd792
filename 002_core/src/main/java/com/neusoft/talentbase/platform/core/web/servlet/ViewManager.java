/*
 * Loads page definitions and script fingerprints once at startup and serves pages by request path.
 * loadViews reads every view XML from the web application and the classpath into a map keyed like
 * /dir/name.view. loadAssets builds a nested JSON tree of MD5 hashes for script files under
 * assets. init must run before getView, because it sets the debug flag and fills the maps. In
 * debug mode getView rereads files on each call; otherwise it serves the cached map and falls back
 * to Spring-provided view applications, caching only the generic fallback's result.
 */
package com.neusoft.talentbase.platform.core.web.servlet;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.sdicons.json.mapper.JSONMapper;
import com.sdicons.json.mapper.MapperException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.util.FileCopyUtils;

/**
 *
 * <描述页面管理器的类>
 */
public class ViewManager
{
    /**
     * Created eagerly when the class loads, so every caller of getInstance shares the same maps
     * and flag.
     */
    private static ViewManager instance = new ViewManager();
    
    /**
     * Maps a page path such as /emp/list.view to its View; loadViews replaces it wholesale, and
     * getView also adds results from the generic fallback.
     */
    private Map<String, View> viewMap;
    
    /**
     * Uses the same keys as viewMap and holds the lowercase hex MD5 of each view file's bytes.
     */
    private Map<String, String> md5Map;
    
    /**
     * JSON text of the script hash tree; null until loadAssets first completes.
     */
    private String jsMD5;
    
    /**
     * Set by init; makes getView read view files on every call instead of using viewMap.
     */
    private boolean debug;
    
    public static ViewManager getInstance()
    {
        return instance;
    }
    
    /**
     * The flag is set before loading, and assets load before views; both loaders resolve resources
     * through the Spring context, so that context must already be available.
     */
    public void init(boolean isDebug)
    {
        debug = isDebug;
        loadAssets();
        loadViews();
    }
    
    public void loadAssets()
    {
        // A nested tree that mirrors the folder layout: each directory becomes a map and each
        // script file name maps to its hash.
        Map<String, Object> rootMap = new HashMap<String, Object>();
        try
        {
            // 加载.js
            ApplicationContext resolver = SpringContextHolder.getApplicationContext();
                                                                                      
            Resource[] resources = resolver.getResources("/assets/**/*.js");
            for (int i = 0; i < resources.length; i++)
            {
                Resource resource = resources[i];
                
                String tmp = resource.getURL().getPath();
                // Scripts whose path contains any of three excluded substrings are skipped and get
                // no hash.
                if (tmp.indexOf("ckeditor") == -1 && tmp.indexOf("fancyupload") == -1
                    && tmp.indexOf("ide") == -1)
                {
                    // Keeps what follows the first "assets/", so .../assets/js/app/main.js becomes
                    // js/app/main.js.
                    String path =
                        tmp.substring(tmp.indexOf("assets") + "assets".length() + 1);
                    
                    // 获取该资源的流，以及资源的md5
                    InputStream inputStream = resource.getInputStream();
                    byte[] b = getBytes(inputStream);
                    
                    Map<String, Object> map = rootMap;
                    String[] pathArray = path.split("/");
                    // Walks every segment except the last and creates missing directory maps;
                    // js/app/main.js yields {js:{app:{main.js:hash}}}.
                    for (int j = 0; j < pathArray.length - 1; j++)
                    {
                        String key = pathArray[j];
                        Map<String, Object> subMap = (Map<String, Object>)map.get(key);
                        if (subMap == null)
                        {
                            subMap = new HashMap<String, Object>();
                            map.put(key, subMap);
                        }
                        
                        map = subMap;
                    }
                    
                    String md5 = md5(b);
                    
                    // A later file with the same relative path overwrites the earlier hash.
                    map.put(pathArray[pathArray.length - 1], md5);
                }
            }
            // An IO or mapping error anywhere above skips this assignment, so jsMD5 keeps its
            // previous value.
            jsMD5 = JSONMapper.toJSON(rootMap).render(false);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (MapperException e)
        {
            e.printStackTrace();
        }
    }
    
    public String getJSMD5()
    {
        return jsMD5;
    }
    
    public void loadViews()
    {
        // Both maps are replaced at the start, so views that getView added earlier are dropped and
        // the maps refill as files are read.
        md5Map = new ConcurrentHashMap<String, String>();
        viewMap = new ConcurrentHashMap<String, View>();
        ApplicationContext resolver = SpringContextHolder.getApplicationContext();
        
        // 加载/WEB-INF/views/**/*.xml
        try
        {
            Resource[] resources = resolver.getResources("/WEB-INF/views/**/*.xml");
            
            for (int i = 0; i < resources.length; i++)
            {
                Resource resource = resources[i];
                
                String tmp = resource.getURL().getPath();
                // Strips everything through WEB-INF/views/ and the four-character .xml extension,
                // so /app/WEB-INF/views/emp/list.xml becomes /emp/list.view.
                String path =
                    "/"
                        + tmp.substring(tmp.indexOf("WEB-INF/views/")
                            + "WEB-INF/views/".length(), tmp.length() - 4) + ".view";
                
                // 获取该资源的流，以及资源的md5
                InputStream inputStream = resource.getInputStream();
                byte[] b = getBytes(inputStream);
                String md5 = md5(b);
                md5Map.put(path, md5);
                
                // 生成一个新的View实例用来作为结果返回
                View view = new View(new String(b, "UTF-8"));
                viewMap.put(path, view);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        // 加载classpath*:views/**/*.xml
        try
        {
            // Classpath views load after the web application ones, so a classpath file with the
            // same derived path replaces the WEB-INF entry.
            Resource[] resources = resolver.getResources("classpath*:views/**/*.xml");
            
            for (int i = 0; i < resources.length; i++)
            {
                Resource resource = resources[i];
                
                String tmp = resource.getURL().getPath();
                // Uses the last "views/" in the URL path, so file:/lib/x.jar!/views/org/a.xml
                // gives the key /org/a.view.
                String path =
                    "/"
                        + tmp.substring(tmp.lastIndexOf("views/") + "views/".length(),
                            tmp.length() - 4) + ".view";
                
                // 获取该资源的流，以及资源的md5
                InputStream inputStream = resource.getInputStream();
                byte[] b = getBytes(inputStream);
                String md5 = md5(b);
                md5Map.put(path, md5);
                
                // 生成一个新的View实例用来作为结果返回
                View view = new View(new String(b, "UTF-8"));
                viewMap.put(path, view);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns null for a null, empty or literal "null" path. Any other path must contain a dot,
     * and everything from the first dot on is replaced by .view, so /emp/list.do resolves as
     * /emp/list.view.
     */
    public View getView(ServletContext servletContext, String path)
        throws IOException
    {
        if ("null".equals(path) || path == null || path.length() == 0)
        {
            return null;
        }
        path = path.substring(0, path.indexOf('.')) + ".view";
        View view = null;
        if (debug)
        {
            URL url = getClass().getResource("/views" + path);
            if (url == null)
            {
                url =
                    getClass().getResource(
                        "/views" + path.replaceFirst("\\.view", ".xml"));
            }
            if (url == null)
            {
                url = servletContext.getResource("/WEB-INF/views" + path);
                if (url == null)
                {
                    url =
                        servletContext.getResource("/WEB-INF/views"
                            + path.replaceFirst("\\.view", ".xml"));
                }
            }
            
            if (url != null)
            {
                InputStream inputStream = null;
                // 生成一个新的View实例用来作为结果返回
                inputStream = url.openStream();
                byte[] b = getBytes(inputStream);
                view = new View(new String(b, "UTF-8"));
                
                return view;
            }
            
            // When no file is found, the three special page names go to their own Spring beans and
            // any other path goes to the generic one. Every debug branch returns, so the cached
            // lookup below runs only when debug is off.
            if (path.indexOf("/smartfunctionview.view") != -1)
            {
                ViewApplication application =
                    (ViewApplication)SpringContextHolder.getBean("smartFunctionViewApplication");
                return application.toView(path, debug);
            }
            else if (path.indexOf("/smartpageview.view") != -1)
            {
                ViewApplication application =
                    (ViewApplication)SpringContextHolder.getBean("smartPageViewApplication");
                return application.toView(path, debug);
            }
            else if (path.indexOf("/biztemplateview.view") != -1)
            {
                ViewApplication application =
                    (ViewApplication)SpringContextHolder.getBean("bizTemplateViewApplication");
                return application.toView(path, debug);
            }
            else
            {
                if (url == null)
                {
                    ViewApplication application =
                        (ViewApplication)SpringContextHolder.getBean("XSPViewApplication");
                    return application.toView(path, debug);
                }
            }
        }
        view = getView(path);
        return view;
        
    }
    
    /**
     * Reads the whole stream into memory through UnicodeInputStream, calling its init before
     * copying; the wrapper is closed in finally even when reading fails.
     */
    @SuppressWarnings("resource")
    private byte[] getBytes(InputStream inputStream)
        throws IOException
    {
        
        UnicodeInputStream unicodeInputStream =
            new UnicodeInputStream(inputStream, "UTF-8");
        try
        {
            unicodeInputStream.init();
            return FileCopyUtils.copyToByteArray(unicodeInputStream);
        }
        finally
        {
            unicodeInputStream.close();
        }
    }
    
    /**
     * Hex-encodes the MD5 digest at two characters per byte, zero-padding single digits (byte 0x0A
     * gives 0a), for a 32-character result. If the digest cannot be obtained, the result is an
     * empty string.
     */
    private String md5(byte[] input)
    {
        
        StringBuilder hexString = new StringBuilder();
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] b = md.digest(input);
            for (int i = 0; i < b.length; i++)
            {
                String plainText = Integer.toHexString(0xFF & b[i]);
                if (plainText.length() < 2)
                {
                    plainText = "0" + plainText;
                }
                hexString.append(plainText);
            }
        }
        catch (Exception ex)
        {
        }
        return hexString.toString();
    }
    
    /**
     * A cached view wins. Otherwise the three special page names are built by their beans on each
     * call without caching, and the generic XSPViewApplication result is cached only when
     * non-null, so a miss is retried on the next request.
     */
    private View getView(String path)
    {
        View view = path != null ? (View)viewMap.get(path) : null;
        if (view != null)
        {
            return view;
        }
        
        if (path != null && path.indexOf("/smartfunctionview.view") != -1)
        {
            ViewApplication application =
                (ViewApplication)SpringContextHolder.getBean("smartFunctionViewApplication");
            return application.toView(path, debug);
        }
        else if (path != null && path.indexOf("/smartpageview.view") != -1)
        {
            ViewApplication application =
                (ViewApplication)SpringContextHolder.getBean("smartPageViewApplication");
            return application.toView(path, debug);
        }
        else if (path != null && path.indexOf("/biztemplateview.view") != -1)
        {
            ViewApplication application =
                (ViewApplication)SpringContextHolder.getBean("bizTemplateViewApplication");
            View applicationView = application.toView(path, debug);
            return applicationView;
        }
        ViewApplication application =
            (ViewApplication)SpringContextHolder.getBean("XSPViewApplication");

        View applicationView = application.toView(path, debug);
        if (path != null && applicationView != null)
        {
            viewMap.put(path, applicationView);
        }
        return applicationView;
    }
}
