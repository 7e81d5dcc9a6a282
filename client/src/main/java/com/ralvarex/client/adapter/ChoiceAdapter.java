/*
 * Shows a fixed set of five category labels in a RecyclerView and keeps exactly one of them
 * highlighted. isClick holds one flag per label; it is filled on the first bind with the first
 * label selected and rewritten on each tap. A tap also reports its position to the registered
 * OnRecyclerItemClickListener. Selection changes only when a listener is registered, because the
 * click handler is installed only then.
 */
package com.ralvarex.client.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvarex.client.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.MyHolder> {
    String[] choicesir = {"全部", "电吉他", "爵士鼓", "电贝司", "原声吉他"};
    private OnRecyclerItemClickListener monItemClickListener;
    private List<Boolean> isClick = new ArrayList<>();

    /**
     * 对外提供的设置点击事件接口
     */
    public void setMonItemClickListener(OnRecyclerItemClickListener itemClickListener) {
        monItemClickListener = itemClickListener;
    }


    /**
     * Has the same effect as setMonItemClickListener; either one replaces the listener.
     */
    public void setRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        monItemClickListener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_midisir_choice, parent, false);
        MyHolder holder = new MyHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyHolder mmHolder, final int position) {
        mmHolder.item_midisri_choice.setText(choicesir[position]);

        // Initial selection state: first choice selected
        if (choicesir.length > 0 && isClick.isEmpty()) {
            isClick.add(true);
            for (int i = 1; i < choicesir.length; i++) {
                isClick.add(false);
            }
        }


        if (monItemClickListener != null) {
            mmHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told first. Then every flag is cleared and the tapped one is
                    // set, so tapping position 2 yields [false, false, true, false, false], and
                    // notifyDataSetChanged rebinds all rows to repaint them.
                    monItemClickListener.onItemClick(position);

                    if (isClick != null && isClick.size() > 0) {
                        for (int i = 0; i < isClick.size(); i++) {
                            isClick.set(i, false);
                        }
                        isClick.set(position, true);
                        notifyDataSetChanged();
                    }
                }
            });
        }
        // Both the background and the text color are set in each branch, so a recycled holder
        // never keeps the look of a label it showed before.
        if(isClick != null && isClick.size() > 0){
            if(isClick.get(position)){
                mmHolder.item_midisri_choice.setBackgroundResource(R.drawable.textview_midisir_choice_p);
                mmHolder.item_midisri_choice.setTextColor(Color.WHITE);
            }else{
                mmHolder.item_midisri_choice.setBackgroundResource(R.drawable.textview_midisir_choice_n);
                mmHolder.item_midisri_choice.setTextColor(Color.GRAY);
            }
        }
    }


    @Override
    public int getItemCount() {
        return choicesir.length;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView item_midisri_choice;

        public MyHolder(View itemView) {
            super(itemView);
            item_midisri_choice = (TextView) itemView.findViewById(R.id.item_midisri_choice);
        }
    }

    public interface OnRecyclerItemClickListener{
        public void onItemClick(int position);
    }
}
