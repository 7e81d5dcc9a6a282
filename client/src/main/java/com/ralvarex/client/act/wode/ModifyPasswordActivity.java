/*
 * Lets the signed-in user change their password. Three text fields are checked locally, and only
 * when every check passes is an update request sent with the user id, the old password and the new
 * one. The request goes through the BaseActivity helper sendHttpPost with code 101. The server's
 * reply comes back to onSuccessHttp, which either shows the server message or, on success, calls
 * MainApplication.finishAll and opens LoginActivity. Each field also has a small clear icon, wired
 * in initView, that empties it.
 */
package com.ralvarex.client.act.wode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.act.LoginActivity;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ModifyPasswordActivity extends BaseActivity{

	@ViewInject(R.id.act_modify_password_input_jiumima)
	private EditText act_modify_password_input_jiumima;
	@ViewInject(R.id.act_modify_password_input_xinmima)
	private EditText act_modify_password_input_xinmima;
	@ViewInject(R.id.act_modify_password_input_xinmima_again)
	private EditText act_modify_password_input_xinmima_again;

	@ViewInject(R.id.act_modify_password_querenxiugai)
	private TextView act_modify_password_querenxiugai;
	
	@ViewInject(R.id.act_modify_password_input_jiumima_quxiao)
	private ImageView act_modify_password_input_jiumima_quxiao;
	@ViewInject(R.id.act_modify_password_input_xinmima_quxiao)
	private ImageView act_modify_password_input_xinmima_quxiao;
	@ViewInject(R.id.act_modify_password_input_xinmima_again_quxiao)
	private ImageView act_modify_password_input_xinmima_again_quxiao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView adds content, and the custom
		// title layout is attached with setFeatureInt only after it. Injection must follow
		// setContentView so the @ViewInject fields resolve, and initView uses those fields, so it
		// comes last.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.act_modify_password);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
		x.view().inject(this);
		initView();

	}

	@Override
	public void setData() {
		
	}

	@Override
	public void initView() {
		ImageView act_back=(ImageView)findViewById(R.id.act_back);
		act_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView act_title=(TextView)findViewById(R.id.act_title);
		act_title.setText("修改密码");
		act_modify_password_querenxiugai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three inputs are trimmed, so leading or trailing spaces never count toward
				// the comparisons or the length check.
				String oldPassword=act_modify_password_input_jiumima.getText().toString().trim();
				String newPassword=act_modify_password_input_xinmima.getText().toString().trim();
				String newPasswordAgain= act_modify_password_input_xinmima_again.getText().toString().trim();
				// The checks run in a fixed order and only the first failing one is shown. For old
				// "abc123" and new "abc123" typed twice, the same-password message wins even
				// though the length would pass. For old "old111" and new "abc12" typed twice, only
				// the length check fails, since "abc12" has 5 characters.
				if(TextUtils.isEmpty(oldPassword)||TextUtils.isEmpty(newPassword)||TextUtils.isEmpty(newPasswordAgain)){
					ToastUtils.showMessage(mContext,"密码不能为空");
				}else{
					if(oldPassword.equals(newPassword)){
						ToastUtils.showMessage(mContext,"新密码不能与旧密码相同");
					}else if(!newPassword.equals(newPasswordAgain)){
						ToastUtils.showMessage(mContext,"两次密码不相同");
					}else if(newPassword.length()<6){
						ToastUtils.showMessage(mContext,"密码长度必须大于或等于6");
					}else{
						RequestParams params = new RequestParams("http://api-host.example/index.php/App/MIDIUser/updatePassword");
						// MainApplication.USERBEAN is read directly, so this screen expects a user
						// to be stored there already.
						params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
						params.addBodyParameter("user_password", act_modify_password_input_jiumima.getText().toString().trim());
						params.addBodyParameter("user_newpassword", act_modify_password_input_xinmima.getText().toString().trim());
						sendHttpPost(101,params,null);
					}
				}
			}
		});

		act_modify_password_input_jiumima_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act_modify_password_input_jiumima.setText("");
			}
		});
		act_modify_password_input_xinmima_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act_modify_password_input_xinmima.setText("");
			}
		});
		act_modify_password_input_xinmima_again_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act_modify_password_input_xinmima_again.setText("");
			}
		});
	}

	@Override
	public void getData() {
		
	}

	@Override
	public void refreshUI() {
		
	}

	@Override
	public void onSuccessHttp(int type, String result,
			HashMap<String, Object> excessData) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			// Any status other than 1 shows the server's msg text. A reply that is not JSON, or
			// that lacks status, only reaches printStackTrace, and no toast is shown.
			if(jsonObj.getInt("status")!=1){
				ToastUtils.showMessage(mContext, jsonObj.getString("msg"));
			}else{
				switch (type) {
				case 101:
					// After a successful change, finishAll is called before LoginActivity is
					// started, so the login screen opens once the other screens have been handled.
					MainApplication.finishAll();
					Intent intent=new Intent(mContext,LoginActivity.class);
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCancelledForHttp(int code, CancelledException exception) {
	}
	@Override
	public void onErrorForHttp(int code, Throwable throwable, boolean isOnCallback) {
	}
	@Override
	public void onFinishedHttp(int code) {
	}

}
