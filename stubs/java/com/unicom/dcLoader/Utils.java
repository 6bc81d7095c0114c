package com.unicom.dcLoader;

import android.content.Context;

/**
 * Stand-in for China Unicom's billing SDK (a billing service, not rebuilt). A payment answers
 * unpaid (flag 2, failed) unless a test sets {@link #answerFlag}: 1 paid, 2 failed, 3 cancelled.
 */
public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String desc);
	}

	public static int answerFlag = 2;
	private static final Utils sInstance = new Utils();

	public static Utils getInstances() {
		return sInstance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		System.out.println("[Unicom] initSDK(" + context.getPackageName() + ")");
	}

	public void pay(Context context, String code, UnipayPayResultListener listener) {
		System.out.println("[Unicom] pay(" + code + ") answers flag " + answerFlag);
		listener.PayResult(code, answerFlag, 0, answerFlag == 1 ? "paid" : "not paid");
	}
}
