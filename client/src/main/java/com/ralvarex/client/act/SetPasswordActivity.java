/*
 * Collects a new password typed twice, checks it locally, and posts it with the phone number
 * passed in by the previous screen to a registration endpoint under request code 101. The reply
 * comes back through onSuccessHttp. On status 1 it stores the parsed user globally, tags the
 * device for push as "user" plus the id, and opens InputInformationActivity with the user bean.
 */
package com.ralvarex.client.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.UserBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SetPasswordActivity extends BaseActivity{

	@ViewInject(R.id.act_set_password_shezhimima_quxiao)
	private ImageView canclePassword;
	@ViewInject(R.id.act_set_password_zaicishurumima_quxiao)
	private ImageView canclePasswordAgain;
	@ViewInject(R.id.act_set_password_shezhimima)
	private EditText act_set_password_shezhimima;
	@ViewInject(R.id.act_set_password_zaicishurumima)
	private EditText act_set_password_zaicishurumima;
	@ViewInject(R.id.act_set_password_xiayibu)
	private TextView act_set_password_xiayibu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, and setFeatureInt after it;
		// Android throws if a window feature is requested once content has been set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.act_set_password);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
		// Fills the @ViewInject fields; it must run before initView, which dereferences them.
		x.view().inject(this);
		initView();
	}
	
	@Override
	public void initView() {
		ImageView act_back = (ImageView) findViewById(R.id.act_back);
		act_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView act_title = (TextView) findViewById(R.id.act_title);
		act_title.setText("设置密码");
		
		canclePassword.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				act_set_password_shezhimima.setText("");
			}
		});
		canclePasswordAgain.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				act_set_password_zaicishurumima.setText("");
			}
		});
		
		act_set_password_xiayibu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both fields are trimmed, so surrounding spaces are dropped and input made only
				// of spaces counts as empty.
				String password = act_set_password_shezhimima.getText().toString().trim();
				String password_confirm = act_set_password_zaicishurumima.getText().toString().trim();
				if (TextUtils.isEmpty(password) || TextUtils.isEmpty(password_confirm)) {
					ToastUtils.showMessage(mContext, "密码不能为空");
					return;
				}
				if (!password.equals(password_confirm)) {
					ToastUtils.showMessage(mContext, "两次密码不一致");
					return;
				}
				// Only the password is measured because it already equals the confirmation;
				// lengths 6 to 16 inclusive pass, so 5 characters are rejected and 16 are
				// accepted.
				if (password.length()<6 || password.length()>16) {
					ToastUtils.showMessage(mContext, "密码长度不正确");
					return;
				}
				// getStringExtra returns null when the launching intent did not supply
				// "user_name".
				String user_name = getIntent().getStringExtra("user_name");
				RequestParams params = new RequestParams("http://api.example/index.php/App/MIDIUser/register");
				params.addBodyParameter("user_phone", user_name);
				params.addBodyParameter("user_password", password);
				// The request code 101 is the value onSuccessHttp switches on.
				sendHttpPost(101, params, null);
			}
		});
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
	public void onSuccessHttp(int requestCode, String pt, HashMap<String, Object> excessData) {
		switch (requestCode) {
		case 101:
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(pt);
				// Any status other than 1 shows the server's "msg" text and stops; a missing
				// "status" or "msg" key throws JSONException, which the catch below turns into a
				// failure toast.
				if (jsonObject.getInt("status")!=1) {
					ToastUtils.showMessage(mContext, jsonObject.getString("msg"));
					return;
				}
				// The "data" string is parsed a second time, with fastjson, straight into
				// UserBean.
				UserBean userBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"), UserBean.class);
				// Other screens read the logged-in user from this static field.
				MainApplication.USERBEAN = userBean;
				Set<String> tagsSet = new HashSet<>();
				tagsSet.add("user"+userBean.getUser_id());
				// A user id of 42 gives the push tag "user42"; 0 is the sequence number passed
				// with the request.
				JPushInterface.addTags(mContext, 0, tagsSet);
				Intent intent = new Intent(mContext,InputInformationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("userbean", userBean);
				intent.putExtras(bundle);
				// This activity is not finished, so pressing back from the next screen returns
				// here.
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.showMessage(mContext, "注册失败");
			}
			
		default:
			break;
		}
	}
	@Override
	public void onErrorForHttp(int code, Throwable throwable, boolean isOnCallback) {
		
	}

	@Override
	public void onCancelledForHttp(int code, CancelledException exception) {
		
	}

	@Override
	public void onFinishedHttp(int code) {
		
	}
}
