/*
 * Lists ExamOrgBean enrollments as item_my_test_yiwancheng rows. Each row gets an instrument
 * picture, a title built from major and level, a colored status text and a date. setData supplies
 * the list. getView inflates or reuses a row, reads the holder from the view tag, and then maps
 * the numeric major and result codes to display text and colors.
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
import com.ralvarex.client.bean.ExamOrgBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HasBeenCompletedAdapter extends BaseAdapter {

	private List<ExamOrgBean> examBeans;
	private Context mContext;

	public HasBeenCompletedAdapter(Context context){
		this.mContext = context;
	}

	public void setData(List<ExamOrgBean> examBeans){
		this.examBeans = examBeans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return examBeans != null ? examBeans.size() : 0;
	}

	@Override
	public ExamOrgBean getItem(int arg0) {
		// Returns null while no list is set. getView, however, indexes examBeans directly, so rows
		// are only drawn once data exists.
		return examBeans != null ? examBeans.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VH vh;
		if(convertView == null){
			// The holder is built and tagged only for new rows. The getTag call just after this
			// block then serves both new and recycled rows.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_test_yiwancheng, null);
			vh = new VH();
			vh.item_my_test_yiwancheng_picture = (ImageView) convertView.findViewById(R.id.item_my_test_yiwancheng_picture);
			vh.item_my_test_yiwancheng_kaoshimingcheng = (TextView) convertView.findViewById(R.id.item_my_test_yiwancheng_kaoshimingcheng);
			vh.item_my_test_yiwancheng_kaoshizhuangtai = (TextView) convertView.findViewById(R.id.item_my_test_yiwancheng_kaoshizhuangtai);
			vh.item_my_test_yiwancheng_riqi = (TextView) convertView.findViewById(R.id.item_my_test_yiwancheng_riqi);
			convertView.setTag(vh);
		}
		vh = (VH) convertView.getTag();
		ExamOrgBean examBean = examBeans.get(position);
		// The enrolled major must be a numeric string. Anything else makes Integer.valueOf throw
		// NumberFormatException.
		int major= Integer.valueOf(examBean.getExamorg_enroll_major());
		String majorStr="";
		// Majors 1 to 3 pick the instrument name and drawable. Other majors leave the name empty, so the
		// title is only the level, for example "5级".
		if(major==1){
			majorStr="电吉他";
			vh.item_my_test_yiwancheng_picture.setImageResource(R.drawable.dianjita);
		}else if(major==2){
			majorStr="爵士鼓";
			vh.item_my_test_yiwancheng_picture.setImageResource(R.drawable.jueshigu);
		}else if(major==3){
			majorStr="电贝司";
			vh.item_my_test_yiwancheng_picture.setImageResource(R.drawable.dianbeisi);
		}
		// The club picture is requested for the same image view that the major's drawable was just
		// set on, so whatever the loader sets replaces that drawable.
		ImageLoader.getInstance().displayImage("http://music-exam.example"+examBean.getMidiclub_pic(),vh.item_my_test_yiwancheng_picture);
		// For example, major 2 with level "5" gives "爵士鼓5级".
		majorStr += examBean.getExamorg_enroll_level()+"级";
		vh.item_my_test_yiwancheng_kaoshimingcheng.setText(majorStr);
		// Result codes "1" to "4" set both the text and the color. Any other code leaves the text
		// and color from whatever enrollment the recycled row showed before. A null result throws
		// here.
		if(examBean.getExamorg_enroll_result().equals("1")){
			vh.item_my_test_yiwancheng_kaoshizhuangtai.setTextColor(mContext.getResources().getColor(R.color.gray));
			vh.item_my_test_yiwancheng_kaoshizhuangtai.setText("等待考试结果");
		}else if(examBean.getExamorg_enroll_result().equals("2")){
			vh.item_my_test_yiwancheng_kaoshizhuangtai.setTextColor(mContext.getResources().getColor(R.color.bg_green));
			vh.item_my_test_yiwancheng_kaoshizhuangtai.setText("考试通过");
		}else if(examBean.getExamorg_enroll_result().equals("3")){
			vh.item_my_test_yiwancheng_kaoshizhuangtai.setTextColor(mContext.getResources().getColor(R.color.black));
			vh.item_my_test_yiwancheng_kaoshizhuangtai.setText("考试未通过");
		}else if(examBean.getExamorg_enroll_result().equals("4")){
			vh.item_my_test_yiwancheng_kaoshizhuangtai.setText("考场：示例音乐学院");
			vh.item_my_test_yiwancheng_kaoshizhuangtai.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		// The date string is shown as the bean gives it, with no formatting.
		vh.item_my_test_yiwancheng_riqi.setText(examBean.getExamorg_enroll_date());
		return convertView;
	}

	class VH{
		//考试类别图片
		ImageView item_my_test_yiwancheng_picture;
		//考试名称
		TextView item_my_test_yiwancheng_kaoshimingcheng;
		//考试状态
		TextView item_my_test_yiwancheng_kaoshizhuangtai;
		//日期
		TextView item_my_test_yiwancheng_riqi;
	}


}
