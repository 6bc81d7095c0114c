package com.bridetra.platform.single.item;

/** Part of the game platform SDK stand-in: a payment's result, handed to the callback handler. */
public class DKOrderInfoData {
	public int payChannel, status;
	public String price, productId, orderId;

	public void setDkOrderPayChannel(int payChannel) {
		this.payChannel = payChannel;
	}

	public void setDkOrderPrice(String price) {
		this.price = price;
	}

	public void setDkOrderProductId(String productId) {
		this.productId = productId;
	}

	public void setDkOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setDkOrderStatus(int status) {
		this.status = status;
	}
}
