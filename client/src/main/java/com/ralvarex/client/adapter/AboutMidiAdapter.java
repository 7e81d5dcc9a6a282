/*
 * Binds a list of AboutMidiBean articles into ListView rows, each showing the article title and a
 * picture. The list is held by reference from the constructor or from setData. getView reuses
 * recycled rows through a VH holder stored in the view's tag, so findViewById runs only once per
 * inflated row.
 */
package com.ralvarex.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.bean.AboutMidiBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AboutMidiAdapter extends BaseAdapter {

    private List<AboutMidiBean> aboutMidiBeans;
    private Context mContext;


    public AboutMidiAdapter(List<AboutMidiBean> list, Context context) {
        this.aboutMidiBeans = list;
        this.mContext = context;
    }

    /**
     * Replaces the list reference and redraws. Passing null makes getCount return 0, so no rows
     * are requested.
     */
    public void setData(List<AboutMidiBean> list) {
        aboutMidiBeans = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return aboutMidiBeans != null ? aboutMidiBeans.size() : 0;
    }

    @Override
    public AboutMidiBean getItem(int i) {
        return aboutMidiBeans != null ? aboutMidiBeans.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VH vh;
        if (view == null) {
            view =  LinearLayout.inflate(mContext, R.layout.act_about_midi_item, null);
            vh = new VH();
            vh.act_about_midi_picture_1 = (ImageView) view.findViewById(R.id.act_about_midi_picture_1);
            vh.act_about_midi_text_1 = (TextView) view.findViewById(R.id.act_about_midi_text_1);
            view.setTag(vh);
        } else {
            vh = (VH) view.getTag();
        }

        final AboutMidiBean aboutMidiBean = aboutMidiBeans.get(i);
        vh.act_about_midi_text_1.setText(aboutMidiBean.getArticle_title());
        // The article's picture path is appended to a fixed host prefix and loaded asynchronously
        // by the shared ImageLoader instance into the reused ImageView.
        ImageLoader.getInstance().displayImage("http://img.example" + aboutMidiBean.getArticle_pic(), vh.act_about_midi_picture_1);
        return view;
    }


    class VH{
        ImageView act_about_midi_picture_1;
        TextView act_about_midi_text_1;
    }
}
