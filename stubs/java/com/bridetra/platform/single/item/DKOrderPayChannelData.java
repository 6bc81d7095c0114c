package com.bridetra.platform.single.item;

/** Part of the game platform SDK stand-in. */
public class DKOrderPayChannelData {
	public static final int DK_ORDER_CHANNEL_CMMM_CP = 4;
}
