/*
 * Sends native purchase requests to the EgamePay SDK and reports results back to native code
 * through FirePaymentComplete. InitializeSDK posts EgamePay.init to the UI thread. RequestPay
 * posts a pay call whose only parameter is the code argument, stored under "toolsAlias". The
 * listener maps success to 0, failure to 1 and cancel to 2. On failure it first shows an alert
 * dialog with the item and the error code. DestorySDK only logs.
 */
package com.valvizo.purchase.TelecomChannel;

import android.app.AlertDialog;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;
import com.valvizo.SexyAppFramework.ThirdpartyPurchaseDriver;

import java.util.HashMap;
import java.util.Map;

class TelecomChannelPurchase extends ThirdpartyPurchaseDriver
{	
	public TelecomChannelPurchase(long nativeDriverPtr)
	{
		//call ThirdpartyPurchaseDriver construction function
		super(nativeDriverPtr);
	}
	
	public void InitializeSDK()
	{
		Log.v("TelecomChannelPurchase", "Telecom_InitializeSDK");
		SexyAppFrameworkActivity.instance().runOnUiThread(new Runnable()
		{
			public void run()
			{
				EgamePay.init(SexyAppFrameworkActivity.instance());
			}
		});
	}
	
	public void DestorySDK()
	{
		Log.v("TelecomChannelPurchase", "Telecom_DestorySDK");
	}
	
	/**
	 * name, tips and okInfo only appear in the log line; the SDK receives just code.
	 */
	public void RequestPay(final String name, final String code, final String tips, final String okInfo)
	{
		SexyAppFrameworkActivity.instance().runOnUiThread(new Runnable()
		{
			public void run()
			{
				
				Log.v("TelecomChannelPurchase", "RequestPay( " + "name: " + name + " + " + 
						 "code: " + code + " " +
						 "tips: " + tips + "" + 
						 "okInfo: " + okInfo + " )");
				
				// A fresh map is built per request, so concurrent requests never share parameters.
				HashMap<String, String> payParams = new HashMap<String, String>();  
				payParams.put("toolsAlias", code); 
				// The SDK hands the params back to each callback, which is why the callbacks read
				// "toolsAlias" from params rather than from code.
				EgamePay.pay(SexyAppFrameworkActivity.instance(), payParams, new EgamePayListener() 
				{  
					@Override  
					public void payCancel(Map<String, String> params) 
					{  
						Log.v("TelecomChannelPurchase", params.get("toolsAlias") + " pay canceled");
						FirePaymentComplete(mNativeDriverPtr, 2);						
					}  
				  
					@Override  
					public void payFailed(Map<String, String> params, int errorInt) 
					{  
						Log.v("TelecomChannelPurchase", params.get("toolsAlias") 
								+ " pay failed: " + errorInt);
						
						// The dialog is built on the callback's thread with the framework activity
						// as context, before the failure result is sent.
						AlertDialog.Builder dialog = new AlertDialog.Builder(SexyAppFrameworkActivity.instance());  
						dialog.setTitle("支付SDK测试");  
						dialog.setMessage("道具" + params.get("toolsAlias") + "支付失败：" + "错误代码：" + errorInt );
						dialog.show();
						
						FirePaymentComplete(mNativeDriverPtr, 1);
					}  
				  
					@Override  
					public void paySuccess(Map<String, String> params) 
					{  
						Log.v("TelecomChannelPurchase", params.get("toolsAlias") + " pay success");
						FirePaymentComplete(mNativeDriverPtr, 0);
					}
				});
			}
		});
	}
	
	/**
	 * Implemented in native code. Here paymentResult 0 means success, 1 means failure and 2 means
	 * cancelled.
	 */
	public native void FirePaymentComplete(long nativeDriverPtr, int paymentResult);
}
