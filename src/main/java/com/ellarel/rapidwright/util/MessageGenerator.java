package com.ellarel.rapidwright.util;

/**
 * Messages to the user.
 */
public class MessageGenerator {

	/**
	 * Prints a one-line error or warning to System.err.
	 * @param msg The message.
	 */
	public static void briefError(String msg) {
		// Written to System.err so the message stays apart from anything written to System.out.
		System.err.println(msg);
	}
}
