package com.ralvarex.client.pay.alipay;

import android.content.Context;

import com.ralvarex.client.act.zhibo.ToastUtils;

/**
 * Stand-in for Alipay payment: the Alipay SDK is not part of this build, so no payment can be
 * made. pay() only tells the user that Alipay is unavailable; the order stays unpaid.
 */
public class AliPayHelper {

	private final Context context;

	private AliPayHelper(Context context) {
		this.context = context;
	}

	public static AliPayHelper getInstence(Context context) {
		return new AliPayHelper(context);
	}

	/**
	 * @param orderInfo 服务器返回的支付宝订单串
	 */
	public void pay(String orderInfo) {
		ToastUtils.showMessage(context, "支付宝支付不可用，订单未支付");
	}
}
