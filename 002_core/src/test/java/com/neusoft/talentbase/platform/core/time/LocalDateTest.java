package com.neusoft.talentbase.platform.core.time;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;

/**
 * Parsing a date text and formatting it back.
 */
public class LocalDateTest {

	@Test
	public void parseAndFormatRoundTrip() {
		LocalDate date = new LocalDate("2024-02-29");
		assertEquals(2024, date.getYear());
		assertEquals(2, date.getMonth());
		assertEquals(29, date.getDayOfMonth());
		// a TBDate of the same instant formats back to the same text
		assertEquals("2024-02-29", new TBDate(date.getTime()).toLocalDate().toString());

		TBDateFormat format = TBDateFormat.getDateTimeInstance();
		TBDate time = format.parseToTBDate("2024-03-01 13:45:07");
		assertEquals("2024-03-01 13:45:07", time.toLocalDateTime().toString());
	}

	@Test
	public void compareDateComparesLocalDays() {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			TBDateFormat format = TBDateFormat.getDateTimeInstance();
			// 07:00 and 09:00 in Shanghai lie on either side of midnight UTC
			TBDate morning = format.parseToTBDate("2024-03-01 07:00:00");
			assertEquals(0, morning.compareDate(format.parseToTBDate("2024-03-01 09:00:00")));
			assertEquals(1, morning.compareDate(format.parseToTBDate("2024-02-29 23:00:00")));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
