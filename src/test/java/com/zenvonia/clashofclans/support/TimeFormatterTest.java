/*
 * Checks that a millisecond duration prints as zero-padded minutes and seconds.
 */
package com.zenvonia.clashofclans.support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatterTest {
	@Test
	public void formatsMinutesAndSecondsOfABattleClock() {
		assertEquals("02:05", TimeFormatter.format(125000L).toString());
		assertEquals("00:00", TimeFormatter.format(0L).toString());
		// Minutes are not capped at two digits, so 7380000 ms prints as 123:00.
		assertEquals("123:00", TimeFormatter.format(123 * 60000L).toString());
	}
}
