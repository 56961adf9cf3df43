/*
 * A bottom popup that records microphone audio as AAC in an MPEG-4 file in the app's temporary
 * record directory, for up to ten minutes, then lets the user play, pause and resume it before
 * handing the file to a listener on send. The single integer mState routes each tap on the record
 * button, once permissions are granted, to start, stop, play, pause or resume, and those methods
 * set the next state. One Timer, rebuilt by startTimer, ticks each second on the UI thread to
 * advance mCount and the title while recording or playing, and it stops the recording at the
 * limit. onDismiss releases the player, the recorder and the timer.
 */
package com.talratix.ytnews.widget;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.toast.ToastUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppApplication;
import com.lxj.xpopup.core.BottomPopupView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity passed in is both the popup's context and the thread that timer ticks are posted
 * to.
 */
public class JDRecordAudioPopup extends BottomPopupView {
  private OnRecordListener mListener;
  private TextView         mSendBtn;
  private ImageView        mCancelBtn;
  private TextView         mRecordTip;
  private TextView         mRecordTitle;
  private TextView         mResetRecordBtn;
  private ShapeFrameLayout mRecordLayout;
  private ShapeImageView   mRecordImg;

  private AppActivity mActivity;

  /**
   * The limit in seconds, compared with mCount, which the timer advances once per second: 600 / 60
   * = 10 and 600 % 60 = 0 give the "10:00" shown in the title.
   */
  private final int MAX_RECORD_TIME = 60 * 10;
  /**
   * Seconds elapsed in the current recording or playback; startTimer sets it back to 0.
   */
  private       int mCount          = 0;

  private MediaRecorder mMediaRecorder;
  private MediaPlayer   mMediaPlayer;
  private File          mRecordFile;
  private Timer         mTimer;

  /**
   * A millisecond timestamp taken when recording starts; stop and cancel rebuild the file path
   * from it, so it must stay set until one of them runs.
   */
  private String mCurrentRecordId;

  private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;

  /**
   * mState takes one of these values and decides what a tap on the record button does.
   */
  private final int STATE_WAIT           = 0;
  private final int STATE_RECORDING      = 1;
  private final int STATE_RECORD_DONE    = 2;
  private final int STATE_RECORD_PLAYING = 3;
  private final int STATE_RECORD_PAUSE   = 4;
  private final int STATE_RECORD_SENDING = 5;
  private final int STATE_RECORD_FINISH  = 6;
  private       int mState               = STATE_WAIT;

