package mm.purchasesdk;

import java.util.HashMap;

/**
 * Part of the MM billing stand-in (see Purchase). Two generations of the SDK meet in the game:
 * one answers with int codes, the other with String codes; a listener overrides those it uses.
 */
public interface OnPurchaseListener {
	default void onInitFinish(int code) {}

	default void onInitFinish(String code) {}

	default void onBillingFinish(int code, HashMap result) {}

	default void onBillingFinish(String code, HashMap result) {}

	default void onQueryFinish(int code, HashMap result) {}

	default void onQueryFinish(String code, HashMap result) {}

	default void onUnsubscribeFinish(int code) {}

	default void onUnsubscribeFinish(String code) {}

	default void onBeforeApply() {}

	default void onAfterApply() {}

	default void onBeforeDownload() {}

	default void onAfterDownload() {}
}
