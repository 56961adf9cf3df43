/*
 * Builds a rating dialog. The Builder constructor creates the dialog and inflates its layout into
 * it, and create() finds the views, sets the title and wires two buttons. Each button passes the
 * dialog, the current star rating and the comment text to its listener. The buttons never dismiss
 * the dialog, so listeners must do that themselves. Listeners are read from the builder when a
 * button is clicked, while the title is read once in create().
 */
package com.talratix.ytnews.widget;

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

	public PingfenDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * The comment argument is null when the EditText returns null text.
	 */
	public interface PingfenDialogInterface {
		
		public void onClicked(PingfenDialog dialog, float rating, String comment);
	}

	public static class Builder {
		String title;
		View layout;
		private PingfenDialog dialog;

		PingfenDialogInterface positiveButtonClickListener;
		PingfenDialogInterface negativeButtonClickListener;
		MaterialRatingBar ratingBar;
		EditText commentView;
		TextView titleView;

		public Builder(Context context) {
			// The dialog is created here, so every create() call on one Builder returns the same
			// instance and rewires it.
			dialog = new PingfenDialog(context, R.style.Dialog);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The layout is inflated with no parent, so its size comes from the params below:
			// 280dp converted to pixels wide, and wrap-content high.
			layout = inflater.inflate(R.layout.jd_dialog_pingfen, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ConvertUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		public Builder title(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Sets the listener for the positive button.
		 */
		public Builder setPositiveButtonClickListener(
				PingfenDialogInterface listener) {
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Sets the listener for the negative button.
		 */
		public Builder setNegativeButtonClickListener(
				PingfenDialogInterface listener) {
			this.negativeButtonClickListener = listener;
			return this;
		}

		public PingfenDialog create() {
			// The back key can cancel the dialog, but touching outside it cannot.
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);

			ratingBar = (MaterialRatingBar) layout
					.findViewById(R.id.dialog_pingfen_ratingbar);

			layout.findViewById(R.id.dialog_pingfen_yes).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// commentView is assigned only further down in create(), but a click
							// can happen only after create() returns, so it is set by then.
							positiveButtonClickListener.onClicked(dialog,
									ratingBar.getRating(),
									commentView.getText() == null ? null
											: commentView.getText().toString());
						}
					});
			layout.findViewById(R.id.dialog_pingfen_no).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							negativeButtonClickListener.onClicked(dialog,
									ratingBar.getRating(),
									commentView.getText() == null ? null
											: commentView.getText().toString());
						}
					});
			// Because the title is applied here, title() must be called before create() to take
			// effect.
			titleView = (TextView) layout.findViewById(R.id.dialog_pingfen_title);
			titleView.setText(title);
			commentView = (EditText) layout.findViewById(R.id.dialog_pingfen_comment);
			return dialog;
		}
	}
}
