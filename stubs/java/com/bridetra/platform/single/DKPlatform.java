package com.bridetra.platform.single;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

/**
 * Stand-in for the game platform SDK (not rebuilt): each call says on the console that it was
 * made. init answers {@link #initAnswer} ({"function_code":5001}, init done, unless a test sets
 * another); bdgameExit asks the player to confirm and answers only on confirm.
 */
public class DKPlatform {
	public static String initAnswer = "{\"function_code\":5001}";
	private static final DKPlatform sInstance = new DKPlatform();

	public static DKPlatform getInstance() {
		return sInstance;
	}

	public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode,
			String appId, String appKey, IDKSDKCallBack callback) {
		System.out.println("[DKPlatform] init(" + mode + ") answers " + initAnswer);
		callback.onResponse(initAnswer);
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		System.out.println("[DKPlatform] bdgameInit");
		callback.onResponse("{}");
	}

	public void resumeBaiduMobileStatistic(Activity activity) {
		System.out.println("[DKPlatform] resumeBaiduMobileStatistic");
	}

	public void pauseBaiduMobileStatistic(Activity activity) {
		System.out.println("[DKPlatform] pauseBaiduMobileStatistic");
	}

	public void stopSuspenstionService(Activity activity) {
		System.out.println("[DKPlatform] stopSuspenstionService");
	}

	public void bdgameExit(Activity activity, final IDKSDKCallBack callback) {
		System.out.println("[DKPlatform] bdgameExit: asks to confirm");
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onResponse("{}");
					}
				})
				.setNegativeButton("Cancel", null).show();
	}
}
