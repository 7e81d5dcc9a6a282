/*
 * A ListView adapter for live-session chat lines. addMsg creates the list on first use, appends a
 * MsgBean and triggers a refresh. getView reuses row views through a Holder stored in the view
 * tag, and picks the sender label by comparing the message name with the logged-in user's phone.
 */
package com.ralvarex.client.act.zhibo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class ZhiboMsgAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context mContext;

    List<MsgBean> data;

    public ZhiboMsgAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Before the first addMsg the list is null, which counts as zero rows.
        return data == null?0:data.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed by position; getView reads the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView  = inflater.inflate(R.layout.zhibo_msg_item, null);
            convertView.setTag(new Holder(convertView));
        }

        Holder holder = (Holder) convertView.getTag();
        MsgBean item = data.get(position);
        String name = item.getName();
        // A null or empty name gives a blank label, which the exam-ended notice relies on. Any
        // other name that is not the user's own phone is labelled as the examiner.
        if(name != null && !"".equals(name)){
            // MainApplication.USERBEAN must be non-null once a message with a non-empty name
            // arrives.
            if(name.equals(MainApplication.USERBEAN.getUser_phone())){
                // 自己的消息：优先显示昵称，没有昵称时显示姓名
                String nickname = MainApplication.USERBEAN.getUser_nickname();
                holder.name.setText((nickname != null && !nickname.equals("")? nickname:MainApplication.USERBEAN.getUser_name())+":");
            }else{
                holder.name.setText("考官：");
            }
        }else{
            holder.name.setText("");
        }
        holder.content.setText(item.getContent());

        return convertView;
    }

    public void addMsg(MsgBean item) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(item);
        notifyDataSetChanged();
    }

    public class Holder {
        private TextView name;
        private TextView content;

        public Holder(View v) {
            name = (TextView) v.findViewById(R.id.msg_item_name);
            content = (TextView) v.findViewById(R.id.msg_item_content);
        }
    }

}
