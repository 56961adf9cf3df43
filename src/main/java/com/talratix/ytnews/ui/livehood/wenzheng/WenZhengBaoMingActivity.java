/*
 * Collects a sign-up form (name, sex, birth date, address, work, education, mobile) and posts it
 * through YTSKWenZhengBaomingApi. initView binds the views and wires up the back button, a
 * year-month-day picker that fills the birth field, and the submit button. submit checks login,
 * then each field in turn, then sends the request. A success dialog closes the activity once it is
 * confirmed. initData is empty, so all form state lives only in the views.
 */
package com.talratix.ytnews.ui.livehood.wenzheng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseDialog;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.demohttp.model.HttpData;
import com.talratix.ytnews.http.jdhttp.api.YTSKWenZhengBaomingApi;
import com.talratix.ytnews.ui.demo.dialog.MessageDialog;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;

import java.util.Date;

import org.joda.time.LocalDateTime;

public class WenZhengBaoMingActivity extends AppActivity {

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, because Android requires it
     * when starting an activity from a non-activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WenZhengBaoMingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private TextView mTitleView;

    private Button xiangcangSubmit;
    private EditText xianchangNameEdit;
    private RadioButton xianchangFemaleButton;
    private RadioButton xianchangMaleButton;
    private EditText xianchangWorkEdit;
    private EditText xianchangEducationEdit;
    private EditText xianchangMobileEdit;
    private EditText xianchangAddressEdit;
    /**
     * Its text is set only by the date picker in initView, in yyyy-MM-dd form, and submit sends
     * that text unchanged as the birthday.
     */
    private TextView xianchangBirthView;
    private RadioGroup xianchangSexGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_wenzhengbaoming;
    }

    @Override
    protected void initView() {
        mTitleView =findViewById(R.id.nav_title);
        mTitleView.setText("现场问政报名");
        findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        xiangcangSubmit = findViewById(R.id.xianchang_submit);
        xianchangNameEdit = findViewById(R.id.xianchang_name);
        xianchangFemaleButton = findViewById(R.id.xianchang_female);
        xianchangMaleButton = findViewById(R.id.xianchang_male);
        xianchangWorkEdit = findViewById(R.id.xianchang_work);
        xianchangEducationEdit = findViewById(R.id.xianchang_education);
        xianchangMobileEdit = findViewById(R.id.xianchang_mobile);
        xianchangAddressEdit = findViewById(R.id.xianchang_address);
        xianchangSexGroup = findViewById(R.id.xianchang_sex_group);
        xianchangBirthView = findViewById(R.id.xianchang_birth);
        xianchangBirthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerBuilder(WenZhengBaoMingActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked Date is read using its local date fields. For example, 5
                        // March 1990 becomes "1990-03-05".
                        String dateTime = LocalDateTime.fromDateFields(date).toString("yyyy-MM-dd");
                        xianchangBirthView.setText(dateTime);
                    }
                }).
                        isCenterLabel(true)
                        .setLabel("-","-","",":",":","").setOutSideCancelable(false).setType(new boolean[]{true, true, true, false, false, false}).build().show();
            }
        });
        xiangcangSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void submit(){
        // Login is checked before any field, so a guest is sent to the login screen without seeing
        // any validation toast.
        if (!JDUCUserUtil.getInstance().isLogin()){
            JumpUtil.jumpToLogin(this, null);
            return;
        }
        // Each empty field shows its own hint as a long toast and stops at the first one it hits.
        // The order is name, birth, address, work, education, mobile, and then sex.
        if (TextUtils.isEmpty(xianchangNameEdit.getText())){
            ToastUtils.showLong(xianchangNameEdit.getHint());
            return;
        }
        if (TextUtils.isEmpty(xianchangBirthView.getText())){
            ToastUtils.showLong(xianchangBirthView.getHint());
            return;
        }
        if (TextUtils.isEmpty(xianchangAddressEdit.getText())){
            ToastUtils.showLong(xianchangAddressEdit.getHint());
            return;
        }
        if (TextUtils.isEmpty(xianchangWorkEdit.getText())){
            ToastUtils.showLong(xianchangWorkEdit.getHint());
            return;
        }
        if (TextUtils.isEmpty(xianchangEducationEdit.getText())){
            ToastUtils.showLong(xianchangEducationEdit.getHint());
            return;
        }
        if (TextUtils.isEmpty(xianchangMobileEdit.getText())){
            ToastUtils.showLong(xianchangMobileEdit.getHint());
            return;
        }
        // Sex is required. If neither radio button is checked, the form stops here.
        if (!xianchangMaleButton.isChecked()&&!xianchangFemaleButton.isChecked()){
            ToastUtils.showLong("请选择性别");
            return;
        }
        EasyHttp.post(this).api(new YTSKWenZhengBaomingApi()
        .setRealname(xianchangNameEdit.getText().toString())
        .setAddress(xianchangAddressEdit.getText().toString())
        .setBirthday(xianchangBirthView.getText().toString())
        .setEducation(xianchangEducationEdit.getText().toString())
        .setMobile(xianchangMobileEdit.getText().toString())
        .setSex(xianchangFemaleButton.isChecked()?"0":"1")
        .setVocation(xianchangWorkEdit.getText().toString()))
        .request(new HttpCallback<HttpData<Void>>(this) {
            @Override
            public void onSucceed(HttpData<Void> data) {
                // The success dialog has no cancel button, so confirming is the only way forward,
                // and that closes the form.
                new MessageDialog.Builder(WenZhengBaoMingActivity.this)
                        .setMessage("报名成功，如被采纳将有工作人员与您联系")
                        .setCancel(null)
                        .setConfirm("确定")
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                finish();
                            }

                        })
                        .create().show();

            }
        });
    }
}
