/*
 * Checks TelecomChannelPurchase with EgamePay.answer, which starts as FAILED and is reset to it
 * after the test. The failed request shows an alert and reports 1. SUCCESS then gives 0 and CANCEL
 * gives 2.
 */
package com.valvizo.purchase.TelecomChannel;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.egame.terminal.paysdk.EgamePay;

import com.valvizo.pvz2bddk.SexyAppActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TelecomChannelPurchaseTest {
	@After
	public void restoreAnswer() {
		EgamePay.answer = EgamePay.FAILED;
	}

	@Test
	public void payAnswersMapToPaymentStatuses() {
		Robolectric.buildActivity(SexyAppActivity.class).setup();
		List<Integer> statuses = new ArrayList<Integer>();
		TelecomChannelPurchase driver = new TelecomChannelPurchase(42) {
			@Override
			public void FirePaymentComplete(long driverPtr, int status) {
				statuses.add(status);
			}
		};
		driver.InitializeSDK();
		driver.RequestPay("Coins", "TOOL1", "tips", "ok");
		TextView alert = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
		// The alert text contains the product code TOOL1 and the error code -1.
		assertEquals("道具TOOL1支付失败：错误代码：-1", alert.getText().toString());
		for (int answer : new int[] { EgamePay.SUCCESS, EgamePay.CANCEL }) {
			EgamePay.answer = answer;
			driver.RequestPay("Coins", "TOOL1", "tips", "ok");
		}
		assertEquals(List.of(1, 0, 2), statuses);
	}
}
