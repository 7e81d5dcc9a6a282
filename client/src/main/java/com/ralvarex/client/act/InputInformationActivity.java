/*
 * Gathers profile fields for the user carried in the "userbean" extra and saves them to the
 * server. Tapping the avatar opens a sheet that either launches the camera (request code 102) or
 * PictureActivity (101). onActivityResult uploads the chosen image under the same code, and
 * onSuccessHttp keeps the returned server path in user_avatar. The finish button posts
 * user_nickname, user_name, user_email and user_avatar with code 103 only when all four are
 * filled. A successful save copies them into MainApplication.USERBEAN, calls
 * MainApplication.finishAll and opens LoginActivity, while the skip button goes straight to
 * HomeActivity without saving.
 */
package com.ralvarex.client.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.base.utils.BaseUtils;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.UserBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pic.ActionSheetDialog;
import com.pic.PictureActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 信息录入
 */
public class InputInformationActivity extends BaseActivity {
    //用户头像
    @ViewInject(R.id.act_input_info_user_img)
    private ImageView act_input_info_user_img;
    @ViewInject(R.id.act_input_information_youxiang)
    private EditText act_input_information_youxiang;
    @ViewInject(R.id.act_input_information_zhenshixingming)
    private EditText act_input_information_zhenshixingming;
    @ViewInject(R.id.act_input_information_nicheng)
    private EditText act_input_information_nicheng;
    @ViewInject(R.id.act_input_information_nicheng_quxiao)
    private ImageView act_input_information_nicheng_quxiao;
    @ViewInject(R.id.act_input_information_zhenshixingming_quxiao)
    private ImageView act_input_information_zhenshixingming_quxiao;
    @ViewInject(R.id.act_input_information_youxiang_quxiao)
    private ImageView act_input_information_youxiang_quxiao;
    @ViewInject(R.id.act_input_information_wancheng)
    private TextView act_input_information_wancheng;

