/*
 * Loads Java ResourceBundles by name and locale and wraps each in a ResourceBundleMessageSource.
 * Each wrapper is cached per bundle name and locale in a static two-level map. getResourceBundle
 * returns the cached MessageSource, or loads, caches and returns a new one, all under one lock.
 * The class is itself a ResourceBundle and answers key lookups by delegating to the wrapped
 * source.
 */
package com.neusoft.talentbase.platform.core.validation.message;

import com.neusoft.talentbase.platform.core.utils.Assert;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ClassUtils;

public class MessageSourceResourceBundle extends ResourceBundle {
	private static Logger logger = LoggerFactory.getLogger(MessageSourceResourceBundle.class);
	
	private final MessageSource messageSource;
	private final Locale locale;
	
	private static ClassLoader beanClassLoader = ClassUtils.getDefaultClassLoader();
	
	@SuppressWarnings("unchecked")
	private static final Map<String,Map<Locale, MessageSourceResourceBundle>> cachedResourceBundles = new HashMap();
	
	private MessageSourceResourceBundle(MessageSource source, Locale locale) {
		Assert.notNull(source, "MessageSource must not be null");
		this.messageSource = source;
		this.locale = locale;
	}

	private MessageSourceResourceBundle(MessageSource source, Locale locale, ResourceBundle parent) {
		this(source, locale);
		setParent(parent);
	}
	
	/**
	 * Return the underlying MessageSource wrapped by this ResourceBundle.
	 */
	public MessageSource getMessageSource() {
		return messageSource;
	}
	
	public static MessageSource getResourceBundle(String bundleName ,Locale locale) {
		
		// The check and the load both run under the cache lock, so concurrent requests for the
		// same bundle and locale load it once. While that load runs, lookups of every other bundle
		// wait.
		synchronized (cachedResourceBundles) {
			Map<Locale, MessageSourceResourceBundle> localeMap = (Map)cachedResourceBundles.get(bundleName);
			if (localeMap != null) {
				MessageSourceResourceBundle bundle = (MessageSourceResourceBundle)localeMap.get(locale);
				if (bundle != null) {
					return bundle.getMessageSource();
				}
			}
			try {
				MessageSourceResourceBundle bundle = doGetBundle(bundleName, locale);
				// The locale map is created only after a load succeeds, so a missing bundle leaves
				// no empty entry behind. A failed load is never cached and is tried again on the
				// next call.
				if (localeMap == null) {
					localeMap = new HashMap();
					cachedResourceBundles.put(bundleName, localeMap);
				}
				localeMap.put(locale, bundle);
				return bundle.getMessageSource();
			}
			catch (java.util.MissingResourceException ex) {
				if (logger.isWarnEnabled()) {
					logger.warn(new StringBuilder().append("ResourceBundle [").append(bundleName).append("] not found for MessageSource: ").append(ex.getMessage()).toString());
				}
				throw new MissingResourceException(ex);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	protected static MessageSourceResourceBundle doGetBundle(String bundleName, Locale locale) throws MissingResourceException {
		ResourceBundle bundle = null;
		try {
			// Loads through the class loader captured at class initialisation, using the JDK's
			// usual locale fallback chain.
			bundle = ResourceBundle.getBundle(bundleName, locale, beanClassLoader);
			return new MessageSourceResourceBundle(new ResourceBundleMessageSource(bundle, locale), locale);
		}catch( java.util.MissingResourceException e){
			throw new MissingResourceException(e);
		}
	}
	
	@Override
	protected Object handleGetObject(String code) {
		// A missing code becomes null, which ResourceBundle.getObject passes on to the parent
		// bundle, or reports as MissingResourceException when there is none.
		try{
			return messageSource.getMessage(code, null);
		}catch(NoSuchMessageException e){
			return null;
		}
	}

	@Override
	public Enumeration<String> getKeys() {
		return null;
	}

	/**
	 * Returns the Locale of the wrapped MessageSource.
	 */
	@Override
	public Locale getLocale() {
		return locale;
	}
}
