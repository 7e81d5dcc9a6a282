/*
 * Shows a paged, pull-to-refresh list of MIDISirBean rows with three ways to narrow it: a search
 * box, a dropdown popup of major, rank and sex grids, and a horizontal row of preset chips. Every
 * request goes through HomeActivity.getMIDISirData(sex, major_id, level, search, page). Replies
 * arrive in setData, which appends to mMidiSirBeans, or replaces its contents when page is 1. The
 * fields major_id, level and sex keep the popup choices between calls, so refresh, load-more and
 * search reuse them. Every new query resets page to 1, and only onLoadMore raises it.
 */
package com.ralvarex.client.fragment.faxian;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.act.HomeActivity;
import com.ralvarex.client.act.faxian.MiDiSirDataActivity;
import com.ralvarex.client.adapter.ChoiceAdapter;
import com.ralvarex.client.adapter.FaxianMiDiSirAdapter;
import com.ralvarex.client.adapter.ScreenMajorAdapter;
import com.ralvarex.client.adapter.ScreenRankAdapter;
import com.ralvarex.client.adapter.ScreenSaxAdapter;
import com.ralvarex.client.bean.MIDISirBean;
import com.ralvarex.client.bean.MajorBean;
import com.ralvarex.client.bean.RankBean;
import com.ralvarex.client.bean.SaxBean;
import com.ralvarex.client.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own XListView listener, so onRefresh and onLoadMore at the end of the class handle
 * the pulls.
 */
