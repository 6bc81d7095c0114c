/*
 * Writes one line to the Android log at info level under the tag NtfUtil.
 */
package com.valvizo.util;

import android.util.Log;

public class NtfUtil {
	public static void SaveLogServer(String line) {
		Log.i("NtfUtil", line);
	}
}
