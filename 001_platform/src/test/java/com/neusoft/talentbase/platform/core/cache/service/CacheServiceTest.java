/*
 * Checks the program's cache beans against a configured cache and against names that exist
 * nowhere. The first test loads two keys through tBCacheService, evicts one, and reads the size,
 * the keys and whether a key is present back through cacheService. The second test asks for an
 * unknown cache and an unknown register.
 */
package com.neusoft.talentbase.platform.core.cache.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.neusoft.talentbase.platform.core.CoreTestSupport;
import com.neusoft.talentbase.platform.core.cache.exception.CacheException;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * cacheService and tBCacheService of the started program, over ehcache.xml and the @CacheRegister loaders.
 * (The XHR harness sends no uniqueCode, so these non-free services are called as beans.)
 */
public class CacheServiceTest extends CoreTestSupport {

	private static final String CACHE = "dataRestrictTypeIdCache";

	@Test
	public void loadsThroughRegisteredBeanAndEvicts() {
		CacheService cacheService = SpringContextHolder.getBean("cacheService");
		TBCacheService tbCache = SpringContextHolder.getBean("tBCacheService");
		// Empties the cache first, so the size check counts only the two keys loaded here,
		// whatever earlier runs left.
		tbCache.removeAll(CACHE);
		tbCache.get(CACHE, CACHE, "k1");
		tbCache.get(CACHE, CACHE, "k2");
		// Both gets went through the register named CACHE, so each key is loaded once and held.
		assertEquals(2, cacheService.getCacheSize(CACHE));
		tbCache.remove(CACHE, "k1");
		// After removing k1, the key set holds only k2. Copying it into an ArrayList lets it be
		// compared with a list.
		assertEquals(Arrays.asList("k2"), new ArrayList<Object>(cacheService.getKeys(CACHE)));
		assertFalse(cacheService.hasCacheElement(CACHE, "k1"));
		cacheService.removeAll(CACHE);
		assertEquals(0, cacheService.getCacheSize(CACHE));
	}

	@Test
	public void refusesUnknownCacheAndRegister() {
		CacheService cacheService = SpringContextHolder.getBean("cacheService");
		TBCacheService tbCache = SpringContextHolder.getBean("tBCacheService");
		assertFalse(cacheService.hasCache("noSuchCache"));
		try {
			tbCache.load("noSuchRegister", "k");
			fail();
		} catch (CacheException e) {
			// The message names the register that was passed to load.
			assertEquals("Can't find cache with name[noSuchRegister].", e.getMessage());
		}
	}
}
