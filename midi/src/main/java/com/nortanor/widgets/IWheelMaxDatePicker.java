/*
 * Switch for whether a date wheel's choices are limited by an end date.
 */
package com.nortanor.widgets;

public interface IWheelMaxDatePicker {

    void setIsMoreThan(boolean isMoreThan);

}