public class FaXianMiDiSirFragment extends Fragment implements XListView.IXListViewListener {
    private XListView frg_faxian_midi_sir_lv;
    private FaxianMiDiSirAdapter miDiSirAdapter;
    private LinearLayout frg_faxian_midi_sir_search_layout;
    private PopupWindow chooseRankWindow;
    private MajorBean majorBean;
    private RankBean rankBean;
    private SaxBean saxBean;
    private EditText faxian_search_tv;
    /**
     * The page last requested; setData uses it to choose between replacing and appending rows.
     */
    private int page = 1;
    /**
     * Filter values sent with every request. Null means that field is not filtered, which is what
     * a popup pick with a null bean sets.
     */
    private String major_id;
    private String level;
    private String sex;
    private RecyclerView recycler_choice;
    private ChoiceAdapter choiceAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.frg_faxian_midi_sir, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        recycler_choice = (RecyclerView) getView().findViewById(R.id.recycler_choice);
        // Horizontal and not reversed, so the chips run left to right in a single row.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        choiceAdapter = new ChoiceAdapter();
        recycler_choice.setLayoutManager(mLinearLayoutManager);
        recycler_choice.setAdapter(choiceAdapter);
        choiceAdapter.setRecyclerItemClickListener(new ChoiceAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions 0 to 3 send "0" to "3" as the second argument, and position 4 sends
                // "5". Other positions do nothing. The chips leave major_id, level and sex
                // unchanged, so a later refresh goes back to the stored filters; page goes back to 1
                // so that the chip's rows replace the loaded ones.
                page = 1;
                switch (position) {
                    case 0:
                        ((HomeActivity) getActivity()).getMIDISirData(null, "0", null, "", 1);
                        break;
                    case 1:
                        ((HomeActivity) getActivity()).getMIDISirData(null, "1", null, "", 1);
                        break;
                    case 2:
                        ((HomeActivity) getActivity()).getMIDISirData(null, "2", null, "", 1);
                        break;
                    case 3:
                        ((HomeActivity) getActivity()).getMIDISirData(null, "3", null, "", 1);
                        break;
                    case 4:
                        ((HomeActivity) getActivity()).getMIDISirData(null, "5", null, "", 1);
                        break;
                }
            }
        });

        frg_faxian_midi_sir_search_layout = (LinearLayout) getView().findViewById(R.id.
                frg_faxian_midi_sir_search_layout);
        faxian_search_tv = (EditText) getView().findViewById(R.id.faxian_search_tv);
        miDiSirAdapter = new FaxianMiDiSirAdapter(getActivity());
        frg_faxian_midi_sir_lv = (XListView) getView().findViewById(R.id.frg_faxian_midi_sir_lv);
        frg_faxian_midi_sir_lv.setPullLoadEnable(true);
        frg_faxian_midi_sir_lv.setPullRefreshEnable(true);
        // Pull gestures call back into onRefresh and onLoadMore of this fragment.
        frg_faxian_midi_sir_lv.setXListViewListener(this);
        frg_faxian_midi_sir_lv.setAdapter(miDiSirAdapter);
        frg_faxian_midi_sir_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shifts the row down by one before the lookup, so row 1 opens adapter item 0, and
                // passes the row on under the key "data".
                if (position >= 0) {
                    MIDISirBean item = (MIDISirBean) miDiSirAdapter.getItem(position - 1);
                    Intent intent = new Intent(getActivity(), MiDiSirDataActivity.class);
                    intent.putExtra("data", item);
                    startActivity(intent);
                }
            }
        });

        TextView frg_faxian_midi_sir_shaixuan = (TextView) getView().findViewById(R.id.
                frg_faxian_midi_sir_shaixuan);
        frg_faxian_midi_sir_shaixuan.setOnClickListener(new View.OnClickListener() {
            // The showAsDropDown overload with a gravity argument exists only from API 19, so the
            // lint warning is suppressed.
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // The same button opens and closes the popup, which appears 5 pixels right of and
                // below the search bar. The null check covers a tap that comes before
                // initPopupWindow has built the window.
                if (chooseRankWindow != null) {
                    if (!chooseRankWindow.isShowing()) {
                        chooseRankWindow.showAsDropDown(frg_faxian_midi_sir_search_layout, 5, 5, Gravity.BOTTOM);
                    } else {
                        chooseRankWindow.dismiss();
                    }
                }
            }
        });
        faxian_search_tv.addTextChangedListener(textWatcher);
        // Runs last, once every view it uses has been found, so the filter button has a window to
        // toggle.
        initPopupWindow(majorBean, rankBean, saxBean);
    }

    /**
     * Every row loaded since the last page-1 reply, and the whole list is handed to the adapter
     * each time. For example, pages 1 and 2 of 10 rows each leave 20 entries, and a later refresh
     * reply brings it back to 10.
     */
    List<MIDISirBean> mMidiSirBeans = new ArrayList<>();

    public void setData(List<MIDISirBean> midiSirBeans) {
        // Rows that arrive before onActivityCreated has made the adapter are not stored.
        if (miDiSirAdapter != null) {
            if (page == 1) {
                // 清空已加载数据
                mMidiSirBeans.clear();
            }
            mMidiSirBeans.addAll(midiSirBeans);
            miDiSirAdapter.setData(mMidiSirBeans);
        }
        frg_faxian_midi_sir_lv.stopRefresh();
        frg_faxian_midi_sir_lv.stopLoadMore();
    }

    /**
     * Builds the filter popup from one inflated layout holding three grids. A pick in any grid
     * closes the window, resets page to 1, stores or clears its own filter field, and requests
     * with the other two stored filters and an empty search. Picks therefore add up: choosing a
     * major and then a rank sends both.
     */
    private void initPopupWindow(MajorBean majorBean, RankBean rankBean, SaxBean saxBean) {
        // Inflating with a null parent skips the root's layout attributes, so the popup's own
        // width and height set its size.
        View pupi_midi_sir_screen = LinearLayout.inflate(getActivity(), R.layout.popu_midi_sir_screen, null);
        GridView popu_midi_sir_screen_major_gv = (GridView) pupi_midi_sir_screen.findViewById(R.id.popu_midi_sir_screen_major_gv);
        ScreenMajorAdapter majorAdapter = new ScreenMajorAdapter(getActivity(), majorBean);
        popu_midi_sir_screen_major_gv.setAdapter(majorAdapter);
        majorAdapter.setOnItemTvClickListener(new ScreenMajorAdapter.onItemTvClickListener() {
            @Override
            public void onItemCLick(MajorBean majorBean) {
                chooseRankWindow.dismiss();
                page = 1;
                // A null bean clears this filter. For example, with level "2" stored, the request
                // goes out with major_id null and level "2".
                if (majorBean == null) {
                    major_id = null;
                    ((HomeActivity) getActivity()).getMIDISirData(sex, null, level, "", page);
                } else {
                    major_id = majorBean.getId();
                    ((HomeActivity) getActivity()).getMIDISirData(sex, major_id, level, "", page);
                }

            }
        });

        GridView popu_midi_sir_screen_rank_gv = (GridView) pupi_midi_sir_screen.findViewById(R.id.popu_midi_sir_screen_rank_gv);
        ScreenRankAdapter screenRankAdapter = new ScreenRankAdapter(getActivity(), rankBean);
        popu_midi_sir_screen_rank_gv.setAdapter(screenRankAdapter);
        screenRankAdapter.setOnItemTvClickListener(new ScreenRankAdapter.onItemTvClickListener() {
            @Override
            public void onItemCLick(RankBean rankBean) {
                chooseRankWindow.dismiss();
                page = 1;
                // Same pattern as the major grid: null drops the rank filter, otherwise the rank's
                // id becomes level.
                if (rankBean == null) {
                    level = null;
                    ((HomeActivity) getActivity()).getMIDISirData(sex, major_id, null, "", page);
                } else {
                    level = rankBean.getId();
                    ((HomeActivity) getActivity()).getMIDISirData(sex, major_id, level, "", page);
                }
            }
        });

        GridView popu_midi_sir_screen_sax_gv = (GridView) pupi_midi_sir_screen.findViewById(R.id.popu_midi_sir_screen_sax_gv);
        ScreenSaxAdapter screenSaxAdapter = new ScreenSaxAdapter(getActivity(), saxBean);
        popu_midi_sir_screen_sax_gv.setAdapter(screenSaxAdapter);
        screenSaxAdapter.setOnItemTvClickListener(new ScreenSaxAdapter.onItemTvClickListener() {
            @Override
            public void onItemCLick(SaxBean saxBean) {
                chooseRankWindow.dismiss();
                page = 1;
                // Both branches send the same call; only the stored sex value differs.
                if (saxBean == null) {
                    sex = null;
                    ((HomeActivity) getActivity()).getMIDISirData(sex, major_id, level, "", page);
                } else {
                    sex = saxBean.getId();
                    ((HomeActivity) getActivity()).getMIDISirData(sex, major_id, level, "", page);
                }
            }
        });

        // 创建PopupWindow对象，其中：
        // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
        // 第三个参数是PopupWindow的高度，第四个参数指定PopupWindow能否获得焦点
        chooseRankWindow = new PopupWindow(pupi_midi_sir_screen, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow能否获得焦点
        chooseRankWindow.setFocusable(true);
        // 设置PopupWindow是否能响应点击事件
        chooseRankWindow.setTouchable(true);
        // 设置PopupWindow是否能响应外部点击事件
        chooseRankWindow.setOutsideTouchable(true);
        // 设置PopupWindow的背景
        chooseRankWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Sends the first request on attach with whatever the fields hold, which on a new instance is
     * all three filters null and page 1.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((HomeActivity) getActivity()).getMIDISirData(sex, major_id, level, "", page);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A new search starts again at page 1. Refresh and load-more keep the typed text;
            // filter picks send an empty search string.
            String str = faxian_search_tv.getText().toString();
            page = 1;
            ((HomeActivity) getActivity()).getMIDISirData(sex, major_id, level, str, page);
        }
    };

    /**
     * A pull-down starts again at page 1 with the stored filters and the current box text, so
     * setData replaces the list.
     */
    @Override
    public void onRefresh() {
        page = 1;
        ((HomeActivity) getActivity()).getMIDISirData(sex, major_id, level, faxian_search_tv.getText().toString(), page);
    }

    /**
     * From page 3, one pull asks for page 4 with the same filters and text, and setData appends
     * the reply.
     */
    @Override
    public void onLoadMore() {
        page++;
        ((HomeActivity) getActivity()).getMIDISirData(sex, major_id, level, faxian_search_tv.getText().toString(), page);
    }
}
