/*
 * Stands in for RichText (com.zzhoujay:richtext), which is not served. from(html).into(textView)
 * renders the HTML with android.text.Html and makes its links clickable. Images in the HTML are
 * not fetched (Html shows its own placeholder for each), so there is no image cache for
 * initCacheDir to set up and no loads for bind to tie to a lifetime: both do nothing here.
 */
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {

    private final String mHtml;

    private RichText(String html) {
        mHtml = html;
    }

    public static void initCacheDir(Context context) {
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public RichText bind(Object tag) {
        return this;
    }

    public void into(TextView textView) {
        textView.setText(mHtml == null ? "" : Html.fromHtml(mHtml, Html.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
