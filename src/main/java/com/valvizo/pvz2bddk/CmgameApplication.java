/*
 * At process start this initializes the Frontia application, loads the megjb native library and
 * calls Unicom initSDK with a listener that ignores every result; per-purchase results arrive
 * through the listeners passed to each pay call.
 */
package com.valvizo.pvz2bddk;

import android.app.Application;

import com.baidu.frontia.FrontiaApplication;
import com.unicom.dcLoader.Utils;

public class CmgameApplication extends Application
{
	public void onCreate() 
	{
		FrontiaApplication.initFrontiaApplication(getApplicationContext());
		System.loadLibrary("megjb");
		Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() 
		{			
			@Override
			public void PayResult(String paycode, int flag, int flag2, String desc)
			{
			}
		});
	}
}