    /**
     * Capture target set in selectPicFromCamera and read back in onActivityResult for code 102; it
     * stays null until the camera option has been chosen.
     */
    protected File cameraFile;
    /**
     * Comes from the launching intent; only its user_id is used here, as the id the save request
     * targets.
     */
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView or Android throws, so the
        // custom title layout can only be installed after the content view is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_input_information);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        // xUtils injection fills the @ViewInject fields, so initView, which attaches listeners to
        // them, has to run after it.
        x.view().inject(this);
        initView();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initView() {
        //左侧按钮 返回
        ImageView act_back = (ImageView) findViewById(R.id.act_back);
        act_back.setVisibility(View.GONE);
        //标题
        TextView act_title = (TextView) findViewById(R.id.act_title);
        act_title.setText("填写信息");
        ImageView act_right_bt_img2 = (ImageView) findViewById(R.id.act_right_bt_img2);
        act_right_bt_img2.setVisibility(View.GONE);
        ImageView act_right_bt_img1 = (ImageView) findViewById(R.id.act_right_bt_img1);
        act_right_bt_img1.setVisibility(View.GONE);

        // getExtras() is dereferenced directly, so the caller must start this activity with extras
        // holding a "userbean" Serializable; otherwise this line or the later getUser_id() call
        // fails.
        userBean = (UserBean) getIntent().getExtras().getSerializable("userbean");

        TextView act_right_bt = (TextView) findViewById(R.id.act_right_bt);
        act_right_bt.setText("跳过");
        act_right_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping calls MainApplication.finishAll before starting HomeActivity, and
                // nothing entered on this screen is sent.
                MainApplication.finishAll();
                Intent intent = new Intent(mContext, HomeActivity.class);
                startActivity(intent);
            }
        });

        //头像
        act_input_info_user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoAlertDialog();
            }
        });

        act_input_information_wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is trimmed, so a field holding only spaces counts as empty.
                String nicheng = act_input_information_nicheng.getText().toString().trim();
                String zhenshixingming = act_input_information_zhenshixingming.getText().toString().trim();
                String youxiang = act_input_information_youxiang.getText().toString().trim();
                RequestParams params = new RequestParams("http://server.example/index.php/App/MIDIUser/editUserinfoNoToken");
                params.addBodyParameter("user_id", userBean.getUser_id());
                // Records the values being sent; onSuccessHttp reads these same keys back from its
                // excess argument for code 103, so the cached user is changed only after the
                // server confirms the save.
                final HashMap<String, Object> map = new HashMap<>();
                // Parameters are added only for non-empty values, but the check below refuses to
                // send unless all four are present, so any request that does go out carries all
                // four.
                if (!TextUtils.isEmpty(nicheng)) {
                    params.addBodyParameter("user_nickname", nicheng);
                    map.put("nicheng", nicheng);
                }
                if (!TextUtils.isEmpty(zhenshixingming)) {
                    params.addBodyParameter("user_name", zhenshixingming);
                    map.put("zhenshixingming", zhenshixingming);
                }
                if (!TextUtils.isEmpty(youxiang)) {
                    params.addBodyParameter("user_email", youxiang);
                    map.put("youxiang", youxiang);
                }
                if (!TextUtils.isEmpty(user_avatar)) {
                    params.addBodyParameter("user_avatar", user_avatar);
                    map.put("user_avatar", user_avatar);
                }
                // user_avatar stays null until an upload succeeds, so the user has to pick an
                // image first; for example, all three text fields filled but no photo chosen still
                // shows the incomplete-info toast and sends nothing.
                if (TextUtils.isEmpty(nicheng) || TextUtils.isEmpty(zhenshixingming) || TextUtils.isEmpty(user_avatar) || TextUtils.isEmpty(youxiang)) {
                    ToastUtils.showMessage(mContext, "信息不全");
                } else {
                    // Code 103 routes the reply to the save branch of onSuccessHttp; no loading
                    // dialog is shown for this request.
                    sendHttpPost(103, params, map);
                }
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
    public void onCancelledForHttp(int requestCode, Callback.CancelledException cex) {

    }

    @Override
    public void onErrorForHttp(int requestCode, Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onFinishedHttp(int requestCode) {
        // Closes the loading dialog that onActivityResult shows for uploads; the cancel and error
        // handlers here do nothing.
        dismissLoadingDialog();
    }

    /**
     * Server-relative path of the last successfully uploaded avatar (code 101 or 102); it is sent
     * as user_avatar on save and must be non-empty before the save request goes out.
     */
    private String user_avatar;

    @Override
    public void onSuccessHttp(int requestCode, String result, HashMap<String, Object> excess) {

        switch (requestCode) {
            // No break follows: a gallery upload dismisses the dialog and then shares the camera
            // upload's parsing below.
            case 101:
                dismissLoadingDialog();
            case 102:

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("status") != 1) {
                        ToastUtils.showMessage(mContext, jsonObject.getString("msg"));
                    } else {
                        ToastUtils.showMessage(mContext, "头像上传成功!");
                        String user_headimg = jsonObject.getString("data");
                        // The returned path is relative, so it is prefixed with the server host
                        // for display, while the bare path is what gets stored and later sent.
                        ImageLoader.getInstance().displayImage("http://server.example" + user_headimg, act_input_info_user_img);
                        user_avatar = user_headimg;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 103:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The cached user is updated only when status is 1, and only for keys present
                    // in excess, so fields that were not sent never overwrite cached values.
                    if (jsonObject.getInt("status") == 1) {
                        String nicheng = (String) excess.get("nicheng");
                        String zhenshixingming = (String) excess.get("zhenshixingming");
                        String youxiang = (String) excess.get("youxiang");
                        // This local shadows the field and holds the value captured when the
                        // finish button was tapped.
                        String user_avatar = (String) excess.get("user_avatar");
                        if (!TextUtils.isEmpty(nicheng)) {
                            MainApplication.USERBEAN.setUser_nickname(nicheng);
                        }
                        if (!TextUtils.isEmpty(zhenshixingming)) {
                            MainApplication.USERBEAN.setUser_name(zhenshixingming);
                        }
                        if (!TextUtils.isEmpty(youxiang)) {
                            MainApplication.USERBEAN.setUser_email(youxiang);
                        }
                        if (!TextUtils.isEmpty(user_avatar)) {
                            MainApplication.USERBEAN.setUser_avatar(user_avatar);
                        }
                        // Same exit pattern as skip, but it leads to LoginActivity instead of
                        // HomeActivity.
                        MainApplication.finishAll();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showMessage(mContext, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply, or one without an int "status", lands here and is
                    // reported to the user as a save failure.
                    ToastUtils.showMessage(mContext, "保存失败");
                }
                break;
        }
    }

    /**
     * 从相机获取
     */
    protected void selectPicFromCamera() {
        // The capture is written to external storage, so without it the user only sees a toast and
        // no camera is launched.
        if (!BaseUtils.getSDCardWorking(mContext)) {
            Toast.makeText(mContext, "外部存储不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // A millisecond timestamp names the file, so each capture gets a fresh path inside the
        // directory returned by BaseUtils.getAPPChaCheFile.
        cameraFile = new File(BaseUtils.getAPPChaCheFile(this), System.currentTimeMillis() + ".png");
        // The parent directory has to exist before the camera app can write the image there.
        cameraFile.getParentFile().mkdirs();
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                102);
    }

    private void showPhotoAlertDialog() {
        final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext);
        // The two sheet items lead to requests 102 (camera) and 101 (gallery), and those same
        // codes are reused as the upload request codes.
        actionSheetDialog.builder()
                .setTitle("请选择头像途径")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                selectPicFromCamera();
                            }
                        })
                .addSheetItem("图库", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent picture = new Intent(mContext, PictureActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("picSize", 0);
                                bundle.putInt("picMax", 1);
                                picture.putExtras(bundle);
                                // The result returns with code 101, where only the first path in
                                // its "pic" list is uploaded.
                                startActivityForResult(picture, 101);
                            }
                        }).show();
    }

    // 选择照片的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (data != null) {
                    // data.getExtras() is assumed non-null whenever data is; the "pic" list is
                    // then checked for null, emptiness and an empty first entry before anything is
                    // uploaded.
                    List<String> images = data.getExtras().getStringArrayList("pic");
                    if (images != null) {
                        if (images.size() > 0) {
                            if (!TextUtils.isEmpty(images.get(0))) {
                                File file = new File(images.get(0));
                                RequestParams params = new RequestParams("http://server.example/index.php/App/MIDIUser/upload");
                                MimeTypeMap mime = MimeTypeMap.getSingleton();
                                // The MIME type is looked up for png whatever extension the picked
                                // file has.
                                String type = mime.getMimeTypeFromExtension("png");
                                params.setMultipart(true);
                                params.addBodyParameter("file", file, type);
                                // Uploading under code 101 sends the reply through the gallery
                                // branch of onSuccessHttp; the loading dialog is shown once the
                                // request has been queued.
                                sendHttpPost(101, params, null);
                                showLoadingDialog();
                            }
                        }
                    }
                }
                break;
            case 102:
                // The upload is gated on the captured file existing rather than on resultCode, so
                // a capture that left no file does nothing.
                if (cameraFile != null && cameraFile.exists()) {
                    RequestParams params = new RequestParams("http://server.example/index.php/App/MIDIUser/upload");
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    String type = mime.getMimeTypeFromExtension("png");
                    // What gets uploaded is the file at the path BaseUtils.getImage returns for
                    // the capture, not cameraFile itself.
                    String pic = BaseUtils.getImage(cameraFile.getPath());
                    File photo = new File(pic);
                    params.setMultipart(true);
                    params.addBodyParameter("file", photo, type);
                    sendHttpPost(102, params, null);
                    showLoadingDialog();
                }
            // Case 102 falls through into default, which only breaks.
            default:
                break;
        }

    }
}
