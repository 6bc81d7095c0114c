package com.bridetra.platform.single.order;

import java.io.Serializable;

/** Part of the game platform SDK stand-in: the order the pay screen hands a pay handler. */
public class PayOrder implements Serializable {
	public String orderId;
	public String accountId;
	public String productId;
	public String productName;
	public String extraInfo;
	public String channel;
	private final String mPrice;

	public PayOrder(String accountId, String productId, String productName, String price, String extraInfo) {
		this.accountId = accountId;
		this.productId = productId;
		this.productName = productName;
		this.extraInfo = extraInfo;
		mPrice = price;
	}

	public String getPrice() {
		return mPrice;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
