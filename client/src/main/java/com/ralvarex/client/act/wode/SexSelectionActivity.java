/*
 * Lets the user pick a sex and returns the choice to the activity that started it. Each option
 * puts an int extra named sex into an intent, with 1 for the man option and 2 for the woman
 * option, then sets result code 101 and finishes. The back button finishes without setting a
 * result. No HTTP request is made, so the inherited HTTP and data callbacks are empty.
 */
package com.ralvarex.client.act.wode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;

import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择性别
 *
 */
public class SexSelectionActivity extends BaseActivity {
    @ViewInject(R.id.act_sex_selection_man)
    private TextView act_sex_selection_man;
    @ViewInject(R.id.act_sex_selection_woman)
    private TextView act_sex_selection_woman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 支持标题栏加载自定布局,在setContentView前调用
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_sex_selection);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        // Injection has to run after setContentView so the annotated option views can be found,
        // and before initView attaches listeners to them.
        x.view().inject(this);
        initView();
    }

    @Override
    public void initView() {
        ImageView act_back = (ImageView) findViewById(R.id.act_back);
        act_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with Android's default canceled
                // result and no sex extra.
                finish();
            }
        });
        TextView act_title = (TextView) findViewById(R.id.act_title);
        act_title.setText("选择性别");
        act_sex_selection_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("sex", 1);
                // The result code is 101 rather than RESULT_OK, so the caller must check for 101
                // before reading the choice.
                setResult(101, intent);
                finish();
            }
        });
        act_sex_selection_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("sex", 2);
                setResult(101, intent);
                finish();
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
    public void onSuccessHttp(int httpCode, String result, HashMap<String, Object> excessData) {

    }

    @Override
    public void onErrorForHttp(int httpCod, Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelledForHttp(int httpCod, Callback.CancelledException cex) {

    }

    @Override
    public void onFinishedHttp(int httpCod) {

    }
}
