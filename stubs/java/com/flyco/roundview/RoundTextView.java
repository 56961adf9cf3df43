// Stands in for Flyco RoundView (com.flyco.roundview) RoundTextView: a TextView whose background
// and pressed colours are set through getDelegate(). Reads no custom attributes.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {
    private final RoundViewDelegate delegate;
    private boolean quiet;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (delegate != null && !quiet) {
            delegate.setTextColor(color);
            delegate.setBgSelector();
        }
    }

    void setTextColorsQuietly(ColorStateList colors) {
        quiet = true;
        super.setTextColor(colors);
        quiet = false;
    }
}
