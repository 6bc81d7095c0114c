package com.bridetra.platform.single.mmpay;

/** Part of the game platform SDK stand-in: a payment channel's handler, launched by the pay screen. */
public abstract class BasePayHandler {
	public abstract void launch(Object... objArray);
}
