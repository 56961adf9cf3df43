/*
 * Shows and edits the signed-in user's profile, with the JDUCUserUtil singleton as the shared user
 * record that every path reads and writes. initData first paints the stored user, then fetches
 * fresh data from the server and paints again. Each tappable row opens a dialog, picker or screen;
 * a confirmed change goes to updateUserInfo, which posts the whole profile and reloads it on
 * success. An avatar change runs picker, cropper and file upload, then the same profile update
 * with the value the upload returns. Logout clears the stored user, broadcasts a LoginEvent and
 * closes the screen after a short delay.
 */
package com.talratix.ytnews.ui.usercenter.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.talratix.base.BaseDialog;
import com.talratix.widget.view.SubmitButton;
import com.talratix.ytnews.R;
import com.talratix.ytnews.aop.Log;
import com.talratix.ytnews.aop.SingleClick;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCGetUserInfoApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCLogoutApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCUpdateUserInfoApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCUploadFileApi;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCUserInfo;
import com.talratix.ytnews.ui.demo.activity.ImageCropActivity;
import com.talratix.ytnews.ui.demo.activity.ImageSelectActivity;
import com.talratix.ytnews.ui.demo.dialog.DateDialog;
import com.talratix.ytnews.ui.demo.dialog.InputDialog;
import com.talratix.ytnews.ui.demo.dialog.InputTextAreaDialog;
import com.talratix.ytnews.ui.demo.dialog.MenuDialog;
import com.talratix.ytnews.ui.demo.dialog.MessageDialog;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.STConstants;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 个人资料
 */
public final class UserInfoActivity extends AppActivity  {

    /**
     * Each profile row is a clickable RelativeLayout paired with a view that shows its current
     * value; initView binds both, and onClick tells rows apart by reference.
     */
    private TextView mTitleView;
    private ImageView mBackView;
    private RelativeLayout mAvatarLayout;
    private ImageView mAvatarView;

    private RelativeLayout mNicknameLayout;
    private TextView mNicknameView;

    private RelativeLayout mPhoneLayout;
    private TextView mPhoneView;

    /**
     * The token row displays the user id (see refreshUserInfo), while tapping it copies the token
     * instead.
     */
    private RelativeLayout mTokenLayout;
    private TextView mTokenView;

    private RelativeLayout mEmailLayout;
    private TextView mEmailView;

    private RelativeLayout mBirthdayLayout;
    private TextView mBirthdayView;

    private RelativeLayout mGenderLayout;
    private TextView mGenderView;

    private RelativeLayout mPersonalDescLayout;
    private TextView mPersonDescView;

    private RelativeLayout mRealnameCheckedLayout;
    private TextView mRealnameCheckedView;

    /**
     * Animates the logout request: progress on confirm, then success or error, and reset when the
     * confirm dialog is cancelled.
     */
    SubmitButton mExitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_userinfo;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected void initView(){
        // Views are looked up by id in jd_activity_userinfo; each cast must match the view type
        // the layout declares, or startup fails with a ClassCastException.
        mTitleView = (TextView)findViewById(R.id.nav_title);
        mBackView = (ImageView)findViewById(R.id.nav_back);

        mAvatarLayout = (RelativeLayout)findViewById(R.id.uinfo_avatar);
        mNicknameLayout = (RelativeLayout)findViewById(R.id.uinfo_nickname);
        mPhoneLayout = (RelativeLayout)findViewById(R.id.uinfo_phone);
        mTokenLayout = (RelativeLayout)findViewById(R.id.uinfo_token);

        mAvatarView = (ImageView)findViewById(R.id.uinfo_avatar_value);
        mNicknameView = (TextView)findViewById(R.id.uinfo_nickname_value);
        mPhoneView = (TextView)findViewById(R.id.uinfo_phone_value);

        mEmailLayout = (RelativeLayout)findViewById(R.id.uinfo_email);
        mEmailView = (TextView)findViewById(R.id.uinfo_email_value);

        mBirthdayLayout = (RelativeLayout)findViewById(R.id.uinfo_birthday);
        mBirthdayView = (TextView)findViewById(R.id.uinfo_birthday_value);

        mGenderLayout = (RelativeLayout)findViewById(R.id.uinfo_gender);
        mGenderView = (TextView)findViewById(R.id.uinfo_gender_value);

        mPersonalDescLayout = (RelativeLayout)findViewById(R.id.uinfo_personal_desc);
        mPersonDescView = (TextView)findViewById(R.id.uinfo_personal_desc_value);

        mTokenView = (TextView)findViewById(R.id.uinfo_token_value);

        mRealnameCheckedLayout = (RelativeLayout)findViewById(R.id.uinfo_personal_realchecked);
        mRealnameCheckedView = (TextView)findViewById(R.id.uinfo_personal_realchecked_value);

        mExitButton = (SubmitButton)findViewById(R.id.uinfo_exit);

        mTitleView.setText("个人资料");

        // A single listener serves every row; onClick picks the branch by comparing the clicked
        // view with these fields.
        setOnClickListener(mBackView, mExitButton, mAvatarLayout,
                mNicknameLayout, mPhoneLayout,
                mTokenLayout, mEmailLayout,
                mGenderLayout, mBirthdayLayout,
                mPersonalDescLayout, mRealnameCheckedLayout);
    }

