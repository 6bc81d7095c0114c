/*
 * Robolectric tests that drive MmPayHandler through initSdk and launch with a fixed order, and
 * check the single result the pay context receives. Each test first resets the MM init flag and
 * installs a pay context whose callback records each code with its data. The static answers and
 * switches are restored after each test. The paid path (billing answer 102 with both switches on)
 * must report 3010 and write the order, record, channel-record and HTTP side effects. The unpaid
 * path and an init answer other than 100 must report 3011.
 */
package com.bridetra.platform.single.mmpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bridetra.platform.single.core.FeatureFlags;
import com.bridetra.platform.single.core.SdkContext;
import com.bridetra.platform.single.db.OrderDatabase;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderPayChannelData;
import com.bridetra.platform.single.item.DKOrderStatus;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.SdkSwitch;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.ui.channel.ChannelViewValue;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MmPayHandlerTest {
	/**
	 * One {code, data} entry per callback the pay context receives.
	 */
	private final List<Object[]> results = new ArrayList<Object[]>();
	private final PayOrder order = new PayOrder("account-1", "coins-100", "100 coins", "6.00", "extra");
	private Activity payScreen;

	/** The platform's pay screen: sets the pay context, initialises MM, then launches the handler. */
	@Before
	public void openPayScreen() {
		// This static survives between tests, so it is reset to make every test initialise MM
		// itself.
		DKSingleSDKSettings.MOBILE_MM_INIT_IS_OK = false;
		payScreen = Robolectric.buildActivity(Activity.class).setup().get();
		SdkContext.getInstance().setPayContext(new SdkContext.PayContext(payScreen,
				(code, data) -> results.add(new Object[] { code, data })));
	}

	@After
	public void restoreAnswers() {
		// These statics are shared by every test in the JVM, so they return to 100, 401 and
		// switches off.
		Purchase.initAnswer = 100;
		Purchase.billingAnswer = 401;
		SdkSwitch.setEnabled(false);
		FeatureFlags.getInstance().setEnabled(false);
	}

	private DKOrderInfoData pay(int expectedResult) {
		MmPayHandler handler = MmPayHandler.getInstance();
		handler.initSdk(payScreen, "mm-id", "mm-key");
		handler.launch(new Intent().putExtra("order", order).putExtra("channel_view_value",
				new ChannelViewValue(new DKCMMMData("mm-id", "mm-key", 2, "30000", "user"))));
		// A launch must call the pay context exactly once, and must finish the pay screen whether
		// or not the payment succeeded.
		assertEquals(1, results.size());
		assertEquals(expectedResult, results.get(0)[0]);
		assertTrue(payScreen.isFinishing());
		DKOrderInfoData data = (DKOrderInfoData) results.get(0)[1];
		assertEquals(DKOrderPayChannelData.DK_ORDER_CHANNEL_CMMM_CP, data.payChannel);
		assertEquals("6.00", data.price);
		assertEquals("coins-100", data.productId);
		return data;
	}

	@Test
	public void paidSavesTheRecordsAndSendsSuccess() {
		// Both switches on, plus billing answer 102, select the path that stores and reports the
		// order.
		SdkSwitch.setEnabled(true);
		FeatureFlags.getInstance().setEnabled(true);
		Purchase.billingAnswer = 102;
		DKOrderInfoData data = pay(3010);
		assertEquals(DKOrderStatus.DK_ORDER_STATUS_SUCCESS, data.status);
		// The id in the result (32 characters) differs from the id stored on the order (24
		// characters).
		assertEquals(32, data.orderId.length());

		OrderDatabase db = OrderDatabase.getInstance(payScreen);
		assertEquals(24, order.orderId.length());
		assertEquals("MM", order.channel);
		assertEquals(order, db.orders.get(order.orderId));
		List<Object> record = db.records.get(db.records.size() - 1);
		// Fields 2 and 3 of the newest record are the account and the price.
		assertEquals(List.of("account-1", "6.00"), record.subList(2, 4));
		assertEquals("MM", db.channelRecords.get(db.channelRecords.size() - 1).get(1));
		List<String> requests = HttpClient.getInstance().requests;
		// Two requests go out for the order: first paid=false, then paid=true. The trailing "&"
		// makes the match cover the whole order id rather than a prefix.
		assertTrue(requests.get(requests.size() - 2).contains("orderId=" + order.orderId + "&"));
		assertTrue(requests.get(requests.size() - 2).endsWith("paid=false"));
		assertTrue(requests.get(requests.size() - 1).endsWith("paid=true"));
	}

	@Test
	public void unpaidSendsFailureAndToasts() {
		assertEquals(DKOrderStatus.DK_ORDER_STATUS_FAIL, pay(3011).status);
		// The default billing answer 401 fails the payment and also shows this toast.
		assertEquals("The payment failed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void initNotAnswering100FailsThePayment() {
		// Init answer 101 fails the payment even though the billing answer is 102.
		Purchase.initAnswer = 101;
		Purchase.billingAnswer = 102;
		assertEquals(DKOrderStatus.DK_ORDER_STATUS_FAIL, pay(3011).status);
	}
}
