/*
 * Hour picker contract: get or set the selected hour, and pass in the date that limits it.
 */
package com.nortanor.widgets;

public interface IWheelHoursPicker {

    int getSelectedHours();

    void setSelectedHours(int mSelectedHours);

    int getCurrentHours();

    void setYear(int year);

    void setMonth(int month);

    void setDay(int day);

}
