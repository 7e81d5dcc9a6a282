/*
 * Lets the user bind a WeChat id by posting it to the same user-info endpoint the nickname screen
 * uses. It reuses the nickname layout and only changes the title and hint. The save button trims
 * the input, rejects an empty value and posts user_id and user_weixin with request code 101,
 * carrying the value in a side map. On status 1, onSuccessHttp copies that value into the shared
 * user bean, sets result 101 and finishes.
 */
package com.ralvarex.client.act.wode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 绑定微信
 */
public class ModifiedWeChatActivity extends BaseActivity{

	/**
	 * The id comes from the shared nickname layout; on this screen the field holds the WeChat id.
	 */
	@ViewInject(R.id.act_modified_nickname_input)
	private EditText act_modified_nickname_input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.act_modified_nickname);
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
				ModifiedWeChatActivity.this.finish();
			}
		});

		ImageView act_right_bt_img2 = (ImageView) findViewById(R.id.act_right_bt_img2);
		ImageView act_right_bt_img1 = (ImageView) findViewById(R.id.act_right_bt_img1);
		act_right_bt_img2.setVisibility(View.GONE);
		act_right_bt_img1.setVisibility(View.GONE);
		TextView act_title = (TextView) findViewById(R.id.act_title);
		act_title.setText("绑定微信");
		// The hint is overridden because the inflated layout is the nickname screen's.
		act_modified_nickname_input.setHint("请输入微信号");
		TextView act_right_bt = (TextView) findViewById(R.id.act_right_bt);
		act_right_bt.setText("保存");
		act_right_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Whitespace-only input trims to an empty string and is rejected before any
				// request is built.
				String user_weixin = act_modified_nickname_input.getText().toString().trim();
				if(TextUtils.isEmpty(user_weixin)){
					ToastUtils.showMessage(mContext, "微信号不能为空");
					return;
				}
				// The map hands the submitted id to onSuccessHttp, which reads it back under the
				// same key.
				HashMap<String, Object> param = new HashMap<String, Object>();
				RequestParams params = new RequestParams(
						"http://app.example/index.php/App/MIDIUser/editUserinfo");
				params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
				params.addBodyParameter("user_weixin", user_weixin);
				param.put("user_weixin", user_weixin);
				sendHttpPost(101, params, param);
			}
		});
	}

	@Override
	public void setData() {

	}

	@Override
	public void getData() {

	}

	@Override
	public void refreshUI() {

	}

	@Override
	public void onCancelledForHttp(int requestCode,
			org.xutils.common.Callback.CancelledException cex) {

	}

	@Override
	public void onErrorForHttp(int requestCode, Throwable ex,
			boolean isOnCallback) {

	}

	@Override
	public void onFinishedHttp(int requestCode) {

	}

	@Override
	public void onSuccessHttp(int requestCode, String result,
			HashMap<String, Object> param) {
		try {
			JSONObject jsonobj = new JSONObject(result);
			// A status other than 1 shows the server message and keeps the screen open for another
			// try.
			if (jsonobj.getInt("status") != 1) {
				ToastUtils.showMessage(mContext, jsonobj.getString("msg"));
			} else {
				switch (requestCode) {
					case 101 :
						String user_weixin = (String) param.get("user_weixin");
						// Only the in-memory user bean is updated in this method; no preference
						// write happens here.
						MainApplication.USERBEAN.setUser_weixin(user_weixin);
						// Result code 101 signals the caller that the WeChat id changed.
						setResult(101);
						ModifiedWeChatActivity.this.finish();
						break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
