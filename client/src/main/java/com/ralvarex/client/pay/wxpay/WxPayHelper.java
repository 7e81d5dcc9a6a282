package com.ralvarex.client.pay.wxpay;

import android.content.Context;

import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.ExamPayBean;
import com.ralvarex.client.bean.shop.PayBean;
import com.ralvarex.client.utils.SharedPreferUtils;

/**
 * Stand-in for WeChat Pay: the WeChat payment SDK is not part of this build, so no payment can be
 * made. startPay() stores a failed result (the code the pay screens read in onResume) and tells
 * the user that WeChat Pay is unavailable; the order stays unpaid.
 */
public class WxPayHelper {

	/** 微信支付结果码：失败 */
	private static final int PAY_FAILED = -1;

	private final Context context;

	private WxPayHelper(Context context) {
		this.context = context;
	}

	public static WxPayHelper getInstance(Context context) {
		return new WxPayHelper(context);
	}

	public void startPay(PayBean payBean) {
		unpaid();
	}

	public void startPay(ExamPayBean payBean) {
		unpaid();
	}

	private void unpaid() {
		SharedPreferUtils.PutWXPay(context, PAY_FAILED);
		ToastUtils.showMessage(context, "微信支付不可用，订单未支付");
	}
}
