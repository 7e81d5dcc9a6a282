package com.ralvarex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvarex.client.R;
import com.ralvarex.client.bean.ClubExamBean;

import java.util.List;

/**
 * 俱乐部的考试场次：图片、考试日期与时间、地址
 */
public class MidiClubExamAdapter extends BaseAdapter {
    private List<ClubExamBean> datas;
    private LayoutInflater inflater;

    public MidiClubExamAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_hastestclub, null);
        }
        ClubExamBean data = datas.get(i);
        ImageLoader.getInstance().displayImage("http://app.example" + data.getMidiclub_pic(),
                (ImageView) view.findViewById(R.id.item_club_pic));
        ((TextView) view.findViewById(R.id.item_club_name)).setText(data.getExamorg_date() + " " + data.getExamorg_time());
        ((TextView) view.findViewById(R.id.item_club_address)).setText(data.getMidiclub_address());
        return view;
    }

    public void setDatas(List<ClubExamBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
