/*
 * Centered popup that shows a given image with a close button. Tapping the image dismisses the
 * popup, then notifies the listener if one was given. getImplLayoutId supplies the layout whose
 * close button and image view onCreate wires up.
 */
package com.talratix.ytnews.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.talratix.ytnews.R;
import com.lxj.xpopup.core.CenterPopupView;

public class HomeDialogPopup extends CenterPopupView {

    private Drawable mImage;
    private OnImageClickListener mListener;

    public HomeDialogPopup(Context context, Drawable image, OnImageClickListener listener) {
        super(context);
        mImage = image;
        mListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.home_dialog_close).setOnClickListener(view -> dismiss());

        ImageView iv = (ImageView) findViewById(R.id.home_dialog_img);
        iv.setImageDrawable(mImage);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(mListener !=null){
                    mListener.onClick();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.jd_popup_home_dialog;
    }

    /**
     * Callback for taps on the image; it carries no arguments.
     */
    public interface OnImageClickListener{
        void onClick();
    }
}
