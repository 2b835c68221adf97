package com.ellarel.rapidwright.util;

/**
 * String helpers.
 */
public class StringTools {

	/**
	 * Removes one double quote from the start and one from the end, where present.
	 * @param s The string.
	 * @return The string without its outer quotes.
	 */
	public static String removeOuterQuotes(String s) {
		int start = s.startsWith("\"") ? 1 : 0;
		// The length > start check stops a lone quote from counting as both ends: "\"" gives ""
		// instead of substring(1, 0) throwing.
		int end = s.length() > start && s.endsWith("\"") ? s.length() - 1 : s.length();
		return s.substring(start, end);
	}
}
