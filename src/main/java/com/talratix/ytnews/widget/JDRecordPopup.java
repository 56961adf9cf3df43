/*
 * A bottom popup with a press-and-hold button that only reports recording events to a listener and
 * handles no audio itself. Pressing calls onRecordStart; releasing calls onRecordFinish, or
 * onRecordCancel if the hold lasted under one second. After a long enough hold, the send button
 * appears and forwards to onRecordSend. The cancel button, and dismissal while a press is still
 * held, both call onRecordCancel.
 */
package com.talratix.ytnews.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.toast.ToastUtils;
import com.talratix.ytnews.R;
import com.lxj.xpopup.core.BottomPopupView;

public class JDRecordPopup extends BottomPopupView {
  private OnRecordListener mListener;
  private TextView         mSendBtn;
  private TextView         mCancelBtn;
  private TextView         mRecordTip;
  private TextView         mRecordTitle;
  private ShapeFrameLayout mRecordLayout;
  private ShapeImageView   mRecordImg;
  /**
   * Press time in milliseconds, used at release to measure the hold.
   */
  private long             mStartTime;
  /**
   * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; onDismiss checks it.
   */
  private boolean           isRecording = false;

  public JDRecordPopup(Context context, OnRecordListener listener) {
    super(context);

    mListener = listener;
  }

  @Override
  protected void onCreate() {
    super.onCreate();

    mSendBtn = findViewById(R.id.record_send);
    mCancelBtn = findViewById(R.id.record_cancel);
    mRecordTip = findViewById(R.id.record_text);
    mRecordLayout = findViewById(R.id.record_btn_shape);
    mRecordImg = findViewById(R.id.record_btn);
    mRecordTitle = findViewById(R.id.record_title);

    mSendBtn.setVisibility(View.INVISIBLE);
    mSendBtn.setOnClickListener(v ->
    {
      if (mListener != null) {
        mListener.onRecordSend();
      }
      dismiss();
    });
    mCancelBtn.setOnClickListener(v ->
    {
      if (mListener != null) {
        mListener.onRecordCancel();
      }
      dismiss();
    });
    // Returning true consumes every event, which is what lets this view receive UP and CANCEL
    // after DOWN.
    mRecordLayout.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            // With no listener, a press changes neither the state nor the UI.
            if (mListener != null) {
              isRecording = true;
              mRecordImg.setImageResource(R.mipmap.chat_record_dark);
              mRecordTitle.setVisibility(View.VISIBLE);
              mStartTime = System.currentTimeMillis();
              mRecordLayout.setSelected(true);
              mListener.onRecordStart();
            }
            break;
          // A cancelled gesture, such as one taken over by a parent view, is treated like a
          // release.
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_UP:
            if (mListener != null) {
              isRecording = false;
              mRecordImg.setImageResource(R.mipmap.chat_record);
              mRecordTitle.setVisibility(View.INVISIBLE);
              long recordTime = System.currentTimeMillis() - mStartTime;
              // Integer division truncates: a 2500 ms hold shows "已录音2秒", while a 900 ms hold is
              // cancelled.
              if (recordTime < 1000) {
                ToastUtils.show("录音时间过短");
                mListener.onRecordCancel();
                mSendBtn.setVisibility(View.INVISIBLE);
                mRecordTip.setText("按住录音");
              } else {
                mListener.onRecordFinish();
                mSendBtn.setVisibility(View.VISIBLE);
                mRecordTip.setText("已录音" + recordTime / 1000 + "秒");
              }
              mRecordLayout.setSelected(false);
            }
            break;
        }
        return true;
      }
    });
  }

  @Override
  protected void onDismiss() {
    super.onDismiss();
    // 录音中回收
    if (isRecording) {
      if (mListener != null) {
        mListener.onRecordCancel();
      }
    }
  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.jd_popup_record;
  }

  /**
   * Calls arrive as start, then finish or cancel, then send after a finished hold.
   */
  public interface OnRecordListener {
    // 录音开始
    void onRecordStart();

    // 录音结束
    void onRecordFinish();

    // 录音发送
    void onRecordSend();

    // 取消录音
    void onRecordCancel();
  }
}
