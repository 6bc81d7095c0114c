package com.bridetra.platform.single.util;

import java.util.UUID;

/** Part of the game platform SDK stand-in: unique order ids. */
public class OrderIdGenerator {
	public static String generate() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
