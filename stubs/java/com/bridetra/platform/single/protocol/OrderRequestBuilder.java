package com.bridetra.platform.single.protocol;

import android.net.Uri;

/** Part of the game platform SDK stand-in: the body of an order request, form-encoded. */
public class OrderRequestBuilder {
	private static final OrderRequestBuilder sInstance = new OrderRequestBuilder();

	public static OrderRequestBuilder getInstance() {
		return sInstance;
	}

	public String buildOrderRequest(String accountId, String orderId, String price, String productId,
			String productDesc, String productName, String extraInfo) {
		return build(false, accountId, orderId, price, productId, productDesc, productName, extraInfo);
	}

	public String buildPaidOrderRequest(String accountId, String orderId, String price, String productId,
			String productDesc, String productName, String extraInfo) {
		return build(true, accountId, orderId, price, productId, productDesc, productName, extraInfo);
	}

	private static String build(boolean paid, String accountId, String orderId, String price,
			String productId, String productDesc, String productName, String extraInfo) {
		return new Uri.Builder().appendQueryParameter("accountId", accountId)
				.appendQueryParameter("orderId", orderId)
				.appendQueryParameter("price", price)
				.appendQueryParameter("productId", productId)
				.appendQueryParameter("productDesc", productDesc)
				.appendQueryParameter("productName", productName)
				.appendQueryParameter("extraInfo", extraInfo)
				.appendQueryParameter("paid", String.valueOf(paid))
				.build().getEncodedQuery();
	}
}
