/*
 * Shows the signed-in user's profile (avatar, nickname, masked phone and user id), read from the
 * UserUtil singleton, and lets the user change the avatar or nickname, copy the token, or sign
 * out. Every tap goes through onClick. An avatar change runs image selection, then cropping, then
 * JPEG and Base64 encoding in updateCropImage before updateUserInfo posts it. A nickname change
 * goes straight to updateUserInfo with the current icon URL. A successful update replaces the
 * stored user and redraws the views, while signing out clears the stored user and requests a new
 * one by device UUID before the page closes.
 */
package com.talratix.ytnews.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.model.FileContentResolver;
import com.talratix.base.BaseDialog;
import com.talratix.widget.view.SubmitButton;
import com.talratix.ytnews.R;
import com.talratix.ytnews.aop.Log;
import com.talratix.ytnews.aop.SingleClick;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.http.jyhttp.api.AutoLoginApi;
import com.talratix.ytnews.http.jyhttp.api.UpdateUserInfoApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.user.User;
import com.talratix.ytnews.ui.demo.activity.ImageCropActivity;
import com.talratix.ytnews.ui.demo.activity.ImageSelectActivity;
import com.talratix.ytnews.ui.demo.dialog.InputDialog;
import com.talratix.ytnews.ui.demo.dialog.MessageDialog;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.UserUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * 个人资料
 *
 */
public final class UserInfoActivity extends AppActivity {

