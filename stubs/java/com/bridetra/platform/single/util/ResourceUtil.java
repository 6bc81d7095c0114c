package com.bridetra.platform.single.util;

import android.content.Context;

/** Part of the game platform SDK stand-in: the app's resources looked up by name. */
public class ResourceUtil {
	public static String getString(Context context, String name) {
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}
}
