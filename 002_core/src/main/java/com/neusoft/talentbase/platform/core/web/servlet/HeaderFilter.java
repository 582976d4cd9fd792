/*
 * A servlet filter that marks responses as cacheable for ten years when the HTTP request carries
 * an "md5" query or form parameter. For such requests it adds a Cache-Control max-age header and
 * an Expires header set ten years ahead in GMT. Every request, marked or not, is then passed on
 * down the filter chain.
 */
package com.neusoft.talentbase.platform.core.web.servlet;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HeaderFilter implements Filter {
    /**
     * Ten years in seconds: 3650 days × 86400 s = 315360000.
     */
    private static final long MAX_AGE = 315360000L;

    public void init(FilterConfig filterConfig) throws ServletException {
        try {
            filterConfig.getServletContext().getRealPath("/assets");
        } catch (Exception e) {
        }
    }

    public void destroy() {
    }

    /**
     * 过滤器负责增加缓存头标记。<br>
     * 请求带有md5参数时，缓存有效期为10年
     * 
     * @param req
     * @param res
     * @param chain
     * @throws IOException
     * @throws ServletException
     */
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
            throws IOException, ServletException {
        if (req instanceof HttpServletRequest) {
            boolean cache = false;
            HttpServletRequest request = (HttpServletRequest) req;
            // Only the presence of the parameter counts; any value, even an empty one, enables
            // caching.
            if (request.getParameter("md5") != null) {
                cache = true;
            }
            if (!cache) {
                String path = request.getServletPath();
                int pos = path.lastIndexOf('.');
                String ext = path.substring(pos + 1, path.indexOf('?') == -1 ? path.length() : path.indexOf('?'));
            }

            if (cache) {
                HttpServletResponse response = (HttpServletResponse) res;
                response.addHeader("Cache-Control", "max-age=" + MAX_AGE);
                // 增加Expires头
                Calendar cal = Calendar.getInstance();
                // Expires is the current time plus ten calendar years, so it can differ by a few
                // days from max-age, which ignores leap days.
                cal.add(Calendar.YEAR, 10);
                // HTTP dates need English day and month names and a GMT zone, for example "Tue, 3
                // Jun 2031 10:00:00 GMT".
                DateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                String result = format.format(cal.getTime());
                response.addHeader("Expires", result);
            }
        }
        // Called for every request; the headers are added before the downstream chain writes the
        // response.
        chain.doFilter(req, res);
    }
}
