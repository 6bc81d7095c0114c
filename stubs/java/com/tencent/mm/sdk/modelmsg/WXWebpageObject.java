package com.tencent.mm.sdk.modelmsg;

/** Part of the WeChat SDK stand-in (see openapi.WXAPIFactory): a web page to share. */
public class WXWebpageObject {
	public String webpageUrl;
}
