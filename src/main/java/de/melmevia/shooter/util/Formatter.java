package de.melmevia.shooter.util;

/**
 * This class formats objects into Strings.
 * Used as global access point.
 */
public class Formatter {
	
	/**
	 * Formats the time in secs.
	 * 
	 * @param secs the time in seconds to format.
	 * @return the time after formatting to MM:SS.
	 */
	public static String formatTime(int secs) {
		return formatTime(secs, false);
	}
	
	/**
	 * Formats the time in secs optionally with Hours.
	 * 
	 * @param secs the time in seconds to format.
	 * @param showHours whether hours should be displayed.
	 * @return the time after formatting to HH:MM:SS or MM:SS.
	 */
	public static String formatTime(int secs, boolean showHours) {
		if (showHours) {
			// Hours are not padded or capped, so 3725 seconds gives "1:02:05".
			return String.format("%d:%02d:%02d", secs / 3600, secs % 3600 / 60, secs % 60);
		} else {
			// Without hours the value wraps every hour, so 3725 seconds gives "02:05", not
			// "62:05".
			return String.format("%02d:%02d", secs % 3600 / 60, secs % 60);
		}
	}
}
