/*
 * Shows a dialog with a title, a star rating bar and a comment field. Both of its buttons pass the
 * current rating and comment text to callbacks the caller supplies. The Builder creates the dialog
 * and inflates its layout at construction, stores the title and listeners, and lets create() look
 * up the views and attach the click handlers. The title must be set before create(), because it is
 * copied into its view only there. Neither button dismisses the dialog; the callback receives it
 * to do so.
 */
package com.talratix.ytnews.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.talratix.ytnews.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class PingfenDialog extends Dialog {

    public PingfenDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface PingfenDialogInterface{
        public void onClicked(PingfenDialog dialog, float rating,String comment);
    }

    public static class Builder{
        private PingfenDialog dialog;
        View layout;
        String title;

        TextView titleView;
        MaterialRatingBar ratingBar;
        EditText commentView;

        PingfenDialogInterface positiveButtonClickListener;
        PingfenDialogInterface negativeButtonClickListener;

        public Builder(Context context){
            dialog = new PingfenDialog(context, R.style.Dialog);
            layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_pingfen, null);
            // Content is fixed at 280 dp wide, converted to pixels for the screen density, and is
            // as tall as its contents.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ConvertUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder title(String title){
            this.title = title;
            return this;
        }


        public Builder setPositiveButtonClickListener(PingfenDialogInterface positiveButtonClickListener){
            this.positiveButtonClickListener = positiveButtonClickListener;
            return this;
        }

        public Builder setNegativeButtonClickListener(PingfenDialogInterface negativeButtonClickListener){
            this.negativeButtonClickListener = negativeButtonClickListener;
            return this;
        }

        public PingfenDialog create(){
            dialog.setCancelable(true);
            // The back key can cancel the dialog, but a tap outside it is ignored.
            dialog.setCanceledOnTouchOutside(false);
            // ratingBar is looked up before the handlers are built, but the handlers only read it
            // at click time.
            ratingBar = (MaterialRatingBar) layout.findViewById(R.id.dialog_pingfen_ratingbar);
            layout.findViewById(R.id.dialog_pingfen_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rating and comment are both read when the button is pressed. The comment is
                    // turned into a String only when getText() is non-null; otherwise null is
                    // passed on.
                    positiveButtonClickListener.onClicked(dialog, ratingBar.getRating(),
                            commentView.getText()==null?null:commentView.getText().toString());
                }
            });

            layout.findViewById(R.id.dialog_pingfen_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel reports the same rating and comment as confirm, so the callback can
                    // tell the two buttons apart only by which listener it is.
                    negativeButtonClickListener.onClicked(dialog, ratingBar.getRating(),
                            commentView.getText()==null?null:commentView.getText().toString());
                }
            });

            titleView = (TextView) layout.findViewById(R.id.dialog_pingfen_title);

            titleView.setText(title);
            // commentView is assigned after the handlers that use it. That order works because
            // clicks can only happen once create() has returned.
            commentView = (EditText) layout.findViewById(R.id.dialog_pingfen_comment);

            return dialog;
        }

    }
}
