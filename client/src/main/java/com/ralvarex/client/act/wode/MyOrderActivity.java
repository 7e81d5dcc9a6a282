/*
 * Shows the user's orders on two tabs, unpaid items taken from the shopping-cart list and paid
 * orders, each held in its own fragment inside one container. initView builds both fragments once
 * and reuses any that the fragment manager already holds by tag. It also wires the two radio
 * buttons to showFragment, which hides the previous fragment and shows the chosen one. Each tab
 * click sends a POST through sendHttpPost with request code 101 or 102, and onSuccessHttp picks
 * its branch by that code, parses the data array and hands it to the matching fragment. getData
 * runs once at creation, so the unpaid list loads without a click.
 */
package com.ralvarex.client.act.wode;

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
import com.ralvarex.client.bean.PaidOrderBean;
import com.ralvarex.client.bean.PendingPaymentBean;
import com.ralvarex.client.fragment.wode.MyOrderNPayFragment;
import com.ralvarex.client.fragment.wode.MyOrderYPayFragment;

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
 * 我的订单
 *将所有没有支付的放到第一个页面
 * 将所有付过款的放到第二个页面
 */
public class MyOrderActivity extends BaseActivity {
    @ViewInject(R.id.act_my_order_daifukuan)
    private RadioButton act_my_order_daifukuan;
    @ViewInject(R.id.act_my_order_yifukuan)
    private RadioButton act_my_order_yifukuan;
    private RadioButton[] tabs;
    private ArrayList<Fragment> fragments;
    /**
     * Index into fragments of the tab now shown; showFragment compares against it and updates it,
     * and it starts at 0 because initView shows the unpaid fragment first.
     */
    private int oldIndext=0;
    private MyOrderNPayFragment nPayFragment;
    private MyOrderYPayFragment yPayFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since a window feature can only be requested before
        // content is set; setFeatureInt then installs the shared title bar layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_my_order);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        //注入view和事件
        x.view().inject(this);
        // initView dereferences the @ViewInject radio buttons, so the injection just above must
        // run first.
        initView();
        getData();
    }

    @Override
    public void initView() {
        /** titlebar */
        ImageView act_back= (ImageView) findViewById(R.id.act_back);
        act_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView act_title= (TextView) findViewById(R.id.act_title);
        act_title.setText("我的订单");

        tabs=new RadioButton[2];
        tabs[0]=act_my_order_daifukuan;
        tabs[1]=act_my_order_yifukuan;

        // After the activity is recreated, the fragment manager restores the fragments it had
        // added, so looking them up by tag first reuses them instead of adding a second copy to
        // the container.
        nPayFragment=(MyOrderNPayFragment) getSupportFragmentManager().findFragmentByTag("nPayFragment");
        yPayFragment=(MyOrderYPayFragment) getSupportFragmentManager().findFragmentByTag("yPayFragment");
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        if(nPayFragment==null){
            nPayFragment=new MyOrderNPayFragment();
            transaction.add(R.id.act_my_order_fragment,nPayFragment,"nPayFragment");
        }
        if(yPayFragment==null){
            yPayFragment=new MyOrderYPayFragment();
            transaction.add(R.id.act_my_order_fragment,yPayFragment,"yPayFragment");
        }
        fragments=new ArrayList<>();
        fragments.add(nPayFragment);
        fragments.add(yPayFragment);
        // The unpaid fragment starts visible and the paid one hidden, matching oldIndext of 0; the
        // showFragment(0) call below therefore returns at once because the index is unchanged.
        transaction.show(fragments.get(0)).
                hide(fragments.get(1)).commit();
        showFragment(0);
        //事件用于切换页面
        /**待付款界面*/
        act_my_order_daifukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showFragment(0);
                // Each click on the unpaid tab fetches the list again, so its contents are
                // refreshed on every visit.
                getData();
            }
        });
        /**已付款界面*/
        act_my_order_yifukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showFragment(1);
                // Paid orders are fetched on every click of this tab; the reply arrives in
                // onSuccessHttp under code 102 and fills yPayFragment.
                RequestParams params=new RequestParams("http://api.example/index.php/App/MIDIUser/paidOrder");
                params.addBodyParameter("user_id",MainApplication.USERBEAN.getUser_id());
                sendHttpPost(102,params,null);
            }
        });
    }
    /**
     * func desc 控制切换Fragment
     * 这里我们采用add和hide的操作切换页面
     * @param index tab标签位
     * */
    private void showFragment(int index) {
        // Clicking the tab already shown runs no transaction and leaves the text colors as they
        // are.
        if (index != oldIndext) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (!fragments.get(index).isAdded()) {
                fragmentTransaction.add(R.id.act_my_order_fragment, fragments.get(index)).commit();
            }
            fragmentTransaction.hide(fragments.get(oldIndext)).show(fragments.get(index)).commit();
            // The chosen tab's text turns bg_green and the other tab's turns gray.
            switch (index) {
                case 0:
                    act_my_order_daifukuan.setTextColor(this.getResources().getColor(R.color.bg_green));
                    act_my_order_yifukuan.setTextColor(this.getResources().getColor(R.color.gray));
                    break;
                case 1:
                    act_my_order_yifukuan.setTextColor(this.getResources().getColor(R.color.bg_green));
                    act_my_order_daifukuan.setTextColor(this.getResources().getColor(R.color.gray));

                    break;

            }
            oldIndext = index;
        }
    }
    @Override
    public void getData() {
        // Request code 101 routes the reply to the unpaid branch of onSuccessHttp; the user id is
        // read from MainApplication.USERBEAN, which must already be set when this runs.
        RequestParams params=new RequestParams("http://api.example/index.php/App/MIDIUser/shoppingcartList");
        params.addBodyParameter("shoppingcart_user_id", MainApplication.USERBEAN.getUser_id());
        sendHttpPost(101,params,null);
    }

    @Override
    public void setData() {

    }

    @Override
    public void refreshUI() {

    }

    @Override
    public void onSuccessHttp(int resultCode, String result, HashMap<String, Object> excessData) {
        // Only codes 101 and 102 are handled; a reply under any other code is ignored.
        switch(resultCode){
            case 101:
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // The server message is shown whether or not the request succeeded; status is
                    // compared as the string 1, and any other value leaves the fragment's list
                    // unchanged.
                    ToastUtils.showMessage(mContext,jsonObject.getString("msg"));
                    if(jsonObject.getString("status").equals("1")){
                        String jsonArray=jsonObject.getString("data");
                        // The data field is read as a string and parsed by fastjson into beans;
                        // for example, a two-element array yields a list of two
                        // PendingPaymentBean.
                        List<PendingPaymentBean> pendingPaymentBeans= com.alibaba.fastjson.JSONObject.parseArray(jsonArray, PendingPaymentBean.class);
                        nPayFragment.setData(pendingPaymentBeans);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 102:
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    ToastUtils.showMessage(mContext,jsonObject.getString("msg"));
                    if(jsonObject.getString("status").equals("1")){
                        String jsonArray=jsonObject.getString("data");
                        // Same flow as code 101, but the array is parsed into PaidOrderBean and
                        // goes to the paid fragment.
                        List<PaidOrderBean> pendingPaymentBeans= com.alibaba.fastjson.JSONObject.parseArray(jsonArray, PaidOrderBean.class);
                        yPayFragment.setData(pendingPaymentBeans);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onErrorForHttp(int resultCode, Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelledForHttp(int resultCode, Callback.CancelledException cex) {

    }

    @Override
    public void onFinishedHttp(int resultCode) {

    }
}
