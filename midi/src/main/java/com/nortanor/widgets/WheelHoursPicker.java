/*
 * Hour wheel showing 1 to 24, optionally capped at the hour the object was built. The end date and
 * hour are read from the calendar in field initializers. The date setters and setIsMoreThan each
 * store a field and rebuild the list at once through upData, which then re-selects mSelectedHours.
 */
package com.nortanor.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.nortanor.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelHoursPicker extends WheelPicker implements IWheelHoursPicker, IWheelMaxDatePicker {

    private int mSelectedHours;
    private int mYear;
    private boolean isMoreThan = true;


    /**
     * The month is made 1-based here, so setMonth must receive months counted from 1 for the
     * comparisons in upData to line up.
     */
    private int endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private int endYear = Calendar.getInstance().get(Calendar.YEAR);
    private int mMonth;
    private int mDay;
    private int endDay = Calendar.getInstance().get(Calendar.DATE);
    private int endHours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);


    public WheelHoursPicker(Context context) {
        this(context, null);
    }

    public WheelHoursPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers have run by now, so isMoreThan is true and upData builds all 24
        // items.
        mSelectedHours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        upData();
    }


    private void updateSelectedYear() {
        // Items start at 1, so hour h sits at index h-1; hour 14 maps to position 13.
        setSelectedItemPosition(mSelectedHours - 1);
    }

    private void upData() {
        List<Integer> data = new ArrayList<>();
        for (int i = 1; i <= 24; i++) {
            if (isMoreThan) {
                data.add(i);
                continue;
            }
            // With the cap on, any chosen date before the end date keeps all hours; an equal or
            // later date reaches the hour cap.
            if (mYear < endYear) {
                data.add(i);
            } else {
                if (mYear == endYear && mMonth < endMonth) {
                    data.add(i);
                } else {
                    if (mYear == endYear && mMonth == endMonth && mDay < endDay) {
                        data.add(i);
                    } else {
                        // Built at 14:xx this keeps items 1 to 14; built at 00:xx only item 1.
                        if (i <= Math.max(endHours, 1)) {
                            data.add(i);
                        }
                    }
                }

            }
        }
        super.setData(data);

        updateSelectedYear();
    }

    @Override
    public void setData(List data) {
        throw new UnsupportedOperationException("You can not invoke setData in WheelHoursPicker");
    }


    @Override
    public int getSelectedHours() {
        return mSelectedHours;
    }

    @Override
    public void setSelectedHours(int mSelectedHours) {
        this.mSelectedHours = mSelectedHours;
        updateSelectedYear();
    }


    @Override
    public int getCurrentHours() {
        // Returns the shown hour value, parsed back from its string form, not the index.
        return Integer.valueOf(String.valueOf(getData().get(getCurrentItemPosition())));
    }

    @Override
    public void setYear(int year) {
        this.mYear = year;
        upData();
    }

    @Override
    public void setMonth(int month) {
        this.mMonth = month;
        upData();
    }

    @Override
    public void setDay(int day) {
        this.mDay = day;
        upData();
    }

    @Override
    public void setIsMoreThan(boolean isMoreThan) {
        this.isMoreThan = isMoreThan;
        upData();
    }
}
