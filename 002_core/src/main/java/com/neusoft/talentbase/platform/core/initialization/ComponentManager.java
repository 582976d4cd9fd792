/*
 * Finds every Spring bean that implements ApplicationContextListener and calls init on each in the
 * map's iteration order, then calls destroy on the same beans later. The single eagerly created
 * instance keeps the bean map between the two calls, so initAllComponent must run before
 * destroyAllComponent. An exception from any component stops the loop and propagates, so the
 * components after it are never reached.
 */
package com.neusoft.talentbase.platform.core.initialization;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.log.classic.Logger;
import com.neusoft.talentbase.platform.core.log.classic.LoggerFactory;

import java.util.Iterator;
import java.util.Map;

/**
 * <p>All ApplicationContextListener init before TB systemreal service</p>
 * 
 */
public class ComponentManager {
	
    private static Logger log = LoggerFactory.getLogger(ComponentManager.class);

    private static ComponentManager instance = new ComponentManager();

    /**
     * Null until initAllComponent runs; after that it maps each bean name to its
     * ApplicationContextListener bean.
     */
    private Map componentMap = null;

    private ComponentManager() {
    }
    
    public static ComponentManager getInstance() {
        return instance;
    }
    
    @SuppressWarnings("unchecked")
	public void initAllComponent() throws Exception {
        // Fetches the beans again on every call, so a second call replaces the map and runs init
        // on every component a second time.
        componentMap = SpringContextHolder.getApplicationContext().getBeansOfType(ApplicationContextListener.class);

        Iterator<Map.Entry<String,ApplicationContextListener>> iter = componentMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String,ApplicationContextListener> entry = iter.next();
            String name = (String) entry.getKey();
            ApplicationContextListener component = (ApplicationContextListener)entry.getValue();
            log.info("Start to initialize component : " + name);
            component.init();
        }
    }
    
    /**
     * Requires an earlier initAllComponent, because componentMap stays null until then.
     */
    public void destroyAllComponent() throws Exception {
        Iterator<Map.Entry<String,ApplicationContextListener>> iter = componentMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String,ApplicationContextListener> entry = iter.next();
            String name = (String) entry.getKey();
            ApplicationContextListener component = (ApplicationContextListener)entry.getValue();
            log.info("Start to destroy component : " + name);
            component.destroy();
        }
    }
}
