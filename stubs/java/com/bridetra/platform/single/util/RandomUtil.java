package com.bridetra.platform.single.util;

import java.security.SecureRandom;

/** Part of the game platform SDK stand-in. */
public class RandomUtil {
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom sRandom = new SecureRandom();

	public static String randomString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(sRandom.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
