/*
 * Serves as the game's main activity on top of SexyAppFrameworkActivity and wires in the Baidu DK
 * platform. The static block runs at class load, before any instance exists. It loads the native
 * library, sets the channel IDs and registers splash and progress-bar images with their pixel
 * sizes. onCreate initializes DK; a 5001 function_code from that init triggers initAds.
 * ShowExitGame goes through a Handler into the DK exit flow, which finishes the activity and kills
 * the process.
 */
package com.valvizo.pvz2bddk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.frontia.FrontiaApplication;
import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;

import org.json.JSONObject;

public class SexyAppActivity extends SexyAppFrameworkActivity 
{
	@Override 
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Kept for m_handler_exit, which passes it to bdgameExit; it is null until onCreate runs.
		activity = this;
		
		//init baidu game sdk
		initBaiduDKSDK();
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}
	
	@Override
	public void handleNativeCrash(String error)
	{
		super.handleNativeCrash(error);
	}
	
	public void onDestroy()
	{		
		DKPlatform.getInstance().stopSuspenstionService(this);
		
		super.onDestroy();
	}
	
	private void initBaiduDKSDK()
	{
		// The response is JSON text. A parse error or a missing function_code is printed and
		// ignored, and bdgameInit is then never called.
		IDKSDKCallBack initcompletelistener = new IDKSDKCallBack() 
		{
			public void onResponse(String var) 
			{
				Log.d("initBaiduDKSDK", var);
		        try 
			        {
			        	JSONObject jsonobj = new JSONObject(var);
	                    int function_code = jsonobj.getInt("function_code");
	
	                    if (function_code == 5001) {
	                    	
	                        initAds();

	                    }
	                    
			        } 
		        	catch (Exception e) 
			        {
			            e.printStackTrace();
			        }
			}
		};
		
		DKPlatform.getInstance().init(SexyAppFrameworkActivity.instance(), 
										true, 
										DKPlatformSettings.SdkMode.SDK_BASIC, 
										null, 
										null, 		
										initcompletelistener);
		
		// The Frontia init runs again here with the activity as context, alongside
		// CmgameApplication's call with the application context.
		FrontiaApplication.initFrontiaApplication(SexyAppFrameworkActivity.instance());
	}
	
	private void initAds()
	{
		IDKSDKCallBack loginResultCL = new IDKSDKCallBack()
		{
			public void onResponse(String var) 
			{
			    Log.d("initBaiduDKSDK", "bggameInit success");
		    }
		};
		
		DKPlatform.getInstance().bdgameInit(this, loginResultCL);
	}
	
	private Activity activity;
	
	public void ShowExitGame()
	{
			Log.d("rxmjActivity", "GameExit");
			m_handler_exit.sendEmptyMessage(0);
	}
	
	/**
	 * The Handler is created during construction, on the thread that builds the activity, so the
	 * exit flow runs there whichever thread calls ShowExitGame.
	 */
	private Handler m_handler_exit = new Handler()
	{  
	    @Override  
	    public void handleMessage(Message msg)
	    {  
	        super.handleMessage(msg);  
	        
	        // Nothing is torn down until the SDK's exit callback fires. Then the activity is
	        // finished and the process is killed by its own pid.
	        DKPlatform.getInstance().bdgameExit(activity, new IDKSDKCallBack() 
	        {
				
				@Override
				public void onResponse(String var) 
				{
					Log.d("rxmjActivity", "bdgameExit success");
					
					SexyAppActivity.this.finish();  
				    android.os.Process.killProcess(android.os.Process.myPid());  
				    System.exit(0);
				}
			});
	    }  
	};
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Resume and pause are each forwarded to Baidu statistics after the framework's own
		// handling.
		DKPlatform.getInstance().resumeBaiduMobileStatistic(this);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		DKPlatform.getInstance().pauseBaiduMobileStatistic(this);
	}
	
	static {
		//load jnilib
		System.loadLibrary("megjb");
		
		//set channel id
		SetTelecomChannelID(41000003);
		// Loading megjb again after CmgameApplication has loaded it is ignored by the runtime. The
		// channel IDs go to the framework setters as given.
		SetChinaMobileMMChannelID("3003850314");
		
		//add splash screen images
		AddSplashScreenImage(R.drawable.splash_hvga, 320, 480);
		// Each splash image is registered with its width and height. The wqxga image is registered
		// twice with the dimensions swapped.
		AddSplashScreenImage(R.drawable.splash_wvga, 480, 800);
		AddSplashScreenImage(R.drawable.splash_fwvga, 480, 854);
		AddSplashScreenImage(R.drawable.splash_qhd, 540, 960);
		AddSplashScreenImage(R.drawable.splash_wsvga, 600, 1024);
		AddSplashScreenImage(R.drawable.splash_wxga, 768, 1280);
		AddSplashScreenImage(R.drawable.splash_10in, 800, 1200);
		AddSplashScreenImage(R.drawable.splash_1080p, 1080, 1920);
		AddSplashScreenImage(R.drawable.splash_wqxga, 1600, 2560);
		AddSplashScreenImage(R.drawable.splash_wqxga, 2560, 1600);
		
		//add first splash screen images
		AddFirstSplashScreenImage(R.drawable.splash_hvga_1, 320, 480);
		// The first-splash set repeats the same sizes with the _1 drawables.
		AddFirstSplashScreenImage(R.drawable.splash_wvga_1, 480, 800);
		AddFirstSplashScreenImage(R.drawable.splash_fwvga_1, 480, 854);
		AddFirstSplashScreenImage(R.drawable.splash_qhd_1, 540, 960);
		AddFirstSplashScreenImage(R.drawable.splash_wsvga_1, 600, 1024);
		AddFirstSplashScreenImage(R.drawable.splash_wxga_1, 768, 1280);
		AddFirstSplashScreenImage(R.drawable.splash_10in_1, 800, 1200);
		AddFirstSplashScreenImage(R.drawable.splash_1080p_1, 1080, 1920);
		AddFirstSplashScreenImage(R.drawable.splash_wqxga_1, 1600, 2560);
		AddFirstSplashScreenImage(R.drawable.splash_wqxga_1, 2560, 1600);	
		
		// The progress bar and its background are registered at 661x62 and 685x84 pixels.
		AddProgressBarImage(R.drawable.progress_bar, 661, 62);
		AddProgressBarBgImage(R.drawable.progress_bar_bg, 685, 84);
	}
}
