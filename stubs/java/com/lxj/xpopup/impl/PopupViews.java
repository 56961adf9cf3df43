// Part of the XPopup 2.x (com.lxj.xpopup) stand-in: the views the built-in popups make in code
// (a white rounded card, a title, a list of tappable rows).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The built-in popups of this stub are drawn with these views made in code, a white card with rows
 * of text, whereas XPopup inflates its own layouts for them, so their look differs.
 */
final class PopupViews {

    interface OnRowClick {
        void onRowClick(int position, String text);
    }

    private PopupViews() {
    }

    static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    static LinearLayout card(Context context) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        card.setBackground(bg);
        card.setPadding(0, dp(context, 6), 0, dp(context, 6));
        return card;
    }

    static TextView text(Context context, CharSequence text, float sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        int h = dp(context, 16);
        int v = dp(context, 10);
        view.setPadding(h, v, h, v);
        return view;
    }

    static void addTitle(LinearLayout card, CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        TextView view = text(card.getContext(), title, 17, Color.parseColor("#222222"));
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(Gravity.CENTER);
        card.addView(view);
    }

    static void addRows(LinearLayout card, String[] data, int[] iconIds, final OnRowClick click) {
        Context context = card.getContext();
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            final String text = data[i];
            TextView row = text(context, text, 15, Color.parseColor("#333333"));
            row.setGravity(Gravity.CENTER_VERTICAL);
            if (iconIds != null && i < iconIds.length) {
                row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                row.setCompoundDrawablePadding(dp(context, 8));
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onRowClick(position, text);
                }
            });
            card.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
