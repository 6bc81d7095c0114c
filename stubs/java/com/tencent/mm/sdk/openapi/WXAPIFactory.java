package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Stand-in for the WeChat SDK (not served by a registry; WeChat is not rebuilt). It finds WeChat
 * through the package manager and hands a request on to WeChat's package as an Intent (action
 * {@link #ACTION_SEND_REQ}); WeChat answers with an Intent to the app's wxapi.WXEntryActivity
 * whose extra {@link #EXTRA_ERR_CODE} holds the response code.
 */
public class WXAPIFactory {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	public static final String ACTION_SEND_REQ = "com.tencent.mm.sdk.SEND_REQ";
	public static final String EXTRA_ERR_CODE = "errCode";

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				System.out.println("[WeChat] registerApp(" + id + ")");
				return true;
			}

			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			public boolean isWXAppSupportAPI() {
				return context.getPackageManager().resolveActivity(sendIntent(), 0) != null;
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				System.out.println("[WeChat] sendReq(" + req.message.title + ", " + req.message.mediaObject.webpageUrl + ")");
				context.startActivity(sendIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.putExtra("appId", appId)
						.putExtra("transaction", req.transaction)
						.putExtra("scene", req.scene)
						.putExtra("title", req.message.title)
						.putExtra("description", req.message.description)
						.putExtra("webpageUrl", req.message.mediaObject.webpageUrl)
						.putExtra("thumb", req.message.thumb));
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
				handler.onResp(resp);
				return true;
			}
		};
	}

	private static Intent sendIntent() {
		return new Intent(ACTION_SEND_REQ).setPackage(WECHAT_PACKAGE);
	}
}
