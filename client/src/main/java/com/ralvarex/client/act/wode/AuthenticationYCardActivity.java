/*
 * Lets the user photograph or pick an ID card image, has the server read it, shows the recognised
 * fields, uploads the image, and then submits everything as the user's authentication data.
 * Control runs in a loop: a tap on the image opens a sheet, onActivityResult posts the picture
 * under request code 101 (gallery) or 102 (camera), and onSuccessHttp handles both by filling the
 * labels and posting the upload as 103. When 103 succeeds it stores the server's image value in
 * imgPath. The submit button then posts request 104, whose success replaces the global user and
 * closes the screen. The fields idauthBean, imgPath and type carry state between these
 * asynchronous steps.
 */
package com.ralvarex.client.act.wode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.base.utils.BaseUtils;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.IdauthBean;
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
 * 已有身份证跳转页面
 */

public class AuthenticationYCardActivity extends BaseActivity {

    /**
     * The first six labels show the server-recognised card fields; the seventh shows the account
     * email from MainApplication.USERBEAN, not a value read from the card.
     */
    @ViewInject(R.id.act_havecard_authentication_idcard_name)
    private TextView act_havecard_authentication_idcard_name;
    @ViewInject(R.id.act_havecard_authentication_idcard_Sax)
    private TextView act_havecard_authentication_idcard_Sax;
    @ViewInject(R.id.act_havecard_authentication_idcard_shengri)
    private TextView act_havecard_authentication_idcard_shengri;
    @ViewInject(R.id.act_havecard_authentication_idcard_minzu)
    private TextView act_havecard_authentication_idcard_minzu;
    @ViewInject(R.id.act_havecard_authentication_idcard_suozaidi)
    private TextView act_havecard_authentication_idcard_suozaidi;
    @ViewInject(R.id.act_havecard_authentication_idcard_shenfenzhenghao)
    private TextView act_havecard_authentication_idcard_shenfenzhenghao;
    @ViewInject(R.id.act_havecard_authentication_idcard_youxiang)
    private TextView act_havecard_authentication_idcard_youxiang;
    /**
     * Shows the chosen picture and, when tapped, opens the camera/gallery sheet.
     */
    @ViewInject(R.id.act_havecard_authentication_shibieshenfenzheng)
    private ImageView act_havecard_authentication_shibieshenfenzheng;

