/*
 * Shows the signed-in user's profile from the shared MainApplication.USERBEAN and lets the user
 * change the avatar or open screens for the nickname, phone number, identity check, receipt
 * addresses and WeChat binding. An avatar change runs as a chain: picUtil's dialog picks or shoots
 * a photo, onActivityResult sends it to cropping, the cropped file is uploaded as HTTP request
 * 101, and the returned path is saved through request 103 before USERBEAN and the image view are
 * updated. Screens started for a result (103, 104, 201) make setData redraw from USERBEAN when
 * they return. HTTP replies arrive through the BaseActivity callbacks, keyed by request code.
 */
package com.ralvarex.client.act.wode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.utils.SelectAPicFromSystem;
import com.ralvarex.client.utils.SharedPreferUtils;
import com.ralvarex.client.utils.UIUtils;
import com.ralvarex.client.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pic.ActionSheetDialog;
import com.pic.ActionSheetDialog.OnSheetItemClickListener;
import com.pic.ActionSheetDialog.SheetItemColor;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PersonalDataActivity extends BaseActivity {

	private LinearLayout act_right_bt_layout;

	@ViewInject(R.id.act_personal_data_touxiang)
	private CircleImageView act_personal_data_touxiang;
	@ViewInject(R.id.act_personal_data_nicheng)
	private TextView act_personal_data_nicheng;
	@ViewInject(R.id.act_personal_data_midi_id)
	private TextView act_personal_data_midi_id;
	@ViewInject(R.id.act_personal_data_shenfenyanzheng)
	private TextView act_personal_data_shenfenyanzheng;
	@ViewInject(R.id.act_personal_data_disanfang_weixin)
	private ImageView act_personal_data_disanfang_weixin;
	@ViewInject(R.id.act_personal_data_disanfang_weixin_tv)
	private TextView act_personal_data_disanfang_weixin_tv;
	// 上传图片的工具类
	private SelectAPicFromSystem picUtil;

	@ViewInject(R.id.act_personal_data_touxiang_layout)
	private LinearLayout act_personal_data_touxiang_layout;
	@ViewInject(R.id.act_personal_data_nicheng_layout)
	private LinearLayout act_personal_data_nicheng_layout;
	@ViewInject(R.id.act_personal_data_genghuanshoujihao_layout)
	private LinearLayout act_personal_data_genghuanshoujihao_layout;
	@ViewInject(R.id.act_personal_data_shenfenyanzheng_layout)
	private LinearLayout act_personal_data_shenfenyanzheng_layout;
	@ViewInject(R.id.act_personal_data_midixiansheng_layout)
	private LinearLayout act_personal_data_midixiansheng_layout;
	@ViewInject(R.id.act_personal_data_midiid_layout)
	private LinearLayout act_personal_data_midiid_layout;
	@ViewInject(R.id.act_personal_data_shouhuodizhiguanli_layout)
	private LinearLayout act_personal_data_shouhuodizhiguanli_layout;
	@ViewInject(R.id.act_personal_data_bangdingdisanfang_layout)
	private LinearLayout act_personal_data_bangdingdisanfang_layout;
	private int width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and the title layout
		// can only be set after it, so these three calls must keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.act_personal_data);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.act_titlebar_base);
		// 将控件注入
		x.view().inject(this);
		// The injection above must run first, since initView and setData dereference the
		// @ViewInject fields; picUtil is created afterwards but is only used inside click and
		// result handlers.
		initView();
		setData();

		picUtil = new SelectAPicFromSystem(mContext);

		// The screen width is kept for onActivityResult, where it is passed twice to
		// startPhotoZoom for each crop.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		this.width = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public void initView() {
		act_right_bt_layout = (LinearLayout) findViewById(R.id.act_right_bt_layout);
		// The shared title bar's right-hand button is not used on this screen.
		act_right_bt_layout.setVisibility(View.GONE);

		ImageView act_back = (ImageView) findViewById(R.id.act_back);
		act_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		TextView act_title = (TextView) findViewById(R.id.act_title);
		act_title.setText("个人资料");

		act_personal_data_touxiang_layout
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 显示选择图片对话框
						picUtil.showDialog();
					}
				});

		act_personal_data_nicheng_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ModifiedNicknameActivity.class);
				// Code 103 here is an activity result handled by onActivityResult, separate from
				// HTTP request 103 in onSuccessHttp; on return setData reloads the nickname from
				// USERBEAN.
				startActivityForResult(intent, 103);

			}
		});
		act_personal_data_genghuanshoujihao_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ReplacePhoneActivity.class);
				startActivity(intent);
			}
		});
		act_personal_data_shenfenyanzheng_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1 未提交审核 2 提交待审核 3 审核成功 4 不通过 
				if (MainApplication.USERBEAN.getUser_auth().equals("1")){
					// Auth states 1 and 4 both let the user submit again, states 2 and 3 only show
					// a toast, and any other value does nothing.
					showIDCardDialog();
				}else if (MainApplication.USERBEAN.getUser_auth().equals("2")){
					ToastUtils.showMessage(mContext, "正在审核中");
				}else if (MainApplication.USERBEAN.getUser_auth().equals("3")){
					ToastUtils.showMessage(mContext, "审核成功,无需在审核");
				}else if (MainApplication.USERBEAN.getUser_auth().equals("4")){
					showIDCardDialog();
				}
			}
		});
		act_personal_data_midixiansheng_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,MrMidiActivity.class);
				startActivity(intent);
			}
		});
		act_personal_data_shouhuodizhiguanli_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ManageReceiptAddressActivity.class);
				startActivity(intent);
			}
		});
		act_personal_data_bangdingdisanfang_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,ModifiedWeChatActivity.class);
				// Code 104 returns through onActivityResult, which redraws the WeChat row.
				startActivityForResult(intent, 104);

			}
		});
	}

	@Override
	public void getData() {

	}

	@Override
	public void setData() {
		// The avatar field holds a server-relative path, so the host prefix is put in front before
		// loading; setData only copies USERBEAN into views and can be called again at any time.
		ImageLoader.getInstance().displayImage("http://app-server.example"+MainApplication.USERBEAN.getUser_avatar(), act_personal_data_touxiang);
		act_personal_data_nicheng.setText(MainApplication.USERBEAN.getUser_nickname());
		act_personal_data_midi_id.setText(MainApplication.USERBEAN.getUser_id());
		// An auth value outside 1 to 4 leaves the label with the text it already had.
		if (MainApplication.USERBEAN.getUser_auth().equals("1")){
			act_personal_data_shenfenyanzheng.setText("未提交资料");
		}else if (MainApplication.USERBEAN.getUser_auth().equals("2")){
			act_personal_data_shenfenyanzheng.setText("提交待审核");
		}else if (MainApplication.USERBEAN.getUser_auth().equals("3")){
			act_personal_data_shenfenyanzheng.setText("审核成功");
		}else if (MainApplication.USERBEAN.getUser_auth().equals("4")){
			act_personal_data_shenfenyanzheng.setText("审核未通过");
		}
		String wx = MainApplication.USERBEAN.getUser_weixin();
		// Null and empty both count as unbound, so the icon is shown and the text hidden;
		// otherwise the bound WeChat name replaces the icon.
		if (wx == null || wx.equals("")){
			act_personal_data_disanfang_weixin_tv.setVisibility(View.GONE);
			act_personal_data_disanfang_weixin.setVisibility(View.VISIBLE);
		}else {
			act_personal_data_disanfang_weixin_tv.setVisibility(View.VISIBLE);
			act_personal_data_disanfang_weixin_tv.setText(wx);
			act_personal_data_disanfang_weixin.setVisibility(View.GONE);
		}
	}

	@Override
	public void refreshUI() {

	}

	@Override
	public void onCancelledForHttp(int requestCode, CancelledException cex) {

	}

	@Override
	public void onErrorForHttp(int requestCode, Throwable ex, boolean isOnCallback) {
		// Only the upload request hides the loading dialog and shows a toast here, since
		// postUpload is where the dialog is shown.
		if (requestCode == 101) {
			dismissLoadingDialog();
			ToastUtils.showMessage(mContext, "网络请求失败，请稍后重试");
		}
	}

	@Override
	public void onFinishedHttp(int requestCode) {

	}

	@Override
	public void onSuccessHttp(int requestCode, String result, HashMap<String, Object> extra_Data) {
		// The dialog is dismissed on every successful reply, including request 103, before the
		// status is checked.
		dismissLoadingDialog();
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			// A status other than 1 shows the server's msg and ends the chain, so a failed upload
			// never sends the edit request.
			if (status != 1) {
				//请求失败
				ToastUtils.showMessage(mContext, jsonObject.getString("msg"));
			} else {
				//请求成功
				switch (requestCode) {
					case 101://头像上传成功，编辑接口
						// The upload reply's data field is the stored avatar path; it is sent to
						// the edit endpoint and also carried in extra_Data so that case 103 can
						// apply it without parsing again. An empty path ends the chain with no
						// message.
						String user_avatar = jsonObject.getString("data");
						RequestParams params = new RequestParams("http://app-server.example/index.php/App/MIDIUser/editUserinfo");
						if (!TextUtils.isEmpty(user_avatar)) {
							HashMap<String, Object> extra_Data_103 = new HashMap<>();
							params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
							params.addBodyParameter("user_avatar", user_avatar);
							extra_Data_103.put("user_avatar", user_avatar);
							sendHttpPost(103, params, extra_Data_103);
						}
						break;
					case 103://编辑资料成功
						// The path comes from the map passed to sendHttpPost for request 103, not
						// from this reply's body.
						String user_avatar_ = (String) extra_Data.get("user_avatar");
						ImageLoader.getInstance().displayImage("http://app-server.example" + user_avatar_, act_personal_data_touxiang);
						MainApplication.USERBEAN.setUser_avatar(user_avatar_);
						break;
					default:
						break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提示框
	 *
	 */
	private void showIDCardDialog() {
		// Both choices open an identity screen with result code 201, and its return makes
		// onActivityResult reload the status label; the sheet is built non-cancelable and does not
		// close on outside touches.
		ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext);
		actionSheetDialog.builder().setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.addSheetItem("未办理身份证", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						Intent intent = new Intent(mContext,AuthenticationNCardActivity.class);
						startActivityForResult(intent, 201);
					}
				})
				.addSheetItem("已办理身份证", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						Intent intent = new Intent(mContext,AuthenticationYCardActivity.class);
						startActivityForResult(intent, 201);
					}
				})
				.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Case 200 handles a picked image: the content Uri is resolved to a file path, wrapped in
		// a FileProvider Uri under the given authority, and handed to cropping. A null intent or a
		// path that cannot be resolved is ignored.
		case 200:
			if (data != null) {
				Uri uri = data.getData();
				String path = UIUtils.getPath(mContext, uri);
				if (path != null) {
					File file = new File(path);
					picUtil.startPhotoZoom(
							UIUtils.getUriFromFile(mContext,
									"com.bigdata.MicServoir.provider", file),
							100, 100, width, width);
				}
			}
			break;
		case 10://上传头像
			// The crop output Uri is read from picUtil, and the upload starts only when cropping
			// returned RESULT_OK and that Uri exists.
			Uri cropUri = picUtil.getCropUri();
			if (resultCode == Activity.RESULT_OK && cropUri != null) {
				//上传头像到服务器
				postUpload(cropUri.getPath());
			}
			break;
		case 100:
			// 处理拍照之后的事务
			if (resultCode == Activity.RESULT_OK) {
				// Case 100 follows a camera shot; this overload takes no source Uri, unlike the
				// one used in case 200.
				picUtil.startPhotoZoom(100, 100, width, width);
			}
			break;
		case 103:
			// These results are used only for their side effect: setData redraws from USERBEAN
			// whatever the resultCode is.
			setData();
			break;
		case 104:
			// Case 104 has no break, so it runs on into case 201 and setData is called a second
			// time.
			setData();
		case 201:
			setData();
			break;
		default:
			break;
		}

	}

	/**
	 * 上传
	 * @param path 图片的地址
     */
	private void postUpload(String path) {
		RequestParams params = new RequestParams("http://app-server.example/index.php/App/MIDIUser/upload");
		// The MIME type is looked up for the png extension, whatever format the cropped file has.
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");
		params.setMultipart(true);
		params.addBodyParameter("file", new File(path), type);
		// Request 101 continues in onSuccessHttp; the loading dialog shown next is dismissed there
		// or in onErrorForHttp.
		sendHttpPost(101, params, null);
		showLoadingDialog();
	}

}
