package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for China Telecom's billing SDK (a billing service, not rebuilt). A payment answers
 * unpaid (failed with {@link #errorCode}) unless a test sets {@link #answer}.
 */
public class EgamePay {
	public static final int SUCCESS = 0, FAILED = 1, CANCEL = 2;
	public static int answer = FAILED;
	public static int errorCode = -1;

	public static void init(Activity activity) {
		System.out.println("[EgamePay] init");
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		System.out.println("[EgamePay] pay(" + params + ") answers " + answer);
		if (answer == SUCCESS) {
			listener.paySuccess(params);
		} else if (answer == CANCEL) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, errorCode);
		}
	}
}