  public JDRecordAudioPopup(AppActivity activity, OnRecordListener listener) {
    super(activity);

    mActivity = activity;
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
    mResetRecordBtn = findViewById(R.id.record_reset_btn);

    mRecordTitle.setText("00:00/10:00");
    // Hidden until a recording completes; INVISIBLE keeps the button's layout space.
    mSendBtn.setVisibility(View.INVISIBLE);
    mSendBtn.setOnClickListener(v ->
    {
      if (mListener != null) {
        // Send is shown only after stopAudioRecording found the file, which is also when
        // mRecordFile is set.
        mListener.onRecordSend(mCurrentRecordId, mRecordFile.getAbsolutePath());
      }
      dismiss();
    });
    mCancelBtn.setOnClickListener(v ->
    {
      cancelAudioRecording();
      dismiss();
    });
    mResetRecordBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        resetRecord();
      }
    });
    mRecordLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Both microphone and external-storage write permissions are required; if either is
        // missing, the tap only requests them, and the user must tap again after granting.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
         == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
          == PackageManager.PERMISSION_GRANTED) {
          // Example: the first tap in WAIT starts recording, the second stops it (DONE), the third
          // plays it (PLAYING once prepared), and the fourth pauses it (PAUSE).
          switch (mState) {
            case STATE_WAIT:
              // 开始录音
              startAudioRecording();
              break;
            case STATE_RECORDING:
              // 结束录音
              stopAudioRecording();
              break;
            case STATE_RECORD_DONE:
              // 播放录音
              playRecordFile();
              break;
            case STATE_RECORD_PLAYING:
              // 暂停播放
              pauseRecordPlayback();
              break;
            case STATE_RECORD_PAUSE:
              // 继续播放
              resumeRecordPlayback();
              break;
            // Taps in these states do nothing.
            case STATE_RECORD_SENDING:
            case STATE_RECORD_FINISH:
              break;
          }
        } else {
          ActivityCompat.requestPermissions(getActivity(), new String[] {
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
          }, REQUEST_RECORD_AUDIO_PERMISSION);
        }
      }
    });
  }

  // 开始录音
  private void startAudioRecording() {
    // MediaRecorder needs source, format, encoder and output file set before prepare, and prepare
    // before start.
    try {
      mMediaRecorder = new MediaRecorder();
      mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
      mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

      // The same timestamp names the file, e.g. audio_record_<ms>.mp4.
      mCurrentRecordId = String.valueOf(System.currentTimeMillis());
      String fileName = "audio_record_" + mCurrentRecordId + ".mp4";

      File tmpRecordFile = new File(AppApplication.getTmpRecordPath());
      if (!tmpRecordFile.exists()) {
        tmpRecordFile.mkdirs();
      }
      File recordFile = new File(tmpRecordFile, fileName);
      String filePath = recordFile.getAbsolutePath();
      mMediaRecorder.setOutputFile(filePath);
      mMediaRecorder.prepare();
      mMediaRecorder.start();

      // The state changes only after start succeeds, so on any exception it stays WAIT.
      mState = STATE_RECORDING;
      mRecordImg.setImageResource(R.mipmap.round_record);
      // startTimer reads mState to choose its title, so the state must be set first.
      startTimer();
      mRecordTip.setText("录音中...");
    } catch (Exception e) {
      e.printStackTrace();
      // Release the half-built recorder and drop it, so cancel and onDismiss do not try to stop
      // it.
      if (mMediaRecorder != null) {
        mMediaRecorder.release();
        mMediaRecorder = null;
      }
      ToastUtils.show("录音失败");
    }
  }

  // 停止录音
  private void stopAudioRecording() {
    // Acts only on a recording in progress; the automatic stop at the time limit also comes
    // through here.
    if (mMediaRecorder != null && mState == STATE_RECORDING) {
      try {
        mMediaRecorder.stop();
        mMediaRecorder.release();

        String fileName = "audio_record_" + mCurrentRecordId + ".mp4";
        // The path is rebuilt from the id; the existence check catches a recorder that wrote no
        // file.
        mRecordFile = new File(AppApplication.getTmpRecordPath() + "/" + fileName);
        if (!mRecordFile.exists()) {
          ToastUtils.show("录音文件保存失败");
          resetRecord();
        } else {
          mState = STATE_RECORD_DONE;
          mRecordImg.setImageResource(R.mipmap.play_record);
          mRecordTip.setText("录音完成，点击播放");
          mSendBtn.setVisibility(View.VISIBLE);
        }
      } catch (RuntimeException stopException) {
        mMediaRecorder.release();
        String fileName = "audio_record_" + mCurrentRecordId + ".mp4";
        File deleteFile = new File(AppApplication.getTmpRecordPath() + "/" + fileName);
        if (deleteFile.exists()) {
          deleteFile.delete();
        }
        mMediaRecorder = null;
        resetRecord();
        ToastUtils.show("录音失败");
      } finally {
        mMediaRecorder = null;
        mResetRecordBtn.setVisibility(View.VISIBLE);
        stopTimer();
      }
    }
  }

  // 取消录音并删除录音文件
  private void cancelAudioRecording() {
    // stop may throw if nothing was recorded; that is ignored, so release and file deletion still
    // happen.
    if (mMediaRecorder != null) {
      try {
        mMediaRecorder.stop();
      } catch (RuntimeException ignored) {
        ignored.printStackTrace();
      } finally {
        mMediaRecorder.release();
        mMediaRecorder = null;

        String fileName = "audio_record_" + mCurrentRecordId + ".mp4";
        File deleteFile = new File(AppApplication.getTmpRecordPath() + "/" + fileName);
        if (deleteFile.exists()) {
          deleteFile.delete();
        }
        mState = STATE_WAIT;
        mCurrentRecordId = null;
      }
    }
    // Dismisses whether or not a recording existed.
    dismiss();
  }

  // 重新录制
  private void resetRecord() {
    // Returns the UI and state to WAIT and releases the recorder and player; the recorded file is
    // forgotten but left on disk.
    mState = STATE_WAIT;
    mRecordImg.setImageResource(R.mipmap.chat_record);
    mRecordTitle.setText("00:00/10:00");
    mRecordTip.setText("点击开始录音");
    mSendBtn.setVisibility(View.GONE);
    mResetRecordBtn.setVisibility(View.GONE);

    if (mMediaRecorder != null) {
      mMediaRecorder.release();
      mMediaRecorder = null;
    }
    if (mMediaPlayer != null) {
      mMediaPlayer.release();
      mMediaPlayer = null;
    }
    mCurrentRecordId = null;
    mRecordFile = null;
    stopTimer();
  }

  // 播放录音
  private void playRecordFile() {
    // Plays only when a stopped recording left an existing file.
    if (mRecordFile != null && mRecordFile.exists()) {
      try {
        // A reused player is stopped and reset to idle, because setDataSource is only allowed in
        // that state.
        if (mMediaPlayer != null) {
          if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
          }
          mMediaPlayer.reset();
        } else {
          mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.setDataSource(mRecordFile.getAbsolutePath());
        // Until preparation finishes, the state stays DONE, so another tap in the meantime calls
        // this method again and resets the player.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
          @Override
          public void onPrepared(MediaPlayer mp) {
            // Set before startTimer so the title shows the clip's length; for example, 75000 ms
            // gives 75 s, which is "01:15".
            mState = STATE_RECORD_PLAYING;
            mRecordImg.setImageResource(R.mipmap.pause_record);
            mp.start();
            mRecordTip.setText("播放中...");
            startTimer();
          }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mp) {
            // resetMediaPlayer releases the player, so the next play tap builds a new one; the
            // timer keeps firing, but its ticks do nothing outside RECORDING and PLAYING.
            mState = STATE_RECORD_DONE;
            mRecordImg.setImageResource(R.mipmap.play_record);
            resetMediaPlayer();
          }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
          @Override
          public boolean onError(MediaPlayer mp, int what, int extra) {
            ToastUtils.show("播放录音出错");
            resetMediaPlayer();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
          }
        });
        // Returns at once; playback starts in onPrepared.
        mMediaPlayer.prepareAsync();
      } catch (Exception e) {
        e.printStackTrace();
        ToastUtils.show("播放录音失败");
        resetMediaPlayer();
      }
    } else {
      ToastUtils.show("录音文件不存在");
    }
  }

  // 暂停播放录音
  private void pauseRecordPlayback() {
    // While paused, timer ticks leave mCount unchanged because the state is no longer PLAYING.
    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
      mMediaPlayer.pause();
      mState = STATE_RECORD_PAUSE;
      mRecordImg.setImageResource(R.mipmap.play_record);
      mRecordTip.setText("点击继续播放");
    }
  }

  // 继续播放录音
  private void resumeRecordPlayback() {
    // Resumes from the paused position; the timer is not restarted, so mCount continues from where
    // it stopped.
    if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
      mMediaPlayer.start();
      mState = STATE_RECORD_PLAYING;
      mRecordTip.setText("播放中...");
      mRecordImg.setImageResource(R.mipmap.pause_record);
    }
  }

  // 停止播放录音
  private void stopRecordPlayback() {
    // Stops playback if it is running, then releases the player and returns to DONE.
    if (mMediaPlayer != null) {
      if (mMediaPlayer.isPlaying()) {
        mMediaPlayer.stop();
      }
      resetMediaPlayer();
    }
  }

  // 释放播放
  private void resetMediaPlayer() {
    // Releases the player completely rather than keeping it for reuse, and shows the DONE state;
    // completion, errors and failed setup all end here.
    if (mMediaPlayer != null) {
      mMediaPlayer.reset();
      mMediaPlayer.release();
      mMediaPlayer = null;
    }
    mState = STATE_RECORD_DONE;
    mRecordTip.setText("录音完成，点击播放");
    mRecordImg.setImageResource(R.mipmap.play_record);
  }

  @Override
  protected void onDismiss() {
    super.onDismiss();
    // Whichever path led to dismissal, any live player or recorder is stopped and released; the
    // recorder's stop is guarded because it throws when nothing was recorded.
    if (mMediaPlayer != null) {
      if (mMediaPlayer.isPlaying()) {
        mMediaPlayer.stop();
      }
      mMediaPlayer.release();
      mMediaPlayer = null;
    }
    if (mMediaRecorder != null) {
      try {
        mMediaRecorder.stop();
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
      mMediaRecorder.release();
      mMediaRecorder = null;
    }
    // Cancelled so that later ticks do not update views after the popup is dismissed.
    stopTimer();
  }

  /**
   * Replaces any running timer and sets the starting title from mState, so callers must set the
   * state first.
   */
  private void startTimer() {
    if (mTimer != null) {
      mTimer.cancel();
    }
    if (mState == STATE_RECORDING) {
      mRecordTitle.setText("00:00/10:00");
    } else if (mState == STATE_RECORD_PLAYING) {
      // getDuration returns milliseconds; they are converted to whole seconds and then split into
      // minutes and seconds.
      mRecordTitle.setText(
       String.format("00:00/%02d:%02d", mMediaPlayer.getDuration() / 1000 / 60, mMediaPlayer.getDuration() / 1000 % 60));
    }
    mCount = 0;
    mTimer = new Timer();
    // java.util.Timer runs its task on its own thread, first after one second and then every
    // second; view updates are posted to the UI thread.
    mTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        mActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (mState == STATE_RECORDING) {
              // For example, mCount = 75 gives "01:15/10:00".
              mCount++;
              mRecordTitle.setText(String.format("%02d:%02d/%02d:%02d", mCount / 60, mCount % 60, MAX_RECORD_TIME / 60, MAX_RECORD_TIME % 60));
              // At 600 ticks the recording stops, and stopAudioRecording also cancels this timer.
              if (mCount >= MAX_RECORD_TIME) {
                // 停止录制
                stopAudioRecording();
              }
            } else if (mState == STATE_RECORD_PLAYING) {
              mCount++;
              mRecordTitle.setText(String.format("%02d:%02d/%02d:%02d", mCount / 60, mCount % 60, mMediaPlayer.getDuration() / 1000 / 60,
               mMediaPlayer.getDuration() / 1000 % 60));
            }
          }
        });
      }
    }, 1000, 1000);
  }

  /**
   * Does nothing if no timer is running.
   */
  private void stopTimer() {
    if (mTimer != null) {
      mTimer.cancel();
    }
    mTimer = null;
  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.jd_popup_record_audio;
  }

  public interface OnRecordListener {
    // 录音完成，发送
    void onRecordSend(String recordName, String filePath);
  }
}
