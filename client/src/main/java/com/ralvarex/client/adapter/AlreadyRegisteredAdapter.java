/*
 * Shows exam registrations (ExamOrgBean) as ListView rows with a club picture, an exam name, the
 * club name, a date and an entry button. The button hands its row's bean to an examComeItemClick
 * callback. setData supplies the list and setExamComeItemClick supplies the callback, which must
 * be set before a button is tapped because the click handler calls it without a null check. Rows
 * are recycled through a VH holder kept in the view tag.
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

public class AlreadyRegisteredAdapter extends BaseAdapter {

    private Context mContext;
    private List<ExamOrgBean> examBeans;

    public AlreadyRegisteredAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<ExamOrgBean> list) {
        examBeans = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return examBeans != null ? examBeans.size() : 0;
    }

    @Override
    public ExamOrgBean getItem(int i) {
        return examBeans != null ? examBeans.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VH vh;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_test_yibaoming, null);
            vh = new VH();
            vh.item_my_test_yibaoming_picture = (ImageView) view.findViewById(R.id.item_my_test_yibaoming_picture);
            vh.item_my_test_yibaoming_kaoshimingcheng = (TextView) view.findViewById(R.id.item_my_test_yibaoming_kaoshimingcheng);
            vh.item_my_test_yibaoming_kaochangdidian = (TextView) view.findViewById(R.id.item_my_test_yibaoming_kaochangdidian);
            vh.item_my_test_yibaoming_kaoshirukou = (TextView) view.findViewById(R.id.item_my_test_yibaoming_kaoshirukou);
            vh.item_my_test_yibaoming_riqi = (TextView) view.findViewById(R.id.item_my_test_yibaoming_riqi);
            view.setTag(vh);
        }
        // For a row that was just inflated, this reads back the holder tagged above; for a
        // recycled row, it is the holder made at its first inflation.
        vh = (VH) view.getTag();
        final ExamOrgBean examBean = examBeans.get(i);

        // The enrolled major is a numeric string. The values 1, 2 and 3 each choose a fixed
        // instrument label, any other number leaves the label empty, and a non-numeric string
        // makes Integer.valueOf throw NumberFormatException.
        int midi_type = Integer.valueOf(examBean.getExamorg_enroll_major());
        String kaoshiName = "";
        if(midi_type == 1){
            kaoshiName = "电吉他";
        }else if(midi_type == 2){
            kaoshiName = "爵士鼓";
        }else if(midi_type == 3){
            kaoshiName = "电贝司";
        }
        // The level is appended directly. For example, major 2 with level "3" gives the second
        // label followed by "3"; with an unknown major, only the level is shown.
        kaoshiName += examBean.getExamorg_enroll_level();
        vh.item_my_test_yibaoming_kaoshimingcheng.setText(kaoshiName);
        vh.item_my_test_yibaoming_kaochangdidian.setText(examBean.getMidiclub_name());
        vh.item_my_test_yibaoming_riqi.setText(examBean.getExamorg_enroll_date());
        // Colors are reset on every bind, so a recycled row always shows the green entry button
        // with white text.
        vh.item_my_test_yibaoming_kaoshirukou.setBackgroundColor(mContext.getResources().getColor(R.color.bg_green));
        vh.item_my_test_yibaoming_kaoshirukou.setTextColor(mContext.getResources().getColor(R.color.white));
        ImageLoader.getInstance().displayImage("http://img.example" + examBean.getMidiclub_pic(), vh.item_my_test_yibaoming_picture);
        // A new listener is attached on each bind and captures this row's bean, so a recycled row
        // never reports the bean it showed before.
        vh.item_my_test_yibaoming_kaoshirukou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comeItemClick.onExamClick(examBean);
            }
        });
        return view;
    }

    public examComeItemClick comeItemClick;

    public void setExamComeItemClick(examComeItemClick comeItemClick) {
        this.comeItemClick = comeItemClick;
    }

    public interface examComeItemClick {
        void onExamClick(ExamOrgBean examBean);
    }


    class VH {
        ImageView item_my_test_yibaoming_picture;
        TextView item_my_test_yibaoming_kaoshimingcheng, item_my_test_yibaoming_kaochangdidian, item_my_test_yibaoming_riqi;
        TextView item_my_test_yibaoming_kaoshirukou;
    }
}
