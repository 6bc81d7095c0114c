package com.bridetra.platform.single.callback;

/** Part of the game platform SDK stand-in (see DKPlatform): an SDK answer, as JSON text. */
public interface IDKSDKCallBack {
	void onResponse(String var);
}
