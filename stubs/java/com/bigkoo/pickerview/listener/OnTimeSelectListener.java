/*
 * Part of the stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served: bottom
 * dialogs (views built in code) with android.widget.NumberPicker columns for options and dates.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
