/*
 * Runs the account-deletion notice: a one-second Timer counts down ten seconds with the confirm
 * button disabled, then enables it in the theme colours. Pressing the button opens a confirmation
 * dialog whose confirm action posts the deletion request. On success the stored user is cleared, a
 * logged-out LoginEvent is posted, and a dialog then closes the screen. On failure a dialog offers
 * a retry that sends the request again. The timer is created in initView and cancelled in
 * onDestroy.
 */
package com.talratix.ytnews.ui.usercenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.talratix.base.BaseDialog;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCDelAccountApi;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.ui.demo.dialog.MessageDialog;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.ThemeColorUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销页面
 */
public class DeleteAccountActivity extends AppActivity {
    private TextView mTitleView;
    private ImageView mBackView;
    private RoundTextView mDeleteConfirm;

    /**
     * Background timer driving the countdown; it is null before initTimer runs and after
     * onDestroy.
     */
    private Timer timer;

    /**
     * Seconds the notice must stay open; countingLeft starts here and is decremented by the timer
     * ticks on the UI thread.
     */
    final int TOTAL_SEC = 10;
    int countingLeft = TOTAL_SEC;

    public static void start(Context context) {
        Intent intent = new Intent(context, DeleteAccountActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.nav_title);
        mBackView = findViewById(R.id.nav_back);
        mDeleteConfirm = findViewById(R.id.delete_confirm);

        mTitleView.setText("注销须知");

        initTimer();

        setOnClickListener(mBackView, mDeleteConfirm);
    }

    private void initTimer() {
        // The null check keeps a second call from starting a second timer, which would make the
        // countdown run twice as fast.
        if (timer == null) {
            timer = new Timer();
            // The first tick runs immediately, then one runs every 1000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer callbacks run on the timer's own thread, so the view changes are
                    // posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Trace with TOTAL_SEC 10: the tick at 0 s shows 10 and leaves 9, the
                            // tick at 9 s shows 1 and leaves 0, and from the tick at 10 s on the
                            // button is enabled. Later ticks keep reapplying this enabled state
                            // until the timer is cancelled.
                            if (countingLeft <= 0) {
                                mDeleteConfirm.setText("已阅读，确认注销");
                                mDeleteConfirm.setEnabled(true);
                                mDeleteConfirm.getDelegate().setBackgroundColor(ThemeColorUtil.getColor(DeleteAccountActivity.this, R.attr.colorPrimary)
                                );
                                mDeleteConfirm.getDelegate().setBackgroundPressColor(ThemeColorUtil.getColor(DeleteAccountActivity.this, R.attr.colorPrimaryDark));
                            } else {
                                mDeleteConfirm.setEnabled(false);
                                // Post-decrement: the label shows the current count, then
                                // countingLeft drops by one for the next tick.
                                mDeleteConfirm.setText("请先阅读须知内容 (" + countingLeft-- + ")秒");
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            onBackPressed();
        } else if (v == mDeleteConfirm) {
            showDelConfirmDialog();
        }
    }

    private void showDelConfirmDialog() {
        new MessageDialog.Builder(this)
                .setTitle("注销账号")
                .setMessage("请确认您已认真阅读《注销须知》全部内容，并确认注销您的账号。")
                .setConfirm("确认注销")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        delAccount();
                    }
                }).create().show();
    }

    private void delAccount() {
        PostRequest request = EasyHttp.post(this)
                .api(new JDUCDelAccountApi());
        request.request(new HttpCallback<JDUCHttpData<Void>>(this) {

            @Override
            public void onSucceed(JDUCHttpData<Void> result) {
                //清除之前用户登录信息
                JDUCUserUtil.getInstance().clearUser();
                //发布注销事件
                EventBus.getDefault().post(new LoginEvent(false));
                // Local user data is cleared and LoginEvent(false) is posted before this dialog
                // appears, so subscribers see the logged-out state whether or not the user presses
                // confirm.
                new MessageDialog.Builder(DeleteAccountActivity.this)
                        // 标题可以不用填写
                        .setMessage("您的账号已成功注销")
                        // 确定按钮文本
                        .setConfirm("确定")
                        // 设置 null 表示不显示取消按钮
                        .setCancel(null)
                        .setListener(new MessageDialog.OnListener() {

                            // Finishes the screen once the user acknowledges the deletion.
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                //返回
                                finish();
                            }
                        })
                        .create()
                        .show();
            }

            @Override
            public void onFail(Exception e) {
                // The exception is not passed on; a null message makes the dialog fall back to its
                // default failure text.
                showJYAutoLoginFailed(null);
            }
        });
    }

    /**
     * When message is null or empty, the default failure text is shown; confirming calls
     * delAccount again, so each failure can lead to another retry.
     */
    private void showJYAutoLoginFailed(String message) {
        new MessageDialog.Builder(this)
                // 标题可以不用填写
                .setMessage(TextUtils.isEmpty(message) ? "账号注销失败" : message)
                // 确定按钮文本
                .setConfirm("重试")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        delAccount();
                    }
                })
                .create()
                .show();
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Extends the base status bar setup with a white navigation bar.
        return super.createStatusBarConfig()
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white);
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        // Requests dark status bar text and icons.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from posting view updates after destruction; clearing the
        // field lets initTimer build a fresh timer if it is called again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_deleteaccount;
    }

}
