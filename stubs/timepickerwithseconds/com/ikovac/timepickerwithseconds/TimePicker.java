/*
 * Stand-in for the time-picker-with-seconds library, which no registry serves: a row of three
 * NumberPickers for hours, minutes and seconds. Only what MyTimePickerDialog uses is here.
 */
package com.ikovac.timepickerwithseconds;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class TimePicker extends LinearLayout {

    private final NumberPicker hour, minute, second;

    public TimePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        hour = add(23);
        minute = add(59);
        second = add(59);
    }

    private NumberPicker add(int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        addView(picker);
        return picker;
    }

    public void setTime(int hourOfDay, int minuteOfHour, int seconds) {
        hour.setValue(hourOfDay);
        minute.setValue(minuteOfHour);
        second.setValue(seconds);
    }

    public int getCurrentHour() {
        return hour.getValue();
    }

    public int getCurrentMinute() {
        return minute.getValue();
    }

    public int getCurrentSeconds() {
        return second.getValue();
    }
}
