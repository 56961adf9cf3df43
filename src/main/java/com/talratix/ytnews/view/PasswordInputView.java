/*
 * A numeric password field that holds at most six characters.
 */
package com.talratix.ytnews.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The six-digit password field of a question.
 */
public class PasswordInputView extends AppCompatEditText {

    public PasswordInputView(Context context) {
        // Chains to the two-argument constructor so that both ways of creating the view get the
        // same input type and filter.
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter also cuts pasted text to six characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }
}
