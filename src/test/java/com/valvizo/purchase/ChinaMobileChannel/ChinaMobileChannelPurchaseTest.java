/*
 * Robolectric tests of ChinaMobileChannelPurchase, created with pointer 42 after a game activity
 * is set up. Its two native callbacks are overridden to record statuses and the exit.
 * GameInterface.answer picks the billing result and is reset to 2 after each test. The exit test
 * answers the latest dialog and runs the main looper so that the click's work completes.
 */
package com.valvizo.purchase.ChinaMobileChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import com.valvizo.pvz2bddk.SexyAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChinaMobileChannelPurchaseTest {
	private final List<Integer> statuses = new ArrayList<Integer>();
	private boolean exited;
	private ChinaMobileChannelPurchase driver;

	/** The engine's part: it creates the driver; its natives are where the results arrive. */
	@Before
	public void createDriver() {
		Robolectric.buildActivity(SexyAppActivity.class).setup();
		driver = new ChinaMobileChannelPurchase(42) {
			@Override
			public void FirePaymentComplete(long driverPtr, int status) {
				// The pointer given at construction comes back unchanged on every callback.
				assertEquals(42, driverPtr);
				statuses.add(status);
			}

			@Override
			public void Native_ExitGame(long driverPtr) {
				exited = true;
			}
		};
	}

	@After
	public void restoreAnswer() {
		GameInterface.answer = 2;
	}

	@Test
	public void billingResultsMapToPaymentStatuses() {
		driver.InitializeSDK();
		// Answers 2, 1 and 3 give statuses 1, 0 and 2, in that order.
		for (int answer : new int[] { 2, 1, 3 }) {
			GameInterface.answer = answer;
			driver.RequestPay("001");
		}
		assertEquals(List.of(1, 0, 2), statuses);
	}

	@Test
	public void billingErrorCountsAsFailed() {
		// Without InitializeSDK, one request still reports exactly one status: 1.
		driver.RequestPay("001");
		assertEquals(List.of(1), statuses);
	}

	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Work the click posts runs only when the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void exitAsksToConfirmAndOnlyConfirmExits() {
		driver.OnExit();
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(exited);
		// A second OnExit opens a new dialog, which getLatestAlertDialog then returns.
		driver.OnExit();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(exited);
	}
}
