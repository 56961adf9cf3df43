/*
 * Lets the signed-in user delete their account. A tap on the submit view posts the deletion
 * request with the stored tokens and user id. On status 1 it clears the local user, posts
 * LoginEvent(-1) so subscribers such as UserCenterFragment refresh, and closes the screen.
 */
package com.talratix.ytnews.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.http.HttpInterface;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.utils.UserUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Deletes the signed-in account on the server; on success the user is signed out here too.
 */
public class DeleteUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deleteuser);
        initToolBar(findViewById(R.id.toolbar), true, "");
        ((TextView) findViewById(R.id.toolbar_title)).setText("注销账号");
        // The lambda ignores the clicked view because this screen has a single action.
        findViewById(R.id.deleteuser_submit).setOnClickListener(v -> onViewClicked());
    }

    private void onViewClicked() {
        // With no stored user there is no uid to send, so the screen just closes.
        if (UserUtils.getUser() == null) {
            finish();
            return;
        }
        OkGo.<SimpleResponse>post(HttpInterface.DELETE_USER)
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser().getUid())
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(this.<SimpleResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Any status other than 1 keeps the user signed in and shows the server's info
                    // text.
                    if (response.status == 1) {
                        UserUtils.deleteUser();
                        // The local user is deleted before the event is posted, so subscribers
                        // that re-read UserUtils.getUser see no user.
                        EventBus.getDefault().post(new LoginEvent(-1));
                        ToastUtils.showLong("账号已注销");
                        finish();
                    } else {
                        ToastUtils.showLong(response.info);
                    }
                }, e -> ToastUtils.showLong(R.string.network_error));
    }
}
