/*
 * Shows a dialog with a title and one editable text field, whose confirm and cancel buttons both
 * pass the field's current text to callbacks the caller supplies. The Builder creates the dialog
 * and inflates its layout as soon as it is constructed. Title, hint, content and listeners are
 * only stored until create() wires the buttons, looks up the views and copies the stored strings
 * into them. Anything set on the Builder after create() therefore never reaches the views. Neither
 * button closes the dialog itself; each callback receives the dialog so it can do so.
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

public class ModifyInfoDialog extends Dialog {


    public ModifyInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface ModifyInfoDialogInterface{
        public void onClicked(ModifyInfoDialog dialog, String content);
    }

    /**
     * Fluent setters each return this, so calls chain and end with create().
     */
    public static class Builder{
        private ModifyInfoDialog dialog;
        View layout;
        String title;
        String editHint;
        String editContent;

        TextView titleView;
        EditText editText;

        ModifyInfoDialogInterface positiveButtonClickListener;
        ModifyInfoDialogInterface negativeButtonClickListener;

        public Builder(Context context){
            dialog = new ModifyInfoDialog(context, R.style.Dialog);
            layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_modifyinfo, null);
            // The content is fixed at 280 dp wide, converted to pixels for the device density, and
            // is as tall as its contents.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ConvertUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder title(String title){
            this.title = title;
            return this;
        }

        public Builder editHint(String editHint){
            this.editHint = editHint;
            return this;
        }

        public Builder editContent(String editContent){
            this.editContent = editContent;
            return this;
        }

        public Builder setPositiveButtonClickListener(ModifyInfoDialogInterface positiveButtonClickListener){
            this.positiveButtonClickListener = positiveButtonClickListener;
            return this;
        }

        public Builder setNegativeButtonClickListener(ModifyInfoDialogInterface negativeButtonClickListener){
            this.negativeButtonClickListener = negativeButtonClickListener;
            return this;
        }

        public ModifyInfoDialog create(){
            dialog.setCancelable(true);
            // The back key can still cancel the dialog, but a tap outside it does not.
            dialog.setCanceledOnTouchOutside(false);

            layout.findViewById(R.id.dialog_deal_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is read at click time, so it reflects whatever the user has typed.
                    // editText is assigned further down in create(), which has finished before any
                    // click can arrive.
                    positiveButtonClickListener.onClicked(dialog, editText.getText().toString());
                }
            });

            layout.findViewById(R.id.dialog_deal_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel also passes the typed text, so the callback sees the edit even when
                    // it is being discarded.
                    negativeButtonClickListener.onClicked(dialog, editText.getText().toString());
                }
            });

            // These lookups can come after the listeners are registered, because the listeners
            // only dereference the fields when clicked.
            editText = (EditText) layout.findViewById(R.id.dialog_deal_remarks);
            titleView = (TextView) layout.findViewById(R.id.dialog_deal_title);

            titleView.setText(title);
            editText.setHint(editHint);
            // editContent fills the field with its starting text, while the hint is shown only
            // while the field is empty.
            editText.setText(editContent);

            return dialog;
        }

    }
}
