/*
 * Lists audio cached for offline playback, read from the MusicDb singleton each time the activity
 * resumes and shown through OfflineViewingAdapter in a swipe-menu list. Swiping a row reveals a
 * delete item that removes the cached file from the MiDiMusic folder, then the database record,
 * then the list entry. Tapping a row opens OfflineViewingContentActivity with the chosen item and
 * the whole list as extras. No network requests are made, so the HTTP callbacks are empty.
 */
package com.ralvarex.client.act.wode;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.adapter.OfflineViewingAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.bean.AudioBean;
import com.ralvarex.client.helper.MusicDb;
import com.ralvarex.client.interf.OnAdapterButtonClickListener;
import com.ralvarex.client.utils.downUtil.HttpDownloader;
import com.ralvarex.client.view.SwipeMenu;
import com.ralvarex.client.view.SwipeMenuCreator;
import com.ralvarex.client.view.SwipeMenuItem;
import com.ralvarex.client.view.SwipeMenuListView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的
 *    离线缓存
 */
public class OfflineViewingActivity extends BaseActivity {
    @ViewInject(R.id.act_offline_viewing_list)
    private SwipeMenuListView act_offline_viewing_list;
    //填充数据的适配器
    private OfflineViewingAdapter offlineViewingAdapter;
    /**
     * Filled from the database in initDataBase; the swipe delete indexes into it by row position,
     * so it must line up with the rows the adapter shows.
     */
    private List<AudioBean> audioBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_offline_viewing);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
        //注入view和事件
        x.view().inject(this);
        // The list is not loaded here; onResume fills it, and it also runs right after onCreate on
        // first start.
        initView();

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
        act_title.setText("离线缓存");
        ImageView act_right_bt_img1= (ImageView) findViewById(R.id.act_right_bt_img1);
        act_right_bt_img1.setImageResource(R.drawable.shanchu);
        // The title bar delete icon is hidden and its click handler does nothing; deleting goes
        // through the swipe menu instead.
        act_right_bt_img1.setVisibility(View.GONE);
        act_right_bt_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        /**ListView填充数据*/
        offlineViewingAdapter=new OfflineViewingAdapter(this, new OnAdapterButtonClickListener() {
            @Override
            public void adapterButtonClickListener(int position) {

            }

        });
        act_offline_viewing_list.setAdapter(offlineViewingAdapter);

        // Gives each row a single delete action with its own background color, icon, 13-size title
        // text and a width of 200.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        OfflineViewingActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#ff0000")));
                // set title and icon
                deleteItem.setTitle("删除");
                deleteItem.setIcon(R.drawable.shanchu);
                deleteItem.setTitleSize(13);
                deleteItem.setTitleColor(Color.parseColor("#ffffff"));
                deleteItem.setWidth(200);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        act_offline_viewing_list.setMenuCreator(creator);
        act_offline_viewing_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                //删除位置为position的音频
                AudioBean audioBean=audioBeans.get(position);
                //删除本地缓存的音频文件
                HttpDownloader.deleteFile("MiDiMusic/",audioBean.getAudio_name());
                //从数据库中删除该条记录
                MusicDb musicDb = MusicDb.getIntance();
                musicDb.deleteMusic(audioBean);
                // Removing shifts later rows up by one; for example, deleting row 2 of 5 leaves
                // rows 0 to 3.
                audioBeans.remove(position);
                //刷新数据
                offlineViewingAdapter.notifyDataSetChanged();
            }
        });

        act_offline_viewing_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the adapter's own list rather than the field, and a null list means
                // nothing is opened.
                List<AudioBean> audioBeans = offlineViewingAdapter.getAllData();
                if (audioBeans != null) {
                    AudioBean audioBean = offlineViewingAdapter.getItem(position);
                    Intent intent = new Intent(mContext,OfflineViewingContentActivity.class);
                    // The content activity receives the tapped item under audioData and the full
                    // list under audioList.
                    intent.putExtra("audioData",audioBean);
                    intent.putExtra("audioList",(Serializable)audioBeans);
                    startActivity(intent);
                }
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
    public void onSuccessHttp(int resultCode, String result, HashMap<String, Object> excessData) {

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


    //初始化数据库
    private void initDataBase(){
        //仍然采用单例模式使用数据库
        MusicDb musicDb=MusicDb.getIntance();
        //将数据库中的值取出来
        audioBeans=musicDb.loadAudioBean();
        // addIntentData receives the list before the null check, while setData only runs when the
        // database returned a list.
        offlineViewingAdapter.addIntentData(audioBeans);
        //数据库为空的话是不填充的
        if(audioBeans!=null){
            offlineViewingAdapter.setData(audioBeans);
        }


    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume rebuilds the list from the database each time the screen
        // returns to the front, for example after leaving OfflineViewingContentActivity.
        initDataBase();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
