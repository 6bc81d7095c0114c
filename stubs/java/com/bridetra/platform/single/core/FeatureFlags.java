package com.bridetra.platform.single.core;

/** Part of the game platform SDK stand-in: a server-set flag, off unless a test turns it on. */
public class FeatureFlags {
	private static final FeatureFlags sInstance = new FeatureFlags();
	private boolean mEnabled;

	public static FeatureFlags getInstance() {
		return sInstance;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}
}
