/*
 * Feeds a ListView with message-center entries. setData replaces the backing list and addData
 * appends to it; each then calls notifyDataSetChanged so the list asks getCount and getView again.
 * getView inflates a row only when no recycled view is given, keeps its five TextViews in a VH
 * holder stored as the view's tag, and fills them from the bean at that position. Filling a row
 * formats the timestamp and greets the user held in MainApplication.USERBEAN.
 */
package com.ralvarex.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.bean.MessageCenterBean;
import com.ralvarex.client.utils.MessageTypeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
	private Context mContext;
	private List<MessageCenterBean> messageCenterBeans;

	public MessageAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void setData(List<MessageCenterBean> messageCenterBeans) {
		this.messageCenterBeans = messageCenterBeans;
		this.notifyDataSetChanged();
	}
	
	/**
	 * With no list held yet, the caller's list itself becomes the backing list, so later calls
	 * append into that same caller-owned list. It must therefore accept addAll, since a fixed-size
	 * list would throw.
	 */
	public void addData(List<MessageCenterBean> messageCenterBeans) {
		if(this.messageCenterBeans == null){
			this.messageCenterBeans = messageCenterBeans;
		}else{
			this.messageCenterBeans.addAll(messageCenterBeans);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports zero rows until data is set, so an adapter with no data is valid to show.
		return messageCenterBeans != null ? messageCenterBeans.size() : 0;
	}

	@Override
	public MessageCenterBean getItem(int position) {
		return messageCenterBeans != null ? messageCenterBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VH vh = null;
		if (convertView == null) {
			convertView = LinearLayout.inflate(mContext, R.layout.item_message_center_list_content,null);
			vh = new VH();
			vh.item_message_center_message_time = (TextView) convertView.findViewById(R.id.item_message_center_message_time);
			vh.item_message_center_message_title = (TextView) convertView.findViewById(R.id.item_message_center_message_title);
			vh.item_message_center_message_user = (TextView) convertView.findViewById(R.id.item_message_center_message_user);
			vh.item_message_center_message_content = (TextView) convertView.findViewById(R.id.item_message_center_message_content);
			vh.item_message_center_message_type = (TextView) convertView.findViewById(R.id.item_message_center_message_type);
			convertView.setTag(vh);
		}
		// Reads the holder back from the tag on both paths: the one just created, or the one
		// stored when a recycled view was first inflated.
		vh = (VH) convertView.getTag();
		MessageCenterBean messageCenterBean = messageCenterBeans.get(position);
		Calendar time = Calendar.getInstance();
		// The message time is taken as whole seconds. Appending "000" to its decimal text
		// multiplies it by 1000 to get milliseconds, so "1500000000" becomes 1500000000000. A
		// non-numeric value makes parseLong throw NumberFormatException.
		time.setTime(new Date(Long.parseLong(messageCenterBean.getMessage_time() + "000")));  
		StringBuffer buffer = new StringBuffer();
		// Calendar months start at 0, hence +1. Fields are unpadded and HOUR_OF_DAY is the 24-hour field,
		// so 14:05 shows as "14:5".
		buffer.append(time.get(Calendar.YEAR)).append("-").append(time.get(Calendar.MONTH)+1).append("-").append(time.get(Calendar.DATE)).append("  ").append(time.get(Calendar.HOUR_OF_DAY)).append(":").append(time.get(Calendar.MINUTE));
		vh.item_message_center_message_time.setText(buffer.toString());
		vh.item_message_center_message_title.setText(messageCenterBean.getMessage_title());
		// Every row greets the current user by name after the same fixed prefix, so USERBEAN must
		// be set before rows are drawn.
		vh.item_message_center_message_user.setText("尊敬的" + MainApplication.USERBEAN.getUser_name());
		vh.item_message_center_message_content.setText(messageCenterBean.getMessage_content());
		// MessageTypeUtil maps the type code to the label shown in the row.
		String type= MessageTypeUtil.getTypeString(messageCenterBean.getMessage_type());
		vh.item_message_center_message_type.setText(type);
		return convertView;
	}
	
	/**
	 * Holds the row's views so a recycled row skips findViewById.
	 */
	class VH{
		TextView item_message_center_message_time;
		TextView item_message_center_message_title;
		TextView item_message_center_message_user;
		TextView item_message_center_message_content;
		TextView item_message_center_message_type;
	}
}
