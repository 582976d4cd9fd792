package com.neusoft.talentbase.platform.core.initialization;

/**
 * <p>The interface of manully loading Application-wide config</p>
 * 
 */
public interface ApplicationContextListener {

    /**
     * Initialization
     *
     * @throws Exception
     * 			any exception which can NOT be handled inside.
     *
     */
    public void init() throws Exception ;

    /**
     * The method to do some resources release here.
     *
     * @throws Exception
     * 			any exception which can NOT be handled inside.
     */
    public void destroy() throws Exception ;

}
