package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** Part of the WeChat SDK stand-in (see WXAPIFactory): receives WeChat's answer. */
public interface IWXAPIEventHandler {
	void onResp(BaseResp resp);
}
