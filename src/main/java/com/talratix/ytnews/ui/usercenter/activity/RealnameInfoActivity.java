/*
 * Runs a real-name verification screen: the user enters a name and ID card number, which are
 * checked, SM2-encrypted and posted to the user-center server along with face-SDK meta info. The
 * server returns a certify id, which drives a ZIMFacade face scan; a success code then triggers a
 * post-verification call and a reload of the user profile. Screen state is rebuilt from the user
 * held by the JDUCUserUtil singleton, so every path ends by refreshing that user and calling
 * refreshUserInfo. The submit button's look is driven by reset, showSucceed and showError calls
 * spread across the network and SDK callbacks.
 */
package com.talratix.ytnews.ui.usercenter.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseDialog;
import com.talratix.widget.view.SubmitButton;
import com.talratix.ytnews.R;
import com.talratix.ytnews.aop.Log;
import com.talratix.ytnews.aop.Permissions;
import com.talratix.ytnews.aop.SingleClick;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.encrypt.utils.Util;
import com.talratix.ytnews.encrypt.utils.sm2.SM2EncDecUtils;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.http.jyhttp.api.AutoLoginApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.user.User;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCDoAfterRealnameVerifyApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCGetUserInfoApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCSubmitRealnameInfoApi;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCUserInfo;
import com.talratix.ytnews.ui.demo.dialog.InputDialog;
import com.talratix.ytnews.ui.demo.dialog.MessageDialog;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.JDUCUserUtil;

import org.greenrobot.eventbus.EventBus;

public final class RealnameInfoActivity extends AppActivity {

    // SM2 public key (hex) used to encrypt the name and id card number before upload
    private static final String SM2_PUBLIC_KEY = "0463647df521eb34de24d5c2d503bb0806b90b4e52527adf9219651503bd60614b3af6249850e79943e800ff92372cb9b1ac51814e2b76c212e3b949b3f1fe5ff6";

    private TextView mTitleView;
    private ImageView mBackView;

    private RelativeLayout mRealnameLayout;
    private RelativeLayout mIdCardLayout;

    /**
     * These views hold the values that are actually encrypted and submitted; they are filled from
     * the input dialogs, or from the cached user once verified.
     */
    private TextView mRealnameView;
    private TextView mIdCardView;

