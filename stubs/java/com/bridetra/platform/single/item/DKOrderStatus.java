package com.bridetra.platform.single.item;

/** Part of the game platform SDK stand-in. */
public class DKOrderStatus {
	public static final int DK_ORDER_STATUS_FAIL = 0;
	public static final int DK_ORDER_STATUS_SUCCESS = 1;
}
