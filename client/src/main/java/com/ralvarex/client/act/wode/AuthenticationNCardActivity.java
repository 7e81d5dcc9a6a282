/*
 * Collects identity details and one photo of a hand-held ID card, then submits them to the server.
 * The photo comes from the camera or from PictureActivity, is previewed and uploaded at once as a
 * multipart POST, and a successful upload stores the returned server path in imgPath. Sex is
 * chosen in SexSelectionActivity. The title bar's submit button checks each field and imgPath,
 * then posts everything. On success it replaces MainApplication.USERBEAN, sets result 101 and
 * finishes. Codes 101 to 103 serve both as activity request codes and as HTTP request types, with
 * different meanings in each switch.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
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
 * 身份验证
 */
public class AuthenticationNCardActivity extends BaseActivity{
    /**
     * These views are filled by x.view().inject in onCreate, which must run before initView sets
     * listeners on them.
     */
    @ViewInject(R.id.act_authentication_xingming)
    private EditText act_authentication_xingming;//真实姓名
    @ViewInject(R.id.act_authentication_shengri)
    private EditText act_authentication_shengri;//生日
    @ViewInject(R.id.act_authentication_xingbie)
    private TextView act_authentication_xingbie;//性别
    @ViewInject(R.id.act_authentication_xingbie_layout)
    private LinearLayout act_authentication_xingbie_layout;//性别
    @ViewInject(R.id.act_authentication_minzu)
    private EditText act_authentication_minzu;//民族

    @ViewInject(R.id.act_authentication_youxiang)
    private EditText act_authentication_youxiang;//邮箱
    @ViewInject(R.id.act_authentication_suozaidi)
    private EditText act_authentication_suozaidi;//所在地
    @ViewInject(R.id.act_authentication_shenfenzhenghao)
    private EditText act_authentication_shenfenzhenghao;//身份证号
    /**
     * Tapping this image opens the camera-or-gallery sheet, and the image also shows the chosen
     * photo as a preview.
     */
    @ViewInject(R.id.act_authentication_shouchishenfenzheng)
    private ImageView act_authentication_shouchishenfenzheng;//手持身份证



    /**
     * Stays 0 until a choice comes back from SexSelectionActivity, so a form submitted without a
     * choice sends "0".
     */
    private int sex;
    /**
     * Server path of the last upload that returned status 1. It stays null until then, and
     * submission is refused while it is empty.
     */
    private String imgPath;

