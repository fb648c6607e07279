/*
 * decode is a stateless static pass-through that returns the very reference it is given, null
 * included.
 */
package com.cysatix.ioewks.mkxs;

/**
 * Stand-in for the app's Des3 cipher, which is not in the first commit: the forum and update
 * addresses that it would reveal are hidden strings, so it decodes nothing and hands its text back as it is.
 */
public class Des3 {

	public static String decode(String text) {
		return text;
	}
}
