/*
 * Backs a popup list of ten fixed rank choices and marks the one that matches a given rank as
 * selected. The selection lives in each bean's click flag. getView paints a flagged row white on
 * green and the others black on a second background. getrankBeans scans for the first flagged
 * bean. setData replaces the built-in list wholesale, flags included. getData returns that same
 * list, so a caller can change flags on it and redraw.
 */
package com.ralvarex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.bean.RankBean;

import java.util.ArrayList;
import java.util.List;

public class PopuChooseRankAdapter extends BaseAdapter{
    private List<RankBean> rankBeans;
    private Context context;



    public PopuChooseRankAdapter(Context context, RankBean rankBean) {
        this.context=context;
        this.rankBeans=new ArrayList<>();
        // Ids are strings: the first entry uses "-1" for the preparatory level and the rest use
        // "1" to "9".
        this.rankBeans.add(new RankBean("-1", "预备级"));
        this.rankBeans.add(new RankBean("1", "1级"));
        this.rankBeans.add(new RankBean("2", "2级"));
        this.rankBeans.add(new RankBean("3", "3级"));
        this.rankBeans.add(new RankBean("4", "4级"));
        this.rankBeans.add(new RankBean("5", "5级"));
        this.rankBeans.add(new RankBean("6", "6级"));
        this.rankBeans.add(new RankBean("7", "7级"));
        this.rankBeans.add(new RankBean("8", "8级"));
        this.rankBeans.add(new RankBean("9", "9级"));
        // Ids are compared with equals, so an argument with id "3" flags only the 3级 entry. A null
        // argument, or an id that matches no entry, leaves every entry unselected.
        if (rankBean !=null){
            for (int i = 0; i < this.rankBeans.size(); i++) {
                if (this.rankBeans.get(i).getId().equals(rankBean.getId())){
                    this.rankBeans.get(i).setClick(true);
                }
            }
        }
    }

    public void setData(List<RankBean> rankBeans){
        this.rankBeans=rankBeans;

        notifyDataSetChanged();
    }

    public List<RankBean> getData(){
        return rankBeans;
    }

    @Override
    public int getCount() {
        return rankBeans !=null? rankBeans.size():0;
    }

    @Override
    public RankBean getItem(int position) {
        return rankBeans !=null? rankBeans.get(position):null;
    }


    /**
     * Returns the first flagged bean in list order, or null when the list is null or no bean is
     * flagged.
     */
    public RankBean getrankBeans(){
        if (rankBeans!=null){
            for (RankBean rankBean : rankBeans) {
                if (rankBean.isClick()){
                    return rankBean;
                }
            }
            return null;
        }else {
            return null;
        }



    }





    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rank, null);
            VH vh = new VH();
            vh.item_rank_text = (TextView) convertView.findViewById(R.id.item_rank_text);
            convertView.setTag(vh);
        }
        VH vh = (VH) convertView.getTag();


        RankBean rankBean = rankBeans.get(position);
        vh.item_rank_text.setText(rankBean.getRankName());

        // Both branches set the colour and the background, so a recycled row that was selected
        // earlier is fully repainted.
        if (rankBean.isClick()){
            vh.item_rank_text.setTextColor(context.getResources().getColor(R.color.white));
            vh.item_rank_text.setBackgroundResource(R.drawable.card_bg_green);
        }else {
            vh.item_rank_text.setTextColor(context.getResources().getColor(R.color.black));
            vh.item_rank_text.setBackgroundResource(R.drawable.card_bg_shape_2);
        }

        return convertView;
    }

    class VH{
        TextView item_rank_text;

    }
}
