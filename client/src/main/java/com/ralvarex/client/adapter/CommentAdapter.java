/*
 * Renders CommentBean comments as ListView rows with an avatar, a display name, a date and the
 * comment text. setData swaps in the list and redraws. getView reuses recycled rows through a VH
 * holder kept in the view tag.
 */
package com.ralvarex.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.bean.CommentBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private List<CommentBean> commentBeans;
    private Context mContext;

    public CommentAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<CommentBean> list){
        commentBeans = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return commentBeans != null ? commentBeans.size() : 0;
    }

    @Override
    public CommentBean getItem(int i) {
        return commentBeans != null ? commentBeans.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VH vh;
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_list, null);
            vh = new VH();
            vh.item_comment_list_touxiang = (ImageView) view.findViewById(R.id.item_comment_list_touxiang);
            vh.item_comment_list_name = (TextView) view.findViewById(R.id.item_comment_list_name);
            vh.item_comment_list_day = (TextView) view.findViewById(R.id.item_comment_list_day);
            vh.item_comment_list_time = (TextView) view.findViewById(R.id.item_comment_list_time);
            vh.item_comment_list_comment_content = (TextView) view.findViewById(R.id.item_comment_list_comment_content);
            view.setTag(vh);
        }
        // For a newly inflated row, this reads back the holder just tagged; for a recycled row, it
        // is the holder made at its first inflation.
        vh = (VH) view.getTag();
        CommentBean commentBean = commentBeans.get(i);
        // The avatar path is appended to a fixed host prefix and loaded asynchronously by the
        // shared ImageLoader into the reused ImageView.
        ImageLoader.getInstance().displayImage("http://img.example"+commentBean.getUser_avatar(), vh.item_comment_list_touxiang);
        String name = commentBean.getUser_name();
        // TextUtils.isEmpty covers both null and "", so a comment without a user name falls back
        // to the nickname. If both are missing, the nickname value is shown as it is.
        if(TextUtils.isEmpty(name)){
            name = commentBean.getUser_nickname();
        }
        vh.item_comment_list_name.setText(name);
        vh.item_comment_list_day.setText(commentBean.getComment_date());
        vh.item_comment_list_comment_content.setText(commentBean.getComment_content());
        return view;
    }


    class VH{
        ImageView item_comment_list_touxiang;
        TextView item_comment_list_name, item_comment_list_day, item_comment_list_time;
        TextView item_comment_list_comment_content;
    }
}
