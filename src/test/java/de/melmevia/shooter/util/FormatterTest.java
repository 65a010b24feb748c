/*
 * Checks Formatter.formatTime, which shows seconds as zero-padded minutes and seconds, with an
 * unpadded hour field only when asked.
 */
package de.melmevia.shooter.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FormatterTest {

	@Test
	void timeIsPaddedMinutesAndSecondsWithHoursOnlyWhenAsked() {
		assertEquals("00:04", Formatter.formatTime(4));
		// 3725 s is 1 h 2 min 5 s. Without the hour flag the hour is dropped and only 02:05
		// remains.
		assertEquals("02:05", Formatter.formatTime(3725));
		assertEquals("1:02:05", Formatter.formatTime(3725, true));
		assertEquals("0:00:59", Formatter.formatTime(59, true));
	}
}
