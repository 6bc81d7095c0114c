package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

/** Part of the WeChat SDK stand-in (see openapi.WXAPIFactory): the message a share sends. */
public class WXMediaMessage {
	public WXWebpageObject mediaObject;
	public String title;
	public String description;
	public Bitmap thumb;

	public void setThumbImage(Bitmap thumb) {
		this.thumb = thumb;
	}
}