    /**
     * One button whose visual state is shared by validation, upload, face scan and auto-login;
     * refreshUserInfo resets it.
     */
    private SubmitButton mSubmitButton;

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, RealnameInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_realname_info;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.nav_title);
        mBackView = findViewById(R.id.nav_back);

        mRealnameLayout = findViewById(R.id.realname_info_realname);
        mIdCardLayout = findViewById(R.id.realname_info_idcard);
        mRealnameView = findViewById(R.id.realname_info_realname_value);
        mIdCardView = findViewById(R.id.realname_info_idcard_value);

        mSubmitButton = findViewById(R.id.realname_info_start);

        // Placeholder title; refreshUserInfo replaces it with the verified or unverified title
        // whenever a user is logged in.
        mTitleView.setText("实名认证");

        setOnClickListener(mBackView, mRealnameLayout, mIdCardLayout, mSubmitButton);

        // First pass uses the locally cached user and asks for privacy consent; initData then
        // fetches fresh data and refreshes again without the consent prompt.
        refreshUserInfo(true);
    }

    @Override
    protected void initData() {
        // A null certify id means a failed fetch here shows no retry dialog.
        loadUserRealnameInfo(null);
    }

    /**
     * Rebuilds the screen from the singleton's user; needTip controls whether an unverified user
     * is shown the privacy-consent dialog.
     */
    private void refreshUserInfo(boolean needTip) {
        // Without a login the user object cannot be read, so the method stops after the dialog;
        // confirming clears the stored user and tries a device-based auto login.
        if(!JDUCUserUtil.getInstance().isLogin()) {
            new MessageDialog.Builder(getActivity())
                    .setTitle("登录信息异常")
                    .setMessage("您的登录状态已过期，请重新登录")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(null)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            JDUCUserUtil.getInstance().clearUser();
                            jyAutoLogin();
                        }
                    })
                    .show();
            return;
        }
        // Clears any success or error state left from an earlier attempt before the button is
        // shown or hidden.
        mSubmitButton.reset();
        // Verified users see their stored name and ID read-only and lose the submit button;
        // onClick also ignores taps on the input rows in this state.
        if(JDUCUserUtil.getInstance().getUser().isVerifyStatus()) {
            mTitleView.setText(R.string.realname_checked);
            mRealnameView.setText(JDUCUserUtil.getInstance().getUser().getName());
            mIdCardView.setText(JDUCUserUtil.getInstance().getUser().getIdCardNumber());
            mSubmitButton.setVisibility(View.GONE);
        } else {
            mTitleView.setText(R.string.personal_data_realname_verify);
            mSubmitButton.setVisibility(View.VISIBLE);
            if(needTip) {
                new MessageDialog.Builder(getActivity())
                        .setTitle("隐私提醒")
                        .setMessage("系统需要采集您的姓名、身份证号、人脸特征等隐私信息以完成实名认证，请确认是否继续。")
                        .setConfirm("同意并继续")
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Runs the face scan for the certify id issued by the server and maps the SDK's result code to
     * UI feedback; only code 1000 counts as success.
     */
    private void startAliRealNameCheck(String certifyId) {
        ZIMFacade zimFacade = ZIMFacadeBuilder.create(getApplicationContext());
        zimFacade.verify(certifyId, true, null, new ZIMCallback() {
            @Override
            public boolean response(ZIMResponse response) {
                switch (response.code) {
                    case 1000:
                        LogUtils.eTag("AliyunFace", "认证成功");
                        mSubmitButton.showSucceed();
                        // The loading dialog covers the delay before the follow-up call, and
                        // hideDialog runs right after that call is queued rather than after it
                        // completes.
                        showDialog();
                        postDelayed(() -> {
                            doAdterRealnameCheck(certifyId);
                            hideDialog();
                        }, 1000);
                        break;
                    case 1001:
                        LogUtils.eTag("AliyunFace", "系统错误");
                        toast("系统错误");
                        mSubmitButton.showError(2000);
                        break;
                    case 1003:
                        LogUtils.eTag("AliyunFace", "验证中断");
                        toast(R.string.common_canceled);
                        mSubmitButton.showError(2000);
                        break;
                    case 2002:
                        LogUtils.eTag("AliyunFace", "网络错误");
                        toast("网络错误");
                        mSubmitButton.showError(2000);
                        break;
                    case 2003:
                        LogUtils.eTag("AliyunFace", "客户端设备时间错误");
                        toast("客户端设备时间错误");
                        mSubmitButton.showError(2000);
                        break;
                    case 2006:
                        LogUtils.eTag("AliyunFace", "刷脸失败");
                        toast("刷脸失败");
                        mSubmitButton.showError(2000);
                        break;
                    // Any code not listed, for example 1002, lands here and is shown as an unknown
                    // error.
                    default:
                        LogUtils.eTag("AliyunFace", "未知错误");
                        toast("未知错误");
                        mSubmitButton.showError(2000);
                        break;
                }
                return true;
            }
        });
    }

    @Permissions(Manifest.permission.CAMERA)
    private void realNameCheck() {
        // Checks run in order and the first failure stops submission: empty name, empty ID, then
        // ID format.
        if(TextUtils.isEmpty(mRealnameView.getText())) {
            toast(R.string.personal_data_realname_input);
            mSubmitButton.showError(2000);
            return;
        }
        if(TextUtils.isEmpty(mIdCardView.getText())) {
            toast(R.string.personal_data_idcard_input);
            mSubmitButton.showError(2000);
            return;
        }
        // An ID passes if it matches either the 15- or 18-character pattern; a 17-character entry
        // fails both and gets the format-error toast.
        if(!RegexUtils.isIDCard15(mIdCardView.getText().toString()) &&
                !RegexUtils.isIDCard18(mIdCardView.getText().toString())) {
            toast(R.string.common_idcard_input_error);
            mSubmitButton.showError(2000);
            return;
        }

        // The SDK is installed before getMetaInfos so the meta info sent to the server comes from
        // an initialised facade.
        ZIMFacade.install(getApplicationContext());
        String metaInfo = ZIMFacade.getMetaInfos(getApplicationContext());
        try {
            // Each field is encrypted separately with the same public key from its
            // platform-default-charset bytes, and the first two characters of each ciphertext
            // string are dropped before sending.
            submitUserRealnameInfo(
                    SM2EncDecUtils.encrypt(
                            Util.hexToByte(SM2_PUBLIC_KEY),
                            mRealnameView.getText().toString().getBytes()).substring(2),
                    SM2EncDecUtils.encrypt(
                            Util.hexToByte(SM2_PUBLIC_KEY),
                            mIdCardView.getText().toString().getBytes()).substring(2),
                    metaInfo);
        } catch (Exception e) {
            e.printStackTrace();
            toast(R.string.common_sm2_exception);
            mSubmitButton.showError(2000);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Taps are routed by comparing the view with the fields bound in initView; @SingleClick
        // suppresses rapid repeat taps.
        if (view == mBackView) {
            onBackPressed();
            return;
        }
        if(view == mSubmitButton) {
            // An already verified user is not sent through the check again; the button is reset
            // after the 1000 delay so it is usable afterwards.
            if(JDUCUserUtil.getInstance().getUser().isVerifyStatus()) {
                toast(R.string.realname_checked);
                postDelayed(()->mSubmitButton.reset(),1000);
                return;
            }
            realNameCheck();
            return;
        }
        if(view == mRealnameLayout) {
            if(JDUCUserUtil.getInstance().getUser().isVerifyStatus()) {
                return;
            }
            new InputDialog.Builder(this)
                    .setTitle(getString(R.string.personal_data_realname))
                    .setHint(getString(R.string.personal_data_realname_input))
                    .setConfirm("确定")
                    .setCancel("取消")
                    .setListener((dialog, content) -> {
                        // Empty input leaves the previous value in place; only non-empty text
                        // replaces the shown name.
                        if (TextUtils.isEmpty(content)) {
                            toast("您未输入任何内容");
                        } else {
                            mRealnameView.setText(content);
                        }
                    })
                    .show();
            return;
        }

        if(view == mIdCardLayout) {
            if(JDUCUserUtil.getInstance().getUser().isVerifyStatus()) {
                return;
            }
            new InputDialog.Builder(this)
                    .setTitle(getString(R.string.personal_data_idcard_input))
                    .setHint(getString(R.string.personal_data_idcard_input))
                    .setConfirm("确定")
                    .setCancel("取消")
                    .setListener((dialog, content) -> {
                        // Same rule as the name row: empty dialog input keeps the ID value already
                        // shown.
                        if (TextUtils.isEmpty(content)) {
                            toast("您未输入任何内容");
                        } else {
                            mIdCardView.setText(content);
                        }
                    })
                    .show();
            return;
        }
    }

    /**
     * Logs in again using the device UUID from AppConfigUtil; on success the returned token and
     * seed are stored and a LoginEvent is posted before the screen closes.
     */
    private void jyAutoLogin() {
        EasyHttp.post(this)
                .api(new AutoLoginApi().setUid(AppConfigUtil.getInstance().getUUID()))
                .request(new HttpCallback<JYHttpData<User>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<User> result) {
                        // Each level of the response is null-checked, since any missing level
                        // means no token is stored and the attempt is shown as failed.
                        if(result != null
                                && result.getResult() != null
                                && result.getResult().getData() != null) {
                            JDUCUserUtil.getInstance().setThirdTokenNoLogin(result.getResult().getData().getToken(), result.getResult().getData().getSeed());
                            mSubmitButton.showSucceed();
                            EventBus.getDefault().post(new LoginEvent(false));
                            // Closes the screen after the 1000 delay so the success state on the
                            // button is seen first.
                            postDelayed(() -> finish(), 1000);
                        } else {
                            postDelayed(() -> {
                                mSubmitButton.showError(2000);
                            }, 1000);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(() -> {
                            mSubmitButton.showError(2000);
                        }, 1000);
                    }
                });
    }

    /**
     * Uploads the encrypted fields and meta info; the response data is the certify id that the
     * face scan needs, so the scan starts only after this call succeeds.
     */
    private void submitUserRealnameInfo(String name, String idCardNumber, String metaInfos) {
        EasyHttp.post(this)
                .api(new JDUCSubmitRealnameInfoApi().setName(name).setIdCardNumber(idCardNumber).setMetaInfos(metaInfos))
                .request(new HttpCallback<JDUCHttpData<String>>(this) {
                    @Override
                    public void onSucceed(JDUCHttpData<String> result) {
                        startAliRealNameCheck(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // After a failed upload the profile is reloaded with a null certify id, so
                        // the screen reflects server state without offering a verification retry.
                        postDelayed(() -> {
                            mSubmitButton.showError(2000);
                            loadUserRealnameInfo(null);
                        }, 1000);
                    }
                });
    }

    /**
     * Tells the server the face scan finished for this certify id, then reloads the profile after
     * the 1000 delay so the screen can switch to the verified state.
     */
    private void doAdterRealnameCheck(String certifyId) {
        EasyHttp.post(this)
                .api(new JDUCDoAfterRealnameVerifyApi().setCertifyId(certifyId))
                .request(new HttpCallback<JDUCHttpData<JDUCUserInfo>>(this) {
                    @Override
                    public void onSucceed(JDUCHttpData<JDUCUserInfo> result) {
                        postDelayed(() -> {
                            loadUserRealnameInfo(certifyId);
                        }, 1000);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure offers a retry that calls this method again with the same
                        // certify id, so the user can repeat it until the server answers.
                        new MessageDialog.Builder(RealnameInfoActivity.this)
                                .setMessage("验证结果查询失败，请稍后重试")
                                .setTitle("查询失败")
                                .setCancel("")
                                .setConfirm("重试")
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        doAdterRealnameCheck(certifyId);
                                    }
                                })
                                .create().show();
                    }
                });
    }

    /**
     * Fetches the profile, stores it in the singleton and redraws without the consent prompt; a
     * non-empty certify id marks a reload that follows a face scan.
     */
    private void loadUserRealnameInfo(String certifyId) {
        EasyHttp.get(this)
                .api(new JDUCGetUserInfoApi())
                .request(new HttpCallback<JDUCHttpData<JDUCUserInfo>>(this) {
                    @Override
                    public void onSucceed(JDUCHttpData<JDUCUserInfo> data) {
                        // A null response changes nothing, so the screen keeps whatever state it
                        // had.
                        if(data != null) {
                            JDUCUserUtil.getInstance().setUserInfo(data.getData());
                            refreshUserInfo(false);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Only post-scan reloads get a retry dialog, and that retry repeats the
                        // post-verification call rather than just this fetch.
                        if(!TextUtils.isEmpty(certifyId)) {
                            new MessageDialog.Builder(RealnameInfoActivity.this)
                                    .setMessage("验证结果查询失败，请稍后重试")
                                    .setTitle("查询失败")
                                    .setCancel("")
                                    .setConfirm("重试")
                                    .setListener(new MessageDialog.OnListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            doAdterRealnameCheck(certifyId);
                                        }
                                    })
                                    .create().show();
                        }
                    }

                });
    }

}
