/*
 * Lists exam organisations for a given major and date, filtered by city, and returns the
 * organisation the server accepts for the current user. initView sets the filter to city id "1".
 * getData then posts two requests: tag 101 for a page of organisations and tag 102 for the city
 * list. onSuccessHttp routes each reply by its tag. The city reply is given initials, sorted, and
 * fed to the drop-down picker built in showChooseCityWindow; each pick replaces cityBean and calls
 * getData again. Tapping an organisation stores it in selectBean, and checkAllowd sends tag 103;
 * on status "1" the activity finishes with result 101 carrying that bean.
 */
package com.ralvarex.client.act.kaoji;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.adapter.CityListAdapter;
import com.ralvarex.client.adapter.HasTestClubAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.CityBean;
import com.ralvarex.client.bean.ClubListBean;
import com.ralvarex.client.utils.CharacterParser;
import com.ralvarex.client.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectTestSiteActivity extends BaseActivity {
    @ViewInject(R.id.act_select_test_site_list)
    private ListView testList;
    @ViewInject(R.id.act_select_test_site_dangqianchengshi)
    private LinearLayout act_select_test_site_dangqianchengshi;
    @ViewInject(R.id.act_select_test_site_chengshiname)
    private TextView act_select_test_site_chengshiname;

    private HasTestClubAdapter hasTestClubAdapter;
    private List<ClubListBean> clubListDatas;
    /**
     * When non-null, this list replaces the picker adapter's data just before the popup is shown.
     */
    private List<CityBean> filledData;

    /**
     * Page number sent with the organisation request. getData raises any value below 1 to 1; a
     * reply for page 1 replaces the shown list, while any other page is appended.
     */
    private int p=1;
    /**
     * Date string from the "time" intent extra, sent as the date parameter of every organisation
     * request.
     */
    private String time;
    /**
     * The organisation last tapped; checkAllowd sends its examorg_id, and a successful 103 reply
     * returns it to the caller.
     */
    private ClubListBean selectBean;
    private CityBean cityBean;//记录当前筛选的地区
    /**
     * A new window is built on each call to showChooseCityWindow; the header and row listeners
     * dismiss whichever one is current.
     */
    private PopupWindow choose_city;
    @ViewInject(R.id.popu_choose_citys)
    private ListView cityList;
    private CityListAdapter cityListAdapter;
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;

    @ViewInject(R.id.clublist_refresh)
    private SwipeRefreshLayout refreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_select_test_site);
        getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        // The injected fields, testList among them, must be filled before initView uses them.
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
        act_title.setText("选择考试地点");
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        cityListAdapter = new CityListAdapter(mContext);
        testList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match clubListDatas because the adapter was given that same list in
                // the 101 handler.
                selectBean = clubListDatas.get(position);
                checkAllowd();
            }
        });
        hasTestClubAdapter =  new HasTestClubAdapter(mContext);
        testList.setAdapter(hasTestClubAdapter);
        // The filter has to exist before getData reads its city id; it starts as id "1" named 北京.
        cityBean = new CityBean();
        cityBean.setCity_id("1");
        cityBean.setCity_name("北京");
        act_select_test_site_dangqianchengshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseCityWindow();
            }
        });
        // Read here because onCreate calls initView before getData, which sends this value.
        time = getIntent().getStringExtra("time");
    }

    public void checkAllowd(){
        RequestParams params = new RequestParams("http://api.example/index.php/App/MIDIUser/selectCurrentOrg");
        // MainApplication.USERBEAN must already be set, or this line throws before any request is
        // sent.
        params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
        params.addBodyParameter("examorg_id", selectBean.getExamorg_id());
        sendHttpPost(103, params, null);
    }
    public void showChooseCityWindow() {

        // The layout is inflated fresh on each call, so the header row and listeners go onto a new
        // ListView rather than piling up on an old one.
        View choose_city_layout = LinearLayout.inflate(mContext, R.layout.popu_choose_city, null);
        ListView cityList = (ListView) choose_city_layout.findViewById(R.id.popu_choose_citys);
        if (filledData != null) {
            cityListAdapter.setData(filledData);
        }
        cityList.setAdapter(cityListAdapter);
        // Header row meaning no city filter: picking it sets city id "0" and shows 全国. The new
        // bean gets no name.
        View head = LayoutInflater.from(mContext).inflate(R.layout.item_city, null);
        TextView title = (TextView) head.findViewById(R.id.title);
        TextView catalog = (TextView) head.findViewById(R.id.catalog);
        catalog.setVisibility(View.GONE);
        title.setText("全国");
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityBean = new CityBean();
                act_select_test_site_chengshiname.setText("全国");
                cityBean.setCity_id("0");
                getData();
                choose_city.dismiss();

            }
        });
        // The header takes position 0, which is why city taps subtract one: tapping the first city
        // gives position 1 and adapter item 0.
        cityList.addHeaderView(head);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityBean = cityListAdapter.getItem(position - 1);
                act_select_test_site_chengshiname.setText(cityBean.getCity_name());
                getData();
                choose_city.dismiss();
            }
        });
        choose_city = new PopupWindow(choose_city_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        choose_city.setFocusable(true);
        choose_city.setTouchable(true);
        choose_city.setOutsideTouchable(true);
        // Returning false leaves every touch to the window's normal handling.
        choose_city.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A PopupWindow only closes on an outside tap when it has a background drawable; a
        // transparent one keeps the look unchanged.
        choose_city.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext,android.R.color.transparent)));
        // Drops the picker below the current-city bar, offset 5 pixels right and 5 pixels down.
        choose_city.showAsDropDown(act_select_test_site_dangqianchengshi, 5, 5, Gravity.BOTTOM);
    }

    @Override
    public void getData() {
        RequestParams params = new RequestParams("http://api.example/index.php/App/MIDIUser/getOrgExamList");
        params.addBodyParameter("major_id", getIntent().getStringExtra("majorid"));
        params.addBodyParameter("date", time);
        // This is "1" by default, "0" after the header row is picked, or the picked city's id.
        params.addBodyParameter("city", cityBean.getCity_id());
        if (p<1){
            p=1;
        }
        params.addBodyParameter("p", ""+p);
        sendHttpPost(101, params, null);
        // The city list is requested again on every getData, including after each city pick, so
        // the picker data is refreshed each time.
        RequestParams params1 = new RequestParams("http://api.example/index.php/App/MIDIUser/cityList");
        params1.addBodyParameter("type", "0");
        sendHttpPost(102, params1, null);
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
        switch (requestCode) {
            case 101:
                try {
                    // Logs the raw organisation reply under the "orgs" tag.
                    Log.i("orgs",result);
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        List<ClubListBean> clubListBeen = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("data"), ClubListBean.class);
                        // Created on the first successful reply, so it stays null until the server
                        // answers.
                        if (clubListDatas ==null){
                            clubListDatas = new ArrayList<>();
                        }
                        // With p at 1 the previous results are dropped, so a new city filter
                        // replaces the old list instead of adding to it.
                        if (p==1){
                            clubListDatas.clear();
                        }
                        clubListDatas.addAll(clubListBeen);
                        hasTestClubAdapter.setDatas(clubListDatas);
                    } else {
                        // A non-"1" status shows msg. Parse failures fall to the catches below and
                        // leave the list as it was.
                        ToastUtils.showMessage(mContext,jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 102:
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    // This reply's status is not checked; if the data key is missing, the
                    // exception is only printed and the picker keeps its old data.
                    List<CityBean> cityBeans = com.alibaba.fastjson.JSONObject.parseArray(jsonObject1.getString("data"), CityBean.class);
                    // The method returns the same list it was given, so it is sorted in place and
                    // that list goes to the adapter.
                    List<CityBean> filledData = filledData(cityBeans);
                    Collections.sort(filledData, pinyinComparator);
                    cityListAdapter.setData(filledData);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 103:
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    if (jsonObject1.getString("status").equals("1")) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The caller reads the organisation from "OfflineRoomBean" and gets
                        // isOnLine as false, under result code 101.
                        bundle.putSerializable("OfflineRoomBean", selectBean);
                        intent.putExtra("isOnLine", false);
                        intent.putExtras(bundle);
                        setResult(101, intent);
                        finish();
                    }
                    else{
                        ToastUtils.showMessage(mContext,jsonObject1.getString("msg"));
                    }
                }  catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Uses the same initial tagging as SelectCityActivity.filledData. For example, if getSelling
     * returns "shanghai", the letter is "S"; a first character outside A–Z becomes "#". A null
     * list is returned as it is.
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
                    date.get(i).setSortLetters(sortString.toUpperCase());
                } else {
                    date.get(i).setSortLetters("#");
                }
            }
        }
        return date;
    }
}