    /**
     * Kept in a field so the file the camera writes can be found again when its result returns
     * under request code 102.
     */
    protected File cameraFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_authentication);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        x.view().inject(this);
        initView();
    }

    @Override
    public void initView() {
        //标题栏回退
        ImageView act_back = (ImageView) findViewById(R.id.act_back);
        act_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //标题
        TextView act_title = (TextView) findViewById(R.id.act_title);
        act_title.setText("身份验证");
        ImageView act_right_bt_img2 = (ImageView) findViewById(R.id.act_right_bt_img2);
        act_right_bt_img2.setVisibility(View.GONE);
        ImageView act_right_bt_img1 = (ImageView) findViewById(R.id.act_right_bt_img1);
        act_right_bt_img1.setVisibility(View.GONE);
        TextView act_right_bt = (TextView) findViewById(R.id.act_right_bt);
        act_right_bt.setText("提交");
        act_right_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String name = act_authentication_xingming.getText().toString().trim();
                String birthday = act_authentication_shengri.getText().toString().trim();
                String minzu = act_authentication_minzu.getText().toString().trim();
                String email = act_authentication_youxiang.getText().toString().trim();
                String suozaidi = act_authentication_suozaidi.getText().toString().trim();
                String Idnumber = act_authentication_shenfenzhenghao.getText().toString().trim();
                // Checks run in order and stop at the first empty value, each with its own toast.
                // Because of trim, a field of only spaces counts as empty. The photo check comes
                // last, so a photo whose upload has not succeeded yet blocks submission.
                if(TextUtils.isEmpty(name)){
                    ToastUtils.showMessage(mContext,"请输入真实姓名");
                    return;
                }else if(TextUtils.isEmpty(birthday)){
                    ToastUtils.showMessage(mContext,"请输入生日");
                    return;
                }else if(TextUtils.isEmpty(minzu)){
                    ToastUtils.showMessage(mContext,"请输入民族");
                    return;
                }else if(TextUtils.isEmpty(email)){
                    ToastUtils.showMessage(mContext,"请输入邮箱");
                    return;
                }else if(TextUtils.isEmpty(suozaidi)){
                    ToastUtils.showMessage(mContext,"请请输入所在地");
                    return;
                }else if(TextUtils.isEmpty(Idnumber)){
                    ToastUtils.showMessage(mContext,"请输入身份证号");
                    return;
                }else if(TextUtils.isEmpty(imgPath)){
                    ToastUtils.showMessage(mContext,"请上传有效证件");
                    return;
                }
                RequestParams params = new RequestParams("http://vendor.example/index.php/App/MIDIUser/submitAuthinfo");
                params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
                params.addBodyParameter("user_name",name);
                // The int is sent as text; for example, 2 becomes "2".
                params.addBodyParameter("user_sex",sex+"");
                params.addBodyParameter("user_birthday",birthday);
                params.addBodyParameter("user_nation",minzu);
                params.addBodyParameter("user_email",email);
                params.addBodyParameter("user_idaddress",suozaidi);
                params.addBodyParameter("user_idcard",Idnumber);
                params.addBodyParameter("user_idpic1",imgPath);
                params.addBodyParameter("type","2");
                // Request type 103. Its success branch in onSuccessHttp replaces the stored user
                // and closes the screen.
                sendHttpPost(103,params,null);
            }
        });
        //性别选择
        act_authentication_xingbie_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SexSelectionActivity.class);
                // Request code 103 brings the chosen sex back in onActivityResult.
                startActivityForResult(intent,103);
            }
        });
        //手持身份证
        act_authentication_shouchishenfenzheng.setOnClickListener(new View.OnClickListener() {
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
    public void onCancelledForHttp(int requestType, Callback.CancelledException cex) {

    }

    @Override
    public void onErrorForHttp(int requestType, Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onFinishedHttp(int requestType) {
        // The loading dialog is dismissed here when a request ends, as well as in onSuccessHttp.
        dismissLoadingDialog();
    }

    @Override
    public void onSuccessHttp(int requestType, String result, HashMap<String, Object> excessData) {
        dismissLoadingDialog();
        JSONObject jo = null;
        try {
            jo = new JSONObject(result);
            // Any status other than 1 shows the server's msg and stops. A failed upload leaves
            // imgPath at its previous value, and a failed submit keeps the screen open.
            if (jo.getInt("status") != 1){
                ToastUtils.showMessage(mContext, jo.getString("msg"));
                return;
            }
            // Here 101 and 102 are the gallery and camera uploads and 103 is the form submit,
            // unlike the same numbers in onActivityResult.
            switch (requestType){
                case 101:
                    // data holds the uploaded file's server path, which the submit later sends as
                    // user_idpic1.
                    imgPath = jo.getString("data");
                    break;
                case 102:
                    imgPath = jo.getString("data");
                    break;
                case 103:
                    Gson gson = new Gson();
                    // The returned user replaces the app-wide MainApplication.USERBEAN, which
                    // other screens read the user id from.
                    MainApplication.USERBEAN = gson.fromJson(jo.getString("data"), UserBean.class);
                    // The launching screen receives result code 101 only on a successful submit.
                    setResult(101);
                    finish();
                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 拍照
     */
    protected void selectPicFromCamera() {
        // Without working external storage the camera is not launched.
        if (!BaseUtils.getSDCardWorking(mContext)) {
            Toast.makeText(mContext, "外部存储不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        // The current time in milliseconds names the file, so each shot gets a new file in the
        // directory from BaseUtils.getAPPChaCheFile. mkdirs makes sure that directory exists
        // before the camera writes to it.
        cameraFile = new File(BaseUtils.getAPPChaCheFile(this), System.currentTimeMillis() + ".png");
        cameraFile.getParentFile().mkdirs();

        // With EXTRA_OUTPUT the camera saves the picture to cameraFile. That is why the 102 branch
        // of onActivityResult looks for that file instead of reading the returned intent.
        startActivityForResult(

                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,

                        Uri.fromFile(cameraFile)), 102);

    }

    private void showPhotoAlertDialog() {
        final ActionSheetDialog sheetDialog = new ActionSheetDialog(mContext);
        // The sheet is built with cancelling and touches outside turned off.
        sheetDialog.builder().setTitle("请选择头像途径").setCancelable(false)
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
                                // PictureActivity's selection comes back under request code 101 as
                                // a "pic" string list.
                                startActivityForResult(intent, 101);

                            }
                        }).show();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch checks for returned data or for the camera file itself, so a pick that
        // returns no data, or a camera run that writes no file, does nothing.
        switch (requestCode){
            case 101:
                if (data != null) {
                    List<String> pic = data.getExtras().getStringArrayList("pic");
                    if(pic != null && pic.size() > 0){
                        String src = pic.get(0);
                        if (!TextUtils.isEmpty(src)) {
                            ImageLoader.getInstance().displayImage("file:///" + src, act_authentication_shouchishenfenzheng);
                            RequestParams params = new RequestParams("http://vendor.example/index.php/App/MIDIUser/upload");
                            File file = new File(pic.get(0));
                            // The part's content type is the one MimeTypeMap gives for the png
                            // extension.
                            String extensionFromMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");
                            params.setMultipart(true);
                            params.addBodyParameter("file", file, extensionFromMimeType);
                            HashMap<String,Object> excess = new HashMap<>();
                            excess.put("path",pic.get(0));
                            // The picked path goes with the request as extra data. The loading
                            // dialog is shown after sending and closed by the HTTP callbacks.
                            sendHttpPost(101, params, excess);
                            showLoadingDialog();
                        }
                    }
                }
                break;
            case 102:
                if (cameraFile != null && cameraFile.exists()) {
                    ImageLoader.getInstance().displayImage("file:///" + cameraFile, act_authentication_shouchishenfenzheng);
                    RequestParams params = new RequestParams("http://vendor.example/index.php/App/MIDIUser/upload");
                    String extensionFromMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");
                    // The preview shows the camera file itself, while the upload sends the file at
                    // the path BaseUtils.getImage returns for it.
                    String imagePath = BaseUtils.getImage(cameraFile.getPath());
                    File file = new File(imagePath);
                    params.setMultipart(true);
                    params.addBodyParameter("file", file, extensionFromMimeType);
                    HashMap<String,Object> excess = new HashMap<>();
                    excess.put("path",imagePath);
                    // Replies come back as type 102 and store imgPath the same way as gallery
                    // uploads.
                    sendHttpPost(102, params, null);
                    showLoadingDialog();
                }
                break;
            case 103://性别选择
                if(data != null){
                    // A result without a "sex" extra counts as 1, which shows 男; any other value
                    // shows 女.
                    sex = data.getIntExtra("sex",1);
                    act_authentication_xingbie.setText(sex == 1?"男":"女");
                }
                break;
        }
    }
}
