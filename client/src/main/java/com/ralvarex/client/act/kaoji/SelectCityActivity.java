/*
 * Fetches a list of cities from the server and hands the city the user taps back to the calling
 * screen. onCreate sets up the custom title bar, injects the annotated views, wires the listeners
 * in initView and then posts the city-list request. onSuccessHttp parses the reply, gives each
 * city a pinyin initial in filledData, sorts the list with PinyinComparator and fills the adapter.
 * The side bar jumps the list to the first city under a touched letter. Tapping a row returns that
 * CityBean under the "city" extra with result code 101.
 */
package com.ralvarex.client.act.kaoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.adapter.SelectCityAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.CityBean;
import com.ralvarex.client.utils.CharacterParser;
import com.ralvarex.client.utils.PinyinComparator;
import com.ralvarex.client.view.SideBar;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectCityActivity extends BaseActivity {


    @ViewInject(R.id.dialog)
    private TextView dialog;
    @ViewInject(R.id.act_select_city_chengshiname)
    private TextView act_select_city_chengshiname;//当前选择的城市
    @ViewInject(R.id.act_select_city_list)
    private ListView act_select_city_list;
    @ViewInject(R.id.act_select_city_sousuo)
    private EditText act_select_city_sousuo;
    @ViewInject(R.id.sidebar)
    private SideBar sidebar;
    private SelectCityAdapter cityListAdapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private List<CityBean> cityBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, and setFeatureInt after it, or the
        // custom title layout is not applied; calling requestWindowFeature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_select_city);
        getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        // Injection fills every @ViewInject field, so it must run before initView, which uses
        // sidebar and act_select_city_list at once.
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
        act_title.setText("选择城市");

        characterParser = CharacterParser.getInstance();
        cityListAdapter = new SelectCityAdapter(mContext);
        act_select_city_list.setAdapter(cityListAdapter);
        pinyinComparator = new PinyinComparator();
        // The side bar shows the touched letter in the dialog TextView while the finger is down.
        sidebar.setTextView(dialog);
        // 设置右侧触摸监听
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = cityListAdapter.getPositionForSection(s.charAt(0));
                // -1 means no city carries that initial, so the list keeps its current scroll
                // position.
                if (position != -1) {
                    act_select_city_list.setSelection(position);
                }

            }
        });
        act_select_city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This list has no header view, so the click position maps straight onto the
                // adapter index.
                CityBean cityBean = cityListAdapter.getItem(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("city", cityBean);
                intent.putExtras(bundle);
                // The caller reads the chosen city from the "city" extra and must match result
                // code 101.
                setResult(101, intent);
                finish();

            }
        });
    }

    @Override
    public void getData() {
        RequestParams params = new RequestParams("http://api.example/index.php/App/MIDIUser/cityList");
        params.addBodyParameter("type", "2");
        // Tag 101 comes back as the requestCode that onSuccessHttp switches on.
        sendHttpPost(101, params, null);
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

    }

    @Override
    public void onSuccessHttp(int requestCode, String result, HashMap<String, Object> excessData) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only status "1" counts as success; any other value shows the server's msg as a
            // toast, and a missing key throws JSONException, which is only printed.
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                switch (requestCode) {
                    case 101:
                        List<CityBean> cityBeans = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("data"), CityBean.class);
                        // filledData writes the initials into the same list and returns it, so
                        // sorting tempcityBeans also orders cityBeans, and that sorted list is
                        // what the adapter receives.
                        List<CityBean> tempcityBeans = filledData(cityBeans);
                        Collections.sort(tempcityBeans, pinyinComparator);
                        cityListAdapter.setData(cityBeans);
                        break;
                }
            } else {
                ToastUtils.showMessage(mContext, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives each city a sort letter taken from the first character of its pinyin, changing the
     * beans in place. For example, if getSelling returns "beijing", the letter is "B"; any first
     * character outside A–Z becomes "#". A null list is returned as null.
     */
    private List<CityBean> filledData(List<CityBean> date) {
        String pinyin;
        if (date != null) {
            for (int i = 0, length = date.size(); i < length; i++) {
                // 汉字转换成拼音
                pinyin = characterParser.getSelling(date.get(i).getCity_name());
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    // sortString is already upper case, so this second toUpperCase leaves it
                    // unchanged.
                    date.get(i).setSortLetters(sortString.toUpperCase());
                } else {
                    date.get(i).setSortLetters("#");
                }
            }
        }
        return date;
    }
}
