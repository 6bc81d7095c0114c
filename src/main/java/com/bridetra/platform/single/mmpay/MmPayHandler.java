/*
 * Runs one in-app purchase through the MM Purchase SDK and reports the outcome to the host's pay
 * callback. launch reads the order and channel data from an Intent and stamps a random
 * 24-character order id. It may post an unpaid order request, then stores the order locally and
 * starts the purchase. The SDK answers through onBillingFinish, which routes to notifyPaySuccess
 * or notifyPayFailed. The single instance keeps order, channelInfo and context between launch and
 * that callback, so a second launch before the callback replaces them.
 */
package com.bridetra.platform.single.mmpay;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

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
import com.bridetra.platform.single.protocol.OrderRequestBuilder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.ui.channel.ChannelViewValue;
import com.bridetra.platform.single.util.OrderIdGenerator;
import com.bridetra.platform.single.util.RandomUtil;
import com.bridetra.platform.single.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MmPayHandler extends BasePayHandler implements OnPurchaseListener {

	public static Map<String, String> extras = new HashMap<String, String>();
	private static MmPayHandler sInstance = null;
	Context context;
	Purchase purchase;

	PayOrder order;
	DKCMMMData channelInfo;

	private MmPayHandler() {

	}

	/**
	 * Creates the one shared handler on first call and returns it afterwards; this same object is
	 * the listener handed to the SDK in initSdk and startPurchase.
	 */
	public static MmPayHandler getInstance() {

		if (sInstance == null) {
			sInstance = new MmPayHandler();
		}
		return sInstance;
	}

	/**
	 * The orderId argument is the SDK's TradeID and becomes the id reported to the callback, while
	 * the server request uses the order's own 24-character id. A fresh OrderIdGenerator id keys
	 * the local records: saveRecord is always written, and a channel record only when FeatureFlags
	 * is enabled.
	 */
	private void notifyPaySuccess(String orderId) {

		if (SdkSwitch.isEnabled()) {
			sendOrderRequest(order.orderId, true);
		}

		String dkOrderId = OrderIdGenerator.generate();

		if (FeatureFlags.getInstance().isEnabled()) {
			OrderDatabase.getInstance(context).saveChannelRecord(dkOrderId,
					"MM", order.getPrice(), false);
		}
		OrderDatabase.getInstance(context).saveRecord(dkOrderId,
				DKSingleSDKSettings.PHONE_MNC, order.accountId,
				order.getPrice(), false);

		DKOrderInfoData orderData = new DKOrderInfoData();
		orderData.setDkOrderPayChannel(DKOrderPayChannelData
				.DK_ORDER_CHANNEL_CMMM_CP);
		orderData.setDkOrderPrice(order.getPrice());
		orderData.setDkOrderProductId(order.productId);
		orderData.setDkOrderId(orderId);
		orderData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_SUCCESS);

		// Code 3010 is sent on success and 3011 on failure in notifyPayFailed; finishing the pay
		// activity afterwards closes the purchase screen.
		SdkContext.getInstance().getPayContext().getCallbackHandler().sendResult(3010, orderData);
		SdkContext.getInstance().getPayContext().getActivity().finish();
	}

	/**
	 * Builds the body from the current order, choosing the paid-order builder when isFromSdk is
	 * true (after a successful purchase) and the plain one when false (from launch), then posts it
	 * to the fixed URL.
	 */
	private void sendOrderRequest(String orderId, boolean isFromSdk) {
		String content;
		String requestUrl = "http://gamesdk.payment.example/standalone/makeOrder";

		if (isFromSdk) {
			content = OrderRequestBuilder.getInstance()
							.buildPaidOrderRequest(order.accountId, orderId, order.getPrice(), 
								order.productId, "", order.productName, order.extraInfo);
		} else {
			content = OrderRequestBuilder.getInstance()
							.buildOrderRequest(order.accountId, orderId, order.getPrice(), 
								order.productId, "", order.productName, order.extraInfo);
		}
		HttpClient.getInstance().request(requestUrl, 3, content, null);
	}

	private void startPurchase() {
		purchase = Purchase.getInstance();
		// onInitFinish sets this flag only on status 100; without it nothing reaches the SDK and
		// failure is reported at once.
		if (DKSingleSDKSettings.MOBILE_MM_INIT_IS_OK) {
			// SKIN 1, 2 or 3 selects the setAppInfo overload that also takes the skin; any other
			// value, such as 0, uses the two-argument form.
			int skin = channelInfo.getSKIN();
			if (skin != 1 && skin != 2 && skin != 3) {
				/**
				 * 按实际的APPID和APPKEY进行赋值
				 */
				purchase.setAppInfo(channelInfo.getMMid(),
						channelInfo.getMMkey());
			} else {
				/**
				 * 按实际的APPID和APPKEY进行赋值
				 */
				purchase.setAppInfo(channelInfo.getMMid(),
						channelInfo.getMMkey(), skin);
			}
			/**
			 * 发起购买请求，购买结果通过本类的回调通知
			 */
			purchase.order(SdkContext.getInstance().getPayContext().getActivity(),
					channelInfo.getPaycode(), 1, channelInfo.getUserdata(),
					false, this);
		} else {
			notifyPayFailed();
		}

	}

	/**
	 * Sets the app id and key on the shared Purchase and starts initialisation, with onInitFinish
	 * as the answer; this must have succeeded before launch for a purchase to proceed.
	 */
	public void initSdk(Context context, String key, String value) {
		Purchase purchase = Purchase.getInstance();
		purchase.setAppInfo(key, value);

		purchase.init(context, this);
	}

	/**
	 * 开始购物的触发点
	 */
	@Override
	public void launch(Object... objArray) {
		// objArray[0] must be an Intent carrying a PayOrder under "order" and a ChannelViewValue
		// under "channel_view_value"; without them the calls below throw a NullPointerException.
		Intent purchaseIntent = (Intent) objArray[0];
		order = (PayOrder) purchaseIntent.getSerializableExtra("order");

		ChannelViewValue channelValue = (ChannelViewValue) purchaseIntent
				.getSerializableExtra("channel_view_value");
		channelInfo = channelValue.getChannelData();

		String orderId = RandomUtil.randomString(24);
		order.setOrderId(orderId);
		order.setChannel("MM");

		// context is set here before saveOrder, since the database is obtained through it.
		context = SdkContext.getInstance().getPayContext().getActivity();
		if (SdkSwitch.isEnabled()) {
			sendOrderRequest(orderId, false);
		}

		// The order is stored before the SDK is called, so a local record exists even when the
		// purchase fails; the insert result is not checked.
		saveOrder(order);
		startPurchase();
	}

	public boolean saveOrder(PayOrder order) {
		return (OrderDatabase.getInstance(context).insertOrder(order) != -1);
	}

	/**
	 * Reports code 3011 with the current order's id, price and product, shows a long toast from
	 * the dk_payment_order_failed resource and closes the pay activity; it depends on launch
	 * having set order and context.
	 */
	public void notifyPayFailed() {
		DKOrderInfoData data = new DKOrderInfoData();
		data.setDkOrderPayChannel(DKOrderPayChannelData.DK_ORDER_CHANNEL_CMMM_CP);
		data.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
		data.setDkOrderId(order.orderId);
		data.setDkOrderPrice(order.getPrice());
		data.setDkOrderProductId(order.productId);
		SdkContext.getInstance().getPayContext().getCallbackHandler().sendResult(3011, data);
		Toast toast = Toast.makeText(
				context,
				ResourceUtil.getString(context,
						"dk_payment_order_failed"),
				Toast.LENGTH_LONG);
		toast.show();
		SdkContext.getInstance().getPayContext().getActivity().finish();
	}

	/**
	 * 此处是初始化的结果通知。当100表示成功
	 * 
	 * @param status
	 *            返回结果
	 */
	@Override
	public void onInitFinish(int status) {
		// Any other status leaves the flag as it was, so startPurchase keeps reporting failure.
		if (status == 100) {
			DKSingleSDKSettings.MOBILE_MM_INIT_IS_OK = true;
		}
	}

	/**
	 * 开始购买的结束点
	 */
	@Override
	public void onBillingFinish(int status, HashMap hashMap) {
		StringBuilder sb = new StringBuilder("订购结果：");
		// Statuses 102, 104 and 1001 count as success; every other status goes to notifyPayFailed.
		if (status == 102
				|| status == 104
				|| status == 1001) {
			sb.append("订购成功");
			// Success is reported only when the SDK supplies a result map; a success status with a
			// null map sends neither success nor failure.
			if (hashMap != null) {
				String LeftDay = (String) hashMap.get("LeftDay");
				if (null != LeftDay && LeftDay.trim().length() != 0)
					sb.append(",剩余时间 ： " + LeftDay);

				String OrderID = (String) hashMap.get("OrderId");
				if (null != OrderID && OrderID.trim().length() != 0)
					sb.append(",OrderID ： " + OrderID);

				String PayCode = (String) hashMap.get("Paycode");
				if (null != PayCode && PayCode.trim().length() != 0)
					sb.append(",Paycode:" + PayCode);

				String TradeID = (String) hashMap.get("TradeID");
				if (null != TradeID && TradeID.trim().length() != 0)
					sb.append(",tradeID:" + TradeID);

				String OrderType = (String) hashMap.get("OrderType");
				if (null != TradeID && TradeID.trim().length() != 0)
					sb.append(",ORDERTYPE:" + OrderType);

				// TradeID may be null here; it is passed on as the reported order id either way.
				notifyPaySuccess(TradeID);
			}
		} else {
			sb.append("订购失败:" + Purchase.getReason(status));
			notifyPayFailed();
		}
	}

	/**
	 * 退订回执
	 */
	@Override
	public void onUnsubscribeFinish(int status) {
	}

	/**
	 * 查询结果返回
	 */
	@Override
	public void onQueryFinish(int status, HashMap hashArray) {
	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onAfterDownload() {

	}

}
