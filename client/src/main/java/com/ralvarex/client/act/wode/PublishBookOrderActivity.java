/*
 * Lets the user pay a certificate fee by Alipay or WeChat Pay for the exam whose id and fee arrive
 * in the launching Intent. Tapping the pay button posts exam_id and the chosen pay type as request
 * 101. On success, the reply's data is handed to AliPayHelper as an order string, or parsed into a
 * PayBean for WxPayHelper. The WeChat outcome is read back in onResume from a shared preference
 * value, which is then reset so that each result is reported once.
 */
package com.ralvarex.client.act.wode;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.shop.PayBean;
import com.ralvarex.client.pay.alipay.AliPayHelper;
import com.ralvarex.client.pay.wxpay.WxPayHelper;
import com.ralvarex.client.utils.SharedPreferUtils;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发布证书工本费订单详情
 */
public class PublishBookOrderActivity extends BaseActivity implements OnClickListener{
	/**
	 * 1 selects WeChat Pay and 2 selects Alipay; the value is sent as pay_type and also decides in
	 * onSuccessHttp which helper gets the reply.
	 */
	private int PayWay = 2;//支付类型

	@ViewInject(R.id.wxpay_radio)
	private RadioButton wxpay_radio;
	@ViewInject(R.id.alipay_radio)
	private RadioButton alipay_radio;
	@ViewInject(R.id.wxpay_layout)
	private LinearLayout wxpay_layout;
	@ViewInject(R.id.alipay_layout)
	private LinearLayout alipay_layout;
	@ViewInject(R.id.orderInfo_tv_day)
	private TextView orderInfo_tv_day;//支付（按钮）
	@ViewInject(R.id.price_tv)
	private TextView price_tv;

    private String exam_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_publish_book_order_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.act_titlebar_base);
		initView();
	}

	@Override
	public void initView() {
		// Injection happens here rather than in onCreate, so it must stay before the first use of
		// the injected fields below.
		x.view().inject(this);
		ImageView act_back = (ImageView) findViewById(R.id.act_back);
		act_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		TextView act_title = (TextView) findViewById(R.id.act_title);
		act_title.setText("支付证书工本费");

		alipay_layout.setOnClickListener(this);
		wxpay_layout.setOnClickListener(this);
		orderInfo_tv_day.setOnClickListener(this);

        //获取发布证书总费用和证书ID
        String fee = getIntent().getStringExtra("fee");
        exam_id = getIntent().getStringExtra("examId");

		// fee is shown as it was given, with no formatting, on both the button and the price
		// label.
		orderInfo_tv_day.setText("去付款（￥" + fee + "）");
		price_tv.setText("￥" + fee);

		// 默认支付方式
        PayWay = 2;
		alipay_radio.setChecked(true);
		wxpay_radio.setChecked(false);
	}

	@Override
	public void getData() {

	}

	@Override
	public void setData() {

	}

	@Override
	public void refreshUI() {
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.wxpay_layout:
            PayWay = 1;
			wxpay_radio.setChecked(true);
			alipay_radio.setChecked(false);
			break;

		case R.id.alipay_layout:
            PayWay = 2;
			alipay_radio.setChecked(true);
			wxpay_radio.setChecked(false);
			break;
		case R.id.orderInfo_tv_day://去付款
			showLoadingDialog();
			RequestParams params_101 = new RequestParams("http://app-server.example/index.php/App/MIDIUser/createBookOrder");//证书工本及创建订单
			params_101.addBodyParameter("exam_id", exam_id);
			// pay_type is sent as the decimal string of PayWay, for example "2" for the default
			// Alipay.
			params_101.addBodyParameter("pay_type", PayWay + "");
			sendHttpPost(101, params_101, null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 0 means WeChat reported success and closes the screen; 11 is the idle value written
		// below, so nothing is shown; any other stored value is reported as a failure. Because
		// onResume also runs when the screen first appears, a leftover value other than 11 is
		// reported then too.
		int wx_code = SharedPreferUtils.GetWXPay(PublishBookOrderActivity.this);
		if (wx_code == 0) {

			ToastUtils.showMessage(mContext, "支付成功");
			finish();
		} else if (wx_code == 11) {

		} else {
			ToastUtils.showMessage(mContext, "支付失败");
		}
		// Resetting to 11 keeps the same result from being shown again on the next resume.
		SharedPreferUtils.PutWXPay(PublishBookOrderActivity.this, 11);
	}

	@Override
	public void onCancelledForHttp(int requestCode, CancelledException cex) {

	}

	@Override
	public void onErrorForHttp(int requestCode, Throwable ex,
			boolean isOnCallback) {
		if (requestCode == 101) {
			dismissLoadingDialog();
			ToastUtils.showMessage(mContext, "网络请求失败，请稍后重试");
		}
	}

	@Override
	public void onFinishedHttp(int requestCode) {

	}

	@Override
	public void onSuccessHttp(int requestCode, String result,
			HashMap<String, Object> extra_Data) {
		try {
			switch (requestCode) {
			case 101:
				dismissLoadingDialog();
				// Only request 101 is handled; a status other than 1 shows the server's msg.
				int status = new JSONObject(result).getInt("status");
				String msg = new JSONObject(result).getString("msg");
				if (status == 1) {
					if (PayWay == 2) {
						// For Alipay the data field is passed on as a string; for WeChat it is a
						// JSON object deserialized into PayBean.
						String pay_str = new JSONObject(result).getString("data");
						AliPayHelper.getInstence(mContext).pay(pay_str);
					} else if (PayWay == 1) {
						Gson gson = new Gson();
						String pay_str =new JSONObject(result).getString("data");
						PayBean payBean = gson.fromJson(pay_str, PayBean.class);
						WxPayHelper.getInstance(mContext)
								.startPay(payBean);
					}
				}else{
					ToastUtils.showMessage(mContext, msg);
				}
				break;
			}
		} catch (Exception e) {
			// Any exception while parsing or starting payment, including a missing field, is shown
			// to the user as a payment failure.
			e.printStackTrace();
			ToastUtils.showMessage(mContext, "支付失败");
		}

	}

}
