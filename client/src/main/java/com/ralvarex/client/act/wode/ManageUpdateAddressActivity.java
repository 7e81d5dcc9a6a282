/*
 * Form for creating a new delivery address or editing an existing one. The mode comes from the
 * static Constants.IntentCode: 0 edits the record passed in the "data" extra, and 1 adds a new
 * one. Save checks the four fields, then posts them to editAddress or addAddress under request
 * code 101. When the reply has status 1, the screen sets Constants.ResultCode and finishes, which
 * makes the list screen reload. Any other status keeps the form open and shows a message.
 */
package com.ralvarex.client.act.wode;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.base.utils.BaseUtils;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.ReceiptAddrBean;
import com.ralvarex.client.pay.wxpay.Constants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ManageUpdateAddressActivity extends BaseActivity {
	@ViewInject(R.id.addressName)
	private EditText addressName;
	@ViewInject(R.id.addressMobile)
	private EditText addressMobile;
	@ViewInject(R.id.addressPost)
	private EditText addressPost;
	@ViewInject(R.id.addressProvince)
	private EditText addressProvince;
	/**
	 * Filled only in edit mode and sent as address_id, so the server updates that record instead
	 * of creating a new one.
	 */
	private String addressId = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_receipt_addr_edit);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.act_titlebar_base);
		x.view().inject(this);
		initView();
	}

	@Override
	public void initView() {
		ImageView act_back = (ImageView) findViewById(R.id.act_back);
		act_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageView act_right_bt_img2 = (ImageView) findViewById(R.id.act_right_bt_img2);
		ImageView act_right_bt_img1 = (ImageView) findViewById(R.id.act_right_bt_img1);
		act_right_bt_img2.setVisibility(View.GONE);
		act_right_bt_img1.setVisibility(View.GONE);
		((TextView) findViewById(R.id.act_title)).setText("编辑收货地址");
		TextView act_right_bt = (TextView) findViewById(R.id.act_right_bt);
		act_right_bt.setText("保存");
		act_right_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String name = addressName.getText().toString();
				String phone = addressMobile.getText().toString();
				String post = addressPost.getText().toString();
				String province = addressProvince.getText().toString();
				// The checks run in order and only the first failure is reported: all fields
				// non-empty, then the phone format from BaseUtils.isMobile, then the postcode.
				if (name.isEmpty() || phone.isEmpty() || post.isEmpty()
						|| province.isEmpty()) {
					ToastUtils.showMessage(mContext, "内容不能为空");
				} else if (!BaseUtils.isMobile(phone)) {
					ToastUtils.showMessage(mContext, "手机号格式错误");
				} else if (post.length() != 6) {
					ToastUtils.showMessage(mContext, "邮政编码错误");
				} else {
					sendAddress(name, phone, province, post);
				}
			}
		});
		// IntentCode 0: editing an existing address passed in the intent
		if (Constants.IntentCode == 0) {
			// Reads the record that the list screen's onUpdate stored under the same "data" key.
			ReceiptAddrBean.Data data = (ReceiptAddrBean.Data) getIntent().getSerializableExtra("data");
			addressId = data.getAddress_id();
			addressName.setText(data.getAddress_username());
			addressMobile.setText(data.getAddress_userphone());
			addressPost.setText(data.getAddress_zipcode());
			addressProvince.setText(data.getAddress_address());
		}
	}

	private void sendAddress(String name, String phone, String address,
			String post) {
		String url = "";
		// The endpoint is chosen from the mode at save time, so IntentCode must not change while
		// this form is open.
		if (Constants.IntentCode == 0) {
			url = "http://shop.example/index.php/App/MIDIUser/editAddress";
		} else if (Constants.IntentCode == 1) {
			url = "http://shop.example/index.php/App/MIDIUser/addAddress";
		}
		RequestParams params = new RequestParams(url);
		// Only an edit carries address_id. An add leaves it to the server to assign one.
		if (Constants.IntentCode == 0) {
			params.addBodyParameter("address_id", addressId);
		}
		params.addBodyParameter("address_user_id", MainApplication.USERBEAN
				.getUser_id() + "");
		params.addBodyParameter("address_username", name);
		params.addBodyParameter("address_userphone", phone);
		params.addBodyParameter("address_address", address);
		params.addBodyParameter("address_zipcode", post);
		// Saving from this form always sends "0" for the default flag. Making an address the
		// default is done from the list screen.
		params.addBodyParameter("address_default", "0");
		sendHttpPost(101, params, null);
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
	public void onCancelledForHttp(int code, CancelledException exception) {

	}

	@Override
	public void onErrorForHttp(int code, Throwable throwable, boolean arg1) {

	}

	@Override
	public void onFinishedHttp(int code) {

	}

	@Override
	public void onSuccessHttp(int code, String data,
			HashMap<String, Object> excessData) {
		if (code == 101) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(data);
				if (jsonObject.getInt("status") == 1) {
					// ResultCode signals a successful save to the list screen's onActivityResult,
					// which then reloads.
					setResult(Constants.ResultCode);
					finish();
				} else {
					// The form stays open with its entered values so the user can retry. A
					// malformed reply is only logged.
					ToastUtils.showMessage(mContext, "操作失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