    /**
     * Stays null until a 101 or 102 response is parsed; submit refuses to send while it or its
     * name is null.
     */
    private IdauthBean idauthBean;
    /**
     * Holds the value returned by the 103 upload, not a local file path, and is sent as
     * user_idpic1.
     */
    private String imgPath;
    /**
     * Starts at 0 and becomes 1 on the first successful recognition; imgPath can only be set after
     * that, so a submission that passes validation sends "1".
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //使用自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        //添加布局文件
        setContentView(R.layout.act_havecard_authentication);
        //自定义标题栏
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        // Fills the @ViewInject fields; initView uses them, so it has to run after this.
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
        TextView title = (TextView) findViewById(R.id.act_title);
        title.setText("身份验证");

        ImageView act_right_bt_img2 = (ImageView) findViewById(R.id.act_right_bt_img2);
        act_right_bt_img2.setVisibility(View.GONE);
        ImageView act_right_bt_img1 = (ImageView) findViewById(R.id.act_right_bt_img1);
        act_right_bt_img1.setVisibility(View.GONE);

        TextView act_right_bt = (TextView) findViewById(R.id.act_right_bt);
        act_right_bt.setText("提交");
        act_right_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks in order: the card must be recognised first, then the upload must have
                // produced imgPath; only when both hold is anything sent.
                if (idauthBean == null || idauthBean.getName() == null) {
                    ToastUtils.showMessage(mContext, "身份证未识别成功");
                } else if (TextUtils.isEmpty(imgPath)) {
                    ToastUtils.showMessage(mContext, "身份证正确上传");
                } else {
                    String url = "http://api.example/index.php/App/MIDIUser/submitAuthinfo";
                    RequestParams params = new RequestParams(url);
                    params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
                    params.addBodyParameter("user_name", idauthBean.getName());
                    // Any gender string other than "男" is sent as "2".
                    params.addBodyParameter("user_sex", "男".equals(idauthBean.getGender()) ? "1" : "2");
                    // Joins the parts with dashes exactly as parsed, e.g. year 1990, month 5, day
                    // 3 gives "1990-5-3", with no zero padding added here.
                    params.addBodyParameter("user_birthday",idauthBean.getByear()+"-" +idauthBean.getBmonth() + "-" + idauthBean.getBday());
                    params.addBodyParameter("user_nation", idauthBean.getPeople());
                    params.addBodyParameter("user_email", MainApplication.USERBEAN.getUser_email());
                    params.addBodyParameter("user_idaddress", idauthBean.getAddress());
                    params.addBodyParameter("user_idcard", idauthBean.getIdnumber());
                    params.addBodyParameter("user_idpic1", imgPath);
                    params.addBodyParameter("type", type + "");

                    // Code 104 routes the reply to the submit case in onSuccessHttp; no loading
                    // dialog is shown for this request.
                    sendHttpPost(104, params, null);
                }
            }
        });

        act_havecard_authentication_shibieshenfenzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhotoAlertDialog();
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
    public void onCancelledForHttp(int what, Callback.CancelledException cex) {

    }

    @Override
    public void onErrorForHttp(int what, Throwable ex, boolean isOnCallback) {
        // Closes the dialog opened after a recognition request, so a failed call does not leave it
        // on screen.
        dismissLoadingDialog();
        ToastUtils.showMessage(mContext, "网络请求失败，请重试");
    }

    @Override
    public void onFinishedHttp(int what) {

    }

    @Override
    public void onSuccessHttp(int what, String result, HashMap<String, Object> paramsEntity) {
        dismissLoadingDialog();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            // A status other than 1 shows the server's msg and skips every case below, so no state
            // changes on a rejected request. A missing status key throws JSONException and lands
            // in the catch.
            if (jsonObject.getInt("status") != 1) {
                ToastUtils.showMessage(mContext, jsonObject.getString("msg"));
            } else {
                switch (what) {
                    case 101:
                    case 102:
                        // Gallery (101) and camera (102) recognition replies are handled the same
                        // way.
                        type = 1;
                        // The card data is parsed with fastjson here, while the user object in
                        // case 104 is parsed with Gson.
                        idauthBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"), IdauthBean.class);

                        act_havecard_authentication_idcard_name.setText(idauthBean.getName());
                        act_havecard_authentication_idcard_Sax.setText(idauthBean.getGender());
                        // Only month and day are shown; the year is used only when submitting.
                        act_havecard_authentication_idcard_shengri.setText(idauthBean.getBmonth() + "月" + idauthBean.getBday() + "日");
                        act_havecard_authentication_idcard_minzu.setText(idauthBean.getPeople() + "族");
                        act_havecard_authentication_idcard_suozaidi.setText(idauthBean.getAddress());
                        act_havecard_authentication_idcard_shenfenzhenghao.setText(idauthBean.getIdnumber());
                        act_havecard_authentication_idcard_youxiang.setText(MainApplication.USERBEAN.getUser_email());

                        // This is the local file that was recognised: the gallery path, or the
                        // path returned by BaseUtils.getImage for a camera shot. It shadows the
                        // imgPath field, which is set only in case 103.
                        String imgPath = (String) paramsEntity.get("path");

                        File uploadFileList = new File(imgPath);
                        String url = "http://api.example/index.php/App/MIDIUser/upload";
                        RequestParams params = new RequestParams(url);
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");
                        params.setMultipart(true);
                        params.addBodyParameter("file", uploadFileList, mimeType);
                        params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
                        // Recognition and upload are separate calls; the upload is chained here,
                        // so a card is uploaded only after it was read.
                        sendHttpPost(103, params, null);
                        break;
                    case 103:
                        // Stores the server's reference to the uploaded image, which unlocks
                        // submission.
                        this.imgPath = jsonObject.getString("data");
                        break;
                    case 104:
                        Gson gson = new Gson();
                        // Replaces the application-wide user with the one the server returns after
                        // authentication.
                        MainApplication.USERBEAN = gson.fromJson(jsonObject.getString("data"), UserBean.class);

                        // Result code 101 tells the starting activity that authentication was
                        // submitted.
                        setResult(101);
                        finish();
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showMessage(mContext, "数据解析失败，请重试");
        }
    }

    /**
     * Kept as a field because onActivityResult needs the same file after the camera app returns.
     */
    protected File cameraFile;//照相文件的保存路径