  /**
   * Starts the page from any Context; a context that is not an Activity has no task to join, so
   * NEW_TASK is added, which Android requires for startActivity from such a context.
   */
  @Log
  public static void start(Context context) {
    Intent intent = new Intent(context, UserInfoActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.jd_activity_userinfo;
  }

  @Override
  protected void initView() {
    mTitleView = findViewById(R.id.nav_title);
    mBackView = findViewById(R.id.nav_back);
    mAvatarLayout = findViewById(R.id.uinfo_avatar);
    mNicknameLayout = findViewById(R.id.uinfo_nickname);
    mPhoneLayout = findViewById(R.id.uinfo_phone);
    mTokenLayout = findViewById(R.id.uinfo_token);
    mAvatarView = findViewById(R.id.uinfo_avatar_value);
    mNicknameView = findViewById(R.id.uinfo_nickname_value);
    mPhoneView = findViewById(R.id.uinfo_phone_value);
    mTokenView = findViewById(R.id.uinfo_token_value);
    mExitButton = findViewById(R.id.uinfo_exit);

    mTitleView.setText("个人资料");

    // The back arrow, the exit button and the four rows all share the single onClick dispatcher
    // below.
    setOnClickListener(mBackView,
            mExitButton,
            mAvatarLayout,
            mNicknameLayout,
            mPhoneLayout,
            mTokenLayout);
  }

  @Override
  protected void initData() {
    // The first draw passes no image data, so the avatar is loaded from the stored user's icon
    // URL.
    refreshUserInfo(null);
  }

  /**
   * Fills every view from the stored user. When iconData is present it is Base64 image data and is
   * shown instead of the icon URL, so a freshly uploaded avatar appears without fetching the URL.
   */
  private void refreshUserInfo(String iconData) {
    mNicknameView.setText(UserUtil.getInstance().getUser().getName());

    // Phones longer than seven characters keep the first three characters and everything from
    // index 7 on, hiding indices 3 to 6, so 13812345678 becomes 138****5678. Null or shorter
    // values are shown as they are.
    if(UserUtil.getInstance().getUser().getPhone()!=null&&UserUtil.getInstance().getUser().getPhone().length()>7){
      mPhoneView.setText(UserUtil.getInstance().getUser().getPhone().substring(0,3)+"****"+UserUtil.getInstance().getUser().getPhone().substring(7));
    }else {
      mPhoneView.setText(UserUtil
              .getInstance()
              .getUser()
              .getPhone());
    }
    mTokenView.setText(String.valueOf(UserUtil.getInstance().getUser().getUserId()));
    // Both branches apply CenterCrop before CircleCrop, so a non-square picture is first cut to
    // fill the view and then masked to a circle; the default user icon shows while loading or on
    // error.
    if (TextUtils.isEmpty(iconData)) {
      Glide.with(getActivity())
              .load(UserUtil.getInstance().getUser().getIcon())
              .placeholder(R.mipmap.usericon)
              .error(R.mipmap.usericon)
              .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
              .into(mAvatarView);
    } else {
      // Base64.DEFAULT matches the flag used when the data was encoded in updateCropImage.
      byte[] bytes = Base64.decode(iconData, Base64.DEFAULT);
      Glide.with(this)
              .load(bytes)
              .placeholder(R.mipmap.usericon)
              .error(R.mipmap.usericon)
              .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
              .into(mAvatarView);
    }
  }

  @SingleClick
  @Override
  public void onClick(View v) {
    if (v == mBackView) {
      onBackPressed();
    } else if (v == mExitButton) {
      new MessageDialog.Builder(getActivity())
              .setTitle("退出登录")
              .setMessage("确定要退出登录吗？")
              .setConfirm(getString(R.string.common_confirm))
              .setCancel(getString(R.string.common_cancel))
              .setListener(new MessageDialog.OnListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                  logout();
                }

                @Override
                public void onCancel(BaseDialog dialog) {
                  // Cancelling leaves the user signed in, so the exit button is reset for another
                  // attempt.
                  mExitButton.reset();
                }
              })
              .show();
    } else if (v == mAvatarLayout) {
      // With the permissions already granted the picker opens directly; otherwise a dialog
      // explains why they are needed and its confirm opens the same picker. Only the first
      // selected path is passed on to cropping.
      if (PermissionUtils.isGranted("CAMERA", "STORAGE")) {
        ImageSelectActivity.start(UserInfoActivity.this,
                data -> cropImageFile(new File(data.get(0))));
      } else {
        new MessageDialog.Builder(UserInfoActivity.this)
                .setTitle("申请权限")
                .setMessage("编辑/上传头像功能需使用手机存储及相机权限，请开启~")
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                  @Override
                  public void onConfirm(BaseDialog dialog) {
                    ImageSelectActivity.start(UserInfoActivity.this,
                            data -> cropImageFile(new File(data.get(0))));
                  }
                })
                .show();
      }
    } else if (v == mNicknameLayout) {

      new InputDialog.Builder(this)
              .setTitle(getString(R.string.personal_data_name_hint))
              .setContent(UserUtil.getInstance().getUser().getName())
              .setHint(getString(R.string.personal_data_name_hint))
              .setConfirm("确定")
              .setCancel("取消")
              .setListener((dialog, content) -> {
                // An unchanged nickname sends no request.
                if (!UserUtil.getInstance().getUser().getName().equals(content)) {
                  String iconUrl = UserUtil.getInstance().getUser().getIcon();
                  // The icon type is the text after the last dot of the current icon URL, so a URL
                  // ending in a.png gives png; an empty URL, or one with no dot, falls back to
                  // jpg. The current URL is passed as the icon value in place of image data.
                  updateUserInfo(content, TextUtils.isEmpty(iconUrl) ? "jpg" :
                                  iconUrl.split("\\.").length > 1 ? iconUrl.split("\\.")[iconUrl.split("\\.").length - 1] : "jpg",
                          UserUtil.getInstance().getUser().getIcon());
                }
              })
              .show();
    }else if(v==mTokenLayout){
      // Copies the full token, while the row itself displays the user id.
      ClipboardUtils.copyText(UserUtil.getInstance().getUser().getToken());
      toast("已复制token");
    }
  }

  /**
   * Shows progress on the exit button, clears the stored user, then asks autoLogin for a
   * replacement user tied to the device UUID; the button's final state and whether the page closes
   * are decided there.
   */
  final void logout() {
    mExitButton.showProgress();
    UserUtil.getInstance().clearUser();
    autoLogin();
  }

  private void autoLogin() {
    // When the response carries a user, it is stored, the button shows success and the page
    // finishes after a delay of 1000. An empty response or a failure leaves the page open and
    // calls showError(2000) on the button after the same delay.
    EasyHttp.post(this)
            .api(new AutoLoginApi()
                    .setUid(AppConfigUtil.getInstance().getUUID()))
            .request(new HttpCallback<JYHttpData<User>>(this) {

              @Override
              public void onSucceed(JYHttpData<User> result) {
                if (result != null && result.getResult() != null) {
                  UserUtil.getInstance().setUser(result.getResult().getData());
                  mExitButton.showSucceed();
                  postDelayed(() -> finish(), 1000);
                } else {
                  postDelayed(() -> mExitButton.showError(2000), 1000);
                }
              }

              @Override
              public void onFail(Exception e) {
                super.onFail(e);
                postDelayed(() -> mExitButton.showError(2000), 1000);
              }
            });
  }

  /**
   * A successful crop yields a Uri that is turned into a File, then encoded and uploaded, and the
   * crop output is deleted afterwards. A failed crop uploads the originally picked file instead
   * and keeps it.
   */
  final void cropImageFile(File file) {
    ImageCropActivity.start(UserInfoActivity.this,
            file, 1, 1, new ImageCropActivity.OnCropListener() {
              @Override
              public void onSucceed(Uri fileUrl, String fileName) {
                File file1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                  // Android 10 及以上通过 ContentResolver 读取裁剪结果
                  file1 = new FileContentResolver(getActivity(), fileUrl, fileName);
                } else {
                  try {
                    // Below Android 10 the Uri is parsed as a file URI; if it cannot be parsed,
                    // its string is used as a plain path.
                    file1 = new File(new URI(fileUrl.toString()));
                  } catch (URISyntaxException e) {
                    e.printStackTrace();
                    file1 = new File(fileUrl.toString());
                  }
                }
                updateCropImage(file1, true);
              }

              @Override
              public void onError(String message) {
                updateCropImage(file, false);
              }
            });
  }

  /**
   * Encodes the image as JPEG at quality 80 and then as Base64, and uploads it with the jpg suffix
   * to match. A null bitmap or any exception leaves imgData empty, which shows an error toast and
   * returns without uploading or deleting the file.
   */
  private void updateCropImage(File file, boolean deleteFile) {
    String imgData = "";
    try {
      Bitmap bitmap;
      // A FileContentResolver is read through its input stream rather than by path.
      if (file instanceof FileContentResolver) {
        bitmap = ImageUtils.getBitmap(((FileContentResolver) file).openInputStream());
      } else {
        bitmap = ImageUtils.getBitmap(file);
      }
      if (bitmap != null) {
        byte[] bytes = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 80);
        imgData = Base64.encodeToString(bytes, Base64.DEFAULT);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (TextUtils.isEmpty(imgData)) {
      toast("图片处理失败");
      return;
    }
    // Deletion happens only after encoding succeeded, so a failed attempt leaves the file in
    // place.
    if (deleteFile) {
      file.delete();
    }
    // The current nickname is resent, so only the avatar changes.
    updateUserInfo(UserUtil.getInstance().getUser().getName(), "jpg",
            imgData);
  }

  /**
   * Nickname and icon always travel together in one request, so each caller supplies the current
   * value of the field it is not changing.
   */
  private void updateUserInfo(String nickname, String imgSuffix, String imgData) {
    EasyHttp.post(this)
            .api(new UpdateUserInfoApi()
                    .setNickname(nickname)
                    .setIconType(imgSuffix)
                    .setIcon(imgData))
            .request(new HttpCallback<JYHttpData<User>>(this) {

              @Override
              public void onSucceed(JYHttpData<User> result) {
                if (result.getResult().getData() != null) {
                  UserUtil.getInstance().setUser(result.getResult().getData());
                  // Redraws the page from the user returned by the server, passing the uploaded
                  // image data along. A nickname change sends the icon's URL back, which is not
                  // image data, so the avatar is then loaded from the returned user's icon.
                  refreshUserInfo(URLUtil.isNetworkUrl(imgData) ? null : imgData);
                  // Runs only after the server returned a user, so a failed update never reports
                  // this task.
                  JFConstants.doTask(UserInfoActivity.this,
                          "WAN_SHAN_YONG_HU_ZI_LIAO",
                          false,
                          true,
                          false,
                          null);

                } else {
                  // A response without user data shows the server's message instead.
                  toast(result.getResult().getMsg());
                }
              }

              @Override
              public void onFail(Exception e) {
                super.onFail(e);
              }
            });
  }

  /* 个人资料 */
  private TextView mTitleView;
  private ImageView mBackView;
  private RelativeLayout mAvatarLayout;
  private RelativeLayout mNicknameLayout;
  private RelativeLayout mPhoneLayout;
  private RelativeLayout mTokenLayout;
  private ImageView mAvatarView;
  private TextView mNicknameView;
  private TextView mPhoneView;
  private TextView mTokenView;
  /**
   * Used from the dialog and network callbacks to show progress, success or error, or to reset the
   * button.
   */
  SubmitButton mExitButton;

  /* 配置状态栏 */
  @Override
  protected boolean isStatusBarDarkFont() {
    // Requests dark status-bar text for this page.
    return true;
  }
}
