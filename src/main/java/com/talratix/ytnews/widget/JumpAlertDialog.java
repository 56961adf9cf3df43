/*
 * Shows a fixed message in a dialog that the back key cannot cancel. Exit only dismisses it, while
 * ok dismisses it and then calls the listener passed to the constructor.
 */
package com.talratix.ytnews.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talratix.ytnews.R;

public class JumpAlertDialog extends Dialog {
	private String contentString;
	View.OnClickListener okClickListener;

	public JumpAlertDialog(Context context, String contentString,
			View.OnClickListener okClickListener) {
		super(context, R.style.Dialog);
		this.contentString = contentString;
		this.okClickListener = okClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up only after the layout is set here, so the message is applied when
		// the dialog is first created.
		setContentView(R.layout.jd_dialog_jumpalert);
		setCancelable(false);
		((TextView) findViewById(R.id.content)).setText(contentString);
		findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JumpAlertDialog.this.dismiss();
			}
		});
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JumpAlertDialog.this.dismiss();
				// This call has no null check, so the dialog needs a non-null listener.
				okClickListener.onClick(v);
			}
		});
	}

}
