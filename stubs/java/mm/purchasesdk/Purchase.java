package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for China Mobile's MM billing SDK (a billing service, not rebuilt). init answers
 * {@link #initAnswer} (100, done, unless a test sets another). An order answers
 * {@link #billingAnswer}, which is unpaid (401) unless a test sets a paid code of the caller's
 * generation; it answers in the form the caller's order method belongs to (String or int codes).
 */
public class Purchase {
	public static int initAnswer = 100;
	public static int billingAnswer = 401;
	private static final Purchase sInstance = new Purchase();

	public static Purchase getInstance() {
		return sInstance;
	}

	public static String getReason(int code) {
		return "MM billing answered " + code;
	}

	public static String getReason(String code) {
		return "MM billing answered " + code;
	}

	public void setAppInfo(String appId, String appKey) {
		System.out.println("[MM] setAppInfo(" + appId + ")");
	}

	public void setAppInfo(String appId, String appKey, int skin) {
		System.out.println("[MM] setAppInfo(" + appId + ", skin " + skin + ")");
	}

	public void init(Context context, OnPurchaseListener listener) {
		System.out.println("[MM] init answers " + initAnswer);
		listener.onInitFinish(initAnswer);
		listener.onInitFinish(String.valueOf(initAnswer));
	}

	/** Older generation: String codes. */
	public void order(Context context, String paycode, OnPurchaseListener listener) {
		System.out.println("[MM] order(" + paycode + ") answers " + billingAnswer);
		listener.onBillingFinish(String.valueOf(billingAnswer), result(paycode));
	}

	/** Newer generation: int codes. */
	public void order(Context context, String paycode, int count, String userdata, boolean repeated,
			OnPurchaseListener listener) {
		System.out.println("[MM] order(" + paycode + ", " + count + ", " + userdata + ") answers " + billingAnswer);
		listener.onBillingFinish(billingAnswer, result(paycode));
	}

	private static HashMap<String, String> result(String paycode) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		result.put("TradeID", UUID.randomUUID().toString().replace("-", ""));
		return result;
	}
}
