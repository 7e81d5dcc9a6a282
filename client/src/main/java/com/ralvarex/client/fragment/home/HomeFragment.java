/*
 * Home screen fragment: onActivityCreated wires the entry tiles to their screens or to the tool
 * dialog, and setBannerImages fills a horizontal picture strip whose taps open a web page.
 * loginZhibo posts an id and password as JSON on a background thread and passes the reply to the
 * handler through a Message. The handler runs on the looper thread that built the fragment. It
 * signs in to the live SDK with the returned signature and, for type 1, opens the live screen.
 * Data crosses threads only through the bundle keys "id" and "result" and the message's what
 * value.
 */
package com.ralvarex.client.fragment.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jalbeno.bean.BannerBean;

import com.ralvarex.client.R;
import com.ralvarex.client.act.BaseWebViewActivity;
import com.ralvarex.client.act.home.AudioTestActivity;
import com.ralvarex.client.act.home.OpenClassVideoActivity;
import com.ralvarex.client.act.shop.ShopH5Activity;
import com.ralvarex.client.act.zhibo.ZhiboTestActivity;
import com.ralvarex.client.adapter.PicAdapter;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.shop.WaitPayBean;
import com.ralvarex.client.utils.ZhiboLoginInfo;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    /**
     * Looked up in onActivityCreated, so setBannerImages must not run before that.
     */
    private RecyclerView recycler_pic;
    private PicAdapter picAdapter;


    /**
     * Holds the most recently built tool dialog; the close button dismisses whatever this field
     * points to when it is tapped.
     */
    private Dialog dialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the root's layout_* attributes are not applied; the
        // container decides the size.
        return LayoutInflater.from(getActivity()).inflate(R.layout.frg_home, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are found here rather than in onCreateView because getView() returns null until
        // onCreateView has returned.
        recycler_pic = (RecyclerView) getView().findViewById(R.id.recycler_pic);


        LinearLayout frg_home_kaojiyinpin = (LinearLayout) getView().findViewById(R.id.frg_home_kaojiyinpin);
        frg_home_kaojiyinpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AudioTestActivity.class));
            }
        });

        //公开课视频
        LinearLayout frg_home_gongkaikeshipin = (LinearLayout) getView().findViewById(R.id.frg_home_gongkaikeshipin);
        frg_home_gongkaikeshipin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), OpenClassVideoActivity.class));
            }
        });

        final LinearLayout frg_home_lianxigongju = (LinearLayout) getView().findViewById(R.id.frg_home_lianxigongju);

        frg_home_lianxigongju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGongjuDialog(v);
            }
        });

           LinearLayout frg_home_shopStore = (LinearLayout) getView().findViewById(R.id.frg_home_shopStore);
          frg_home_shopStore.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // The static shop type is written as 1 before the launch, so any code reading
                   // it afterwards sees 1 until something else writes it.
                   WaitPayBean.shopType=1;
                   Intent intent=new Intent(getActivity(), ShopH5Activity.class);
                    startActivity(intent);
               }
           });

    }

    //上课工具的弹窗
    public void  showGongjuDialog(View view){
        // A new Dialog is built on every call and replaces the field, so repeated taps create
        // fresh dialogs rather than reusing one.
        dialog = new Dialog(getContext());
        View contentView = View.inflate(getContext(), R.layout.dialog_lianxigongju, null);
        dialog.setContentView(contentView);

        final ImageView gongju_guanbi = (ImageView) contentView.findViewById(R.id.dialog_lianxigongju);
        gongju_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A transparent window background removes the default dialog frame, so only the inflated
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * The no-argument Handler binds to the looper of the thread creating the fragment, normally
     * the main thread, so the SDK login call and startActivity start from there.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final int what = msg.what;
            // A null result means the HTTP status was not successful; such messages are dropped
            // with no feedback.
            final String result = msg.getData().getString("result");
            if (result != null) {
                Log.i("loginzhibo","aaaaa:"+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The body must contain a "data" object with "userSig" and "token"; if either
                    // is missing the JSONException is printed and no login happens.
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Both values go into static fields of ZhiboLoginInfo, so other screens can
                    // read them without repeating the request.
                    ZhiboLoginInfo.sign = data.getString("userSig");
                    ZhiboLoginInfo.token = data.getString("token");
                    // The same id that was sent to the server is used as the live SDK identifier,
                    // paired with the returned signature.
                    ILiveLoginManager.getInstance().iLiveLogin(msg.getData().getString("id"), ZhiboLoginInfo.sign, new ILiveCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // what carries the type passed to loginZhibo; only 1 has a follow-up,
                            // any other value just signs in and stops.
                            switch (what){
                                case 1:
                                    startActivity(new Intent(getActivity(), ZhiboTestActivity.class));
                                    break;
                            }
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                              // SDK login errors show a fixed toast; the module, code and message
                              // are not displayed.
                              ToastUtils.showMessage(getActivity(),"\u5931\u8d25\u5931\u8d25\u4e86\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Requests a live sign-in signature for the given credentials; type is carried through to the
     * handler to pick the follow-up after sign-in.
     */
    private void loginZhibo(final String id, String password, final int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("pwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //设置连接超时、读取超时时间等
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        final Request request = new Request.Builder()
                .url("https://sxb.qcloud.com/sxb_new/index.php?svc=account&cmd=login")
                .post(body)
                .build();
        // execute() blocks and Android forbids network calls on the main thread, so the call runs
        // on a new plain thread and reports back through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    Message msg = new Message();
                    Bundle b = new Bundle();
                    b.putString("id", id);
                    if (response.isSuccessful()) {
                        // The body is read in full here on the worker thread, before the message
                        // is handed off.
                        b.putString("result", response.body().string());
                    } else {
                        b.putString("result", null);
                    }
                    msg.setData(b);
                    msg.what = type;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Each call builds a new layout manager and adapter, replacing any banners shown before.
     */
    public void setBannerImages(final List<BannerBean> bannerBeans) {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        picAdapter = new PicAdapter(getContext(),bannerBeans);

        recycler_pic.setLayoutManager(mLinearLayoutManager);
        recycler_pic.setAdapter(picAdapter);
        picAdapter.setRecyclerItemClickListener(new PicAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                // The click reads bannerBeans at the tapped position, so it relies on the adapter
                // showing this same list in the same order.
                intent.putExtra("title", bannerBeans.get(position).getBanner_name());
                // The page URL is the fixed host string with the banner content appended directly;
                // no separator is added between them.
                intent.putExtra("url", "https://service.example" + bannerBeans.get(position).getBanner_content());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
