package com.bridetra.platform.single.db;

import android.content.Context;

import com.bridetra.platform.single.order.PayOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Part of the game platform SDK stand-in: the SDK's order store, kept in memory. */
public class OrderDatabase {
	private static final OrderDatabase sInstance = new OrderDatabase();
	public final Map<String, PayOrder> orders = new LinkedHashMap<String, PayOrder>();
	public final List<List<Object>> records = new ArrayList<List<Object>>();
	public final List<List<Object>> channelRecords = new ArrayList<List<Object>>();

	public static OrderDatabase getInstance(Context context) {
		return sInstance;
	}

	/** The order's row, or -1 when an order with its id is stored already. */
	public long insertOrder(PayOrder order) {
		if (orders.containsKey(order.orderId)) {
			return -1;
		}
		orders.put(order.orderId, order);
		return orders.size() - 1;
	}

	public void saveRecord(String dkOrderId, String mnc, String accountId, String price, boolean uploaded) {
		records.add(Arrays.<Object>asList(dkOrderId, mnc, accountId, price, uploaded));
	}

	public void saveChannelRecord(String dkOrderId, String channel, String price, boolean uploaded) {
		channelRecords.add(Arrays.<Object>asList(dkOrderId, channel, price, uploaded));
	}
}
