/*
 * Backs a popup list of time slots and colours green each slot whose date equals the current
 * slot's date. setData must run before the list is shown, because getView reads both the slot list
 * and the current slot directly. getCount always reports 21 rows, so the list must hold at least
 * 21 entries. setData only stores the references and does not notify the list widget.
 */
package com.ralvarex.client.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.bean.ChooseTimeBean;

import java.util.List;

public class PopuChooseTimeAdapter extends BaseAdapter{
    private List<ChooseTimeBean> chooseTimeBeans;
    private Context mContext;
    private ChooseTimeBean mChooseTimeBeanNow;

    public PopuChooseTimeAdapter(Context context){
        mContext = context;
    }


    public void setData(List<ChooseTimeBean> chooseTimeBeans,ChooseTimeBean chooseTimeBeanNow){
        this.chooseTimeBeans = chooseTimeBeans;
        mChooseTimeBeanNow = chooseTimeBeanNow;
    }

    @Override
    public int getCount() {
        return 21;
    }

    @Override
    public ChooseTimeBean getItem(int position) {
        return chooseTimeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pupu_choose_time,null);
            VH vh = new VH();
            vh.item_pupu_choose_time_text = (TextView) convertView.findViewById(R.id.item_pupu_choose_time_text);
            // The layout's own text colours are saved on first inflation, so a recycled row that
            // was painted green can be put back to them.
            vh.defaultTextColors = vh.item_pupu_choose_time_text.getTextColors();
            convertView.setTag(vh);
        }
        VH vh = (VH) convertView.getTag();
        ChooseTimeBean chooseTimeBean = chooseTimeBeans.get(position);
        // Matching uses getDate alone, so every slot that shares the current date is highlighted.
        if (chooseTimeBean.getDate().equals(mChooseTimeBeanNow.getDate())){
            vh.item_pupu_choose_time_text.setTextColor(mContext.getResources().getColor(R.color.bg_green));
        } else {
            vh.item_pupu_choose_time_text.setTextColor(vh.defaultTextColors);
        }
        vh.item_pupu_choose_time_text.setText(chooseTimeBean.getTime());
        return convertView;
    }


    class VH {
        private TextView item_pupu_choose_time_text;
        private ColorStateList defaultTextColors;
    }

}
