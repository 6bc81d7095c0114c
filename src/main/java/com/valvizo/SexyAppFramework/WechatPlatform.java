/*
 * Connects the native game to the WeChat SDK so it can share a web page link. InitializeSDK
 * creates and registers the shared IWXAPI that DoShare and IsWechatInstalled use, so it must run
 * first. The native driver pointer is held statically so the static FinishShare can return the
 * share result through Native_ShareComplete.
 */
package com.valvizo.SexyAppFramework;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;

public class WechatPlatform {
	private static IWXAPI mApi;
	/**
	 * Static so that FinishShare can reach it; each constructor call replaces the stored pointer.
	 */
	public static long mNativeDriverPtr;

	public WechatPlatform(long nativeDriverPtr) {
		mNativeDriverPtr = nativeDriverPtr;
	}

	public void InitializeSDK(String APP_ID) {
		//初始化
		mApi = WXAPIFactory.createWXAPI(SexyAppFrameworkActivity.instance(), APP_ID, true);
		mApi.registerApp(APP_ID);
	}

	public static IWXAPI getIWXAPI() {
		return mApi;
	}

	/**
	 * Builds a web-page message with a fixed description and a thumbnail from the wechaticon.png
	 * asset. isTimelineCb picks the timeline scene, otherwise a chat session, and each scene has
	 * its own title. If the asset cannot be opened or read, nothing is sent.
	 */
	public void DoShare(String url, boolean isTimelineCb) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		msg.description = "嗨，亲爱的邻居！你有权保持沉默，僵尸协会发来投诉！";

		//set bitmap
		InputStream is = null;
		try {
			is = SexyAppFrameworkActivity.instance().getAssets().open("wechaticon.png");
			Bitmap thumb = BitmapFactory.decodeStream(is);
			is.close();
			msg.setThumbImage(thumb);
		}
		catch(IOException e)
        {
			return;
		}
		
		if (isTimelineCb) {
			msg.title = "嗨，亲爱的邻居！你有权保持沉默，僵尸协会发来投诉！";
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		else {
			msg.title = "回忆一下你虐了多少僵尸吧？！";
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		
		req.transaction = buildTransaction("text");
		req.message = msg;
		mApi.sendReq(req);
	}
	
	public static void FinishShare(int success) {
		Native_ShareComplete(mNativeDriverPtr, success);
	}
	
	/**
	 * Appends the current millisecond time to type so each request gets a distinct transaction
	 * string; a null type yields the time alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + 
			System.currentTimeMillis();
	}
	
	public boolean IsWechatInstalled()
	{
		// True only when the app is installed and its version supports the API.
		return mApi.isWXAppInstalled() && mApi.isWXAppSupportAPI();
	}

	public static native void Native_ShareComplete(long driverPtr, int status);
}
