package com.baidu.frontia;

import android.content.Context;

/** Stand-in for Baidu Frontia (not available here): says that it was initialised. */
public class FrontiaApplication {
	public static void initFrontiaApplication(Context context) {
		System.out.println("[Frontia] initFrontiaApplication(" + context.getPackageName() + ")");
	}
}
