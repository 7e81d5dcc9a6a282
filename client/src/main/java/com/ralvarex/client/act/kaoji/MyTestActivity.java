/*
 * Shows a screen with two radio-button tabs that switch between two fragments sharing one
 * container: the first for status-2 exam requests and the second for status-3 requests. initView
 * reuses fragments the manager already holds under the tags "aRFragment" and "hBCFragment", or
 * adds new ones, then shows the first and hides the second. Tab clicks go through showFragment,
 * which keeps the visible index in oldIndext and recolors the tabs. getAlreadyRegistered and
 * getHasBeenCompleted post to the same endpoint under request codes 101 and 102. onSuccessHttp
 * uses that code to route the parsed ExamOrgBean list to the matching fragment.
 */
package com.ralvarex.client.act.kaoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.ExamOrgBean;
import com.ralvarex.client.fragment.kaoji.AlreadyRegisteredFragment;
import com.ralvarex.client.fragment.kaoji.HasBeenCompletedFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的考试
 */
public class MyTestActivity extends BaseActivity {

    @ViewInject(R.id.act_my_test_yibaoming)
    private RadioButton act_my_test_yibaoming;

    @ViewInject(R.id.act_my_test_yiwancheng)
    private RadioButton act_my_test_yiwancheng;

    /**
     * Index into fragments of the tab now shown. It starts at 0 to match the first fragment made
     * visible in initView, and showFragment compares against it to skip a switch to the same tab.
     */
    private int oldIndext = 0;

    private RadioButton[] tabs;

    private AlreadyRegisteredFragment aRFragment;

    private HasBeenCompletedFragment hBCFragment;

    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView, and the title layout
        // can only be installed once the content view exists.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_my_test);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        // Binds the @ViewInject fields; initView reads them, so injection must happen before it.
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
        TextView act_title = (TextView) findViewById(R.id.act_title);
        act_title.setText("我的考试");

        tabs = new RadioButton[]{act_my_test_yibaoming,act_my_test_yiwancheng};

        // After the activity is recreated, the fragment manager may still hold the fragments added
        // earlier under these tags. Reusing them avoids putting a second copy into the same
        // container.
        aRFragment = (AlreadyRegisteredFragment) getSupportFragmentManager().findFragmentByTag("aRFragment");
        hBCFragment = (HasBeenCompletedFragment) getSupportFragmentManager().findFragmentByTag("hBCFragment");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (aRFragment == null) {
            aRFragment = new AlreadyRegisteredFragment();
            transaction.add(R.id.act_my_test_fragment, aRFragment, "aRFragment");
        }
        if (hBCFragment == null) {
            hBCFragment = new HasBeenCompletedFragment();
            transaction.add(R.id.act_my_test_fragment, hBCFragment, "hBCFragment");
        }

        // List order defines the tab indexes: 0 is the status-2 fragment and 1 the status-3
        // fragment, matching the order of tabs and the switch in showFragment.
        fragments = new ArrayList<>();
        fragments.add(aRFragment);
        fragments.add(hBCFragment);

        // Adds any newly created fragments and sets their visibility in a single commit, with the
        // first shown and the second hidden.
        transaction
                .show(fragments.get(0))
                .hide(fragments.get(1))
                .commit();
        // oldIndext is already 0 here, so this call returns at its first check and does not set
        // the tab colors.
        showFragment(0);

        act_my_test_yibaoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(0);
            }
        });
        act_my_test_yiwancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(1);
            }
        });
    }

    @Override
    public void getData() {

    }

    /**
     * 显示Fragment
     * @param indext
     */
    private void showFragment(int indext) {
        // Clicking the tab already shown does nothing, which also keeps the hide and show below
        // from targeting the same fragment.
        if (indext == oldIndext) {
            return;
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // Adds the fragment to the container only if the manager does not hold it yet.
        if (!fragments.get(indext).isAdded()) {
            beginTransaction.add(R.id.act_my_test_fragment,fragments.get(indext)).commit();
        }
        beginTransaction.hide(fragments.get(oldIndext)).show(fragments.get(indext)).commit();

        // Highlights the selected tab in green and turns the other gray.
        switch (indext) {
            case 0:
                act_my_test_yibaoming.setTextColor(getResources().getColor(R.color.bg_green));
                act_my_test_yiwancheng.setTextColor(getResources().getColor(R.color.gray));
                break;
            case 1:
                act_my_test_yiwancheng.setTextColor(getResources().getColor(R.color.bg_green));
                act_my_test_yibaoming.setTextColor(getResources().getColor(R.color.gray));
                break;
        }

        // Recorded last so that the next call hides the fragment shown now.
        oldIndext = indext;
    }


    /**
     * Posts the current user's id with status 2. The reply arrives in onSuccessHttp under request
     * code 101 and fills the first fragment.
     */
    public void getAlreadyRegistered() {
        RequestParams requestParams = new RequestParams("http://music-exam.example/index.php/App/MIDIUser/myOrgExam");
        requestParams.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
        requestParams.addBodyParameter("status", "2");//status 2已报名(我的考试) 请求
        sendHttpPost(101, requestParams, null);
    }

    /**
     * Same endpoint as getAlreadyRegistered but with status 3. The reply arrives under request
     * code 102 and fills the second fragment.
     */
    public void getHasBeenCompleted() {
        RequestParams requestParams = new RequestParams("http://music-exam.example/index.php/App/MIDIUser/myOrgExam");
        requestParams.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
        requestParams.addBodyParameter("status", "3");//status 2已报名(我的考试) 3已完成 请求
        sendHttpPost(102, requestParams, null);
    }

    @Override
    public void setData() {

    }

    @Override
    public void refreshUI() {

    }

    @Override
    public void onCancelledForHttp(int i, Callback.CancelledException e) {

    }

    @Override
    public void onErrorForHttp(int i, Throwable throwable, boolean b) {

    }

    @Override
    public void onFinishedHttp(int i) {

    }

    @Override
    public void onSuccessHttp(int i, String s, HashMap<String, Object> hashMap) {
        // The server's msg is toasted for every reply, whatever its status. data is parsed only
        // when status is "1", and the request code picks the receiver; for example, code 102 with
        // status "1" sends the list to the status-3 fragment.
        try {
            JSONObject jsonObject = new JSONObject(s);
            ToastUtils.showMessage(mContext,jsonObject.getString("msg"));
            List<ExamOrgBean> examBeans;
            if (jsonObject.getString("status").equals("1")) {
                switch (i) {
                    case 101://status 2已报名(我的考试) 请求结果
                        // fastjson parses data as a JSON array of ExamOrgBean objects.
                        examBeans = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("data"),ExamOrgBean.class);
                        aRFragment.setData(examBeans);
                        break;
                    case 102://status 3已完成 请求结果
                        examBeans = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("data"),ExamOrgBean.class);
                        hBCFragment.setData(examBeans);
                        break;
                }
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or that lacks msg or status, ends here with only a stack
            // trace, and both fragments keep their previous data.
            e.printStackTrace();
        }
    }
}
