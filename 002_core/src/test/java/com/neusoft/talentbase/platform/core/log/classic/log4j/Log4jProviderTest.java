/*
 * Tests the classic logging that is backed by log4j. A ListAppender is attached to a plain log4j
 * logger and collects the events, so each test can check the level, the rendered message and the
 * caller class. One test drives a provider adapter at the BIZ level. One checks that a name log4j
 * already holds gets an adapter whose log4j name ends in '#'. One checks LoggerFactory's
 * formatting.
 */
package com.neusoft.talentbase.platform.core.log.classic.log4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.neusoft.talentbase.platform.core.log.classic.LoggerAdapter;
import com.neusoft.talentbase.platform.core.log.classic.LoggerFactory;
import com.neusoft.talentbase.platform.core.log.classic.LoggerProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

/**
 * The classic loggers write through log4j: the BIZ level of the provider's adapters, and LoggerFactory's loggers.
 */
public class Log4jProviderTest {

	/** Keeps the events it is given, with the caller log4j finds while the event is appended. */
	static class ListAppender extends AppenderSkeleton {
		final List<LoggingEvent> events = new ArrayList<LoggingEvent>();

		@Override
		protected void append(LoggingEvent event) {
			// The location is computed here, while the logging call is still on the stack. If it
			// were asked for later, the caller would no longer be found.
			event.getLocationInformation();
			events.add(event);
		}

		public void close() {
		}

		public boolean requiresLayout() {
			return false;
		}
	}

	@Test
	public void bizMessageReachesTheAppenderOnlyWhileItsLevelIsEnabled() {
		// The nanoTime suffix gives each run a fresh logger name, so no appender or level left by
		// another test is attached.
		String name = "test.biz." + System.nanoTime();
		LoggerProvider provider = LoggerProvider.getInstance();
		LoggerAdapter adapter = provider.getLoggerPlugin(name);
		ListAppender appender = new ListAppender();
		Logger.getLogger(name).addAppender(appender);

		provider.setLoggerLevel(name, "biz");
		// Log4jAdapter is passed as the class log4j looks past, so the caller found is this test.
		// The {} placeholders are filled in order.
		adapter.biz(Log4jAdapter.class.getName(), "hired {} on {}", "Tom", "2024-01-02");
		// With the level at BIZ this INFO call is filtered out, so only one event is recorded.
		adapter.info(Log4jAdapter.class.getName(), "not shown");
		assertEquals(1, appender.events.size());
		LoggingEvent event = appender.events.get(0);
		assertEquals(BizLevel.BIZ, event.getLevel());
		assertEquals("hired Tom on 2024-01-02", event.getRenderedMessage());
		assertEquals(getClass().getName(), event.getLocationInformation().getClassName());

		// Raising the level to WARN turns BIZ off, so the next biz message is dropped and the
		// count stays at 1.
		provider.setLoggerLevel(name, "WARN");
		assertFalse(adapter.isBizEnabled());
		adapter.biz(Log4jAdapter.class.getName(), "dropped {}", "x");
		assertEquals(1, appender.events.size());
	}

	@Test
	public void aNamePlainLog4jAlreadyHoldsGetsAnAdapterUnderASuffix() {
		String name = "test.plain." + System.nanoTime();
		// Creating the plain log4j logger first takes the name, so the provider's adapter is
		// registered as the name plus '#'.
		Logger.getLogger(name);
		assertTrue(LoggerProvider.getInstance().getLoggerPlugin(name) instanceof Log4jAdapter);
		assertEquals(name + "#", ((Logger) LoggerProvider.getInstance().getLoggerPlugin(name)).getName());
	}

	@Test
	public void factoryLoggerFormatsItsArgumentsForLog4j() {
		com.neusoft.talentbase.platform.core.log.classic.Logger logger = LoggerFactory.getLogger(ListAppender.class);
		ListAppender appender = new ListAppender();
		Logger log4j = Logger.getLogger(ListAppender.class.getName());
		log4j.addAppender(appender);
		log4j.setLevel(Level.INFO);
		// DEBUG is below the INFO level set on the log4j logger, so only the warn call makes an
		// event. Its {0} and {1} are filled by position.
		logger.debug("hidden {0}", 1);
		logger.warn("{0} of {1} failed", 2, 5);
		assertEquals(1, appender.events.size());
		assertEquals(Level.WARN, appender.events.get(0).getLevel());
		assertEquals("2 of 5 failed", appender.events.get(0).getRenderedMessage());
		assertEquals(getClass().getName(), appender.events.get(0).getLocationInformation().getClassName());
	}
}
