/*
 * Invite screen. It shows the user's own four-character invite code, one character per box, and
 * the invited count, and lets the user copy or share the code. It also accepts an inviter code
 * (pcode) while none is stored. Loading user info and submitting a pcode each follow the same
 * path: with a cached access token the handler is called directly; without one, AccessTokenUtils
 * is asked for a token along with an event name and bundle. Both handlers are EventBus
 * subscribers, so they can also be reached by an event. Successful responses update the user
 * stored in UserUtils, and refreshUI() redraws from that stored user.
 */
package com.talratix.ytnews.ui.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.roundview.RoundTextView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.AccessTokenUtils;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.event.InviteActivityModityPCodeEvent;
import com.talratix.ytnews.event.InviteRefreshUInfoEvent;
import com.talratix.ytnews.event.UserInfoChangedEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.invite_copy)
    RoundTextView inviteCopy;
    @BindView(R.id.invite_share)
    RoundTextView inviteShare;
    @BindView(R.id.invite_mycode_text)
    TextView inviteMycodeText;
    /**
     * The four boxes each hold one character of the invite code. refreshUI() fills them only for
     * codes of exactly four characters.
     */
    @BindView(R.id.invite_mycode0)
    RoundTextView inviteMycode0;
    @BindView(R.id.invite_mycode1)
    RoundTextView inviteMycode1;
    @BindView(R.id.invite_mycode2)
    RoundTextView inviteMycode2;
    @BindView(R.id.invite_mycode3)
    RoundTextView inviteMycode3;
    @BindView(R.id.invite_count)
    TextView inviteCount;
    @BindView(R.id.invite_divider)
    View inviteDivider;
    /**
     * Entry for the inviter code. refreshUI() makes it editable while the user has no pcode and
     * fills and disables it once one is stored.
     */
    @BindView(R.id.invite_parent)
    EditText inviteParent;
    @BindView(R.id.invite_submit)
    TextView inviteSubmit;
    @BindView(R.id.invite_parent_layout)
    LinearLayout inviteParentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        /**
         * setup toolbar
         */
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("邀请好友");

        // With no stored user, only the login dialog appears and no request is made. Every later
        // step needs the user's uid.
        if (UserUtils.getUser() != null) {
            /**
             * 如果已经保存登录信息，则去刷新信息
             */
            refreshUI();
            String accessToken = AccessTokenUtils.getInstance().getAccessToken();
            // The bundle records this activity's class name and the event name. It travels either
            // inside the event or with the token request.
            Bundle bundle = new Bundle();
            bundle.putString("classname", getLocalClassName());
            bundle.putString("interface", "InviteRefreshUInfoEvent");
            if (accessToken != null) {
                InviteRefreshUInfoEvent inviteRefreshUInfoEvent = new InviteRefreshUInfoEvent();
                inviteRefreshUInfoEvent.setAccessToken(accessToken);
                inviteRefreshUInfoEvent.setBundle(bundle);
                getUInfo(inviteRefreshUInfoEvent);
            } else {
                // No cached token. getUInfo is then reached only if an InviteRefreshUInfoEvent
                // carrying a token is later delivered to it.
                AccessTokenUtils.getInstance().requestAccessToken("InviteRefreshUInfoEvent", bundle);
            }
        } else {
            // The dialog only opens LoginActivity. This screen stays underneath and is not
            // reloaded afterwards.
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage("登录信息已过期，请重新登录")
                    .setNegativeButton("去登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(InviteActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    })
                    .create();
            alertDialog.show();
        }
    }


    /**
     * Runs on the main thread whether called directly or by EventBus. It reads the stored user's
     * uid without a check, so a user must be stored. The auth and refresh headers come from
     * UserUtils; the access token comes from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUInfo(InviteRefreshUInfoEvent event) {
        GetRequest<BaseResponse<UserEntity>> getRequest = OkGo.<BaseResponse<UserEntity>>get("https://api.newsportal.example/app/V15/Ucenter/getUinfo")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser().getUid())
                .params("access_token", event.getAccessToken())
                .converter(new JsonConvert<BaseResponse<UserEntity>>() {
                });

        getRequest
                .adapt(new ObservableBody<BaseResponse<UserEntity>>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<UserEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shown on subscribe. Both onNext and onError dismiss it, so each path
                        // closes the indicator.
                        InviteActivity.this.showProgressHUD("加载中...");
                    }

                    @Override
                    public void onNext(BaseResponse<UserEntity> userEntityBaseResponse) {
                        InviteActivity.this.dismissProgressHUD();
                        // Status 1 saves the returned user and redraws. Status -10000 asks for a
                        // new access token, and here the bundle is null. Any other status leaves
                        // the screen as it is.
                        if (userEntityBaseResponse.status == 1) {
                            UserUtils.saveUser(userEntityBaseResponse.data);
                            refreshUI();
                        } else if (userEntityBaseResponse.status == -10000) {
                            AccessTokenUtils.getInstance().requestAccessToken("InviteRefreshUInfoEvent", null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        InviteActivity.this.dismissProgressHUD();
                        e.printStackTrace();
                        // If the stored user has disappeared, the login dialog is shown.
                        if (UserUtils.getUser() == null) {
                            AlertDialog alertDialog = new AlertDialog.Builder(InviteActivity.this)
                                    .setMessage("登录信息已过期，请重新登录")
                                    .setNegativeButton("去登录", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(InviteActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    })
                                    .create();
                            alertDialog.show();
                        } else {
                            // If the stored user already has an invite code, the screen already
                            // has usable data, so the failure is not shown.
                            if (!TextUtils.isEmpty(UserUtils.getUser().getInvitecode()))
                                return;
                            AlertDialog alertDialog = new AlertDialog.Builder(InviteActivity.this)
                                    .setMessage("获取个人推广码失败，请重试")
                                    .setNegativeButton("重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Retries with the same event, and therefore the same
                                            // access token that was used for the failed request.
                                            getUInfo(event);
                                        }
                                    })
                                    .create();
                            alertDialog.show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Sends the pcode exactly as typed, but stores it uppercased on success. For example, entering
     * "ab12" sends "ab12" and saves "AB12" as the user's pcode. Like getUInfo, it reads the stored
     * user's uid without a check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyPCode(InviteActivityModityPCodeEvent event) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("access_token", event.getAccessToken());
        httpParams.put("uid", UserUtils.getUser().getUid());
        httpParams.put("pcode", event.getBundle().getString("pcode"));
        GetRequest<SimpleResponse> getRequest = OkGo.<SimpleResponse>get("https://api.newsportal.example/app/V15/Ucenter/modifyUinfo")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params(httpParams)
                .converter(new JsonConvert<SimpleResponse>() {
                });

        getRequest
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        InviteActivity.this.showProgressHUD("提交中...");
                    }

                    @Override
                    public void onNext(SimpleResponse simpleResponse) {
                        InviteActivity.this.dismissProgressHUD();
                        if (simpleResponse.status == 1) {
                            ToastUtils.showLong("修改成功");
                            UserEntity userEntity = UserUtils.getUser();
                            // The pcode is read again from the event's bundle. The bundle must
                            // still carry the "pcode" key, or toUpperCase() has nothing to act on.
                            userEntity.setPcode(event.getBundle().getString("pcode").toUpperCase());
                            UserUtils.saveUser(userEntity);
                            // Lets other subscribers know the stored user changed, since the pcode
                            // was saved here.
                            EventBus.getDefault().post(new UserInfoChangedEvent());
                            // Redrawing with a stored pcode hides the entry layout, so a code can
                            // be submitted only once per stored user.
                            refreshUI();
                        } else if (simpleResponse.status == -10000) {
                            // Unlike getUInfo, the original bundle is passed on, so the entered
                            // pcode survives the token request.
                            AccessTokenUtils.getInstance().requestAccessToken("InviteActivityModityPCodeEvent", event.getBundle());
                        } else {
                            // Other statuses show the server's own message text.
                            ToastUtils.showLong(simpleResponse.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        InviteActivity.this.dismissProgressHUD();
                        e.printStackTrace();
                        // Transport or parse failures show a generic network message; the entered
                        // code stays in the field.
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * One handler for four views; the view id selects the action.
     */
    @OnClick({R.id.invite_copy, R.id.invite_count, R.id.invite_share, R.id.invite_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invite_copy:
                // Copy and share both need a stored user. Without one they show the expired-login
                // toast and stop.
                if (UserUtils.getUser() == null) {
                    ToastUtils.showLong("登录信息已过期，请重新登录");
                    break;
                }
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("text", UserUtils.getUser().getInvitecode());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtils.showLong("已复制到剪贴板");
                break;
            case R.id.invite_count:
                // Opening the invite list has no login check.
                ActivityUtils.startActivity(MyInviteActivity.class);
                break;
            case R.id.invite_share:
                if (UserUtils.getUser() == null) {
                    ToastUtils.showLong("登录信息已过期，请重新登录");
                    break;
                }
                showShare();
                break;
            // Validation order: an empty entry is rejected first, then a missing user, and only
            // then is the token path taken.
            case R.id.invite_submit:
                /**
                 * 验证 邀请码
                 */
                if (TextUtils.isEmpty(inviteParent.getText())) {
                    ToastUtils.showLong("请输入邀请码");
                } else if (UserUtils.getUser() == null) {
                    ToastUtils.showLong("登录信息已过期，请重新登录");
                } else {
                    String accessToken = AccessTokenUtils.getInstance().getAccessToken();
                    Bundle bundle = new Bundle();
                    bundle.putString("pcode", inviteParent.getText().toString());
                    bundle.putString("classname", getLocalClassName());
                    bundle.putString("interface", "InviteActivityModityPCodeEvent");
                    // With a cached token, modifyPCode is called directly. Otherwise
                    // requestAccessToken receives the bundle holding the pcode and the event name.
                    if (accessToken != null) {
                        InviteActivityModityPCodeEvent inviteNicknameEvent = new InviteActivityModityPCodeEvent();
                        inviteNicknameEvent.setAccessToken(accessToken);
                        inviteNicknameEvent.setBundle(bundle);
                        modifyPCode(inviteNicknameEvent);
                    } else {
                        AccessTokenUtils.getInstance().requestAccessToken("InviteActivityModityPCodeEvent", bundle);
                    }
                }
                break;
        }
    }


    /**
     * Dereferences the stored user without a check. Each caller reaches it only after a user was
     * found or just saved.
     */
    private void refreshUI() {
        UserEntity userEntity = UserUtils.getUser();
        // An empty pcode makes the entry editable and clears it. A stored pcode fills and disables
        // the entry and removes its whole layout (GONE), so the divider and submit button are
        // hidden with it.
        if (TextUtils.isEmpty(userEntity.getPcode())) {
            inviteParent.setEnabled(true);
            inviteDivider.setVisibility(View.VISIBLE);
            inviteSubmit.setVisibility(View.VISIBLE);
            inviteParent.setText(null);
            inviteParentLayout.setVisibility(View.VISIBLE);
        } else {
            inviteDivider.setVisibility(View.INVISIBLE);
            inviteSubmit.setVisibility(View.INVISIBLE);
            inviteParent.setEnabled(false);
            inviteParent.setText(userEntity.getPcode());
            inviteParentLayout.setVisibility(View.GONE);
        }
        // Codes of any length other than four leave the boxes unchanged. For example, "K7Q2"
        // splits into "K", "7", "Q" and "2".
        if (!TextUtils.isEmpty(userEntity.getInvitecode()) && userEntity.getInvitecode().length() == 4) {
            inviteMycode0.setText(userEntity.getInvitecode().substring(0, 1));
            inviteMycode1.setText(userEntity.getInvitecode().substring(1, 2));
            inviteMycode2.setText(userEntity.getInvitecode().substring(2, 3));
            inviteMycode3.setText(userEntity.getInvitecode().substring(3));
        }
        // Builds the count label from getInvited(). For example, 3 gives "已邀请3人".
        inviteCount.setText("已邀请" + userEntity.getInvited() + "人");
    }

    /**
     * Builds and opens a one-key share sheet for the invite link. It reads the stored user's
     * nickname and uid without a check, so a user must be stored, as onViewClicked ensures.
     */
    @JavascriptInterface
    public void showShare() {
        //分享
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //分享标题
        String nicknameStr = "";
        // A nickname starting with the 网友 prefix gives an empty title. Any other nickname becomes
        // part of the invitation title.
        if (UserUtils.getUser().getNickname().startsWith("网友")) {
            nicknameStr = "";
        } else {
            nicknameStr = UserUtils.getUser().getNickname() + "邀请你下载烟台时刻客户端";
        }
        oks.setTitle(nicknameStr);
        // The title link and the shared link are the same URL and both carry the user's uid, so
        // the link identifies the inviter.
        oks.setTitleUrl("http://share.newsportal.example/invite/invite?uid=" + UserUtils.getUser().getUid());
        //分享文本
        oks.setText("烟台时刻  时刻争先");
        //显示缩略图
        oks.setImageUrl(getString(R.string.logo_url));
        //分享链接
        oks.setUrl("http://share.newsportal.example/invite/invite?uid=" + UserUtils.getUser().getUid());
        //分享回调
        oks.setCallback(new PlatformActionListener() {

            // All three share callbacks are empty, so a failure, success or cancel from the share
            // sheet changes nothing on this screen.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> stringObjectHashMap) {
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // 启动分享
        oks.show(this);
    }
}
