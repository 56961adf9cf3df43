/*
 * Collects a sign-up form of name, sex, birth date, address, occupation, education and mobile
 * number and sends it to the server for the logged-in user. Clicks on the birth field and the
 * submit button both arrive through onViewClicked. The birth field opens a date picker that writes
 * a yyyy-MM-dd string back into the field, and submit validates every input before any request is
 * made. The request runs on an IO thread, reports back on the main thread, and is disposed when
 * the activity is destroyed; only a success reply closes the screen.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.ToastUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.MsDoQuestion;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import org.joda.time.LocalDateTime;

public class XianChangActivity extends BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.xianchang_name)
    EditText xianchangName;
    @BindView(R.id.xianchang_male)
    RadioButton xianchangMale;
    @BindView(R.id.xianchang_female)
    RadioButton xianchangFemale;
    @BindView(R.id.xianchang_sex_group)
    RadioGroup xianchangSexGroup;
    @BindView(R.id.xianchang_birth)
    TextView xianchangBirth;
    @BindView(R.id.xianchang_address)
    EditText xianchangAddress;
    @BindView(R.id.xianchang_work)
    EditText xianchangWork;
    @BindView(R.id.xianchang_education)
    EditText xianchangEducation;
    @BindView(R.id.xianchang_mobile)
    EditText xianchangMobile;
    @BindView(R.id.xianchang_submit)
    Button xianchangSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianchang);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("现场问政报名");
    }

    /**
     * Both bound views share this handler and the view id picks the branch; any other id falls
     * through the switch without effect.
     */
    @OnClick({R.id.xianchang_birth, R.id.xianchang_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xianchang_birth:
                // Only the year, month and day columns are shown, since only the first three
                // setType flags are true; "-" labels follow year and month, and tapping outside
                // does not dismiss the picker.
                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen Date is read in the device's default time zone and formatted
                        // without time, so picking 7 May 1990 writes 1990-05-07, which submit
                        // later sends unchanged as the birthday.
                        LocalDateTime localDate = LocalDateTime.fromDateFields(date);
                        String dateString = localDate.toString("yyyy-MM-dd");
                        xianchangBirth.setText(dateString);
                    }
                })
                        .isCenterLabel(true)
                        .setLabel("-", "-", "", ":", ":", "")
                        .setOutSideCancelable(false)
                        .setType(new boolean[]{true, true, true, false, false, false});
                timePickerBuilder.build().show();
                break;
            case R.id.xianchang_submit:
                submit();
                break;
        }
    }

    /**
     * Checks stop at the first failure in a fixed order: login, name, birth date, address,
     * occupation, education, mobile, then sex, so one message shows per tap and nothing is sent
     * until all pass.
     */
    private void submit() {
        if (UserUtils.getUser() == null) {
            // The dialog's only button opens LoginActivity without finishing this activity, so the
            // user comes back to the filled-in form.
            new AlertDialog.Builder(this)
                    .setMessage("登录信息已过期，请重新登录")
                    .setNegativeButton("去登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(XianChangActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    })
                    .create()
                    .show();
            return;
        }
        // An empty field shows its own hint as the message, so the prompt wording comes from the
        // layout.
        if (TextUtils.isEmpty(xianchangName.getText())) {
            ToastUtils.showLong(xianchangName.getHint());
            return;
        }
        if (TextUtils.isEmpty(xianchangBirth.getText())) {
            ToastUtils.showLong(xianchangBirth.getHint());
            return;
        }
        if (TextUtils.isEmpty(xianchangAddress.getText())) {
            ToastUtils.showLong(xianchangAddress.getHint());
            return;
        }
        if (TextUtils.isEmpty(xianchangWork.getText())) {
            ToastUtils.showLong(xianchangWork.getHint());
            return;
        }
        if (TextUtils.isEmpty(xianchangEducation.getText())) {
            ToastUtils.showLong(xianchangEducation.getHint());
            return;
        }
        if (TextUtils.isEmpty(xianchangMobile.getText())) {
            ToastUtils.showLong(xianchangMobile.getHint());
            return;
        }

        // After this check exactly one button is checked, which the sex mapping below relies on.
        if (!xianchangMale.isChecked() && !xianchangFemale.isChecked()) {
            ToastUtils.showLong("请选择性别");
            return;
        }

        // The form travels as query parameters of a GET request with both tokens as headers;
        // JsonConvert parses the reply into BaseResponse and ObservableBody emits that body.
        OkGo.<BaseResponse<MsDoQuestion>>get("https://api.newsportal.example/ytnews/V15/Politics/beViewer")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser().getUid())
                .params("realname", xianchangName.getText().toString())
                .params("sex", xianchangFemale.isChecked() ? "0" : "1")
                .params("birthday", xianchangBirth.getText().toString())
                .params("address", xianchangAddress.getText().toString())
                .params("education", xianchangEducation.getText().toString())
                .params("vocation", xianchangWork.getText().toString())
                .params("mobile", xianchangMobile.getText().toString())
                .converter(new JsonConvert<BaseResponse<MsDoQuestion>>() {
                })
                .adapt(new ObservableBody<BaseResponse<MsDoQuestion>>())
                .compose(this.<BaseResponse<MsDoQuestion>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<MsDoQuestion>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        showProgressHUD("提交中...");
                    }

                    @Override
                    public void onNext(BaseResponse<MsDoQuestion> response) {
                        dismissProgressHUD();
                        // Only status 1 counts as success; any other value shows the server's info
                        // text and keeps the form for another try.
                        if (response.status == 1) {
                            // This dialog cannot be cancelled, so its button, which finishes the
                            // activity, is the only way out.
                            new AlertDialog.Builder(XianChangActivity.this)
                                    .setTitle("申请提交成功")
                                    .setMessage("感谢您申请现场问政，如被采纳将有工作人员与您联系")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            XianChangActivity.this.finish();
                                        }
                                    })
                                    .setCancelable(false)
                                    .create().show();
                        } else {
                            ToastUtils.showLong(response.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                        // Any error the observable emits ends here with a generic network message,
                        // leaving the form as it was.
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
