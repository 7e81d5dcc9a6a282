/*
 * Shows the signed-in user's saved delivery addresses and lets them refresh, add, edit, delete or
 * mark one as default. Every server call goes through sendHttpPost with a request code: 101 loads
 * the list, 102 sets the default and 103 deletes. Each reply comes back to onSuccessHttp, which
 * branches on that code. The static Constants.IntentCode serves as a mode flag shared with
 * ManageUpdateAddressActivity and the page that opened this one. Mode 2 makes a row tap copy the
 * address into WaitPayBean and close the screen.
 */
package com.ralvarex.client.act.wode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvarex.client.R;
import com.ralvarex.client.adapter.ManageReceiptAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.ReceiptAddrBean;
import com.ralvarex.client.bean.shop.WaitPayBean;
import com.ralvarex.client.pay.wxpay.Constants;
import com.ralvarex.client.presente.AddrPrestnte;
import com.ralvarex.client.view.XListView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Row buttons in ManageReceiptAdapter call back into onChecked, onUpdate and onDel with the row's
 * adapter position. XListView calls onRefresh on a pull-down.
 */
public class ManageReceiptAddressActivity extends BaseActivity implements
		AddrPrestnte.onAddrInter, XListView.IXListViewListener {
	@ViewInject(R.id.activity_receipt_listView)
	private XListView activity_receipt_listView;
	private ManageReceiptAdapter receiptAdapter;
	/**
	 * Position of the row from the latest onDel call. The 103 reply carries no position, so
	 * removeCurrent uses this stored value.
	 */
	private int CurPo = 0;
	/**
	 * Keeps the mode this screen was opened with, because launching the editor overwrites the
	 * shared Constants.IntentCode.
	 */
	private int openMode;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before anything else runs, so it holds the caller's value and not one set by this
		// screen's buttons.
		openMode = Constants.IntentCode;
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_receipt_addr_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.act_titlebar_base);
		x.view().inject(this);
		initView();
		getData();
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
		((TextView) findViewById(R.id.act_title)).setText("管理收货地址");
		// The server returns the whole list at once, so only pull-to-refresh is enabled and
		// onLoadMore does nothing.
		activity_receipt_listView.setPullLoadEnable(false);
		activity_receipt_listView.setPullRefreshEnable(true);
		activity_receipt_listView.setXListViewListener(this);
		// The adapter starts with no rows until the first 101 reply supplies data.
		receiptAdapter = new ManageReceiptAdapter(null, this);
		activity_receipt_listView.setAdapter(receiptAdapter);

		ImageView act_right_bt_img2 = (ImageView) findViewById(R.id.act_right_bt_img2);
		ImageView act_right_bt_img1 = (ImageView) findViewById(R.id.act_right_bt_img1);
		act_right_bt_img2.setVisibility(View.GONE);
		act_right_bt_img1.setVisibility(View.GONE);
		TextView act_right_bt = (TextView) findViewById(R.id.act_right_bt);
		act_right_bt.setText("添加");
		act_right_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ManageReceiptAddressActivity.this,
						ManageUpdateAddressActivity.class);
				// Mode 1 tells the editor to start with empty fields and post to addAddress.
				Constants.IntentCode = 1;
				startActivityForResult(intent, Constants.ResultCode);
			}
		});
		activity_receipt_listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// IntentCode 2: opened to pick an address for an order
						if (Constants.IntentCode == 2) {
							// list positions include the pull-to-refresh header
							ReceiptAddrBean.Data data = (ReceiptAddrBean.Data) receiptAdapter
									.getItem(arg2 - 1);
							WaitPayBean.setAddress_name(data
									.getAddress_username());
							WaitPayBean.setAddress_tel(data
									.getAddress_userphone());
							WaitPayBean.setAddress_city(data
									.getAddress_address());
							WaitPayBean.setAddress_id(data.getAddress_id());
							setResult(Constants.ResultCode);
							finish();
						}
					}
				});
		// Routes the adapter's set-default, edit and delete buttons to this activity's onAddrInter
		// methods.
		receiptAdapter.setAddrItemClick(this);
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
		// Only the list request drives the refresh spinner, so only a 101 failure needs to stop
		// it. Every failure still shows the network-error toast.
		if (code == 101) {
			activity_receipt_listView.stopLoadMore();
			activity_receipt_listView.stopRefresh();
		}
		ToastUtils.showMessage(mContext, "网络异常，请稍后重试");
	}

	@Override
	public void onFinishedHttp(int code) {

	}

	@Override
	public void onSuccessHttp(int code, String data,
			HashMap<String, Object> excessData) {
		try {
			if (code == 101) {
				Gson gson = new Gson();
				ReceiptAddrBean receiptAddrBean = gson.fromJson(data,
						ReceiptAddrBean.class);
				// Any status other than 1 leaves the current rows in place and only shows a
				// message.
				if (receiptAddrBean.getStatus() == 1) {
					receiptAdapter.setData(receiptAddrBean.getData());
				} else {
					ToastUtils.showMessage(mContext, "暂无收货地址");
				}
				// The spinner stops whether or not the server returned addresses.
				activity_receipt_listView.stopLoadMore();
				activity_receipt_listView.stopRefresh();
			} else if (code == 102) {
				JSONObject jsonObject = new JSONObject(data);
				int returnCode = jsonObject.getInt("status");
				if (returnCode != 1) {
					ToastUtils.showMessage(mContext, "设置默认地址失败");
				}
				// The list reloads even after a failure, so the default markers always match the
				// server's state.
				getData();
			} else if (code == 103) {
				JSONObject jsonObject = new JSONObject(data);
				int returnCode = jsonObject.getInt("status");
				if (returnCode == 1) {
					// The row is removed locally only when the server confirms the delete, so a
					// failed delete leaves the list unchanged.
					receiptAdapter.removeCurrent(CurPo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onChecked(int po) {
		ReceiptAddrBean.Data data = (ReceiptAddrBean.Data) receiptAdapter.getItem(po);
		// Setting a default re-sends the full record to editAddress, because that endpoint takes
		// every field and not just the flag.
		RequestParams params = new RequestParams(
				"http://shop.example/index.php/App/MIDIUser/editAddress");
		params.addBodyParameter("address_id", data.getAddress_id());
		params.addBodyParameter("address_user_id", MainApplication.USERBEAN
				.getUser_id());
		params.addBodyParameter("address_username", data.getAddress_username());
		params.addBodyParameter("address_userphone",
				data.getAddress_userphone());
		params.addBodyParameter("address_address", data.getAddress_address());
		params.addBodyParameter("address_zipcode", data.getAddress_zipcode());
		// The value "1" marks this address as default. The editor form always sends "0".
		params.addBodyParameter("address_default", "1");
		sendHttpPost(102, params, null);
	}

	@Override
	public void onUpdate(int po) {
		ReceiptAddrBean.Data data = (ReceiptAddrBean.Data) receiptAdapter.getItem(po);
		Intent intent = new Intent(this, ManageUpdateAddressActivity.class);
		// Mode 0 makes the editor fill its fields from the "data" extra and post to editAddress
		// with that address_id.
		Constants.IntentCode = 0;
		intent.putExtra("data", data);
		startActivityForResult(intent, Constants.ResultCode);
	}

	@Override
	public void onDel(int po) {
		CurPo = po;
		ReceiptAddrBean.Data data = (ReceiptAddrBean.Data) receiptAdapter.getItem(po);
		RequestParams params = new RequestParams(
				"http://shop.example/index.php/App/MIDIUser/deleteAddress");
		params.addBodyParameter("address_id", data.getAddress_id());
		sendHttpPost(103, params, null);
	}

	public void getData() {
		RequestParams params = new RequestParams(
				"http://shop.example/index.php/App/MIDIUser/addressList");
		params.addBodyParameter("address_user_id",
				MainApplication.USERBEAN.getUser_id() + "");
		sendHttpPost(101, params, null);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Restores this screen's own mode so that row taps act as they did before the editor was
		// opened.
		Constants.IntentCode = openMode;
		// The editor sets ResultCode only after a successful save, so backing out of it does not
		// trigger a reload.
		if (arg1 == Constants.ResultCode) {
			getData();
		}
	}

	@Override
	public void onRefresh() {
		// A pull-down simply re-requests the whole list with code 101.
		getData();
	}

	@Override
	public void onLoadMore() {

	}
}
