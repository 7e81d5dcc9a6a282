/*
 * Builds the exam screen: it inflates the layout, sets up a looping banner pager, and makes six
 * text entries open other screens. Five entries start their activity directly. The sixth calls
 * getCert, which posts a request and opens a web page only when the response status is 1.
 * initBanner posts a banner request and parses the reply into BannerBean objects. setBannerImages
 * then adds one extra image at each end of the list before passing it to the pager. The pager
 * field must be assigned before the banner callback arrives, so initBanner runs last in
 * onActivityCreated.
 */
package com.ralvarex.client.fragment.kaoji;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalbeno.bean.BannerBean;
import cn.jalbeno.utils.ViewFactory;
import cn.jalbeno.view.CycleViewPager;

import com.alibaba.fastjson.JSON;
import com.ralvarex.client.R;
import com.ralvarex.client.act.BaseWebViewActivity;
import com.ralvarex.client.act.kaoji.CertificateQueryH5Activity;
import com.ralvarex.client.act.kaoji.KaoJiProcessActivity;
import com.ralvarex.client.act.kaoji.MyTestActivity;
import com.ralvarex.client.act.kaoji.TestGuideActivity;
import com.ralvarex.client.act.kaoji.TestInstructionsActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.utils.entryption.DecodeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 考级界面
 */
public class KaoJiFragment extends Fragment {

    /**
     * Banner pager, looked up in onActivityCreated; it is null until then, and setBannerImages
     * depends on it being set.
     */
    private CycleViewPager cycleViewPager;
    /**
     * Passed to the pager with the banner data; onImageClick has an empty body, so tapping a
     * banner image does nothing.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(BannerBean info, int position, View imageView) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the container argument is not used.
        return LayoutInflater.from(getActivity()).inflate(R.layout.frg_kaoji, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pager is a fragment found by its id through the fragment manager; this runs after
        // onCreateView, so the inflated layout already exists.
        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(
                R.id.frg_home_kaoji_viewpager_content);
        // Pager settings are applied here, before initBanner's callback supplies any data.
        cycleViewPager.setCycle(true);
        cycleViewPager.setWheel(true);
        cycleViewPager.setTime(1000);
        cycleViewPager.setIndicatorCenter();

        // Each of these entries starts its activity with a plain intent that carries no extras.
        TextView frg_kaoji_zhengshuchaxun = (TextView) getView().findViewById(R.id.frg_kaoji_zhengshuchaxun);
        frg_kaoji_zhengshuchaxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CertificateQueryH5Activity.class);
                startActivity(intent);
            }
        });

        TextView frg_kaoji_my_test = (TextView) getView().findViewById(R.id.frg_kaoji_my_test);
        frg_kaoji_my_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyTestActivity.class);
                startActivity(intent);
            }
        });

        TextView frg_kaoji_test_guide = (TextView) getView().findViewById(R.id.frg_kaoji_test_guide);
        frg_kaoji_test_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TestGuideActivity.class);
                startActivity(intent);
            }
        });

        TextView frg_kaoji_kaoshibaoming = (TextView) getView().findViewById(R.id.frg_kaoji_kaoshibaoming);
        frg_kaoji_kaoshibaoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TestInstructionsActivity.class);
                startActivity(intent);
            }
        });

        TextView kaoshiliucheng = (TextView) getView().findViewById(R.id.kaoshiliucheng);
        kaoshiliucheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), KaoJiProcessActivity.class);
                startActivity(intent);
            }
        });

        TextView frg_kaoji_kaojixuzhi = (TextView) getView().findViewById(R.id.frg_kaoji_kaojixuzhi);
        frg_kaoji_kaojixuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry does not open a screen directly; getCert first asks the server and
                // decides from the returned status.
                getCert();
            }
        });
        // Called only after cycleViewPager is assigned, because the success callback ends in
        // setBannerImages, which uses the pager.
        initBanner();
    }

    /**
     * Posts to the articleOther endpoint. On status 1 it opens BaseWebViewActivity with a fixed
     * url and title as extras; on any other status it shows the server's msg text as a toast. A
     * parse failure is only printed, and the error and cancel callbacks have empty bodies, so the
     * user sees nothing in those cases.
     */
    private void getCert() {
        RequestParams params = new RequestParams("http://exam-portal.example/index.php/App/MIDIUser/articleOther");
        // The posted params are the ones DecodeUtil.decodeParams returns, built from the activity
        // and the user token. MainApplication.USERBEAN must already be set, because getUser_token
        // is called on it.
        RequestParams decodeParams = DecodeUtil.decodeParams(params, getActivity(),
                MainApplication.USERBEAN.getUser_token());
        x.http().post(decodeParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the fragment has left its activity. getActivity is
                // then null, and both the intent and the toast need a context, so the method
                // returns early.
                if (getActivity() == null) {
                    return;
                }
                // The raw response goes through DecodeUtil.getDecodeJson before it is parsed as
                // JSON.
                String json = DecodeUtil.getDecodeJson(result);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getInt throws JSONException if status is missing or not numeric; the catch
                    // below handles that.
                    if (jsonObject.getInt("status") == 1) {
                        // The page address is fixed and does not depend on the response; the
                        // response only decides whether it is opened.
                        String url = "http://203.0.113.10/index.php/App/User/article_details/id/52";
                        Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "迷笛考试须知");
                        startActivity(intent);
                    } else {
                        ToastUtils.showMessage(getActivity(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds n + 2 image views from n banners. For banners A, B, C the views are C, A, B, C, A: a
     * copy of the last banner goes first and a copy of the first goes last. The unpadded list is
     * passed alongside. A null or empty list returns early and leaves the pager untouched. Each
     * image address is the server prefix joined with banner_pic, so banner_pic must hold a path.
     */
    public void setBannerImages(List<BannerBean> imageUrls) {
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        List<ImageView> views = new ArrayList<ImageView>();
        // Leading pad: a copy of the last banner.
        views.add(ViewFactory.getImageView(getActivity(), "http://exam-portal.example" +
                imageUrls.get(imageUrls.size() - 1).getBanner_pic()));
        // 将最后一个ImageView添加进来
        for (int i = 0; i < imageUrls.size(); i++) {
            views.add(ViewFactory.getImageView(getActivity(), "http://exam-portal.example" +
                    imageUrls.get(i).getBanner_pic()));
        }
        // Trailing pad: a copy of the first banner.
        views.add(ViewFactory.getImageView(getActivity(), "http://exam-portal.example" +
                imageUrls.get(0).getBanner_pic()));

        // 将第一个ImageView添加进来
        cycleViewPager.setData(views, imageUrls, mAdCycleViewListener);
    }

    /**
     * Posts a banner request and, when status is 1, reads the data field into BannerBean objects
     * with fastjson. Any other status leaves the banner empty.
     */
    private void initBanner() {
        RequestParams params = new RequestParams("http://exam-portal.example/index.php/App/MIDIUser/bannerList");
        // The body parameter is added before decodeParams, so it is part of the params that get
        // transformed and posted.
        params.addBodyParameter("banner_position", "2");
        RequestParams decodeParams = DecodeUtil.decodeParams(params, getActivity(),
                MainApplication.USERBEAN.getUser_token());
        x.http().post(decodeParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String json = DecodeUtil.getDecodeJson(result);
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("status")==1){
                        // The data field is read as a string and parsed by fastjson.
                        String data = new JSONObject(json).getString("data");
                        List<BannerBean> bean = JSON.parseArray(data, BannerBean.class);
                        setBannerImages(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; the fragment does not handle any result itself.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
