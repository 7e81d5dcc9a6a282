package com.nortanor;

import android.content.Context;
import android.util.AttributeSet;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the com.nortanor.widgets pickers: a wheel over a list of values, on the same WheelView
 * the app's SingleWheelView uses.
 */
public class WheelPicker extends WheelView {
    private List data = new ArrayList();

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List data) {
        this.data = data;
        setAdapter(new WheelAdapter<Object>() {
            @Override
            public int getItemsCount() {
                return WheelPicker.this.data.size();
            }

            @Override
            public Object getItem(int index) {
                return WheelPicker.this.data.get(index);
            }

            @Override
            public int indexOf(Object o) {
                return WheelPicker.this.data.indexOf(o);
            }
        });
    }

    public List getData() {
        return data;
    }

    public void setSelectedItemPosition(int position) {
        setCurrentItem(position);
    }

    public int getCurrentItemPosition() {
        return getCurrentItem();
    }
}
