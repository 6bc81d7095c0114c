package com.bridetra.platform.single;

/** Part of the game platform SDK stand-in (see DKPlatform). */
public class DKPlatformSettings {
	public enum SdkMode {
		SDK_BASIC
	}
}
