/*
 * Shows the signed-in user's name and picture, or a sign-in prompt. It keeps that view current by
 * re-reading UserUtils.getUser whenever a LoginEvent or UserInfoChangedEvent arrives on the
 * EventBus. Registration happens in initView and is undone in onDestroyView.
 */
package com.talratix.ytnews.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.event.UserInfoChangedEvent;
import com.talratix.ytnews.utils.UserUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "我的" tab: the signed-in user's picture and name, or a prompt to sign in; a tap opens the
 * sign-in screen or the user centre.
 */
public class UserCenterFragment extends BaseFragment {

    CircleImageView usercenterPic;
    TextView usercenterNickname;

    @Override
    protected int setContentView() {
        return R.layout.fragment_usercenter;
    }

    @Override
    protected void initView(View view) {
        usercenterPic = view.findViewById(R.id.usercenter_pic);
        usercenterNickname = view.findViewById(R.id.usercenter_nickname);
        view.findViewById(R.id.usercenter_header).setOnClickListener(v -> onViewClicked());
        // Paired with unregister in onDestroyView. Registering the same subscriber twice without
        // unregistering makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // refreshUI dereferences both views, so they must already have been found by initView.
        refreshUI();
    }

    /**
     * Reads the user anew on every call. After DeleteUserActivity removes the user and posts a
     * LoginEvent, this shows the sign-in prompt again.
     */
    private void refreshUI() {
        UserEntity user = UserUtils.getUser();
        if (user == null) {
            usercenterNickname.setText("点击登录");
            usercenterPic.setImageResource(R.mipmap.usericon);
        } else {
            usercenterNickname.setText(user.getNickname());
            displayImage(user.getPic(), usercenterPic);
        }
    }

    private void onViewClicked() {
        // The target is chosen at tap time: LoginActivity when no user is stored, otherwise
        // UserCenterActivity.
        startActivity(new Intent(getActivity(), UserUtils.getUser() == null ? LoginActivity.class : UserCenterActivity.class));
    }

    /**
     * MAIN mode delivers on the main thread, so these handlers may touch the views whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        refreshUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        refreshUI();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
