/*
 * Drives a single-choice gender filter with male, female and unrestricted entries; tapping a row
 * selects it, or clears it if it is already selected. Selection is each bean's click flag. The
 * constructor flags the entry whose id matches the given bean, getSaxBeans returns the first
 * flagged one, and getView colours flagged rows green. Each row's text view holds a click handler
 * that updates the flags, reports the choice to the listener and redraws the list. The listener
 * must be set through setOnItemTvClickListener before any tap, because the handler calls it
 * directly.
 */
package com.ralvarex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.bean.SaxBean;

import java.util.ArrayList;
import java.util.List;

public class ScreenSaxAdapter extends BaseAdapter {
    private List<SaxBean> SaxBeans;
    private Context context;
    private onItemTvClickListener onItemTvClickListener;

    public void setOnItemTvClickListener(ScreenSaxAdapter.onItemTvClickListener iemTvClickListener) {
        onItemTvClickListener = iemTvClickListener;
    }


    public ScreenSaxAdapter(Context context, SaxBean SaxBean) {
        this.context=context;
        this.SaxBeans=new ArrayList<>();
        this.SaxBeans.add(new SaxBean("1", "男"));
        this.SaxBeans.add(new SaxBean("2", "女"));
        // The unrestricted entry uses id "0" and comes last in the list.
        this.SaxBeans.add(new SaxBean("0", "不限"));
        // Ids are compared with equals; a null argument, or an id that matches no entry, leaves
        // nothing selected.
        if (SaxBean !=null){
            for (int i = 0; i < this.SaxBeans.size(); i++) {
                if (this.SaxBeans.get(i).getId().equals(SaxBean.getId())){
                    this.SaxBeans.get(i).setClick(true);
                }
            }
        }
    }


    public void setData(List<SaxBean> SaxBeans){
        this.SaxBeans=SaxBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return SaxBeans !=null? SaxBeans.size():0;
    }

    @Override
    public SaxBean getItem(int position) {
        return SaxBeans.get(position);
    }


    /**
     * Returns the first flagged bean in list order, or null when nothing is flagged or the list is
     * null.
     */
    public SaxBean getSaxBeans() {
        if (SaxBeans!=null){
            for (SaxBean SaxBeanBean : SaxBeans) {
                if (SaxBeanBean.isClick()){
                    return SaxBeanBean;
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

        SaxBean sax = SaxBeans.get(position);
        vh.item_midi_sir_screen_text.setText(sax.getSaxName());

        if (sax.isClick()){
            vh.item_midi_sir_screen_text.setTextColor(context.getResources().getColor(R.color.bg_green));
        }else {
            vh.item_midi_sir_screen_text.setTextColor(context.getResources().getColor(R.color.black));
        }

        // A fresh handler is set on every bind, so a recycled view always acts on its current
        // position.
        vh.item_midi_sir_screen_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean whose name matches the tapped row toggles, and all others are cleared.
                // For example, with 女 selected and 男 tapped, 男 is set and sent to the listener,
                // then 女 and 不限 are cleared. Tapping 男 again clears it and sends null.
                for (SaxBean SaxBeanBean : SaxBeans) {
                    if (SaxBeanBean.getSaxName().equals(SaxBeans.get(position).getSaxName())){
                        if (SaxBeans.get(position).isClick()){
                            SaxBeans.get(position).setClick(false);
                            onItemTvClickListener.onItemCLick(null);
                        }else {
                            SaxBeans.get(position).setClick(true);
                            onItemTvClickListener.onItemCLick(SaxBeans.get(position));
                        }
                    }else {
                        SaxBeanBean.setClick(false);
                    }
                }
                // Redraws every row so the colours follow the new flags.
                notifyDataSetChanged();



            }
        });

        return convertView;
    }

    class VH{
        TextView item_midi_sir_screen_text;

    }




    public interface onItemTvClickListener{
        void onItemCLick(SaxBean item);
    }
}
