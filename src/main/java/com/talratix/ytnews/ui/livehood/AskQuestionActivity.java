/*
 * Lets the user compose a question for the department passed in through the intent extra "dept",
 * then posts it with any chosen photo files to a question endpoint. The question type and area
 * lists are fetched from the server each time their rows are tapped and shown in wheel pickers.
 * The chosen objects and picker indexes are kept in fields, which checkContent validates and
 * submit then reads to build the request. Photo selection first checks the STORAGE and CAMERA
 * permissions, then opens a picker whose result replaces photosSelected in onActivityResult. Every
 * request is bound to the activity's destroy event, and its callbacks run on the main thread
 * behind a progress HUD.
 */
package com.talratix.ytnews.ui.livehood;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.roundview.RoundTextView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.MsArea;
import com.talratix.ytnews.entity.MsAtype;
import com.talratix.ytnews.entity.MsConfig;
import com.talratix.ytnews.entity.MsDepart;
import com.talratix.ytnews.entity.MsDoQuestion;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.utils.MsConfigUtils;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.ModifyInfoDialog;
import com.talratix.ytnews.view.photopicker.PhotoPicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AskQuestionActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ask_question_title_edit)
    EditText askQuestionTitleEdit;
    @BindView(R.id.ask_question_content_edit)
    EditText askQuestionContentEdit;
    @BindView(R.id.ask_question_type)
    RelativeLayout askQuestionType;
    @BindView(R.id.ask_question_public)
    RelativeLayout askQuestionPublic;
    @BindView(R.id.ask_question_pwd_edit)
    EditText askQuestionPwdEdit;
    @BindView(R.id.ask_question_area)
    RelativeLayout askQuestionArea;
    @BindView(R.id.ask_question_images)
    ImageView askQuestionImages;
    @BindView(R.id.ask_question_dept)
    RelativeLayout askQuestionDept;
    @BindView(R.id.ask_question_name)
    RelativeLayout askQuestionName;
    @BindView(R.id.ask_question_tel)
    RelativeLayout askQuestionTel;
    @BindView(R.id.ask_question_telpub)
    RelativeLayout askQuestionTelpub;
    @BindView(R.id.ask_question_submit)
    RoundTextView askQuestionSubmit;
    @BindView(R.id.ask_question_public_text)
    TextView askQuestionPublicText;
    @BindView(R.id.ask_question_public_value)
    TextView askQuestionPublicValue;
    @BindView(R.id.ask_question_public_arrow)
    ImageView askQuestionPublicArrow;
    @BindView(R.id.ask_question_type_arrow)
    ImageView askQuestionTypeArrow;
    @BindView(R.id.ask_question_type_text)
    TextView askQuestionTypeText;
    @BindView(R.id.ask_question_type_value)
    TextView askQuestionTypeValue;
    @BindView(R.id.ask_question_area_value)
    TextView askQuestionAreaValue;
    @BindView(R.id.ask_question_area_text)
    TextView askQuestionAreaText;
    @BindView(R.id.ask_question_area_arrow)
    ImageView askQuestionAreaArrow;
    @BindView(R.id.ask_question_dept_value)
    TextView askQuestionDeptValue;
    @BindView(R.id.ask_question_dept_text)
    TextView askQuestionDeptText;
    @BindView(R.id.ask_question_dept_arrow)
    ImageView askQuestionDeptArrow;
    @BindView(R.id.ask_question_name_value)
    TextView askQuestionNameValue;
    @BindView(R.id.ask_question_name_text)
    TextView askQuestionNameText;
    @BindView(R.id.ask_question_name_arrow)
    ImageView askQuestionNameArrow;
    @BindView(R.id.ask_question_tel_value)
    TextView askQuestionTelValue;
    @BindView(R.id.ask_question_tel_text)
    TextView askQuestionTelText;
    @BindView(R.id.ask_question_tel_arrow)
    ImageView askQuestionTelArrow;
    @BindView(R.id.ask_question_telpub_value)
    TextView askQuestionTelpubValue;
    @BindView(R.id.ask_question_telpub_text)
    TextView askQuestionTelpubText;
    @BindView(R.id.ask_question_telpub_arrow)
    ImageView askQuestionTelpubArrow;
    @BindView(R.id.ask_question_images_count)
    TextView askQuestionImagesCount;
    @BindView(R.id.ask_question_images_count_small)
    TextView askQuestionImagesCountSmall;

    /**
     * Read once from the intent in onCreate and never reassigned; submit sends its id as "did".
     * onCreate dereferences it, so an intent without this extra makes onCreate throw.
     */
    MsDepart currentDept;
    /**
     * Null until the user confirms a choice in the area picker; checkContent refuses to submit
     * while it is null, so submit can dereference it.
     */
    MsArea currentArea;
    /**
     * Null until the user confirms a choice in the type picker; checkContent blocks submission
     * while it is null.
     */
    MsAtype currentAtype;
    /**
     * Index chosen in the visibility picker, sent as-is: 0 for 保密, 1 for 公开, following the order
     * the list is built in.
     */
    int isopen = 0;
    /**
     * Index chosen in the phone visibility picker: 0 for 不公开, 1 for 公开; sent even when no phone
     * number was entered.
     */
    int mobile_opentodepart = 0;

    /**
     * Loaded once in onCreate; its ASK_PIC_NUM caps how many photos the picker lets the user
     * select.
     */
    MsConfig msConfig;
    
    /**
     * Paths returned by the photo picker. It starts empty and is replaced as a whole on each
     * picker result; submit uploads each entry as a file part.
     */
    ArrayList<String> photosSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_askquestion);

        initToolBar(toolbar, true, "");
        toolbarTitle.setText("我要提问");

        currentDept = (MsDepart) getIntent().getSerializableExtra("dept");
        
        msConfig = MsConfigUtils.getConfig();

        // The department comes from the caller and its row is not in the click bindings, so the
        // arrow is hidden to show it can't be changed here.
        askQuestionDeptValue.setText(currentDept.getDepartname());
        askQuestionDeptArrow.setVisibility(View.INVISIBLE);

        photosSelected = new ArrayList<>();
        
        // Opens the picker directly only when both permission groups are already granted;
        // otherwise checkPermissions asks for them and opens the picker on success.
        askQuestionImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtils.isGranted("STORAGE", "CAMERA")) {
                    showPhotoPicker();
                } else {
                    checkPermissions();
                }
            }
        });
    }

    /**
     * Passing the current selection back in lets reopening the picker edit the earlier choice
     * instead of starting over.
     */
    private void showPhotoPicker() {
        // the result comes back in onActivityResult with request code 233
        PhotoPicker.builder()
            .setSelected(photosSelected)
            .setPhotoCount(msConfig.getASK_PIC_NUM())
            .setPreviewEnabled(true)
            .setShowCamera(true)
            .setRequestCode(233)
            .start(this);
    }

    /**
     * The name and phone rows and their value labels open the same dialogs, so a tap on either the
     * row or the label works. The department row and the image view are not dispatched here.
     */
    @OnClick({R.id.ask_question_area, R.id.ask_question_name, R.id.ask_question_public, R.id.ask_question_submit, R.id.ask_question_tel, R.id.ask_question_type, R.id.ask_question_name_value, R.id.ask_question_tel_value, R.id.ask_question_telpub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ask_question_area:
                getAreas();
                break;
            case R.id.ask_question_name:
            case R.id.ask_question_name_value:
                
                // The dialog is prefilled with the current label. Confirming writes the text back
                // without trimming or checks, so a blank entry is caught only later by
                // checkContent.
                new ModifyInfoDialog.Builder(this)
                    .title("姓名")
                    .editContent(askQuestionNameValue.getText().toString())
                    .editHint("请输入姓名")
                    .setPositiveButtonClickListener(new ModifyInfoDialog.ModifyInfoDialogInterface() {
                        @Override
                        public void onClicked(ModifyInfoDialog dialog, String modifyContent) {
                            dialog.dismiss();
                            askQuestionNameValue.setText(modifyContent);
                            KeyboardUtils.hideSoftInput(AskQuestionActivity.this);
                        }
                    })
                    .setNegativeButtonClickListener(new ModifyInfoDialog.ModifyInfoDialogInterface() {
                        @Override
                        public void onClicked(ModifyInfoDialog dialog, String modifyContent) {
                            dialog.dismiss();
                            KeyboardUtils.hideSoftInput(AskQuestionActivity.this);
                        }
                    })
                    .create().show();
                
                break;
            case R.id.ask_question_public:
                
                // List order defines the stored value: selecting index 1 stores isopen = 1 and
                // shows 公开.
                final List<String> publics = new ArrayList<>();
                publics.add("保密");
                publics.add("公开");
                // The callback runs only on confirm, so cancelling leaves both isopen and the
                // label unchanged.
                OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        isopen = options1;
                        askQuestionPublicValue.setText(publics.get(options1));
                    }
                })
                    .setTitleSize(16)
                    .setCancelText("取消")
                    .setCancelColor(getResources().getColor(R.color.gray))
                    .setSubmitText("确定")
                    .setSubmitColor(getResources().getColor(R.color.colorAccent))
                    .setTitleText("是否公开")
                    .setSelectOptions(0)
                    .build();
                pickerView.setPicker(publics);
                pickerView.show();
                
                break;
            case R.id.ask_question_submit:
                checkContent();
                break;
            case R.id.ask_question_tel:
            case R.id.ask_question_tel_value:
                
                // The phone number is not format-checked and may be left empty, which makes it
                // optional at submission.
                new ModifyInfoDialog.Builder(this)
                    .title("联系电话")
                    .editContent(askQuestionTelValue.getText().toString())
                    .editHint("请输入电话")
                    .setPositiveButtonClickListener(new ModifyInfoDialog.ModifyInfoDialogInterface() {
                        @Override
                        public void onClicked(ModifyInfoDialog dialog, String modifyContent) {
                            dialog.dismiss();
                            askQuestionTelValue.setText(modifyContent);
                            KeyboardUtils.hideSoftInput(AskQuestionActivity.this);
                        }
                    })
                    .setNegativeButtonClickListener(new ModifyInfoDialog.ModifyInfoDialogInterface() {
                        @Override
                        public void onClicked(ModifyInfoDialog dialog, String modifyContent) {
                            dialog.dismiss();
                            KeyboardUtils.hideSoftInput(AskQuestionActivity.this);
                        }
                    })
                    .create().show();
                
                break;
            case R.id.ask_question_telpub:
                // Order gives mobile_opentodepart 0 for 不公开 and 1 for 公开.
                final List<String> telpubs = new ArrayList<>();
                telpubs.add("不公开");
                telpubs.add("公开");
                OptionsPickerView telPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        mobile_opentodepart = options1;
                        askQuestionTelpubValue.setText(telpubs.get(options1));
                    }
                })
                    .setTitleSize(16)
                    .setCancelText("取消")
                    .setCancelColor(getResources().getColor(R.color.gray))
                    .setSubmitText("确定")
                    .setSubmitColor(getResources().getColor(R.color.colorAccent))
                    .setTitleText("电话公开")
                    .setSelectOptions(0)
                    .build();
                telPickerView.setPicker(telpubs);
                telPickerView.show();
                break;
            case R.id.ask_question_type:
                getType();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so the user sees one
     * problem at a time; submit runs only when every check passes.
     */
    private void checkContent() {
        
        if(TextUtils.isEmpty(askQuestionTitleEdit.getText())) {
            ToastUtils.showLong("请输入标题");
            return;
        }

        // String length counts UTF-16 units, so a title of five Chinese characters passes, while a
        // character outside the BMP counts as two.
        if(askQuestionTitleEdit.getText().toString().length() < 5) {
            ToastUtils.showLong("输入的标题太短（最少5个字）");
            return;
        }

        if(askQuestionTitleEdit.getText().toString().length() > 30) {
            ToastUtils.showLong("输入的标题过长（最多30个字）");
            return;
        }

        // Rejects titles made only of ASCII letters and digits; for example "abc12" passes both
        // length checks but fails here. Any other character, such as a CJK character, a space or
        // punctuation, lets the title through.
        if(askQuestionTitleEdit.getText().toString().matches("^[0-9A-Za-z]+$")) {
            ToastUtils.showLong("标题不能仅包含数字和字母");
            return;
        }

        if(TextUtils.isEmpty(askQuestionContentEdit.getText())) {
            ToastUtils.showLong("请输入问题内容");
            return;
        }

        // Content has no minimum beyond being non-empty; the upper bound is 2000 UTF-16 units.
        if(askQuestionContentEdit.getText().length() > 2000) {
            ToastUtils.showLong("输入的问题内容过长（最多2000字）");
            return;
        }

        if(currentAtype == null) {
            ToastUtils.showLong("请选择问题类型");
            return;
        }

        if(currentArea == null) {
            ToastUtils.showLong("请选择所在区域");
            return;
        }

        // Tests the label rather than isopen, because isopen defaults to 0 and can't show whether
        // the user ever made a choice.
        if(TextUtils.isEmpty(askQuestionPublicValue.getText())) {
            ToastUtils.showLong("请选择问题是否公开");
            return;
        }

        if(TextUtils.isEmpty(askQuestionPwdEdit.getText())) {
            ToastUtils.showLong("请输入密码");
            return;
        }

        if(TextUtils.isEmpty(askQuestionNameValue.getText())) {
            ToastUtils.showLong("请输入姓名");
            return;
        }

        // A phone number is optional, but once one is given, the user must also have chosen
        // whether it is shown to the department.
        if(!TextUtils.isEmpty(askQuestionTelValue.getText()) && TextUtils.isEmpty(askQuestionTelpubValue.getText())) {
            ToastUtils.showLong("请选择电话是否对部门公开");
            return;
        }

        submit();

    }

    /**
     * Builds the request from the form fields and the selected objects. It relies on checkContent
     * having run first, because currentAtype and currentArea are dereferenced without null checks.
     */
    private void submit() {

        UserEntity user = UserUtils.getUser();

        HttpParams params = new HttpParams();
        params.put("title", askQuestionTitleEdit.getText().toString());
        params.put("content", askQuestionContentEdit.getText().toString());
        // With no stored user, an empty mid is sent rather than skipping the field.
        params.put("mid", null == user ? "" : user.getMid());
        params.put("atype", currentAtype.getId());
        params.put("isopen", isopen);
        params.put("password", askQuestionPwdEdit.getText().toString());
        params.put("area", currentArea.getId());
        params.put("did", currentDept.getId());
        params.put("realname", askQuestionNameValue.getText().toString());
        params.put("mobile", askQuestionTelValue.getText().toString());
        params.put("mobile_opentodepart", mobile_opentodepart);
        
        // Files are keyed by position, so two photos become "files[0]" and "files[1]"; with none
        // selected, no file parameters are added.
        if(null != photosSelected && photosSelected.size() > 0) {
            for (int i = 0; i < photosSelected.size(); i++) {
                params.put("files[" + i + "]", new File(photosSelected.get(i)));
            }
        }
        
        // bindUntilEvent disposes the subscription on DESTROY, so callbacks won't touch a
        // destroyed activity; the upload runs on the io scheduler and results arrive on the main
        // thread.
        OkGo.<BaseResponse<MsDoQuestion>>post("https://ms.service.example/V10/jdtt/doQuestion").params(params)
                .converter(new JsonConvert<BaseResponse<MsDoQuestion>>() {})
                .adapt(new ObservableBody<BaseResponse<MsDoQuestion>>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<MsDoQuestion>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The HUD opens when the subscription starts; onNext and onError each
                        // dismiss it.
                        showProgressHUD("提交中...");
                    }

                    @Override
                    public void onNext(BaseResponse<MsDoQuestion> response) {
                        dismissProgressHUD();
                        // Status 1 means accepted. The dialog shows the question code returned in
                        // data and can't be cancelled, so the only way out is its button, which
                        // closes the screen. Any other status shows the server's info text and
                        // keeps the form for another try.
                        if(response.status == 1) {
                            new AlertDialog.Builder(AskQuestionActivity.this)
                                .setTitle("提问成功")
                                .setMessage("您的问题提交成功！问题编号："+response.data.getAcode()+"。请牢记问题编号以便查询。")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .setCancelable(false)
                                .create().show();
                        }else{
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
     * Fetched on every tap of the area row, with no in-memory reuse. With
     * REQUEST_FAILED_READ_CACHE, a failed request falls back to the response last cached under
     * this key.
     */
    private void getAreas() {
        GetRequest<BaseResponse<List<MsArea>>> request = OkGo.<BaseResponse<List<MsArea>>>get("https://ms.service.example/V10/jdtt/getArea")
            .cacheKey("ms_questionarea")
            .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);//设置缓存模式，先请求网络，如果请求网络失败，再读取缓存
        request.converter(new JsonConvert<BaseResponse<List<MsArea>>>() {})
            .adapt(new ObservableBody<BaseResponse<List<MsArea>>>())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BaseResponse<List<MsArea>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    showProgressHUD("加载中...");
                }

                @Override
                public void onNext(BaseResponse<List<MsArea>> response) {
                    dismissProgressHUD();
                    // A status other than 1 just closes the HUD, and no picker or message appears.
                    if (response.status == 1) {
                        onGetArea(response.data);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors are only logged; the user sees the HUD close with no picker.
                    e.printStackTrace();
                    dismissProgressHUD();
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * The picker is given the MsArea list itself, so the confirmed index maps straight back to the
     * same object, which is stored for submit and shown by its area name.
     */
    private void onGetArea(List<MsArea> areas) {
        final List<MsArea> areaList = areas;
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentArea = areaList.get(options1);
                askQuestionAreaValue.setText(areaList.get(options1).getAreaname());
            }
        })
            .setTitleSize(16)
            .setCancelText("取消")
            .setCancelColor(getResources().getColor(R.color.gray))
            .setSubmitText("确定")
            .setSubmitColor(getResources().getColor(R.color.colorAccent))
            .setTitleText("所在区域")
            .setSelectOptions(0)
            .build();
        // The options must be set after build and before show, or the wheel has nothing to
        // display.
        pickerView.setPicker(areaList);
        pickerView.show();
    }

    /**
     * Same flow as getAreas, but with its own cache key so the type and area lists don't overwrite
     * each other's cached copy.
     */
    private void getType() {
        GetRequest<BaseResponse<List<MsAtype>>> request = OkGo.<BaseResponse<List<MsAtype>>>get("https://ms.service.example/V10/jdtt/getAtype")
            .cacheKey("ms_questiontype")
            .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);//设置缓存模式，先请求网络，如果请求网络失败，再读取缓存
        request.converter(new JsonConvert<BaseResponse<List<MsAtype>>>() {})
            .adapt(new ObservableBody<BaseResponse<List<MsAtype>>>())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BaseResponse<List<MsAtype>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    showProgressHUD("加载中...");
                }

                @Override
                public void onNext(BaseResponse<List<MsAtype>> response) {
                    dismissProgressHUD();
                    // Only status 1 opens the type picker; other responses close the HUD without
                    // feedback.
                    if (response.status == 1) {
                        onGetAtype(response.data);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    dismissProgressHUD();
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * The confirmed index selects the MsAtype from the same list the picker was built from; its
     * type name fills the label and the object is kept for submit.
     */
    private void onGetAtype(List<MsAtype> atypes) {
        final List<MsAtype> atypeList = atypes;
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currentAtype = atypeList.get(options1);
                askQuestionTypeValue.setText(atypeList.get(options1).getTypename());
            }
        })
            .setTitleSize(16)
            .setCancelText("取消")
            .setCancelColor(getResources().getColor(R.color.gray))
            .setSubmitText("确定")
            .setSubmitColor(getResources().getColor(R.color.colorAccent))
            .setTitleText("问题类型")
            .setSelectOptions(0)
            .build();
        pickerView.setPicker(atypeList);
        pickerView.show();
    }

    /**
     * super is not called, so Back never closes the screen directly; it asks first, and only the
     * 退出 button finishes the activity.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
            .setTitle("退出")
            .setMessage("确定放弃本次提问并退出么？")
            .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            })
            .setNegativeButton("继续编辑", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .create().show();
    }

    /**
     * Only a confirmed result from the photo picker, request code 233, is handled, so cancelling
     * keeps the earlier selection. The returned list replaces the old one. The first photo becomes
     * the thumbnail, and both labels show the count; an empty result restores the placeholder
     * image and shows 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 233) {
            photosSelected = data.getStringArrayListExtra("SELECTED_PHOTOS");
            int count = photosSelected.size();
            if(count > 0) {
                displayImage(photosSelected.get(0), askQuestionImages);
                askQuestionImagesCount.setText("已选"+count+"张");
                askQuestionImagesCountSmall.setText(String.valueOf(count));
            }else{
                askQuestionImages.setImageResource(R.mipmap.tjtp);
                askQuestionImagesCount.setText("已选0张");
                askQuestionImagesCountSmall.setText("0");
            }
        }
    }

    /**
     * Requests both permission groups. On grant it opens the picker. If any permission was denied
     * for good, a dialog offers to open the app's settings page. A plain denial is only logged,
     * and the user can tap again to be asked again.
     */
    private void checkPermissions() {
        PermissionUtils
            .permission("STORAGE", "CAMERA")
            .callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    showPhotoPicker();
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    // Permanently denied permissions can't be requested again from the app, so the
                    // settings screen is the only route left.
                    if (!permissionsDeniedForever.isEmpty()) {
                        new AlertDialog.Builder(AskQuestionActivity.this)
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
                            .create().show();
                    }
                    LogUtils.d(permissionsDeniedForever, permissionsDenied);
                }
            })
            .theme(new PermissionUtils.ThemeCallback() {
                @Override
                public void onActivityCreate(Activity activity) {

                }
            })
            .request();
    }
}
