/*
 * Adapts the GameInterface billing library to the game's native purchase driver, covering
 * initialisation, payment, the more-games page, the music setting and exit. RequestPay records the
 * pending code and starts billing on the UI thread. PurchaseCallBack then clears the code and
 * passes a status to the native side through FirePaymentComplete. Exit confirmation is likewise
 * forwarded to Native_ExitGame.
 */
package com.valvizo.purchase.ChinaMobileChannel;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;
import com.valvizo.SexyAppFramework.ThirdpartyPurchaseDriver;

class ChinaMobileChannelPurchase extends ThirdpartyPurchaseDriver {
	/**
	 * Code of the payment in progress; empty means none is pending.
	 */
	String mPurchaseCode = "";

	class PurchaseCallBack implements GameInterface.IPayCallback
	{
		/**
		 * Maps result codes to native statuses: 2 becomes 1, 1 becomes 0 and 3 becomes 2. Any
		 * other code clears the pending code without notifying the native side.
		 */
		@Override
		public void onResult(int resultCode, String id, Object payInfo) {
			Log.v("ChinaMobileChannelPurchase", "onResult(" + resultCode + ", " + id + ", " + payInfo + ")");

			mPurchaseCode = "";

			if(resultCode == 2)
			{
				FirePaymentComplete(mNativeDriverPtr, 1);
			}
			else if(resultCode == 1)
			{
				FirePaymentComplete(mNativeDriverPtr, 0);
			}
			else if(resultCode == 3)
			{
				FirePaymentComplete(mNativeDriverPtr, 2);
			}
		}
	}

	public ChinaMobileChannelPurchase(long driverPtr)
	{
		super(driverPtr);
	}

	public void InitializeSDK() {
		Log.v("ChinaMobileChannelPurchase", "ChinaMobileChannel_InitializeSDK");
		// Posted to the UI thread, so InitializeSDK returns before the library has been
		// initialised.
		SexyAppFrameworkActivity.instance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameInterface.initializeApp(SexyAppFrameworkActivity.instance(), "植物大战僵尸2", "Sample Games Studio", "4000000000", null, null);
			}
		});
	}

	public boolean IsMusicEnable() {
		Log.v("ChinaMobileChannelPurchase", "ChinaMobileChannel_IsMusicEnable");
		return GameInterface.isMusicEnabled();
	}

	public void OnResume() {
		Log.v("ChinaMobileChannelPurchase", "ChinaMobileChannel_OnResume");
		// Clearing on resume leaves no payment marked as pending.
		if(mPurchaseCode != "")
		{
			mPurchaseCode = "";
		}
	}
	
	public void OnExit() {
		Log.v("ChinaMobileChannelPurchase", "ChinaMobileChannel_OnExit");
		GameInterface.exit(SexyAppFrameworkActivity.instance(),new GameInterfaceExitCallback());
	}

	public void LaunchMoreGamesWebpage() {
		Log.v("ChinaMobileChannelPurchase", "ChinaMobileChannel_LaunchMoreGamesWebpage");
		GameInterface.viewMoreGames(SexyAppFrameworkActivity.instance());
	}

	/**
	 * The billing call runs on the UI thread, so this returns at once. Any exception it throws is
	 * reported as status 1, the same status a result code of 2 produces.
	 */
	public void RequestPay(final String code) {
		Log.v("ChinaMobileChannelPurchase", "ChinaMobileChannel_RequestPay( " +  code +" )");
		mPurchaseCode = code;
		SexyAppFrameworkActivity.instance().runOnUiThread(new Runnable() {
			public void run() {
				try {
					Log.v("ChinaMobileChannelPurchase", "GameInterface_doBilling");
					GameInterface.doBilling(SexyAppFrameworkActivity.instance(), true, true, code, null, new PurchaseCallBack());
				} catch (Exception e) {
					// 计费调用出错时按支付失败处理
					Log.e("ChinaMobileChannelPurchase", "Catch Exception");
					FirePaymentComplete(mNativeDriverPtr, 1);
					e.printStackTrace();
				}
			}
		});
	}

	public native void FirePaymentComplete(long driverPtr, int status);
	public native void Native_ExitGame(long driverPtr);

	/**
	 * Only confirmation reaches Native_ExitGame; cancelling does nothing.
	 */
	class GameInterfaceExitCallback implements GameInterface.GameExitCallback{
		@Override
		public void onConfirmExit() {
			Native_ExitGame(mNativeDriverPtr);
		}

		//用户点击“取消”
		@Override
		public void onCancelExit() {
		}
	}
}
