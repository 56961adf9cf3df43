/*
 * Shows one question fetched by the "questionId" intent extra as a list whose first row is the
 * question and whose later rows are its follow-ups, and lets the user share it, add a follow-up or
 * rate the answer. The toolbar button opens an action sheet that routes to dealShare or zhuiwen.
 * Building the follow-up popup and rating both go through key_Dialog and checkPwd first, unless
 * the logged-in user's mid matches the question's, and checkPwd keeps the checked password in
 * mPassword for askSecond. The popup, the photo picker result and the keyboard listener share the
 * popWindow, photosSelected and mKeyboardHeight fields. Each of the four requests runs on the io
 * scheduler, reports on the main thread and is bound to the activity's destroy event.
 */
package com.talratix.ytnews.ui.questiondetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baoyz.actionsheet.ActionSheet;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.MsConfig;
import com.talratix.ytnews.entity.MsQuestionDetail;
import com.talratix.ytnews.entity.MsQuestionDetialItem;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.utils.IKeyBoardVisibleListener;
import com.talratix.ytnews.utils.MsConfigUtils;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.PasswordInputView;
import com.talratix.ytnews.view.photopicker.PhotoPicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QuestionDetailActivity extends BaseActivity implements IKeyBoardVisibleListener, ActionSheet.ActionSheetListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Last keyboard visibility seen by the global layout listener, so the listener is told only
     * when visibility flips, not on every layout pass.
     */
    boolean isVisiableForLast = false;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    ImageButton toolbarRight;

    /**
     * Null until the first successful getQuestionDetail response; dealShare and the toolbar button
     * check for this, while the other actions are only reachable after it is set.
     */
    MsQuestionDetail mQuestionDetail;

    @BindView(R.id.question_detail_recycler)
    RecyclerView questionDetailRecycler;
    List<MsQuestionDetialItem> questionDetialItems;
    QuestionDetailAdapter adapterDetail;
    /**
     * Follow-up popup, built once by showSecondAskWindow and reused by zhuiwen while non-null, so
     * a cancelled draft keeps its text and photos; askSecond sets it back to null after a
     * successful submit so the next follow-up starts fresh.
     */
    PopupWindow popWindow;
    PopupWindow rightMenuPop;
    /**
     * These three views live inside the popup and are assigned when it is built; onActivityResult
     * writes the picked photo count and first thumbnail into them.
     */
    TextView imageCount;
    TextView imageCountSmall;
    ImageView popImageView;

    /**
     * Keyboard height from onSoftKeyBoardVisible, subtracted from the popup's top in
     * isTouchPointInView because the popup is panned up when the keyboard shows.
     */
    int mKeyboardHeight;
    MsConfig mConfig;
    /**
     * Paths returned by the photo picker, passed back to it as the current selection and uploaded
     * as files by askSecond; refreshUI resets it to empty after each load.
     */
    ArrayList<String> photosSelected;
    /**
     * Password that last passed through checkPwd, sent with the follow-up; the owner path never
     * sets it.
     */
    String mPassword;

    public static final int ACTION_SECONDASK = 1;
    public static final int ACTION_DOEVAL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questiondetail);

        initToolBar(toolbar, true, "");
        toolbarTitle.setText("问题详情");
        mConfig = MsConfigUtils.getConfig();
        String questionId = getIntent().getStringExtra("questionId");
        questionDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The sheet offers only the first button when the question needs a reply or already has a
        // rating, so index 1 (the follow-up entry) exists only when both values are 0.
        toolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQuestionDetail == null) {
                    return;
                }
                if (mQuestionDetail.getNeedreply() != 0 || mQuestionDetail.getEval() != 0) {
                    ActionSheet.createBuilder(QuestionDetailActivity.this, getSupportFragmentManager())
                            .setCancelButtonTitle("取消")
                            .setOtherButtonTitles("分享")
                            .setCancelableOnTouchOutside(true).setListener(QuestionDetailActivity.this).show();
                } else {
                    ActionSheet.createBuilder(QuestionDetailActivity.this, getSupportFragmentManager())
                            .setCancelButtonTitle("取消")
                            .setOtherButtonTitles("分享", "追问")
                            .setCancelableOnTouchOutside(true).setListener(QuestionDetailActivity.this).show();
                }
            }
        });
        // The id comes straight from the intent; the user id is added inside getQuestionDetail,
        // empty when nobody is logged in.
        getQuestionDetail(questionId);
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        actionSheet.dismiss();
        switch (index) {
            case 0:
                dealShare();
                break;
            case 1:
                zhuiwen();
                break;
        }
    }

    /**
     * Shares the question's title and content, with the portal's ask-info page for this question
     * id as both the title link and the page link and the logo resource as the image.
     */
    public void dealShare() {
        if (mQuestionDetail == null) {
            ToastUtils.showLong("分享失败");
            return;
        }
        //分享操作
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(mQuestionDetail.getTitle());
        oks.setTitleUrl("http://ms.portal.example/home/index/askInfo/aid/"+mQuestionDetail.getId());
        oks.setText(mQuestionDetail.getContent());
        oks.setImageUrl(getString(R.string.logo_url));
        oks.setUrl("http://ms.portal.example/home/index/askInfo/aid/"+mQuestionDetail.getId());
        oks.show(this);
    }

    /**
     * A popup that already exists is shown again without repeating the password or limit checks.
     * Otherwise an anonymous user or a user whose mid differs from the question's must pass
     * key_Dialog first, while the owner goes straight to the limit checks. The limits compare the
     * follow-up count with ASK_AGAIN_NUM: with a limit of 3 and 3 follow-ups already present, 3 >=
     * 3 blocks it; a limit of 0 or less blocks every follow-up.
     */
    private void zhuiwen() {

        if (popWindow != null) {
            popWindow.showAtLocation(questionDetailRecycler, Gravity.BOTTOM, 0, 0);
        } else {
            if (UserUtils.getUser() == null) {
                key_Dialog(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        dismissProgressHUD();
                        // The consumer receives the status from checkPwd; 1 means the password
                        // matched.
                        if (integer == 1) {
                            if (mConfig.getASK_AGAIN_NUM() <= 0) {
                                ToastUtils.showLong("该问题已不能追问");
                            } else if (mQuestionDetail.getMore().size() >= mConfig.getASK_AGAIN_NUM()) {
                                ToastUtils.showLong("已达追问上限，不能继续追问");
                            } else {
                                showSecondAskWindow();
                            }
                        } else {
                            ToastUtils.showLong("密码错误");
                        }
                    }
                }, mQuestionDetail.getAcode());
            } else {
                // The owner is recognised by comparing the question's mid with the logged-in
                // user's mid.
                if (!mQuestionDetail.getMid().equals(UserUtils.getUser().getMid())) {
                    key_Dialog(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            dismissProgressHUD();
                            if (integer == 1) {
                                if (mConfig.getASK_AGAIN_NUM() <= 0) {
                                    ToastUtils.showLong("该问题已不能追问");
                                } else if (mQuestionDetail.getMore().size() >= mConfig.getASK_AGAIN_NUM()) {
                                    ToastUtils.showLong("已达追问上限，不能继续追问");
                                } else {
                                    showSecondAskWindow();
                                }
                            } else {
                                ToastUtils.showLong("密码错误");
                            }
                        }
                    }, mQuestionDetail.getAcode());
                } else {
                    if (mConfig.getASK_AGAIN_NUM() <= 0) {
                        ToastUtils.showLong("该问题已不能追问");
                    } else if (mQuestionDetail.getMore().size() >= mConfig.getASK_AGAIN_NUM()) {
                        ToastUtils.showLong("已达追问上限，不能继续追问");
                    } else {
                        showSecondAskWindow();
                    }
                }
            }
        }
    }

    /**
     * Loads the question by id and, on status 1, stores it and rebuilds the list through
     * refreshUI; any other status shows the server's info text. It is called from onCreate and
     * again by askSecond after the owner's follow-up succeeds.
     */
    private void getQuestionDetail(String id) {
        UserEntity userEntity = UserUtils.getUser();
        GetRequest<BaseResponse<MsQuestionDetail>> request = OkGo.<BaseResponse<MsQuestionDetail>>get("http://ms.portal.example/V10/jdtt/getQuestionDetail").params("aid", id).params("mid", userEntity == null ? "" : userEntity.getMid()).converter(new JsonConvert<BaseResponse<MsQuestionDetail>>() {
        });

        Observable<BaseResponse<MsQuestionDetail>> observable = request.adapt(new ObservableBody<BaseResponse<MsQuestionDetail>>());
        observable
                .compose(this.<BaseResponse<MsQuestionDetail>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<MsQuestionDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress HUD is shown when the subscription starts and dismissed in
                        // both onNext and onError, so every outcome closes it.
                        showProgressHUD("验证中...");
                    }

                    @Override
                    public void onNext(BaseResponse<MsQuestionDetail> result) {
                        dismissProgressHUD();
                        if (result.status == 1) {
                            mQuestionDetail = result.data;
                            refreshUI();
                        } else {
                            ToastUtils.showLong(result.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressHUD();
                        ToastUtils.showLong(R.string.network_error);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the list in two passes: one type 2 row per follow-up in getMore, then a type 1 row
     * copied from the question's own fields inserted at index 0. With 2 follow-ups the list has 3
     * rows, question first. The first load creates the adapter; later loads hand it the new
     * question and rows.
     */
    private void refreshUI() {
        questionDetialItems = new ArrayList<>();
        for (int i = 0; i < mQuestionDetail.getMore().size(); i++) {
            MsQuestionDetialItem item = new MsQuestionDetialItem(2, mQuestionDetail.getMore().get(i));
            questionDetialItems.add(item);
        }
        // The question is converted into a MoreBean so the header row holds the same bean type as
        // the follow-up rows.
        MsQuestionDetail.MoreBean moreBean = new MsQuestionDetail.MoreBean();
        moreBean.setTitle(mQuestionDetail.getTitle());
        moreBean.setAdd_time(mQuestionDetail.getAdd_time());
        moreBean.setAnswer(mQuestionDetail.getAnswer());
        moreBean.setContent(mQuestionDetail.getContent());
        moreBean.setDepartname(mQuestionDetail.getDepartname());
        moreBean.setMembername(mQuestionDetail.getMembername());
        moreBean.setRealname(mQuestionDetail.getRealname());
        moreBean.setFiles(mQuestionDetail.getFiles());
        moreBean.setDid(mQuestionDetail.getDid());
        moreBean.setId(mQuestionDetail.getId());
        moreBean.setAcode(mQuestionDetail.getAcode());
        moreBean.setProvince_name(mQuestionDetail.getProvince_name());

        MsQuestionDetialItem item = new MsQuestionDetialItem(1, moreBean);
        questionDetialItems.add(0, item);
        if (adapterDetail == null) {
            adapterDetail = new QuestionDetailAdapter(questionDetialItems, mQuestionDetail);
            questionDetailRecycler.setAdapter(adapterDetail);
        } else {
            adapterDetail.setQuestionDetail(mQuestionDetail);
            adapterDetail.setNewData(questionDetialItems);
        }
        // A reload starts with no picked photos, so a new follow-up does not resend earlier
        // images.
        photosSelected = new ArrayList<>();
    }

    /**
     * Inflates the follow-up form, wires its picker, submit and cancel buttons, and shows it at
     * the bottom over the list. The picker is hidden when ASK_PIC_NUM is 0 or less, since that
     * value also caps how many photos the picker allows.
     */
    private void showSecondAskWindow() {
        View customView = getLayoutInflater().inflate(R.layout.view_secondask, null);
        EditText editText = (EditText) customView.findViewById(R.id.secondask_content_edit);
        imageCount = (TextView) customView.findViewById(R.id.secondask_images_count);
        imageCountSmall = (TextView) customView.findViewById(R.id.secondask_images_count_small);
        popImageView = (ImageView) customView.findViewById(R.id.secondask_images);
        Button cancel = (Button) customView.findViewById(R.id.secondask_cancel);
        Button submit = (Button) customView.findViewById(R.id.secondask_submit);

        popImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is opened directly only when both permission groups are already
                // granted; otherwise checkPermissions asks first and opens it from the grant
                // callback.
                if (PermissionUtils.isGranted("STORAGE", "CAMERA")) {
                    showImagePicker();
                } else {
                    checkPermissions();
                }
            }
        });
        if (mConfig.getASK_PIC_NUM() > 0) {
            popImageView.setVisibility(View.VISIBLE);
            imageCount.setVisibility(View.VISIBLE);
        } else {
            popImageView.setVisibility(View.GONE);
            imageCount.setVisibility(View.GONE);
        }

        // Full width, height fitted to the form; focusable so the EditText can take the keyboard,
        // with SOFT_INPUT_ADJUST_PAN moving the popup above it.
        popWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.light_gray)));
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Returning true consumes a touch outside the popup's content, so outside taps neither
        // reach the popup's own outside-touch handling nor dismiss it; only cancel, back or a
        // successful submit close it.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                boolean inview = isTouchPointInView(popWindow.getContentView(), x, y);
                if (!inview) {
                    return true;
                }
                return false;
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty follow-up is rejected locally and never sent.
                if (TextUtils.isEmpty(editText.getText())) {
                    ToastUtils.showLong("请输入追问内容");
                } else {
                    askSecond(editText.getText().toString());
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses, leaving popWindow set so zhuiwen reshows the same form
                // with its draft.
                popWindow.dismiss();
            }
        });
        // Closing the popup by any route also hides the soft keyboard it opened.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                KeyboardUtils.hideSoftInput(QuestionDetailActivity.this);
            }
        });
        popWindow.showAtLocation(questionDetailRecycler, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The current selection is passed in so the picker reopens with earlier choices ticked; its
     * result arrives in onActivityResult under the same request code.
     */
    private void showImagePicker() {
        PhotoPicker.builder()
                .setSelected(photosSelected)
                .setPhotoCount(mConfig.getASK_PIC_NUM())
                .setPreviewEnabled(true)
                .setShowCamera(true)
                .setRequestCode(233)
                .start(this);
    }

    /**
     * On grant the picker opens right away. If any permission was denied permanently, a
     * non-cancelable dialog offers to open the app's settings page, since asking again cannot
     * succeed; a plain denial only logs the lists.
     */
    private void checkPermissions() {
        PermissionUtils.permission("STORAGE", "CAMERA")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        showImagePicker();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                        if (!permissionsDeniedForever.isEmpty()) {
                            new AlertDialog.Builder(QuestionDetailActivity.this)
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
                        LogUtils.d(permissionsDeniedForever, permissionsDenied);
                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {

                    }
                }).request();
    }

    /**
     * Posts the follow-up with the question id, text, the password stored by checkPwd and the
     * user's mid, empty when anonymous. Each picked photo becomes a file part named by its
     * position, so two photos are sent as files[0] and files[1].
     */
    private void askSecond(String content) {
        UserEntity userEntity = UserUtils.getUser();
        HttpParams params = new HttpParams();
        params.put("aid", mQuestionDetail.getId());
        params.put("content", content);
        params.put("password", mPassword);
        params.put("mid", userEntity == null ? "" : userEntity.getMid());
        if (photosSelected != null && photosSelected.size() > 0) {
            for (int i = 0; i < photosSelected.size(); i++) {
                params.put("files[" + i + "]", new File(photosSelected.get(i)));
            }
        }

        PostRequest<SimpleResponse> request = OkGo.<SimpleResponse>post("http://ms.portal.example/V10/jdtt/doSecondQuestion").params(params).converter(new JsonConvert<SimpleResponse>() {
        });

        Observable<SimpleResponse> observable = request.adapt(new ObservableBody<SimpleResponse>());
        observable
                .compose(this.<SimpleResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("提交中...");
                    }

                    @Override
                    public void onNext(SimpleResponse result) {
                        dismissProgressHUD();
                        if (result.status == 1) {
                            // After success the popup is dropped so the next follow-up builds a
                            // new, empty form.
                            if (popWindow != null) {
                                popWindow.dismiss();
                                popWindow = null;
                            }
                            // Only a logged-in owner of a question whose mid is non-empty and not
                            // "0" sees the new follow-up at once through a reload; everyone else
                            // gets a notice that the follow-up awaits review and a reply.
                            if (!TextUtils.isEmpty(mQuestionDetail.getMid()) && !mQuestionDetail.getMid().equals("0") && UserUtils.getUser() != null && UserUtils.getUser().getMid().equals(mQuestionDetail.getMid())) {
                                getQuestionDetail(mQuestionDetail.getId());
                            } else {
                                ToastUtils.showLong("追问成功，请耐心等待问题审核和部门回复！");
                            }
                        } else {
                            ToastUtils.showLong(result.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressHUD();
                        ToastUtils.showLong(R.string.network_error);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requires a password through key_Dialog unless the logged-in user owns the question, then
     * asks for confirmation in showEvalAlert. The eval value and remark pass through unchanged
     * until that dialog decides what to submit.
     */
    public void doEval(int eval, String content) {
        UserEntity userEntity = UserUtils.getUser();
        if (userEntity != null) {
            if (userEntity.getMid().equals(mQuestionDetail.getMid())) {
                showEvalAlert(eval, content);
            } else {
                key_Dialog(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        dismissProgressHUD();
                        if (integer == 1) {
                            showEvalAlert(eval, content);
                        } else {
                            ToastUtils.showLong("密码错误");
                        }
                    }
                }, mQuestionDetail.getAcode());
            }
        } else {
            key_Dialog(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    dismissProgressHUD();
                    if (integer == 1) {
                        showEvalAlert(eval, content);
                    } else {
                        ToastUtils.showLong("密码错误");
                    }
                }
            }, mQuestionDetail.getAcode());
        }
    }

    /**
     * An eval of 1 submits code 1 with no remark; any other value submits code 2 with the given
     * remark. The message for code 2 shows the remark when one was written and asks whether to
     * submit without a reason when it is empty.
     */
    private void showEvalAlert(int eval, String content) {
        if (eval == 1) {
            new AlertDialog.Builder(this)
                    .setTitle("评价")
                    .setMessage("满意!")
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            doEvalSubmit(1, null);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        } else {
            String message = "不满意!\n不填写不满意原因并提交吗？";
            if (!TextUtils.isEmpty(content)) {
                message = "不满意!\n原因：" + content;
            }
            new AlertDialog.Builder(this)
                    .setTitle("评价")
                    .setMessage(message)
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            doEvalSubmit(2, content);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Sends the rating with the question id, code, remark and mid. On success the rating is
     * written into the shared question object and only the last row is redrawn: with 3 rows,
     * notifyItemChanged(2).
     */
    private void doEvalSubmit(final int evalcode, final String content) {
        UserEntity userEntity = UserUtils.getUser();
        GetRequest<SimpleResponse> request = OkGo.<SimpleResponse>get("http://ms.portal.example/V10/jdtt/doEval").params("aid", mQuestionDetail.getId()).params("eval", evalcode).params("evalremark", content).params("mid", userEntity == null ? "" : userEntity.getMid()).converter(new JsonConvert<SimpleResponse>() {
        });

        Observable<SimpleResponse> observable = request.adapt(new ObservableBody<SimpleResponse>());

        observable.compose(this.<SimpleResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("提交中...");
                    }

                    @Override
                    public void onNext(SimpleResponse result) {
                        dismissProgressHUD();
                        if (result.status == 1) {
                            // The adapter was given this same question object, so changing it here
                            // lets the redrawn row show the new rating without a reload.
                            mQuestionDetail.setEval(evalcode);
                            mQuestionDetail.setEvalremark(content);
                            adapterDetail.notifyItemChanged(adapterDetail.getData().size() - 1);
                        } else {
                            ToastUtils.showLong(result.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressHUD();
                        ToastUtils.showLong(R.string.network_error);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
    }

    /**
     * Shows a password dialog titled with the question's acode. Confirm reads the entered text,
     * clears the field and dismisses before calling checkPwd with the caller's consumer; cancel
     * clears and dismisses without calling anything, so the consumer never runs.
     */
    private void key_Dialog(Consumer<Integer> consumer, String acode) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pwd, null);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText("问题编号：" + acode);
        final Dialog dialog = new Dialog(this, R.style.PasswordDialogStyle);
        dialog.setContentView(dialogView);

        PasswordInputView passwordInputView = (PasswordInputView) dialogView.findViewById(R.id.again_paypswd_pet);
        TextView confirm = (TextView) dialogView.findViewById(R.id.positiveButton);
        TextView cancel = (TextView) dialogView.findViewById(R.id.negativeButton);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                String pwds = passwordInputView.getText().toString();
                // Clearing the field means a reopened dialog starts empty.
                passwordInputView.getText().clear();
                dialog.dismiss();
                checkPwd(pwds, consumer);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                passwordInputView.getText().clear();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the question id and the entered password, then maps the response to its status and
     * hands it to the consumer, where 1 means a match. The map also stores the entered text in
     * mPassword, before the consumer sees the status, so askSecond can send it. A network or
     * parsing failure goes to the error consumer instead and shows a verification-failure toast.
     */
    private void checkPwd(String temp, Consumer<Integer> consumer) {
        PostRequest<SimpleResponse> request = OkGo.<SimpleResponse>post("https://ms.portal.example/V10/jdtt/checkPwd").params("aid", mQuestionDetail.getId()).params("password", temp).converter(new JsonConvert<SimpleResponse>() {
        });

        Observable<SimpleResponse> observable = request.adapt(new ObservableBody<SimpleResponse>());

        observable.compose(this.<SimpleResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<SimpleResponse, Integer>() {
                    @Override
                    public Integer apply(SimpleResponse simpleResponse) throws Exception {
                        mPassword = temp;
                        return simpleResponse.status;
                    }
                })
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressHUD();
                        ToastUtils.showLong("密码验证失败");
                    }
                });
    }

    @Override
    protected boolean autoHiddenKeyboard() {
        // Returns false to the base class hook of this name.
        return false;
    }

    // 处理返回键隐藏popuwindow
    @Override
    public void onBackPressed() {
        // Back closes an open follow-up popup first and leaves the activity only when no popup is
        // showing.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the previous selection and views as they were.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case 233: {

                // The picker returns the full selection, replacing the old list rather than adding
                // to it. With photos, the first one becomes the thumbnail and both labels show the
                // count; with none, the placeholder image and zero counts come back.
                photosSelected = data.getStringArrayListExtra("SELECTED_PHOTOS");
                final int selCount = photosSelected.size();
                if (selCount > 0) {
                    displayImage(photosSelected.get(0), popImageView);
                    imageCount.setText("已选" + selCount + "张");
                    imageCountSmall.setText(String.valueOf(selCount));
                } else {
                    popImageView.setImageResource(R.mipmap.tjtp);
                    imageCount.setText("已选0张");
                    imageCountSmall.setText("0");
                }
                break;
            }
        }
    }

    /**
     * Checks a raw screen point against the view's screen box, with the top raised by
     * mKeyboardHeight. With the view at y 1500, keyboard height 600 and measured height 400, the
     * box spans y 900 to 1300. Edges count as inside, and a null view counts as outside.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1] - mKeyboardHeight;
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }

    /**
     * Watches every layout pass of the decor view and compares the visible frame's bottom with the
     * decor height. With a decor height of 2000 and a visible bottom of 1200, 0.6 is below 0.8, so
     * the keyboard counts as shown with height 800. The listener is called only when that visible
     * state changes from the last pass.
     */
    public void addOnSoftKeyBoardVisibleListener(final Activity activity, @NonNull final IKeyBoardVisibleListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.bottom;
                int height = decorView.getHeight();
                int keyboardHeight = height - displayHeight;
                boolean isVisible = ((displayHeight / (double) height) < 0.8);

                if (isVisible != isVisiableForLast) {
                    listener.onSoftKeyBoardVisible(isVisible, keyboardHeight);
                }
                isVisiableForLast = isVisible;
            }
        });
    }

    @Override
    public void onSoftKeyBoardVisible(boolean isVisble, int height) {
        // Stores the reported height in both directions, so after the keyboard hides,
        // isTouchPointInView uses whatever gap was measured at that moment.
        mKeyboardHeight = height;
    }

}
