package com.bridetra.platform.single.net;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the game platform SDK stand-in. The payment server is not rebuilt: a request is sent
 * nowhere, only kept ("url body") in {@link #requests}.
 */
public class HttpClient {
	private static final HttpClient sInstance = new HttpClient();
	public final List<String> requests = new ArrayList<String>();

	public static HttpClient getInstance() {
		return sInstance;
	}

	public void request(String url, int retries, String content, IDKSDKCallBack callback) {
		System.out.println("[HttpClient] not sent: " + url + " " + content);
		requests.add(url + " " + content);
	}
}
