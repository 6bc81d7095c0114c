package com.tencent.mm.sdk.modelbase;

/** Part of the WeChat SDK stand-in (see openapi.WXAPIFactory): WeChat's answer to a request. */
public class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
	}

	public int errCode;
}
