/*
 * Builds a modal alert dialog with a title, a message, an optional close icon and up to three text
 * buttons, laid out from a fixed XML layout. The Builder creates the dialog and inflates its 280
 * dp wide content in its constructor, then collects texts and listeners through chained setters.
 * create() binds these to the views and shows only the buttons whose text is non-empty. Each
 * button's listener receives the dialog and decides whether to dismiss it. The dialog is made
 * non-cancelable, so back presses and outside taps do not close it.
 */
package com.talratix.ytnews.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.talratix.ytnews.R;

/**
 * Only adds a themed constructor; all content is set up by Builder.
 */
public class CommonAlertDialog extends Dialog {

    public CommonAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Implement this interface and pass it to the builder to be notified when
     * the user reacts to a dialog.
     */
    public interface OnClickedInterface {
        void onClicked(CommonAlertDialog dialog);
    }

    /**
     * This class is just used to create an alert dialog object that will be
     * shown later.
     */
    public static class Builder {

        /**
         * Values gathered by the setters; they take effect only when create() is called.
         */
        String title;
        SpannableStringBuilder message;
        String leftButton;
        String rightButton;
        String centerButton;
        /**
         * The close icon shows unless showClose(false) is called.
         */
        boolean showClose=true;
        /**
         * Created once per builder, so each create() on the same builder returns this same dialog
         * with its views bound again.
         */
        private CommonAlertDialog dialog;
        OnClickedInterface leftButtonClickListener;
        OnClickedInterface rightButtonClickListener;
        OnClickedInterface centerButtonClickListener;
        OnClickedInterface closeButtonClickListener;
        View divider, divider1,divider2;
        TextView titleView;
        ImageView closeBtn;
        TextView leftView;
        TextView rightView;
        TextView centerView;
        TextView messageView;
        View layout;
        String error;

        /**
         * Inflates with a null parent and attaches the layout at a fixed 280 dp width, converted
         * to pixels for the device density, with its height wrapping the content.
         */
        public Builder(Context context) {
            this.dialog = new CommonAlertDialog(context,R.style.Dialog);

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_common_alert, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ConvertUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        /**
         * Set the Dialog title from String
         */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder showClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder message(String message) {
            // Wraps plain text in a spannable so both message overloads store the same type.
            SpanUtils spanUtils = new SpanUtils();
            this.message = spanUtils.append(message).create();
            return this;
        }

        public Builder message(SpannableStringBuilder message) {
            this.message = message;
            return this;
        }

        /**
         * Set the left button text and its listener
         */
        public Builder setLeftButtonClickListener(String leftButton,
                                                  OnClickedInterface listener) {
            this.leftButton = leftButton;
            this.leftButtonClickListener = listener;
            return this;
        }

        /**
         * Set the right button text and its listener
         */
        public Builder setRightButtonClickListener(String rightButton,
                                                   OnClickedInterface listener) {
            this.rightButton = rightButton;
            this.rightButtonClickListener = listener;
            return this;
        }

        /**
         * Set the center button text and its listener
         */
        public Builder setCenterButtonClickListener(String centerButton,
                                                    OnClickedInterface listener) {
            this.centerButton = centerButton;
            this.centerButtonClickListener = listener;
            return this;
        }

        /**
         * Set the close button listener
         */
        public Builder setCloseButtonClickListener(OnClickedInterface listener) {
            this.closeButtonClickListener = listener;
            return this;
        }


        /**
         * Create the custom dialog
         */
        public CommonAlertDialog create() {

            // Back presses and outside taps no longer close the dialog; only the view listeners
            // below can.
            dialog.setCancelable(false);

            // close button: custom listener if set, otherwise just dismiss
            closeBtn = (ImageView) layout.findViewById(R.id.dialog_device_close);
            // A custom close listener replaces the default dismiss, so it must dismiss the dialog
            // itself if the dialog should close.
            if (closeButtonClickListener != null) {
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        closeButtonClickListener.onClicked(dialog);
                    }
                });
            } else {
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            titleView = (TextView) layout.findViewById(R.id.dialog_device_title);
            titleView.setText(this.title);

            messageView = (TextView) layout.findViewById(R.id.dialog_device_content);
            messageView.setText(this.message);

            closeBtn.setVisibility(showClose?View.VISIBLE:View.GONE);

            divider = layout.findViewById(R.id.dialog_device_buttons_divider);
            divider1 = layout.findViewById(R.id.dialog_device_buttons_divider1);
            divider2 = layout.findViewById(R.id.dialog_device_buttons_divider2);
            // All dividers start hidden and are switched on below according to how many buttons
            // are visible.
            divider.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);

            // set the left button text and its click listener
            leftView = ((TextView) layout.findViewById(R.id.dialog_device_left));
            // A null or empty text hides the button.
            leftView.setVisibility(TextUtils.isEmpty(leftButton) ? View.GONE : View.VISIBLE);
            leftView.setText(leftButton);
            leftView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    leftButtonClickListener.onClicked(dialog);
                }
            });
            // set the right button text and its click listener
            rightView = ((TextView) layout.findViewById(R.id.dialog_device_right));
            rightView.setVisibility(TextUtils.isEmpty(rightButton) ? View.GONE : View.VISIBLE);
            rightView.setText(rightButton);
            rightView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    rightButtonClickListener.onClicked(dialog);
                }
            });

            // set the center button text and its click listener
            centerView = ((TextView) layout.findViewById(R.id.dialog_device_center));
            centerView.setVisibility(TextUtils.isEmpty(centerButton) ? View.GONE : View.VISIBLE);
            centerView.setText(centerButton);
            centerView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    centerButtonClickListener.onClicked(dialog);
                }
            });


            // Counts the visible buttons to choose which dividers show. Example: with left and
            // right texts set and center empty, count is 2, so divider and divider1 show and
            // divider2 stays hidden.
            int count = 0;
            if (leftView.getVisibility() == View.VISIBLE) {
                count = count + 1;
            }

            if (rightView.getVisibility() == View.VISIBLE) {
                count = count + 1;
            }

            if (centerView.getVisibility() == View.VISIBLE) {
                count = count + 1;
            }


            // With no buttons, the whole button row and the first divider are hidden.
            if (count == 0) {
                layout.findViewById(R.id.dialog_device_buttons).setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                layout.findViewById(R.id.dialog_device_buttons).setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                // divider is visible for any count from 1 to 3; divider1 joins at 2 and divider2
                // at 3.
                if (count == 3) {
                    divider.setVisibility(View.VISIBLE);
                    divider1.setVisibility(View.VISIBLE);
                    divider2.setVisibility(View.VISIBLE);
                } else if (count == 2) {
                    divider.setVisibility(View.VISIBLE);
                    divider1.setVisibility(View.VISIBLE);
                } else if (count == 1) {
                    divider.setVisibility(View.VISIBLE);
                }
            }

            // Returns the dialog without showing it; the caller still has to call show().
            return dialog;
        }
    }

}
