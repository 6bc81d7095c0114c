/*
 * Passes WeChat's answer intent to the shared API, reports success or failure to WechatPlatform,
 * and then closes.
 */
package com.valvizo.pvz2bddk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.valvizo.SexyAppFramework.WechatPlatform;

/** WeChat answers a share here; the answer goes on to the engine through WechatPlatform. */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// When handleIntent returns false no onResp is expected, so the activity finishes at once.
		if (!WechatPlatform.getIWXAPI().handleIntent(getIntent(), this))
			finish();
	}

	@Override
	public void onResp(BaseResp resp)
	{
		// Only ERR_OK becomes 1; any other code, such as -2, becomes 0.
		WechatPlatform.FinishShare(resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : 0);
		finish();
	}
}
