/*
 * Builds an order-confirmation screen from a list of goods passed in the intent. It lets the user
 * pick a delivery address and one of three payment methods, then creates the order on the server
 * and hands the reply to the Alipay or WeChat Pay helper. Address and order details live in static
 * fields of WaitPayBean: this screen displays them, fills them from the address-list reply and
 * adds the message and payment flag before ordering. Requests are tagged 102 for the address list,
 * sent on create, and 101 for order creation, sent from the pay button; both replies arrive in
 * onSuccessHttp.
 */
package com.ralvarex.client.act.wode;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.PendingPaymentBean;
import com.ralvarex.client.bean.ReceiptAddrBean;
import com.ralvarex.client.bean.shop.PayBean;
import com.ralvarex.client.bean.shop.WaitPayBean;
import com.ralvarex.client.pay.alipay.AliPayHelper;
import com.ralvarex.client.pay.wxpay.Constants;
import com.ralvarex.client.pay.wxpay.WxPayHelper;
import com.ralvarex.client.utils.SharedPreferUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WodePublishOrderActivity extends BaseActivity implements
		OnClickListener {

	@ViewInject(R.id.addr_layout)
	private LinearLayout addr_layout;

	@ViewInject(R.id.addressName)
	private TextView addressName;
	@ViewInject(R.id.addressPhone)
	private TextView addressPhone;
	@ViewInject(R.id.addressInfo)
	private TextView addressInfo;

	@ViewInject(R.id.wxpay_radio)
	private RadioButton wxpay_radio;

	@ViewInject(R.id.alipay_radio)
	private RadioButton alipay_radio;

	@ViewInject(R.id.bank_radio)
	private RadioButton bank_radio;

	@ViewInject(R.id.wxpay_layout)
	private LinearLayout wxpay_layout;

	@ViewInject(R.id.alipay_layout)
	private LinearLayout alipay_layout;

	@ViewInject(R.id.Bank_layout)
	private LinearLayout Bank_layout;

	@ViewInject(R.id.add_PayLayout)
	private LinearLayout add_PayLayout;

	@ViewInject(R.id.order_info_speak)
	private EditText order_info_speak;

	@ViewInject(R.id.orderInfo_carPrice)
	private TextView orderInfo_carPrice;

	@ViewInject(R.id.orderInfo_tv_day)
	private TextView orderInfo_tv_day;

	/**
	 * Selected payment method; it drives the radio buttons through initCheck, the pay_type sent to
	 * the server and which payment helper handles the reply.
	 */
	private int PayWay = 2; // 1 微信 2 支付宝 3 银联

	/**
	 * Goods passed in the intent under "goods"; one row is inflated for each element.
	 */
	List<PendingPaymentBean> pendingPaymentBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView and its layout set after it,
		// otherwise Android throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_wode_publish_order_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.act_titlebar_base);
		// initView runs before getData so the address views exist before the address-list reply
		// writes into them.
		initView();
		getData();
	}

	@Override
	public void initView() {
		// Injection fills every @ViewInject field and must come first, because the lines below use
		// those fields.
		x.view().inject(this);

		ImageView act_back = (ImageView) findViewById(R.id.act_back);
		act_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		order_info_speak.setVisibility(View.GONE);

		TextView act_title = (TextView) findViewById(R.id.act_title);
		act_title.setText(R.string.buyIntro);

		addr_layout.setOnClickListener(this);
		alipay_layout.setOnClickListener(this);
		wxpay_layout.setOnClickListener(this);
		Bank_layout.setOnClickListener(this);
		orderInfo_tv_day.setOnClickListener(this);
		Intent intent = getIntent();
		if (intent != null) {
			pendingPaymentBeans = (List<PendingPaymentBean>) intent
					.getSerializableExtra("goods");
			// Each goods item becomes one row appended to add_PayLayout in list order, showing
			// image, name, price prefixed with ￥ and quantity prefixed with x, so quantity 3 shows
			// x3.
			for (int i = 0; i < pendingPaymentBeans.size(); i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.publish_order_item_view, null);
				ImageView orderInfo_img_pic = (ImageView) view
						.findViewById(R.id.orderInfo_img_pic);
				TextView orderInfo_tv_title = (TextView) view
						.findViewById(R.id.orderInfo_tv_title);
				TextView orderInfo_price_tv = (TextView) view
						.findViewById(R.id.orderInfo_price_tv);
				TextView orderInfo_num_tv = (TextView) view
						.findViewById(R.id.orderInfo_num_tv);
				ImageLoader.getInstance().displayImage(
						"http://store.example"
								+ pendingPaymentBeans.get(i).getGoods_pic(),
						orderInfo_img_pic);
				orderInfo_tv_title.setText(pendingPaymentBeans.get(i)
						.getGoods_name());
				orderInfo_price_tv.setText("￥"
						+ pendingPaymentBeans.get(i).getGoods_price());
				orderInfo_num_tv.setText("x"
						+ pendingPaymentBeans.get(i).getQuantity());
				add_PayLayout.addView(view);
			}
		}

		// Shows whatever address WaitPayBean already holds; the address-list reply later
		// overwrites it through initAddr.
		addressName.setText(WaitPayBean.address_name);
		addressPhone.setText(WaitPayBean.address_tel);
		addressInfo.setText(WaitPayBean.address_city);

		orderInfo_carPrice.setText("到付");
		// The pay button caption carries the stored total, so a total of 99.5 reads 去付款（￥99.5）.
		orderInfo_tv_day.setText("去付款（￥" + WaitPayBean.getTotalprice() + "）");
		// 默认选择 支付宝
		PayWay = 2;
		alipay_radio.setChecked(true);
		wxpay_radio.setChecked(false);
		bank_radio.setChecked(false);
	}

	@Override
	public void setData() {

	}

	@Override
	public void refreshUI() {

	}

	/***********************
	 * 点击事件
	 ******************************/
	@Override
	public void onClick(View arg0) {
		// Every click ends in initCheck, so after any tapped row the three radio buttons match
		// PayWay.
		switch (arg0.getId()) {
		case R.id.Bank_layout: // 银联
			PayWay = 3;
			break;
		case R.id.addr_layout: // 地址
			Intent intent = new Intent(WodePublishOrderActivity.this,
					ManageReceiptAddressActivity.class);
			// IntentCode is set before launching the address screen; the request code is
			// Constants.ResultCode, and onActivityResult reacts only when the returned result code
			// equals that same value.
			Constants.IntentCode = 2;
			startActivityForResult(intent, Constants.ResultCode);
			break;
		case R.id.alipay_layout: // 支付宝
			PayWay = 2;
			break;
		case R.id.wxpay_layout: // 微信
			PayWay = 1;
			break;
		case R.id.orderInfo_tv_day: // 下单
			// The message box is hidden by initView, so msg is its current text, which the user
			// cannot edit here.
			String msg = order_info_speak.getText().toString();
			WaitPayBean.setMessage(msg);
			// PayWay is stored and sent as its decimal string, so 2 becomes "2"; the reply is
			// handled under code 101.
			WaitPayBean.setFlag(PayWay + "");
			RequestParams rp = new RequestParams(
					"http://store.example/index.php/App/MIDIUser/createOrder");
			rp.addBodyParameter("user_id",
					MainApplication.USERBEAN.getUser_id());
			rp.addBodyParameter("details", WaitPayBean.getGoodsTitle());
			rp.addBodyParameter("totalprice",
					WaitPayBean.getTotalprice() + "");
			rp.addBodyParameter("address", WaitPayBean.getAddress_id());
			// Shipping is sent as a fixed 0.0, matching the 到付 text shown for it.
			rp.addBodyParameter("express_price", "0.0");
			rp.addBodyParameter("pay_type", PayWay + "");
			sendHttpPost(101, rp, null);

			break;

		default:
			break;
		}
		initCheck();
	}

	/**
	 * Checks the radio matching PayWay and clears the other two; a value outside 1 to 3 leaves all
	 * three untouched.
	 */
	void initCheck() {
		if (PayWay == 2) {
			alipay_radio.setChecked(true);
			wxpay_radio.setChecked(false);
			bank_radio.setChecked(false);
		} else if (PayWay == 1) {
			alipay_radio.setChecked(false);
			wxpay_radio.setChecked(true);
			bank_radio.setChecked(false);
		} else if (PayWay == 3) {
			alipay_radio.setChecked(false);
			wxpay_radio.setChecked(false);
			bank_radio.setChecked(true);
		}
	}

	/************* activity 回调 *******************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is compared; requestCode and data are ignored, and the address is
		// redrawn from WaitPayBean.
		if (resultCode == Constants.ResultCode) {
			initAddr();
		}
	}

	/********************** onResume **************************/
	@Override
	protected void onResume() {
		super.onResume();
		// The stored WeChat Pay result is read on every resume: 0 shows success and closes the
		// screen, 11 means nothing is pending, and any other value shows failure.
		int wx_code = SharedPreferUtils.GetWXPay(this);
		if (wx_code == 0) {
			ToastUtils.showMessage(mContext, "支付成功");
			finish();
		} else if (wx_code != 11) {
			// 11 表示没有待处理的微信支付结果
			ToastUtils.showMessage(mContext, "支付失败");
		}
		// Resetting to 11 after each read makes each result show only once; calling finish() does
		// not stop this line from running.
		SharedPreferUtils.PutWXPay(this, 11);
	}

	/******************** http ******************************/
	@Override
	public void getData() {
		// Requests the user's address list under code 102; its reply chooses the address shown
		// here.
		RequestParams rp = new RequestParams(
				"http://store.example/index.php/App/MIDIUser/addressList");
		rp.addBodyParameter("address_user_id", MainApplication.USERBEAN.getUser_id() + "");
		sendHttpPost(102, rp, null);
	}

	@Override
	public void onFinishedHttp(int code) {

	}

	@Override
	public void onSuccessHttp(int code, String data,
			HashMap<String, Object> excessData) {
		try {
			if (code == 101) {
				// A status of 1 means the order was created; otherwise the server's msg is shown.
				int status = new JSONObject(data).getInt("status");
				String msg = new JSONObject(data).getString("msg");
				if (status == 1) {

					// The data string goes to the helper for the method selected when the reply
					// arrives: passed as is for Alipay (2), parsed into a PayBean for WeChat Pay
					// (1); for 3 no payment is started here.
					if (PayWay == 2) {
						String returnData = new JSONObject(data)
								.getString("data");
						AliPayHelper.getInstence(mContext).pay(returnData);
					} else if (PayWay == 1) {
						Gson gson = new Gson();
						String returnData = new JSONObject(data)
								.getString("data");
						PayBean payBean = gson.fromJson(returnData,
								PayBean.class);
						WxPayHelper.getInstance(mContext).startPay(payBean);
					}
				} else {
					ToastUtils.showMessage(mContext, msg);
				}
			} else if (code == 102) {
				Gson gson = new Gson();
				ReceiptAddrBean receiptAddrBean = gson.fromJson(data,
						ReceiptAddrBean.class);
				if (receiptAddrBean.getStatus() == 1) {
					int numAddr = 0;
					// Every address whose address_default is "1" overwrites WaitPayBean, so with
					// several defaults the last one wins, and numAddr counts them.
					for (int i = 0; i < receiptAddrBean.getData().size(); i++) {
						if (receiptAddrBean.getData().get(i)
								.getAddress_default().equals("1")) {
							ReceiptAddrBean.Data dataB = receiptAddrBean.getData().get(i);
							WaitPayBean.setAddress_name(dataB
									.getAddress_username());
							WaitPayBean.setAddress_tel(dataB
									.getAddress_userphone());
							WaitPayBean.setAddress_city(dataB
									.getAddress_address());
							WaitPayBean.setAddress_id(dataB.getAddress_id());
							numAddr++;
						}
					}
					// 没有默认地址时使用第一个地址
					if (numAddr == 0 && receiptAddrBean.getData().size() != 0) {
						// With no default the first address is used; an empty list leaves
						// WaitPayBean unchanged, though initAddr still redraws it.
						ReceiptAddrBean.Data dataB = receiptAddrBean.getData().get(0);
						WaitPayBean.setAddress_name(dataB
								.getAddress_username());
						WaitPayBean.setAddress_tel(dataB
								.getAddress_userphone());
						WaitPayBean.setAddress_city(dataB
								.getAddress_address());
						WaitPayBean.setAddress_id(dataB.getAddress_id());
					}
					initAddr();
				} else {
					ToastUtils.showMessage(mContext, "暂无收货地址");
				}
			}

		} catch (Exception e) {
			// Any JSON or Gson failure in either branch, including a missing key, ends here with a
			// parse-failure toast.
			e.printStackTrace();
			ToastUtils.showMessage(mContext, "数据解析失败");
		}
	}

	/**
	 * Copies the three shared WaitPayBean address fields into the address views; called after the
	 * address list loads and after the address screen returns.
	 */
	private void initAddr() {
		addressName.setText(WaitPayBean.address_name);
		addressPhone.setText(WaitPayBean.address_tel);
		addressInfo.setText(WaitPayBean.address_city);
	}

	/**
	 * Network errors and cancellations show nothing on this screen.
	 */
	@Override
	public void onErrorForHttp(int arg0, Throwable arg1, boolean arg2) {

	}

	@Override
	public void onCancelledForHttp(int arg0, CancelledException arg1) {
	}

}
