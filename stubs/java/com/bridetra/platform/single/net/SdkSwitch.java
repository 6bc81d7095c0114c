package com.bridetra.platform.single.net;

/** Part of the game platform SDK stand-in: the server-set switch, off unless a test turns it on. */
public class SdkSwitch {
	private static boolean sEnabled;

	public static boolean isEnabled() {
		return sEnabled;
	}

	public static void setEnabled(boolean enabled) {
		sEnabled = enabled;
	}
}
