/*
 * Screen that only inflates the select layout. Every BaseActivity hook and HTTP callback is left
 * empty, so it loads no data and registers no listeners of its own; anything it does comes from
 * the layout and BaseActivity.
 */
package com.ralvarex.client.act.zhibo;

import com.ralvarex.client.R;

import java.util.HashMap;

import org.xutils.common.Callback;

public class SelectActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_select;
    }

    @Override
    public void initView() {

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
    public void onSuccessHttp(int hand, String result, HashMap<String, Object> headers) {

    }

    @Override
    public void onErrorForHttp(int hand, Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelledForHttp(int hand, Callback.CancelledException cex) {

    }

    @Override
    public void onFinishedHttp(int hand) {

    }

}