    protected void selectPicFromCamera() {
        // Without working external storage the camera is never started and cameraFile keeps its
        // previous value.
        if (!BaseUtils.getSDCardWorking(mContext)) {
            Toast.makeText(mContext, "外部存储不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // A millisecond timestamp name gives each shot its own file in the app's cache directory.
        cameraFile = new File(BaseUtils.getAPPChaCheFile(this), System.currentTimeMillis() + ".png");
        // Creates the directory first so the camera app has somewhere to write the image.
        cameraFile.getParentFile().mkdirs();
        // Code 102 is matched by the second case in onActivityResult.
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(cameraFile)),
                102);
    }

    private void showPhotoAlertDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(mContext);
        dialog.builder()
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
                                Intent intent = new Intent(mContext, PictureActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("picSize", 0);
                                bundle.putInt("picMax", 1);
                                intent.putExtras(bundle);
                                // Code 101 is matched by the first case in onActivityResult.
                                startActivityForResult(intent, 101);
                            }
                        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes here are reused as the HTTP request codes, so each picture source keeps
        // the same number through recognition.
        switch (requestCode) {
            case 101:
                // Only the first entry of the "pic" string list is used, and an empty or missing
                // list sends nothing.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    List<String> imageUrl = bundle.getStringArrayList("pic");
                    if (imageUrl != null && imageUrl.size() > 0 && !TextUtils.isEmpty(imageUrl.get(0))) {
                        ImageLoader.getInstance().displayImage("file:///" + imageUrl.get(0), act_havecard_authentication_shibieshenfenzheng);

                        File uploadFileList = new File(imageUrl.get(0));
                        String url = "http://api.example/index.php/App/MIDIUser/idauth";
                        RequestParams params = new RequestParams(url);
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");
                        params.setMultipart(true);
                        params.addBodyParameter("file", uploadFileList, mimeType);
                        params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());

                        // Passes the local path through to onSuccessHttp, which needs it for the
                        // follow-up upload.
                        HashMap<String, Object> paramsEntity = new HashMap<>();
                        paramsEntity.put("path", imageUrl.get(0));
                        sendHttpPost(101, params, paramsEntity);

                        // Shown after the request is queued; it is dismissed in onSuccessHttp or
                        // onErrorForHttp.
                        showLoadingDialog();
                    }
                }
                break;
            case 102:
                // Proceeds only if the camera actually wrote the file.
                if (cameraFile != null && cameraFile.exists()) {
                    ImageLoader.getInstance().displayImage("file:///" + cameraFile, act_havecard_authentication_shibieshenfenzheng);

                    String url = "http://api.example/index.php/App/MIDIUser/idauth";
                    RequestParams params = new RequestParams(url);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");
                    // Recognition and the later upload both use the path returned by
                    // BaseUtils.getImage, not the raw camera file.
                    String imgPath = BaseUtils.getImage(cameraFile.getPath());
                    File uploadFileList = new File(imgPath);
                    params.setMultipart(true);
                    params.addBodyParameter("file", uploadFileList, mimeType);
                    params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
                    HashMap<String, Object> paramsEntity = new HashMap<>();
                    paramsEntity.put("path", imgPath);
                    sendHttpPost(102, params, paramsEntity);
                    showLoadingDialog();
                }
                break;
        }
    }
}
