/*
 * Feeds a list widget with video entries, each row showing a name and a thumbnail. The list
 * arrives later through setData, which swaps the reference and asks the widget to redraw; until
 * then the count is zero, so no row is requested. getView builds each row view once, keeps its
 * child views in a VH tag, and on reuse only rebinds the text and image.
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
import com.ralvarex.client.bean.VideoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OpenClassVideoAdapter extends BaseAdapter{
    private Context mContext;
    private List<VideoBean> datas;

    public OpenClassVideoAdapter(Context context){
        mContext = context;
    }


    public void setData(List<VideoBean> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas != null ?datas.size():0;
    }

    @Override
    public VideoBean getItem(int position) {
        return datas != null ?datas.get(position):null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView = LinearLayout.inflate(mContext, R.layout.item_open_class_video,null);
            VH vh = new VH();
            vh.item_open_class_video_picture = (ImageView) convertView.findViewById(R.id.item_open_class_video_picture);
            vh.item_open_class_video_name = (TextView) convertView.findViewById(R.id.item_open_class_video_name);
            convertView.setTag(vh);
        }
        // The tag set when the row was first inflated is read back here, so recycled rows skip the
        // findViewById lookups.
        VH vh = (VH) convertView.getTag();
        VideoBean videoBean = datas.get(position);
        vh.item_open_class_video_name.setText(videoBean.getVideo_name());
        // The address is the bean's picture path appended to a fixed host prefix; the image loader
        // fetches it in the background and sets the bitmap on the view when it arrives.
        ImageLoader.getInstance().displayImage("http://media.example" + videoBean.getVideo_pic(), vh.item_open_class_video_picture);

        return convertView;
    }


    class VH {
        ImageView item_open_class_video_picture;
        TextView item_open_class_video_name;
    }


}
