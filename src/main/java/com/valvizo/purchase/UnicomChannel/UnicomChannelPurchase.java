/*
 * Sends native purchase requests to the Unicom Utils pay SDK on the UI thread. It maps the SDK's
 * result flag to the native result code: flag 1 gives 0, flag 2 gives 1, and flag 3 or any other
 * value gives 2. Only code reaches the SDK; gamename and price are only logged.
 */
package com.valvizo.purchase.UnicomChannel;

import android.util.Log;

import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;
import com.valvizo.SexyAppFramework.ThirdpartyPurchaseDriver;
import com.unicom.dcLoader.Utils;

import java.text.Format;
import java.text.SimpleDateFormat;

class UnicomChannelPurchase extends ThirdpartyPurchaseDriver
{	
	public UnicomChannelPurchase(long nativeDriverPtr)
	{
		//call ThirdpartyPurchaseDriver construction function
		super(nativeDriverPtr);
	}
	
	public void InitSDK(final String appid)
	{
		Log.v("UnicomChannelPurchase", "InitSDK( " + appid + " )");
		
		SexyAppFrameworkActivity.instance().runOnUiThread(new Runnable()
		{
			public void run()
			{
				int app_name_id = SexyAppFrameworkActivity.instance().getApplicationInfo().labelRes;
				SexyAppFrameworkActivity.instance().getString(app_name_id);
			}
		});
	}
	
	public void RequestPay(final String gamename, final String price, final String code)
	{
		Log.v("UnicomChannelPurchase", "RequestPay( " + gamename + ", " + price + ", " + code + " )");
		
		SexyAppFrameworkActivity.instance().runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Each request gets a new PayResultListener, and each one reports through this
				// driver's mNativeDriverPtr.
				Utils.getInstances().pay(SexyAppFrameworkActivity.instance(), code, new PayResultListener());
			}
		});
	}
	
	private Format mformat = new SimpleDateFormat("yyyyMMddHHmmss");

	public native void FirePaymentComplete(long nativeDriverPtr, int paymentResult);
	
	public class PayResultListener implements Utils.UnipayPayResultListener 
	{

		@Override
		public void PayResult(String paycode, int flag, int flag2, String desc)
		{
			Log.v("UnicomChannelPurchase", "PayResult( " + flag + ", " + desc + " )");
			
			// flag2 and paycode are logged or ignored. For example, flag 3 and an unexpected flag
			// 7 both report 2, the same value the Telecom driver sends for a cancel.
			if (flag == 1)
			{
				FirePaymentComplete(mNativeDriverPtr, 0);				
			}
			else if (flag == 2)
			{
				FirePaymentComplete(mNativeDriverPtr, 1);
			}
			else if (flag == 3)
			{
				FirePaymentComplete(mNativeDriverPtr, 2);
			}
			else
			{
				FirePaymentComplete(mNativeDriverPtr, 2);
			}
			
		}
		
	}
}
