/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex and phone number, all read
 * from the stored user that UserUtils holds. Each edit starts from a dialog and packs its values
 * into a Bundle. When AccessTokenUtils already has an access token, the edit calls one of three
 * EventBus-subscribed request methods directly; otherwise it hands the event type name and the
 * bundle to AccessTokenUtils. A new avatar comes from the photo picker or the camera and goes
 * through UCrop; onActivityResult then turns the crop output into a file path for the upload. A
 * successful reply updates and saves the stored user, posts UserInfoChangedEvent and redraws the
 * screen, while the phone dialog shares a 60-second resend countdown with the activity through two
 * fields.
 */
package com.talratix.ytnews.ui.user;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.AccessTokenUtils;
import com.talratix.ytnews.base.App;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.UpdateUserEntity;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.event.UCenterActivityModityTelEvent;
import com.talratix.ytnews.event.UCenterActivityModityUInfoEvent;
import com.talratix.ytnews.event.UCenterActivitySendCodeEvent;
import com.talratix.ytnews.event.UserInfoChangedEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.photopicker.PhotoPicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okrx2.adapter.ObservableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity {


    @BindView(R.id.uinfo_image_text)
    TextView uinfoImageText;
    @BindView(R.id.uinfo_image)
    CircleImageView uinfoImage;
    @BindView(R.id.uinfo_name_text)
    TextView uinfoNameText;
    @BindView(R.id.uinfo_name)
    TextView uinfoName;
    @BindView(R.id.uinfo_sex_text)
    TextView uinfoSexText;
    @BindView(R.id.uinfo_sex)
    TextView uinfoSex;
    @BindView(R.id.uinfo_tel_text)
    TextView uinfoTelText;
    @BindView(R.id.uinfo_tel)
    TextView uinfoTel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Request code for the camera intent; under this code onActivityResult reopens the photo from
     * headpic.jpg in the cache path.
     */
    final int TAKE_PICTURE = 1;
    /**
     * Request code that startPhotoZoom passes to the system crop intent.
     */
    final int CROP_SMALL_PICTURE = 2;
    /**
     * Code button of the phone dialog on screen, or null once that dialog is dismissed. The
     * countdown observer writes to whichever button this holds, so a reopened dialog picks up a
     * countdown that is still running.
     */
    Button dialogCodeButton;


    /**
     * Set to 60 when a code is requested and back to 0 only when the countdown completes. It is
     * not decremented per tick, so any value above 0 means a countdown is running and the code
     * button must stay disabled.
     */
    int yanzhengmaCount = 0;


    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // Registering here, before any dialog can start a request, lets the @Subscribe handlers
        // below receive LoginEvent and the three request event types; onDestroy unregisters.
        EventBus.getDefault().register(this);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);
        // The toolbar gets an empty title because the visible title lives in the separate
        // toolbarTitle view, set on the next line.
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("个人资料");
        refreshUI();

    }

    /**
     * A LoginEvent of -1 means logged out, so the screen closes; any other value redraws from the
     * newly stored user. The logout row below posts -1 itself, so this handler also runs on a
     * local logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvnet(LoginEvent event) {
        if (event.getLogin() == -1) {
            finish();
        } else {
            refreshUI();
        }
    }

    /**
     * Redraws every field from UserUtils.getUser() on each call, so it has to run after any
     * saveUser for the change to show.
     */
    private void refreshUI() {
        // The same placeholder image shows while the picture loads and when loading the pic value
        // fails.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_picture1).error(R.mipmap.no_picture1).centerCrop();
        Glide.with(getApplicationContext()).load(UserUtils.getUser().getPic()).apply(options).into(uinfoImage);
        uinfoName.setText(UserUtils.getUser().getNickname());
        String sex = "未知";
        // Sex codes map by value: 0 shows female, 1 shows male and anything else keeps the unknown
        // label. These codes match the item indexes in showChooseSexDialog, where index 0 is
        // female and index 1 is male.
        switch (UserUtils.getUser().getSex()) {
            case 0:
                sex = "女";
                break;
            case 1:
                sex = "男";
                break;
            default:
                break;
        }
        uinfoSex.setText(sex);
        // The phone row shows getShowAccount, not the account field that modifyTel writes.
        uinfoTel.setText(UserUtils.getUser().getShowAccount());
    }


    /**
     * One handler serves all six rows. Logout acts at once; every other row opens a dialog or
     * another screen.
     */
    @OnClick({R.id.uinfo_image_layout, R.id.uinfo_name_layout, R.id.uinfo_sex_layout, R.id.uinfo_logout, R.id.uinfo_tel_layout,R.id.uinfo_delete_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.uinfo_image_layout:
                // The avatar row asks for permissions first; the source dialog opens only from the
                // granted callback.
                checkPermissions();
                break;
            case R.id.uinfo_name_layout:
                showEditNameDialog();
                break;
            case R.id.uinfo_sex_layout:
                showChooseSexDialog();
                break;
            case R.id.uinfo_logout:
                // The stored user is deleted before LoginEvent(-1) is posted, so the event follows
                // the change.
                UserUtils.deleteUser();
                EventBus.getDefault().post(new LoginEvent(-1));
                finish();
                break;

            case R.id.uinfo_tel_layout:
                showChangeTelDialog();
                break;

            case R.id.uinfo_delete_user:
                ActivityUtils.startActivity(DeleteUserActivity.class);
                break;
        }
    }

    /**
     * Offers two avatar sources. Both end in onActivityResult: the gallery under request code 233
     * and the camera under TAKE_PICTURE.
     */
    private void showChoosePicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("设置头像");
        String[] ss = {"选择本地照片", "拍照"};
        builder.setNegativeButton("取消", null);
        builder.setItems(ss, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int option) {
                switch (option) {
                    case 0:

                        // Single-photo picker without its own camera tile. Request code 233 must
                        // match the case in onActivityResult that reads SELECTED_PHOTOS.
                        PhotoPicker.builder()
                                .setPreviewEnabled(true)
                                .setPhotoCount(1)
                                .setShowCamera(false)
                                .setGridColumnCount(3)
                                .setRequestCode(233)
                                .start(UserInfoActivity.this);

                        break;
                    case 1:
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes to a fixed cache file that the TAKE_PICTURE result
                        // reopens by the same name, so each new shot replaces the previous one.
                        File headPic = new File(App.getCachePath(), "headpic.jpg");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(UserInfoActivity.this, getPackageName() + ".fileProvider", headPic));
                        } else {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(headPic));
                        }
                        startActivityForResult(intent, TAKE_PICTURE);
                        break;
                }

                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Builds the nickname editor in code rather than from a layout, then places it in an
     * AlertDialog.
     */
    private void showEditNameDialog() {
        final EditText edittext = new EditText(this);
        edittext.setHint("输入昵称");
        // A fully transparent colour replaces the EditText's default background, and with it the
        // underline.
        edittext.setBackgroundColor(0x00000000);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(45));
        edittext.setTextColor(getResources().getColor(R.color.text_title));
        edittext.setTextSize(16);
        edittext.setLayoutParams(params);
        // These padding values are raw pixels, whereas the height above is converted from 45 dp.
        edittext.setPadding(8, 5, 8, 5);
        edittext.setGravity(Gravity.CENTER_VERTICAL);
        // The LengthFilter stops input at 10 characters.
        edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("修改昵称");

        builder.setNegativeButton("取消", null);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String nick = edittext.getText().toString();
                // A request goes out only when the text differs from the stored nickname. An empty
                // entry still differs from a non-empty nickname and is therefore sent.
                if (!nick.equals(UserUtils.getUser().getNickname())) {
                    String access_token = AccessTokenUtils.getInstance().getAccessToken();
                    String token_type = AccessTokenUtils.getInstance().getTokenType();
                    Bundle bundle = new Bundle();
                    bundle.putString("nickname", nick);
                    // classname and interface record which screen and which event type the bundle
                    // belongs to. The same bundle is reused if the server later answers with
                    // status -10000.
                    bundle.putString("classname", getLocalClassName());
                    bundle.putString("interface", "UCenterActivityModityUInfoEvent");
                    // With a token at hand the upload runs at once. Without one, the event type
                    // name and the bundle go to AccessTokenUtils; because uploadUinfo subscribes
                    // to UCenterActivityModityUInfoEvent, an event of that type posted on the bus
                    // reaches the same upload.
                    if (access_token != null) {
                        UCenterActivityModityUInfoEvent event = new UCenterActivityModityUInfoEvent();
                        event.setAccessToken(access_token);
                        event.setTokenType(token_type);
                        event.setBundle(bundle);
                        uploadUinfo(event);
                    } else {
                        AccessTokenUtils.getInstance().requestAccessToken("UCenterActivityModityUInfoEvent", bundle);
                    }
                }
                dialog.dismiss();
            }
        });

        // The dp-converted spacing insets the field from the dialog's edges.
        builder.setView(edittext, ConvertUtils.dp2px(30), ConvertUtils.dp2px(15), ConvertUtils.dp2px(5), ConvertUtils.dp2px(20));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Inflates a layout with phone and code fields. Each opening inflates a fresh button, so the
     * shared countdown state is applied to it again here.
     */
    private void showChangeTelDialog() {
        RelativeLayout dialoglayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_telmodify, null);
        final EditText telView = dialoglayout.findViewById(R.id.umodify_tel);
        final EditText codeView = dialoglayout.findViewById(R.id.umodify_code);
        Button codeButton = dialoglayout.findViewById(R.id.umodify_getcode);
        dialogCodeButton = codeButton;
        // If a countdown from an earlier opening is still running, the new button starts disabled
        // and grey. That countdown's ticks then write into this button through the field.
        if (yanzhengmaCount > 0) {
            dialogCodeButton.setClickable(false);
            dialogCodeButton.setTextColor(Color.parseColor("#9e9e9e"));
        }
        dialogCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code is requested only for a non-empty number that passes
                // RegexUtils.isMobileSimple; an empty field or letters show the toast instead.
                if (!TextUtils.isEmpty(telView.getText().toString()) && RegexUtils.isMobileSimple(telView.getText().toString())) {
                    // The countdown starts before the request is sent and runs to the end whatever
                    // the server replies.
                    yanzhengmaCount = 60;
                    startCodeCount();

                    String access_token = AccessTokenUtils.getInstance().getAccessToken();
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", telView.getText().toString());
                    bundle.putString("classname", getLocalClassName());
                    bundle.putString("interface", "UCenterActivitySendCodeEvent");
                    if (access_token != null) {
                        UCenterActivitySendCodeEvent event = new UCenterActivitySendCodeEvent();
                        event.setAccessToken(access_token);
                        event.setBundle(bundle);
                        getVerifyNum(event);
                    } else {
                        AccessTokenUtils.getInstance().requestAccessToken("UCenterActivitySendCodeEvent", bundle);
                    }
                } else {
                    ToastUtils.showLong("请输入正确的手机号");
                }
            }
        });
        // The button is clickable only while no countdown runs; another click would otherwise set
        // the count to 60 again and start a second interval.
        dialogCodeButton.setClickable(yanzhengmaCount <= 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("修改手机号");

        builder.setNegativeButton("取消", null);

        final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty code shows a toast and leaves the dialog open; only the else branch
                // dismisses it.
                if (TextUtils.isEmpty(codeView.getText())) {
                    ToastUtils.showLong("请输入验证码");
                } else {
                    dialog.dismiss();
                    String access_token = AccessTokenUtils.getInstance().getAccessToken();
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", telView.getText().toString());
                    bundle.putString("yzcode", codeView.getText().toString());
                    bundle.putString("classname", getLocalClassName());
                    bundle.putString("interface", "UCenterActivityModityTelEvent");
                    if (access_token != null) {
                        UCenterActivityModityTelEvent event = new UCenterActivityModityTelEvent();
                        event.setAccessToken(access_token);
                        event.setBundle(bundle);
                        modifyTel(event);
                    } else {
                        AccessTokenUtils.getInstance().requestAccessToken("UCenterActivityModityTelEvent", bundle);
                    }
                }
            }
        };
        builder.setPositiveButton("确定", positiveListener);

        // Clearing the field on dismiss keeps the countdown callbacks, which check for null, from
        // writing to a button that is gone. The count itself keeps running.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogCodeButton = null;
            }
        });

        builder.setView(dialoglayout, ConvertUtils.dp2px(20), ConvertUtils.dp2px(15), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10));

        final AlertDialog dialog = builder.create();
        dialog.show();
        // Rebinding the positive button after show() replaces AlertDialog's own handler, which
        // dismisses the dialog on every click. Routing the click through positiveListener keeps
        // the dialog open when the code is missing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }


    /**
     * The item index is sent as the sex code, 0 for female and 1 for male, matching the mapping in
     * refreshUI.
     */
    private void showChooseSexDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("性别");
        String[] ss = {"女", "男"};
        builder.setNegativeButton("取消", null);
        builder.setItems(ss, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int option) {
                // Choosing the value already stored sends nothing; for example, a stored 1 and a
                // tap on index 1 only close the list.
                if (option != UserUtils.getUser().getSex()) {
                    String access_token = AccessTokenUtils.getInstance().getAccessToken();
                    String token_type = AccessTokenUtils.getInstance().getTokenType();
                    Bundle bundle = new Bundle();
                    bundle.putString("sex", String.valueOf(option));
                    bundle.putString("classname", getLocalClassName());
                    bundle.putString("interface", "UCenterActivityModityUInfoEvent");
                    if (access_token != null) {
                        UCenterActivityModityUInfoEvent event = new UCenterActivityModityUInfoEvent();
                        event.setAccessToken(access_token);
                        event.setTokenType(token_type);
                        event.setBundle(bundle);
                        uploadUinfo(event);
                    } else {
                        AccessTokenUtils.getInstance().requestAccessToken("UCenterActivityModityUInfoEvent", bundle);
                    }
                }
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Called directly from the three edit paths, and also on the main thread for any
     * UCenterActivityModityUInfoEvent posted on the bus. It handles nickname, sex and avatar
     * changes alike.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadUinfo(final UCenterActivityModityUInfoEvent event) {
        HttpParams params = new HttpParams();
        params.put("access_token", event.getAccessToken());
        params.put("uid", UserUtils.getUser().getUid());
        // Each caller fills only one of nickname, sex or pic, so the other bundle lookups return
        // null for that request.
        params.put("nickname", event.getBundle().getString("nickname"));
        params.put("sex", event.getBundle().getString("sex"));

        // The avatar is sent as a file built from the absolute path that the crop result put into
        // the bundle.
        if (!TextUtils.isEmpty(event.getBundle().getString("pic"))) {
            params.put("pic", new File(event.getBundle().getString("pic")));
        }


        // Sends the stored auth and refresh tokens as headers on top of the access_token
        // parameter. JsonConvert parses the reply into BaseResponse; the request runs on the io
        // scheduler, the reply arrives on the main thread, and the stream is disposed when the
        // activity is destroyed.
        OkGo.<BaseResponse<UpdateUserEntity>>post("https://api.newsapp.example/ytnews/V15/Ucenter/modifyUinfo")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params(params)
                .converter(new JsonConvert<BaseResponse<UpdateUserEntity>>() {
                })
                .adapt(new ObservableBody<BaseResponse<UpdateUserEntity>>())
                .compose(this.<BaseResponse<UpdateUserEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<UpdateUserEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress HUD opens on subscribe and is closed in both onNext and
                        // onError.
                        showProgressHUD("修改中...");
                    }

                    @Override
                    public void onNext(BaseResponse<UpdateUserEntity> response) {
                        dismissProgressHUD();
                        // Status 1 means success. Status -10000 sends the same bundle back to
                        // AccessTokenUtils, and any other status shows the server's info text.
                        if (response.status == 1) {
                            ToastUtils.showLong("修改成功");
                            // On success nickname, sex and pic are all copied from the server's
                            // reply rather than from the request, so fields that were not edited
                            // are refreshed too.
                            UserEntity user = UserUtils.getUser();
                            user.setNickname(response.data.getNickname());
                            user.setSex(response.data.getSex());
                            user.setPic(response.data.getPic());
                            UserUtils.saveUser(user);
                            // The user is saved before the event is posted and before refreshUI
                            // reads it back.
                            EventBus.getDefault().post(new UserInfoChangedEvent());
                            refreshUI();
                        } else if (response.status == -10000) {
                            AccessTokenUtils.getInstance().requestAccessToken("UCenterActivityModityUInfoEvent", event.getBundle());
                        } else {
                            ToastUtils.showLong(response.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the new number and the verification code as parameters of a GET request. Like
     * uploadUinfo, it also runs for UCenterActivityModityTelEvent posted on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyTel(final UCenterActivityModityTelEvent event) {
        HttpParams params = new HttpParams();
        params.put("access_token", event.getAccessToken());
        params.put("uid", UserUtils.getUser().getUid());
        params.put("mobile", event.getBundle().getString("mobile"));
        params.put("yzcode", event.getBundle().getString("yzcode"));
        // No progress HUD is shown here; the phone dialog is already dismissed by the time this
        // runs.
        OkGo.<SimpleResponse>get("https://api.newsapp.example/ytnews/V15/Ucenter/resetMobile")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params(params)
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(this.<SimpleResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SimpleResponse response) {
                        if (response.status == 1) {
                            ToastUtils.showLong("修改成功");
                            UserEntity user = UserUtils.getUser();
                            // The stored account is set to the number the user typed, taken from
                            // the event bundle rather than from the reply.
                            user.setAccount(event.getBundle().getString("mobile"));
                            UserUtils.saveUser(user);
                            EventBus.getDefault().post(new UserInfoChangedEvent());
                            refreshUI();
                        } else if (response.status == -10000) {
                            AccessTokenUtils.getInstance().requestAccessToken("UCenterActivityModityTelEvent", event.getBundle());
                        } else {
                            ToastUtils.showLong(response.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Handles four flows: camera result to crop, gallery result to crop, crop result to upload,
     * and a crop error. Only RESULT_OK and UCrop.RESULT_ERROR are acted on, so a cancelled pick or
     * crop does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case TAKE_PICTURE: //拍照
                    //启动裁剪程序
                    UCrop.Options options = new UCrop.Options();
                    options.setHideBottomControls(true);
                    options.setToolbarColor(getResources().getColor(R.color.colorAccent));
                    options.setStatusBarColor(getResources().getColor(R.color.colorAccent));
                    options.setFreeStyleCropEnabled(false);
                    // Crops the camera file into headpic_ucrop.jpg at a 1:1 ratio, at most 200 by
                    // 200 pixels, with free-style cropping off. UCrop reports back under
                    // UCrop.REQUEST_CROP.
                    UCrop.of(Uri.fromFile(new File(App.getCachePath(), "headpic.jpg")), Uri.fromFile(new File(App.getCachePath(), "headpic_ucrop.jpg")))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(200, 200)
                            .withOptions(options)
                            .start(this);

                    break;
                case UCrop.REQUEST_CROP:
                    File file = uriToFile(UCrop.getOutput(data), this);


                    String filePickeblPath = file.getAbsolutePath();
                    String access_token = AccessTokenUtils.getInstance().getAccessToken();
                    String token_type = AccessTokenUtils.getInstance().getTokenType();
                    Bundle bundle = new Bundle();
                    // The absolute path goes into the bundle under pic, which uploadUinfo sends as
                    // a file.
                    bundle.putString("pic", filePickeblPath);
                    bundle.putString("classname", getLocalClassName());
                    bundle.putString("interface", "UCenterActivityModityUInfoEvent");
                    if (access_token != null) {
                        UCenterActivityModityUInfoEvent event2 = new UCenterActivityModityUInfoEvent();
                        event2.setAccessToken(access_token);
                        event2.setTokenType(token_type);
                        event2.setBundle(bundle);
                        uploadUinfo(event2);
                    } else {
                        AccessTokenUtils.getInstance().requestAccessToken("UCenterActivityModityUInfoEvent", bundle);
                    }

                    break;
                case 233:
                    // The picker returns the chosen paths in SELECTED_PHOTOS. Only the first path
                    // is used, since the picker was limited to one photo.
                    if (data.getStringArrayListExtra("SELECTED_PHOTOS") != null
                            && data.getStringArrayListExtra("SELECTED_PHOTOS").size() > 0) {

                        UCrop.Options options1 = new UCrop.Options();
                        options1.setHideBottomControls(true);
                        options1.setToolbarColor(getResources().getColor(R.color.colorAccent));
                        options1.setStatusBarColor(getResources().getColor(R.color.colorAccent));
                        options1.setFreeStyleCropEnabled(false);
                        // Same crop setup as the camera case, so both sources end at the same
                        // output file and the same REQUEST_CROP branch.
                        UCrop.of(Uri.fromFile(new File(data.getStringArrayListExtra("SELECTED_PHOTOS").get(0))), Uri.fromFile(new File(App.getCachePath(), "headpic_ucrop.jpg")))
                                .withAspectRatio(1, 1)
                                .withMaxResultSize(200, 200)
                                .withOptions(options1)
                                .start(this);

                    } else {
                        ToastUtils.showLong("获取图片失败");
                    }
                    break;


                default:
            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop reports failure with its own result code, which is checked once RESULT_OK has
            // not matched.
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                cropError.printStackTrace();
            }
            ToastUtils.showLong("获取图片失败");
        }
    }

    /**
     * Turns a file or content URI into a File; any other scheme returns null.
     */
    public File uriToFile(Uri uri, Context context) {
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                // The loop keeps only the last matching row's id and path.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                // The id only builds a content URI that is printed; it does not change the
                // returned file.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            // For a content URI the DATA column of the first row gives the file path.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            return new File(path);
        }
        return null;
    }

    /**
     * 裁剪图片方法实现
     *
     * @param headImage
     */
    protected void startPhotoZoom(File headImage) {
        if (headImage == null) {
            Log.i("tag", "The uri is not exist.");
            ToastUtils.showLong("获取图片失败");
            return;
        }
        // Uses the system crop action with a 1:1 ratio and a 200 by 200 output written to
        // headpic_small.jpg, returning under CROP_SMALL_PICTURE.
        Intent intent = new Intent("com.android.camera.action.CROP");
// crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
// aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
// outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(UserInfoActivity.this, getPackageName() + ".fileProvider", headImage), "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(App.getCachePath(), "headpic_small.jpg")));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        } else {
            intent.setDataAndType(Uri.fromFile(headImage), "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(App.getCachePath(), "headpic_small.jpg")));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        }
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }


    /**
     * Ticks once per second, starting one second after subscribe. The map turns tick n into
     * yanzhengmaCount minus n, and take stops after yanzhengmaCount ticks, so with 60 the button
     * shows 60, 59 … 1 and completes about 60 seconds later.
     */
    private void startCodeCount() {
        Observable.interval(1, 1, TimeUnit.SECONDS)
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) {
                        return yanzhengmaCount - aLong.intValue();
                    }
                })
                .take(yanzhengmaCount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs inside the code button's click, while dialogCodeButton
                        // still points at that button, and greys it out.
                        dialogCodeButton.setClickable(false);
                        dialogCodeButton.setTextColor(Color.parseColor("#9e9e9e"));
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The null check covers a dialog closed partway through the count.
                        if (dialogCodeButton != null)
                            dialogCodeButton.setText(integer + "秒后重试");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // countdown finished, allow requesting a new code
                        yanzhengmaCount = 0;
                        // The count is cleared even with no dialog open, so the next opening gets
                        // an enabled button.
                        if (dialogCodeButton != null) {
                            dialogCodeButton.setClickable(true);
                            dialogCodeButton.setTextColor(Color.parseColor("#6e6e6e"));
                            dialogCodeButton.setText("获取验证码");
                        }
                    }
                });
    }


    /**
     * Requests a verification code for the bundle's mobile number, sending the access token as a
     * parameter but none of the auth or refresh headers that the other two requests carry. Like
     * them, it also serves events of its type posted on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVerifyNum(final UCenterActivitySendCodeEvent event) {
        OkGo.<SimpleResponse>post("https://api.newsapp.example/ytnews/V15/Ucenter/sendCode")
                .params("mobile", event.getBundle().getString("mobile"))
                .params("access_token", event.getAccessToken())
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(this.<SimpleResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SimpleResponse response) {
                        // Status 1 only confirms the send; the resend countdown was already
                        // started when the button was clicked.
                        if (response.status == 1) {
                            ToastUtils.showLong("验证码已发送");
                        } else if (response.status == -10000) {
                            AccessTokenUtils.getInstance().requestAccessToken("UCenterActivitySendCodeEvent", event.getBundle());
                        } else {
                            ToastUtils.showLong(response.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Undoes the bus registration made in onCreate. The network and countdown streams end through
     * their own bindUntilEvent(DESTROY).
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Requests the STORAGE and CAMERA permission groups together; the avatar source dialog opens
     * only when all are granted.
     */
    private void checkPermissions() {
        PermissionUtils.permission("STORAGE", "CAMERA")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        showChoosePicDialog();
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        // When any permission is denied for good, a dialog offers to open the
                        // app's settings page, because the system will no longer prompt. After any
                        // denial both lists are logged.
                        if (!deniedForever.isEmpty()) {
                            // 进行弹框与跳转工作
                            new AlertDialog.Builder(UserInfoActivity.this)
                                    .setTitle(android.R.string.dialog_alert_title)
                                    .setMessage(R.string.permission_denied_forever_message)
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            PermissionUtils.launchAppDetailsSettings();
                                        }
                                    })
                                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        }
                        LogUtils.d(deniedForever, denied);
                    }
                }).theme(new PermissionUtils.ThemeCallback() {
            @Override
            public void onActivityCreate(Activity activity) {
            }
        }).request();
    }


}
