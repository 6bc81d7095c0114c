/*
 * Checks that UnicomChannelPurchase maps each Utils.answerFlag to a status; the flag is reset to 2
 * after the test.
 */
package com.valvizo.purchase.UnicomChannel;

import static org.junit.Assert.assertEquals;

import com.unicom.dcLoader.Utils;
import com.valvizo.pvz2bddk.SexyAppActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnicomChannelPurchaseTest {
	@After
	public void restoreAnswer() {
		Utils.answerFlag = 2;
	}

	@Test
	public void payFlagsMapToPaymentStatuses() {
		Robolectric.buildActivity(SexyAppActivity.class).setup();
		List<Integer> statuses = new ArrayList<Integer>();
		UnicomChannelPurchase driver = new UnicomChannelPurchase(42) {
			@Override
			public void FirePaymentComplete(long driverPtr, int status) {
				statuses.add(status);
			}
		};
		driver.InitSDK("app-id");
		// Flags 2, 1 and 3 give 1, 0 and 2. The unlisted flag 9 also gives 2.
		for (int flag : new int[] { 2, 1, 3, 9 }) {
			Utils.answerFlag = flag;
			driver.RequestPay("Game", "6", "001");
		}
		assertEquals(List.of(1, 0, 2, 2), statuses);
	}
}
