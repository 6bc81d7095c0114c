/*
 * Checks that ChinaMobileMMChannelPurchase reports nothing before InitializeSDK, then maps billing
 * codes to statuses; Purchase.billingAnswer is reset to 401 afterwards.
 */
package com.valvizo.purchase.ChinaMobileMMChannel;

import static org.junit.Assert.assertEquals;

import com.valvizo.pvz2bddk.SexyAppActivity;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChinaMobileMMChannelPurchaseTest {
	@After
	public void restoreAnswer() {
		Purchase.billingAnswer = 401;
	}

	@Test
	public void billingCodesMapToPaymentStatusesAfterInit() {
		Robolectric.buildActivity(SexyAppActivity.class).setup();
		List<Integer> statuses = new ArrayList<Integer>();
		ChinaMobileMMChannelPurchase driver = new ChinaMobileMMChannelPurchase(42) {
			@Override
			public void FirePaymentComplete(long driverPtr, int status) {
				statuses.add(status);
			}
		};
		// A request before InitializeSDK reports no status at all.
		driver.RequestPay("30000");
		assertEquals(List.of(), statuses);

		driver.InitializeSDK("app-id", "app-key");
		// Code 401 gives 1, and the three other codes all give 0.
		for (int answer : new int[] { 401, 1030000, 1020000, 1090003 }) {
			Purchase.billingAnswer = answer;
			driver.RequestPay("30000");
		}
		assertEquals(List.of(1, 0, 0, 0), statuses);
	}
}
