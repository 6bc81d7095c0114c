package com.bridetra.platform.single.setting;

/** Part of the game platform SDK stand-in: settings the SDK shares between its parts. */
public class DKSingleSDKSettings {
	public static String PHONE_MNC = "";
	public static boolean MOBILE_MM_INIT_IS_OK = false;
}
