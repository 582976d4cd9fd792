/*
 * Extends Spring's ContextLoaderListener so that every ApplicationContextListener bean is
 * initialized through ComponentManager right after the web application context is built and before
 * it is returned.
 */
package com.neusoft.talentbase.platform.core.initialization;

import javax.servlet.ServletContext;

import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.WebApplicationContext;

/**
 * TalentBase ContextLoaderListener implement
 */
public class TBContextLoaderListener extends ContextLoaderListener {
	
    public WebApplicationContext initWebApplicationContext(ServletContext servletContext) {
    	System.out.println("<-------------------TalentBase system initializing ------------------>\n");
    	System.out.println("\n>> Step 1: Initializing spring beans and verifying hibernate PO config files!\n");
    	
    	// Runs first so that the application context exists before ComponentManager looks up beans
    	// from it.
    	WebApplicationContext webApplicationContext = super.initWebApplicationContext(servletContext);
    	
    	System.out.println("\n>>         Initializing Components!\n");
        // A failing component is printed here and then rethrown, so startup fails instead of going
        // on.
        try {
			ComponentManager.getInstance().initAllComponent();
		} catch (Exception e) {
			e.printStackTrace();
			// The cause is wrapped once more and printed again, then rethrown as the unchecked
			// IllegalStateException, because this override declares no checked exceptions.
			try {
				throw new Exception(e);
			} catch (Exception e1) {
				e1.printStackTrace();
				throw new IllegalStateException("Component initialization failed", e1);
			}
		}

    	System.out.println("\n>> Step 2: Initializing unieap workflow!\n");
    	return webApplicationContext;
    }
}
