/*
 * Spring component that keeps the application context in a static field once Spring creates the
 * bean, so static callers anywhere can look up beans. Every lookup goes through
 * getApplicationContext, so calls made before the bean is initialized fail fast.
 */
package com.neusoft.talentbase.platform.core.context;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 持有Spring上下文的Bean，供静态方法随处取得Spring管理的Bean。
 */
@Component
public class SpringContextHolder implements ApplicationContextAware {

	/**
	 * Shared by all callers, and stays null until Spring calls setApplicationContext.
	 */
	private static ApplicationContext applicationContext;

	/**
	 * 由Spring在创建本Bean时注入上下文。
	 */
	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		setContext(context);
	}

	private static synchronized void setContext(ApplicationContext context) {
		applicationContext = context;
	}

	/**
	 * 取得Spring上下文；本Bean尚未由Spring创建时抛出IllegalStateException。
	 */
	public static ApplicationContext getApplicationContext() {
		if (applicationContext == null) {
			throw new IllegalStateException(
					"ApplicationContext is not set, SpringContextHolder must be declared as a Spring bean");
		}
		return applicationContext;
	}

	/**
	 * 按名称取得Bean，返回类型由调用处决定。
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getBean(String name) {
		// The cast is unchecked, so a wrong target type surfaces as a ClassCastException where the
		// caller uses the result.
		return (T) getApplicationContext().getBean(name);
	}

	/**
	 * 按类型取得唯一的Bean。
	 */
	public static <T> T getBean(Class<T> requiredType) {
		return getApplicationContext().getBean(requiredType);
	}
}
