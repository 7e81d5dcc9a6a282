/*
 * Drives a single-choice filter of instrument majors with an unrestricted entry; tapping a row
 * selects it, or clears it if it is already selected. Selection is the click flag on each bean.
 * The constructor flags the entry whose id matches the given major, getmajorBeans returns the
 * first flagged one, and getView colours flagged rows green. Each row's text view carries its own
 * click handler, which updates the flags, reports the choice to the listener and redraws the list.
 * That listener must be set through setOnItemTvClickListener before any tap, because the handler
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
import com.ralvarex.client.bean.MajorBean;

import java.util.ArrayList;
import java.util.List;

public class ScreenMajorAdapter extends BaseAdapter {
    private List<MajorBean> majorBeans;
    private Context context;
    private onItemTvClickListener onItemTvClickListener;

    public void setOnItemTvClickListener(ScreenMajorAdapter.onItemTvClickListener iemTvClickListener) {
        onItemTvClickListener = iemTvClickListener;
    }


    public ScreenMajorAdapter(Context context, MajorBean majorBean) {
        this.context=context;
        this.majorBeans=new ArrayList<>();
        this.majorBeans.add(new MajorBean("1", "电吉他"));
        this.majorBeans.add(new MajorBean("2", "爵士鼓"));
        this.majorBeans.add(new MajorBean("3", "电贝司"));
        this.majorBeans.add(new MajorBean("5", "原声吉他"));
        // The ids do not run in sequence: "4" is absent and the unrestricted entry uses "0".
        // Callers must therefore match by id, not by position.
        this.majorBeans.add(new MajorBean("0", "不限"));
        // A null argument, or an id that matches no entry, starts the list with nothing selected.
        if (majorBean !=null){
            for (int i = 0; i < this.majorBeans.size(); i++) {
                if (this.majorBeans.get(i).getId().equals(majorBean.getId())){
                    this.majorBeans.get(i).setClick(true);
                }
            }
        }
    }


    public void setData(List<MajorBean> majorBeans){
        this.majorBeans=majorBeans;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return majorBeans !=null?majorBeans.size():0;
    }

    @Override
    public MajorBean getItem(int position) {
        return majorBeans.get(position);
    }

    /**
     * Returns the first flagged bean in list order, or null when nothing is flagged or the list is
     * null.
     */
    public MajorBean getmajorBeans() {
        if (majorBeans!=null){
            for (MajorBean majorBean : majorBeans) {
                if (majorBean.isClick()){
                    return majorBean;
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

        MajorBean major = majorBeans.get(position);
        vh.item_midi_sir_screen_text.setText(major.getMajorName());


        if (major.isClick()){
            vh.item_midi_sir_screen_text.setTextColor(context.getResources().getColor(R.color.bg_green));
        }else {
            vh.item_midi_sir_screen_text.setTextColor(context.getResources().getColor(R.color.black));
        }

        // A new handler is attached on every bind and replaces the old one, so a recycled view
        // always acts on its current position.
        vh.item_midi_sir_screen_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One pass over all beans: the bean whose name matches the tapped row toggles, and
                // every other bean is cleared. For example, with 电吉他 selected and 爵士鼓 tapped, 电吉他
                // is cleared, and 爵士鼓 is set and sent to the listener. Tapping 爵士鼓 again clears it
                // and sends null.
                for (MajorBean majorBeansBean : majorBeans) {
                    if (majorBeansBean.getMajorName().equals(majorBeans.get(position).getMajorName())){
                        if (majorBeans.get(position).isClick()){
                            majorBeans.get(position).setClick(false);
                            onItemTvClickListener.onItemCLick(null);
                        }else {
                            majorBeans.get(position).setClick(true);
                            onItemTvClickListener.onItemCLick(majorBeans.get(position));
                        }
                    }else {
                        majorBeansBean.setClick(false);
                    }
                }
                // Redraws every row so the green colour follows the new flags.
                notifyDataSetChanged();



            }
        });

        return convertView;
    }

    class VH{
        TextView item_midi_sir_screen_text;

    }




    public interface onItemTvClickListener{
        void onItemCLick(MajorBean item);
    }
}
