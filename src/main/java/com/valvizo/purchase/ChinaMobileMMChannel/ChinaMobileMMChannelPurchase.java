/*
 * Bridges native purchase requests to the China Mobile MM purchase SDK and reports each billing
 * outcome back to native code through FirePaymentComplete, using the native driver pointer held by
 * ThirdpartyPurchaseDriver. InitializeSDK must run first. On the UI thread it creates the listener
 * and the SDK instance, and RequestPay reuses both. Both entry points post their work to the UI
 * thread, so they return before the SDK call happens. The listener turns a billing result code
 * into 0 for the listed success codes or 1 for anything else.
 */
package com.valvizo.purchase.ChinaMobileMMChannel;

import android.util.Log;

import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;
import com.valvizo.SexyAppFramework.ThirdpartyPurchaseDriver;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

class ChinaMobileMMChannelPurchase extends ThirdpartyPurchaseDriver
{	
	public ChinaMobileMMChannelPurchase(long nativeDriverPtr) 
	{
		//call ThirdpartyPurchaseDriver construction function
		super(nativeDriverPtr);
	}
	
	/**
	 * setAppInfo and init each have their own try block, so an exception from setAppInfo is
	 * printed and init is still attempted.
	 */
	public void InitializeSDK(final String i_appId, final String i_appKey)
	{
		Log.v("ChinaMobileMMChannelPurchase", "ChinaMobileMMChannel_InitializeSDK");
		
		SexyAppFrameworkActivity.instance().runOnUiThread(new Runnable()
		{
			public void run()
			{
				mChinaMobileMMListener = new PurchaseListener();
				mChinaMobilePurchase = Purchase.getInstance();
				try {
					mChinaMobilePurchase.setAppInfo(i_appId, i_appKey);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
				try {
					mChinaMobilePurchase.init(SexyAppFrameworkActivity.instance(), mChinaMobileMMListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Because InitializeSDK also posts to the UI thread, a RequestPay issued after it is queued
	 * behind the setup and sees both fields filled in.
	 */
	public void RequestPay(final String payCode)
	{
		SexyAppFrameworkActivity.instance().runOnUiThread(new Runnable()
		{
			public void run()
			{
				Log.i("ChinaMobileMMChannelPurchase", "Run Bill Thread");
				// If either field is still null, nothing is ordered and no result is ever reported
				// to native code for this request.
				if (null == mChinaMobileMMListener || null == mChinaMobilePurchase)
				{
					Log.v("ChinaMobileMMChannelPurchase", 
							"in ChinaMobileMMChannel_DoBilling, find some thing wrong early in ChinaMobileMMChannel_SdkInitialize");
					return;
				}
				
				try {
					mChinaMobilePurchase.order(SexyAppFrameworkActivity.instance(), payCode, mChinaMobileMMListener);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}			
		});	
	
	}
	
	class PurchaseListener implements OnPurchaseListener
	{
        public void onAfterApply()
        {
        }

        public void onAfterDownload()
        {
        }

        public void onBeforeApply()
        {
        }

        public void onBeforeDownload()
        {
        }

        /**
         * Each call reports exactly once. For example, a code of "1020000" sends 0; any other code
         * is logged with the SDK's reason text and sends 1.
         */
        public void onBillingFinish(String code, HashMap info)
        {
        	Log.v("ChinaMobileMMChannelPurchase", "onBillingFinish " + code);
	        // these result codes count as a successful purchase
	        if ("1030000".equalsIgnoreCase(code) 
	        		|| "1020000".equalsIgnoreCase(code)
	        		|| "1090003".equalsIgnoreCase(code))
	        {
	        	// Only the log line depends on info, so a null map still reports success.
	        	if (info != null)
	        	{
	        		Log.v("ChinaMobileMMChannel_PurchaseListener", 
	        				"HashMap( PAYCODE: " + info.get("Paycode") 
	        					+ "TRADEID: " + info.get("TradeID") + " )");
	        	}
	        	FirePaymentComplete(mNativeDriverPtr, 0);
	        	
	        }
	        else
	        {
	        	Log.v("ChinaMobileMMChannelPurchase", "Fail Reason: " + Purchase.getReason(code));
	        	FirePaymentComplete(mNativeDriverPtr, 1);
	        }
        }
        
        public void onInitFinish(String code)
 	    {
        	Log.v("ChinaMobileMMChannelPurchase", "Init finish, status code = " + code);
 	    }	

        public void onQueryFinish(String code, HashMap info)
        {
        }   

        public void onUnsubscribeFinish(String code)
        {
        }

	}
	
	/**
	 * This field and the next are assigned only inside InitializeSDK's UI-thread runnable and are
	 * null until it has run.
	 */
	private PurchaseListener mChinaMobileMMListener = null;
	private Purchase mChinaMobilePurchase = null;
	
	/**
	 * Implemented in native code. In this driver, paymentResult is 0 for success and 1 for
	 * failure.
	 */
	public native void FirePaymentComplete(long nativeDriverPtr, int paymentResult);
}
