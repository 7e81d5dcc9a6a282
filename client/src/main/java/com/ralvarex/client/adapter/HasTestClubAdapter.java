/*
 * Shows ClubListBean items in item_hastestclub rows with a club picture, name and address.
 * setDatas replaces the list and refreshes the view. getView inflates a row once, caches its views
 * in a Holder stored as the tag, and fills them for the given position.
 */
package com.ralvarex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.bean.ClubListBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HasTestClubAdapter extends BaseAdapter {
    private Context mContext;
    private List<ClubListBean> datas;

    /**
     * Created once in the constructor, so getView doesn't look up the inflater on every row.
     */
    private LayoutInflater inflater;

    public HasTestClubAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas == null?0:datas.size();
    }

    @Override
    public Object getItem(int i) {
        // Needs setDatas to have been called, and i below getCount.
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null){
            view = inflater.inflate(R.layout.item_hastestclub,null);
            // The Holder looks up its three child views once, in its constructor. Later binds only
            // read them back from the tag.
            view.setTag(new Holder(view));
        }

        Holder holder = (Holder) view.getTag();
        ClubListBean data = datas.get(i);
        //显示俱乐部图片
        ImageLoader.getInstance()
                .displayImage("http://music-exam.example"+data.getMidiclub_pic(), holder.pic);
        //显示名称
        holder.name.setText(data.getMidiclub_name());
        // Like the name, the address is set on every bind, so recycled rows never keep the old
        // club's text.
        holder.address.setText(data.getMidiclub_address());
        return view;
    }

    /**
     * Keeps the caller's list reference and redraws, and null shows an empty list.
     */
    public void setDatas(List<ClubListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    private class Holder{

        private ImageView pic;
        private TextView name;
        private TextView address;

        public Holder(View view) {
            pic = (ImageView) view.findViewById(R.id.item_club_pic);
            name = (TextView) view.findViewById(R.id.item_club_name);
            address = (TextView) view.findViewById(R.id.item_club_address);


        }
    }
}
