/*
 * Drives a single-choice filter of skill levels (beginner, intermediate, advanced and
 * unrestricted), where tapping a row selects it or, if it is already selected, clears it.
 * Selection lives in each bean's click flag. The constructor flags the entry whose id matches the
 * given rank, getRankBeans returns the first flagged one, and getView colours flagged rows green.
 * Each row's text view gets a click handler that rewrites the flags, reports the choice to the
 * listener and redraws the list. The listener must be set before any tap, because the handler
 * calls it directly.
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

public class ScreenRankAdapter extends BaseAdapter {
    private List<RankBean> RankBeans;
    private Context context;
    private ScreenRankAdapter.onItemTvClickListener onItemTvClickListener;

    public void setOnItemTvClickListener(ScreenRankAdapter.onItemTvClickListener iemTvClickListener) {
        onItemTvClickListener = iemTvClickListener;
    }


    public ScreenRankAdapter(Context context, RankBean RankBean) {
        this.context=context;
        this.RankBeans=new ArrayList<>();
        this.RankBeans.add(new RankBean("1", "初级"));
        this.RankBeans.add(new RankBean("2", "中级"));
        this.RankBeans.add(new RankBean("3", "高级"));
        // The unrestricted entry has id "0" and sits last, so neither its position nor its id
        // follows the order of the other entries.
        this.RankBeans.add(new RankBean("0", "不限"));

        // Ids are compared with equals; a null argument, or an id that matches no entry, leaves
        // every entry unselected.
        if (RankBean !=null){
            for (int i = 0; i < this.RankBeans.size(); i++) {
                if (this.RankBeans.get(i).getId().equals(RankBean.getId())){
                    this.RankBeans.get(i).setClick(true);
                }
            }
        }
    }


    public void setData(List<RankBean> RankBeans){
        this.RankBeans=RankBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return RankBeans !=null? RankBeans.size():0;
    }

    @Override
    public RankBean getItem(int position) {
        return RankBeans.get(position);
    }


    /**
     * Returns the first flagged bean in list order, or null when nothing is flagged or the list is
     * null.
     */
    public RankBean getRankBeans() {
        if (RankBeans!=null){
            for (RankBean rankBeanBean : RankBeans) {
                if (rankBeanBean.isClick()){
                    return rankBeanBean;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_midi_sir_screen, null);
            VH vh = new VH();
            vh.item_midi_sir_screen_text = (TextView) convertView.findViewById(R.id.item_midi_sir_screen_text);
            convertView.setTag(vh);
        }
        VH vh = (VH) convertView.getTag();

        RankBean rank = RankBeans.get(position);
        vh.item_midi_sir_screen_text.setText(rank.getRankName());

        if (rank.isClick()){
            vh.item_midi_sir_screen_text.setTextColor(context.getResources().getColor(R.color.bg_green));
        }else {
            vh.item_midi_sir_screen_text.setTextColor(context.getResources().getColor(R.color.black));
        }

        // Replaced on every bind, so a recycled view always acts on the position it now shows.
        vh.item_midi_sir_screen_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (RankBean rankBean : RankBeans) {
                    // The bean whose name matches the tapped row toggles, and every other bean is
                    // cleared. For example, with 初级 selected and 高级 tapped, 初级 is cleared and 高级
                    // is set. Tapping 高级 again clears it and sends null.
                    if (rankBean.getRankName().equals(RankBeans.get(position).getRankName())){
                        if (RankBeans.get(position).isClick()){
                            RankBeans.get(position).setClick(false);
                            onItemTvClickListener.onItemCLick(null);
                        }else {
                            // The listener runs before the flag is set, so inside the callback the
                            // item still reads as unselected, and beans later in the list are not
                            // yet cleared.
                            onItemTvClickListener.onItemCLick(RankBeans.get(position));
                            RankBeans.get(position).setClick(true);
                        }
                    }else {
                        rankBean.setClick(false);
                    }
                }
                // Redraws every row so the colours match the updated flags.
                notifyDataSetChanged();



            }
        });

        return convertView;
    }

    class VH{
        TextView item_midi_sir_screen_text;

    }




    public interface onItemTvClickListener{
        void onItemCLick(RankBean item);
    }
}