    @Override
    protected void initData() {
        // The stored user fills the screen at once; loadUserInfo repaints only when its request
        // succeeds, so a failed request leaves the stored values in place.
        refreshUserInfo(null);
        loadUserInfo();
    }


    /**
     * Repaints every value view from the stored user. When no user is logged in it shows a notice
     * whose confirm button clears the stored user, and returns without touching any view. A
     * non-empty imgPath is read as Base64 image bytes and shown in place of the stored avatar.
     */
    private void refreshUserInfo(String imgPath){
        if(!JDUCUserUtil.getInstance().isLogin()){
            new MessageDialog.Builder(getActivity())
                    .setTitle("登录信息异常")
                    .setMessage("您的登录状态已过期，请重新登录")
                    .setConfirm(getString(R.string.common_confirm))
                    // 设置 null 表示不显示取消按钮
                    .setCancel(null)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // The notice has no cancel button, so confirming is the only way to
                            // dismiss it, and that always clears the stored user.
                            JDUCUserUtil.getInstance().clearUser();
                        }
                    })
                    .show();
            return;
        }
        mNicknameView.setText(JDUCUserUtil.getInstance().getUser().getNickname());
        // Numbers longer than seven characters are masked: the first three characters, four
        // asterisks, then everything from index 7 on, so "12345678901" shows as "123****8901".
        // Shorter or null values are shown as they are.
        if(JDUCUserUtil.getInstance().getUser().getPhone() != null &&
                JDUCUserUtil.getInstance().getUser().getPhone().length() > 7){
            mPhoneView.setText(JDUCUserUtil.getInstance().getUser().getPhone().substring(0,3) +
                    "****"
                    + JDUCUserUtil.getInstance().getUser().getPhone().substring(7));
        }else{
            mPhoneView.setText(JDUCUserUtil.getInstance().getUser().getPhone());
        }
        // String.valueOf turns the numeric id into text; if the id were an int, passing it
        // straight to setText would be taken as a string resource id.
        mTokenView.setText(String.valueOf(JDUCUserUtil.getInstance().getUser().getId()));

        mEmailView.setText(JDUCUserUtil.getInstance().getUser().getEmail());
        mBirthdayView.setText(JDUCUserUtil.getInstance().getUser().getBirthday());

        // Code 1 shows 男 and code 2 shows 女; any other code, such as 0, shows an empty label.
        // showGenderDialog applies the reverse mapping when saving.
        int jdGnederCode = JDUCUserUtil.getInstance().getUser().getGender();
        String jdGnederName;
        switch (jdGnederCode) {
            case 1:
                jdGnederName = "男";
                break;
            case 2:
                jdGnederName = "女";
                break;
            default:
                jdGnederName = "";
        }
        mGenderView.setText(jdGnederName);
        mPersonDescView.setText(JDUCUserUtil.getInstance().getUser().getUserDesc());

        // Both branches share the placeholder, the error image and the transform. CenterCrop runs
        // first so the image fills the square view, then CircleCrop cuts that square into a
        // circle.
        if(TextUtils.isEmpty(imgPath)){
            //头像
            Glide.with(getActivity())
                    .load(JDUCUserUtil.getInstance().getUser().getAvatar())
                    .placeholder(R.mipmap.usericon)
                    .error(R.mipmap.usericon)
                    // 设置图片圆角角度
                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                    .into(mAvatarView);
        }else{
            // Android's Base64.decode throws IllegalArgumentException on badly padded input, so
            // imgPath must be valid Base64.
            byte[] buffer = Base64.decode(imgPath, Base64.DEFAULT);
            Glide.with(this).load(buffer)
                    .placeholder(R.mipmap.usericon)
                    .error(R.mipmap.usericon)
                    // 设置图片圆角角度
                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                    .into(mAvatarView);
        }
    }

    @SingleClick //插入点击防抖逻辑
    @Override
    public void onClick(View view) {

        // Rows are matched by identity, so each branch runs only for the exact field bound in
        // initView.
        if (view == mBackView){
            onBackPressed();
        }else if(view == mExitButton){
            // Confirming hands control to logout, which drives the button's later states;
            // cancelling calls reset so the button leaves whatever state the tap put it in.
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
                            mExitButton.reset();
                        }
                    })
                    .show();
        }else if(view == mAvatarLayout){

            // With both storage permissions granted, the picker opens at once. It returns a list
            // of paths, and only the first is passed on to cropping.
            if (XXPermissions.hasPermission(this, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)) {
                ImageSelectActivity.start(this, data -> {cropImageFile(new File(data.get(0)));});
            }else {
                // Without the permissions a dialog explains why they are needed, and confirming
                // opens the same picker with the same first-path handling.
                new MessageDialog.Builder(this)
                        .setTitle("申请权限")
                        .setMessage("编辑/上传头像功能需使用手机存储及相机权限，请开启~")
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                ImageSelectActivity.start(UserInfoActivity.this, data -> {cropImageFile(new File(data.get(0)));});
                            }
                        }).show();
            }
        }else if(view == mNicknameLayout){
            // The dialog is prefilled with the current nickname. Empty input only shows a toast,
            // and unchanged input sends no request.
            new InputDialog.Builder(this)
                    .setTitle(getString(R.string.personal_data_name_hint))
                    .setContent(JDUCUserUtil.getInstance().getUser().getNickname())
                    .setHint(getString(R.string.personal_data_name_hint))
                    // 确定按钮文本
                    .setConfirm("确定")
                    .setCancel("取消")
                    .setListener((dialog, content) -> {
                        if(TextUtils.isEmpty(content)){
                            toast("您未输入任何内容");
                            return;
                        }
                        // Only the edited field comes from the dialog; the other five are read
                        // from the stored user, so each request carries the complete profile.
                        if(!content.equals(JDUCUserUtil.getInstance().getUser().getNickname())){
                            updateUserInfo(JDUCUserUtil.getInstance().getUser().getAvatar(),
                                    content,
                                    JDUCUserUtil.getInstance().getUser().getGender(),
                                    JDUCUserUtil.getInstance().getUser().getEmail(),
                                    JDUCUserUtil.getInstance().getUser().getBirthday(),
                                    JDUCUserUtil.getInstance().getUser().getUserDesc());
                        }
                    })
                    .show();
        }else if(view == mTokenLayout){
            //复制文本内容
            ClipboardUtils.copyText(JDUCUserUtil.getInstance().getUser().getToken());
            // The clipboard receives the token, not the id the row displays.
            toast("已复制token");
        }else if(view == mEmailLayout){
            // Email edits follow the same rules: prefilled with the current value, empty input
            // rejected with a toast, and a request sent only when the value changes.
            new InputDialog.Builder(this)
                    .setTitle(getString(R.string.personal_data_email_hint))
                    .setContent(JDUCUserUtil.getInstance().getUser().getEmail())
                    .setHint(getString(R.string.personal_data_email_hint))
                    // 确定按钮文本
                    .setConfirm("确定")
                    .setCancel("取消")
                    .setListener((dialog, content) -> {
                        if(TextUtils.isEmpty(content)){
                            toast("您未输入任何内容");
                            return;
                        }
                        if(!content.equals(JDUCUserUtil.getInstance().getUser().getEmail())){
                            updateUserInfo(JDUCUserUtil.getInstance().getUser().getAvatar(),
                                    JDUCUserUtil.getInstance().getUser().getNickname(),
                                    JDUCUserUtil.getInstance().getUser().getGender(),
                                    content,
                                    JDUCUserUtil.getInstance().getUser().getBirthday(),
                                    JDUCUserUtil.getInstance().getUser().getUserDesc());
                        }
                    })
                    .show();
        }else if(view == mGenderLayout){
            showGenderDialog();
        }else if(view == mBirthdayLayout){
            showTimePicker();
        }else if(view == mPersonalDescLayout){
            // The personal description uses a multi-line dialog with the same empty and unchanged
            // checks as the single-line fields.
            new InputTextAreaDialog.Builder(this)
                    .setTitle(getString(R.string.personal_data_personal_desc_hint))
                    .setContent(JDUCUserUtil.getInstance().getUser().getUserDesc())
                    .setHint(getString(R.string.personal_data_personal_desc_hint))
                    // 确定按钮文本
                    .setConfirm("确定")
                    .setCancel("取消")
                    .setListener((dialog, content) -> {
                        if(TextUtils.isEmpty(content)){
                            toast("您未输入任何内容");
                            return;
                        }
                        if(!content.equals(JDUCUserUtil.getInstance().getUser().getUserDesc())){
                            updateUserInfo(JDUCUserUtil.getInstance().getUser().getAvatar(),
                                    JDUCUserUtil.getInstance().getUser().getNickname(),
                                    JDUCUserUtil.getInstance().getUser().getGender(),
                                    JDUCUserUtil.getInstance().getUser().getEmail(),
                                    JDUCUserUtil.getInstance().getUser().getBirthday(),
                                    content);
                        }
                    })
                    .show();
        }else if(view == mRealnameCheckedLayout){
            // Opens the real-name screen only while a user is logged in; otherwise the tap does
            // nothing.
            if(JDUCUserUtil.getInstance().isLogin()){
                RealnameInfoActivity.start(this);
            }
        }
    }

    /**
     * Maps the chosen label back to a code (男 to 1, 女 to 2). A code of 0 means the object matched
     * neither label. A request is sent only when the code is non-zero and differs from the stored
     * gender, so choosing the current gender does nothing.
     */
    private void showGenderDialog() {
        String data[] = new String[]{"男", "女"};
        new MenuDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setList(data)
                .setListener(new MenuDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, Object object) {
                        int jdGnederCode = 0;
                        if("男".equals(object)){
                            jdGnederCode = 1;
                        }else if("女".equals(object)){
                            jdGnederCode = 2;
                        }
                        if(jdGnederCode != 0 && jdGnederCode !=
                                JDUCUserUtil.getInstance().getUser().getGender()){
                            updateUserInfo(JDUCUserUtil.getInstance().getUser().getAvatar(),
                                    JDUCUserUtil.getInstance().getUser().getNickname(),
                                    jdGnederCode,
                                    JDUCUserUtil.getInstance().getUser().getEmail(),
                                    JDUCUserUtil.getInstance().getUser().getBirthday(),
                                    JDUCUserUtil.getInstance().getUser().getUserDesc());
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).create().show();
    }

    /**
     * Builds the birthday as year-month-day with zero padding: year 2001, month 3 and day 7 give
     * "2001-03-07". Unlike the other edits, every pick is sent, with no comparison against the
     * stored birthday.
     */
    private void showTimePicker() {
        new DateDialog.Builder(this)
                .setListener(new DateDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        String birth = String.format("%04d", year) + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
                        updateUserInfo(JDUCUserUtil.getInstance().getUser().getAvatar(),
                                JDUCUserUtil.getInstance().getUser().getNickname(),
                                JDUCUserUtil.getInstance().getUser().getGender(),
                                JDUCUserUtil.getInstance().getUser().getEmail(),
                                birth,
                                JDUCUserUtil.getInstance().getUser().getUserDesc());
                    }
                }).create().show();
    }

    final void logout(){
        // The button shows progress for the whole request; the success and failure callbacks below
        // move it to its final state.
        mExitButton.showProgress();
        EasyHttp.get(UserInfoActivity.this)
                .api(new JDUCLogoutApi())
                .request(new HttpCallback<JDUCHttpData<Object>>(this) {
                    @Override
                    public void onSucceed(JDUCHttpData<Object> result) {
                        //埋点
                        try {
                            // The tracking payload reads the phone while the user is still stored;
                            // clearUser below removes that record, so this step has to run before
                            // it.
                            JSONObject extra = new JSONObject();
                            extra.put("phone", JDUCUserUtil.getInstance().getUser().getPhone());
                            STConstants.getInstance().submitEvent(6, "用户注销", UserInfoActivity.this.getLocalClassName(), extra, null);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Order matters: the stored user is cleared before the LoginEvent(false)
                        // broadcast, so listeners that read JDUCUserUtil already see the
                        // logged-out state.
                        JDUCUserUtil.getInstance().clearUser();
                        mExitButton.showSucceed();
                        EventBus.getDefault().post(new LoginEvent(false));
                        // The screen closes after 1000 ms so the success state stays visible
                        // before finish runs.
                        postDelayed(UserInfoActivity.this::finish, 1000);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // After a 1000 ms delay the button switches to its error state, with 2000
                        // passed to showError.
                        postDelayed(()->{

                            mExitButton.showError(2000);
                        }, 1000);
                    }
                });
    }

    /**
     * Sends the picked file to the crop screen. On success the cropped output URI is turned into a
     * File and uploaded, with delCache true so that file is deleted after a good upload. If the
     * URI cannot be resolved, or cropping fails, the original picked file is uploaded instead with
     * delCache false, so the user's source image is kept.
     */
    final void cropImageFile(File cropFile){
        ImageCropActivity.start(this, cropFile, 1, 1, new ImageCropActivity.OnCropListener() {
            @Override
            public void onSucceed(Uri uri,  String imgPath) {
                File imgFile;
                // On Android Q and above, uriToFile resolves the URI through the file or content
                // scheme. Below Q the URI string is parsed with java.net.URI and handed to the
                // File constructor.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imgFile = uriToFile(uri, getActivity());
                }else {
                    try {
                        imgFile = new File(new URI(uri.toString()));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        // If the string is not a valid URI, it is used directly as a file path.
                        imgFile = new File(uri.toString());
                    }
                }
                // A crop result that resolves to no file is handled like a crop error.
                updateCropImage(imgFile != null ? imgFile : cropFile, imgFile != null);
            }

            @Override
            public void onError(String message) {
                // A crop error still changes the avatar, using the uncropped source file, which is
                // not deleted.
                updateCropImage(cropFile, false);
            }
        });
    }

    // 通过uri来获取了实际路径
    public File uriToFile(Uri uri, Context context) {
        // Resolves a Uri to a File. A "file" URI gives its decoded path, replaced by the path
        // MediaStore has recorded for it when a matching row exists. A "content" URI gives the
        // DATA column of its first row. Any other scheme, or a lookup that finds nothing, returns
        // null.
        String img_path = null;
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                // Uri.decode turns percent escapes back into characters, such as "%20" into a
                // space, so the path can match the DATA values MediaStore stores.
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(DATA=?)"; the path goes in as a selection argument, so
                // quotes or other special characters in it are not parsed as SQL.
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
                        buff.toString(),
                        new String[]{path}, null
                );
                int index = 0;

                // When several rows match, the last one wins. When none match, path keeps the
                // decoded value and index stays 0.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    // 获取图片的ID
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    // 获取图片的路径
                    path = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                cur.close();
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            // Returns either the MediaStore path or the decoded URI path; a null encoded path
            // skips this and falls through to null.
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            // A null cursor or an empty result leaves img_path null, so the method returns null
            // rather than a File.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                img_path = cursor.getString(columnIndex);
            }
            // The cursor is closed whether or not a row was read.
            if (cursor != null) {
                cursor.close();
            }
            return img_path != null ? new File(img_path) : null;
        }
        return null;
    }

    /**
     * Uploads the image file, then saves the string the server returns as the new avatar value
     * through updateUserInfo. delCache decides whether the local file is deleted after a
     * successful upload.
     */
    private void updateCropImage(File imgFile, boolean delCache){
        EasyHttp.post(UserInfoActivity.this)
                .api(new JDUCUploadFileApi().setFile(imgFile))
                .request(new HttpCallback<JDUCHttpData<String>>(this) {
                    @Override
                    public void onSucceed(JDUCHttpData<String> result) {
                        // An empty returned value stops here with a toast. No profile update is
                        // sent, and the local file is kept even when delCache is true.
                        if(TextUtils.isEmpty(result.getData().toString())){
                            toast("图片处理失败");
                            return;
                        }
                        if(delCache){
                            imgFile.delete();
                        }
                        // The uploaded file's returned value replaces the avatar, while the other
                        // five fields are copied from the stored user.
                        updateUserInfo(result.getData(),
                                JDUCUserUtil.getInstance().getUser().getNickname(),
                                JDUCUserUtil.getInstance().getUser().getGender(),
                                JDUCUserUtil.getInstance().getUser().getEmail(),
                                JDUCUserUtil.getInstance().getUser().getBirthday(),
                                JDUCUserUtil.getInstance().getUser().getUserDesc());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Posts all six profile fields in one request, with gender sent as its decimal string (2
     * becomes "2"). Every edit path in this screen calls it with the full set of values.
     */
    private void updateUserInfo(String imgPath, String nickname, int gender, String email, String birthday, String userDesc){

        EasyHttp.post(this)
                .api(new JDUCUpdateUserInfoApi()
                        .setNickName(nickname)
                        .setBirthday(birthday)
                        .setUserDesc(userDesc)
                        .setEmail(email)
                        .setGender(String.valueOf(gender))
                        .setAvatar(imgPath))
                .request(new HttpCallback<JDUCHttpData<Object>>(this) {
                    @Override
                    public void onSucceed(JDUCHttpData<Object> result) {
                        // The dialog tells the user the changes are shown after review.
                        // loadUserInfo then repaints from the server's data, not from the values
                        // just sent.
                        new MessageDialog.Builder(UserInfoActivity.this)
                                .setTitle("提交成功")
                                .setMessage("您的资料将在审核通过后展示，请耐心等待审核")
                                // 设置 null 表示不显示取消按钮
                                .setCancel(null)
                                .create().show();
                        loadUserInfo();

                        // Each successful update reports the WAN_SHAN_YONG_HU_ZI_LIAO task to
                        // JFConstants.doTask, passing this activity and the task flags shown.
                        JFConstants.doTask(UserInfoActivity.this, "WAN_SHAN_YONG_HU_ZI_LIAO", false, true, false, null);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    private void loadUserInfo(){
        // Fetches the current user, stores it through setUserInfo and repaints the views with
        // refreshUserInfo(null). It is used both on start and after each successful update.
        EasyHttp.get(this)
                .api(new JDUCGetUserInfoApi())
                .request(new HttpCallback<JDUCHttpData<JDUCUserInfo>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }
                    @Override
                    public void onSucceed(JDUCHttpData<JDUCUserInfo> result) {
                        // A non-null response replaces the stored user with its data before the
                        // repaint, so refreshUserInfo reads the fresh record.
                        if(result != null) {
                            JDUCUserUtil.getInstance().setUserInfo(result.getData());
                            refreshUserInfo(null);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }


    /**
     * 启动个人资料页
     */
    @Log
    public static void start(Context context) {
        // When context is not an Activity, FLAG_ACTIVITY_NEW_TASK is added, because Android
        // requires it to start an activity from a non-activity context such as an application or
        // service.
        Intent intent = new Intent(context, UserInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
