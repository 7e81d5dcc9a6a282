/*
 * Month picker contract: selected and current month, plus the year that limits choices.
 */
package com.nortanor.widgets;

public interface IWheelMonthPicker {

    int getSelectedMonth();

    void setSelectedMonth(int mSelectedMonth);

    int getCurrentMonth();

    void setYear(int year);

}
