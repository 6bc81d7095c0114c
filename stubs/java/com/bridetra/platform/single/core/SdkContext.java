package com.bridetra.platform.single.core;

import android.app.Activity;

/** Part of the game platform SDK stand-in: the pay screen sets the pay context for a payment. */
public class SdkContext {
	public interface CallbackHandler {
		void sendResult(int code, Object data);
	}

	public static class PayContext {
		private final Activity mActivity;
		private final CallbackHandler mCallbackHandler;

		public PayContext(Activity activity, CallbackHandler callbackHandler) {
			mActivity = activity;
			mCallbackHandler = callbackHandler;
		}

		public Activity getActivity() {
			return mActivity;
		}

		public CallbackHandler getCallbackHandler() {
			return mCallbackHandler;
		}
	}

	private static final SdkContext sInstance = new SdkContext();
	private PayContext mPayContext;

	public static SdkContext getInstance() {
		return sInstance;
	}

	public PayContext getPayContext() {
		return mPayContext;
	}

	public void setPayContext(PayContext payContext) {
		mPayContext = payContext;
	}
}
