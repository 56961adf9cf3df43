/*
 * Part of the stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served: bottom
 * dialogs (views built in code) with android.widget.NumberPicker columns for options and dates.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
