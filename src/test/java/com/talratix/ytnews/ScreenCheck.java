package com.talratix.ytnews;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The screen audit's checks (../shared/tools/ScreenAudit.java) for a test: what a user could not use
 * among the shown views, a tappable view of under 12 px, a tappable text with no word, a tappable image
 * with no picture, a field with no hint. Views named in skipIds (a video surface, a view filled later)
 * are passed over with what they hold.
 */
public final class ScreenCheck {

    private ScreenCheck() {
    }

    public static List<String> problems(Activity activity, String... skipIds) {
        return problems(activity.getWindow().getDecorView(), skipIds);
    }

    public static List<String> problems(View root, String... skipIds) {
        List<String> out = new ArrayList<>();
        walk(root, out, Arrays.asList(skipIds));
        return out;
    }

    private static void walk(View v, List<String> out, List<String> skip) {
        if (v.getVisibility() != View.VISIBLE || skip.contains(id(v))) {
            return;
        }
        boolean click = v.hasOnClickListeners();
        boolean tiny = v.getWidth() < 12 || v.getHeight() < 12;
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            if (e.getText().length() == 0 && (e.getHint() == null || e.getHint().length() == 0)) {
                out.add("field-no-hint " + id(v));
            }
            if (v.getHeight() < 12) {
                out.add("field-flat " + id(v) + " " + v.getWidth() + "x" + v.getHeight());
            }
        } else if (v instanceof TextView) {
            boolean icon = false;
            for (Drawable d : ((TextView) v).getCompoundDrawables()) {
                icon |= d != null;
            }
            if (click && ((TextView) v).getText().length() == 0 && !icon) {
                out.add("tap-no-word " + id(v));
            }
        } else if (v instanceof ImageView) {
            if (click && ((ImageView) v).getDrawable() == null && v.getBackground() == null) {
                out.add("tap-no-image " + id(v));
            }
        } else if (click && !tiny && v.getBackground() == null
                && (!(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() == 0)) {
            out.add("tap-blank " + id(v));
        }
        if (click && tiny && !(v instanceof EditText)) {
            out.add("tap-tiny " + id(v) + " " + v.getWidth() + "x" + v.getHeight());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                walk(((ViewGroup) v).getChildAt(i), out, skip);
            }
        }
    }

    private static String id(View v) {
        try {
            return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "?";
        }
    }
}
