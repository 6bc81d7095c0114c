package com.bridetra.platform.single.item;

import java.io.Serializable;

/** Part of the game platform SDK stand-in: the MM channel's data for one product. */
public class DKCMMMData implements Serializable {
	private final String mMMid, mMMkey, mPaycode, mUserdata;
	private final int mSkin;

	public DKCMMMData(String mmId, String mmKey, int skin, String paycode, String userdata) {
		mMMid = mmId;
		mMMkey = mmKey;
		mSkin = skin;
		mPaycode = paycode;
		mUserdata = userdata;
	}

	public String getMMid() {
		return mMMid;
	}

	public String getMMkey() {
		return mMMkey;
	}

	public int getSKIN() {
		return mSkin;
	}

	public String getPaycode() {
		return mPaycode;
	}

	public String getUserdata() {
		return mUserdata;
	}
}
