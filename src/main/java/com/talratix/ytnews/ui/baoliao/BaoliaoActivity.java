/*
 * Collects a news tip (title, content, area, contact details, departments, channel, address with
 * coordinates, time, up to three images and one video) and sends it to the server as one form post
 * with the media files attached. Area and channel lists are fetched from the server on each tap
 * and shown in a one-column picker. Departments, address and media come back from other screens
 * through onActivityResult, told apart by request code. Every choice is kept in the selected*
 * fields, which submit() reads and turns into request parameters. The toolbar share button first
 * asks MobLink for an ID, then shares a link that carries that ID and the chosen channel;
 * onReturnSceneData reads the channel back when such a link opens this screen.
 */
package com.talratix.ytnews.ui.baoliao;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.BaoliaoAreaEntity;
import com.talratix.ytnews.entity.BaoliaoChannelEntity;
import com.talratix.ytnews.entity.BaoliaoDeptEntity;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.utils.GlideRoundedCornersTransform;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.BaoliaoResultDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okrx2.adapter.ObservableBody;
import com.mob.moblink.ActionListener;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDateTime;

/**
 * Implements SceneRestorable so MobLink can hand this screen the parameters of a shared link it
 * was opened from, which onReturnSceneData turns into a preselected channel.
 */
public class BaoliaoActivity extends BaseActivity implements SceneRestorable {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_share)
    ImageView shareButton;

    @BindView(R.id.baoliao_title)
    TextInputEditText baoliaoTitle;
    @BindView(R.id.baoliao_content)
    TextInputEditText baoliaoContent;
    @BindView(R.id.baoliao_area)
    TextView baoliaoArea;
    @BindView(R.id.baoliao_tel)
    TextInputEditText baoliaoTel;
    @BindView(R.id.baoliao_tel_remind)
    TextView remindTel;
    @BindView(R.id.baoliao_username)
    TextInputEditText baoliaoUsername;
    @BindView(R.id.baoliao_dept)
    TextView baoliaoDept;
    @BindView(R.id.baoliao_channel)
    TextView baoliaoChannel;
    @BindView(R.id.baoliao_address)
    TextView baoliaoAddress;
    @BindView(R.id.baoliao_image_pick)
    RoundLinearLayout baoliaoImagePick;
    @BindView(R.id.baoliao_image_selected)
    ImageView baoliaoImageSelected;
    @BindView(R.id.baoliao_image_number)
    RoundTextView baoliaoImageNumber;
    @BindView(R.id.baoliao_video_pick)
    RoundLinearLayout baoliaoVideoPick;
    @BindView(R.id.baoliao_video_selected)
    ImageView baoliaoVideoSelected;
    @BindView(R.id.baoliao_video_number)
    RoundTextView baoliaoVideoNumber;
    @BindView(R.id.baoliao_time)
    TextView baoliaoTime;
    @BindView(R.id.baoliao_bottomlayout)
    LinearLayout baoliaoBottomlayout;


    /**
     * Starts as an empty list in onCreate and is replaced by the picker's result, so it may hold
     * zero to three items; it is also passed back to the picker so earlier choices show as already
     * picked.
     */
    List<MediaEntity> selectedImages;//选中的图片
    /**
     * Holds at most one item, since the video picker allows one pick, and submit() uploads only
     * the first entry.
     */
    List<MediaEntity> selectedVideos;//选中的视频
    BaoliaoAreaEntity selectedArea;//选中的地区
    /**
     * Kept as an ArrayList so it can be put into and read from an Intent as a Serializable extra
     * for the department screen.
     */
    ArrayList<BaoliaoDeptEntity> selectedDepts;//选中的部门
    BaoliaoChannelEntity selectedChannel;//选中的栏目
    /**
     * Set only when the address screen returns a location; otherwise submit() sends the address
     * text without coordinates.
     */
    LatLng selectedLocation;//选中的位置

    /**
     * Stays set after a successful MobLink lookup, so a later share whose lookup fails still
     * builds its link with the earlier ID.
     */
    String mobID = null;
    private final String SHARE_URL = "http://api.newsportal.example/bl";//报料平台

    /**
     * The four codes must differ from each other, because onActivityResult uses them to decide
     * which field a result fills; the image and video codes also pick the media type and limit in
     * showImageVideoPicker.
     */
    final int REQUEST_CODE_ADDRESS = 1001;//地址选择
    final int REQUEST_CODE_IMAGE = 1002;//图片选择
    final int REQUEST_CODE_VIDEO = 1003;//视频选择
    final int REQUEST_CODE_DEPT = 1004;//部门选择

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoliao);
        initToolBar(toolbar, true, "");

        selectedImages = new ArrayList<>();
        selectedVideos = new ArrayList<>();

        // Fills the label only if a channel was already chosen before this point;
        // onReturnSceneData guards against the label not yet being bound, so it may run before
        // this.
        if (selectedChannel != null) {
            baoliaoChannel.setText(selectedChannel.getOrgname());
        }
    }

    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume but fills the phone field with the logged-in account only while the
        // field is empty, so a number the user typed survives a trip to a picker screen and back.
        if (UserUtils.getUser() != null && TextUtils.isEmpty(baoliaoTel.getText())) {
            baoliaoTel.setText(UserUtils.getUser().getAccount());
        }
    }

    /**
     * One ButterKnife click handler for every tappable row, keyed by view id; image and video rows
     * each have two ids that open the same picker.
     */
    @OnClick({R.id.baoliao_area, R.id.baoliao_dept, R.id.baoliao_channel, R.id.baoliao_address,
            R.id.baoliao_image_selected, R.id.baoliao_image_pick, R.id.baoliao_video_selected,
            R.id.baoliao_video_pick, R.id.baoliao_time, R.id.baoliao_submit, R.id.toolbar_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.baoliao_area://地区
                showAreaPicker();
                break;
            case R.id.baoliao_dept://部门
                showDeptPicker();
                break;
            case R.id.baoliao_time://爆料时间
                showTimePicker();
                break;
            case R.id.baoliao_address://地址
                ActivityUtils.startActivityForResult(this, AddressPickActivity.class, REQUEST_CODE_ADDRESS);
                break;
            case R.id.baoliao_channel://栏目号
                showChannelPicker();
                break;
            case R.id.baoliao_image_selected://图片选择
            case R.id.baoliao_image_pick://图片选择
                showImageVideoPicker(REQUEST_CODE_IMAGE);
                break;
            case R.id.baoliao_video_selected://视频选择
            case R.id.baoliao_video_pick://视频选择
                showImageVideoPicker(REQUEST_CODE_VIDEO);
                break;
            case R.id.baoliao_submit://提交
                // Checks run in order and the first failure shows a toast and stops; the area,
                // phone, departments and media are not required here.
                if (TextUtils.isEmpty(baoliaoTitle.getText())) {
                    ToastUtils.showLong("请输入标题");
                    return;
                }
                // Length counts UTF-16 characters, so a four-character title is rejected and one
                // of five to twenty-five characters passes.
                if (baoliaoTitle.getText().toString().length() < 5) {
                    ToastUtils.showLong("标题不少于5个字");
                    return;
                }
                if (baoliaoTitle.getText().toString().length() > 25) {
                    ToastUtils.showLong("标题不超过25个字");
                    return;
                }
                if (TextUtils.isEmpty(baoliaoContent.getText())) {
                    ToastUtils.showLong("请输入报料内容");
                    return;
                }
                submit();
                break;
            case R.id.toolbar_share://分享
                // Sharing starts with the MobLink lookup; showShare runs from its callback, not
                // directly from here.
                getMobId();
                break;
        }
    }

    /**
     * 提交报料
     */
    private void submit() {
        // Builds the form fields from the selected* fields and text boxes, adding each optional
        // field only when it has a value so the server never receives empty strings for them.
        HttpParams params = new HttpParams();
        // Sent on every submission, whatever the user chose.
        params.put("source", 4);
        // User id and account are sent only when a user is logged in and has an id; the contact
        // phone below is sent separately from the text box.
        if (UserUtils.getUser() != null && UserUtils.getUser().getUid() != null) {
            params.put("ytsk_uid", UserUtils.getUser().getUid());
            params.put("ytsk_mobile", UserUtils.getUser().getAccount());
        }
        if (!TextUtils.isEmpty(baoliaoTitle.getText())) {
            params.put("title", baoliaoTitle.getText().toString());
        }
        params.put("content", baoliaoContent.getText().toString());
        if (selectedArea != null) {
            params.put("area", selectedArea.getId());
        }
        if (!TextUtils.isEmpty(baoliaoTel.getText())) {
            params.put("contact_mobile", baoliaoTel.getText().toString());
        }
        if (!TextUtils.isEmpty(baoliaoUsername.getText())) {
            params.put("contact_name", baoliaoUsername.getText().toString());
        }
        // Joins the department ids with commas: ids 3 and 7 build "3,7," and the substring cuts
        // the final comma to give "3,7"; the non-empty check keeps the substring from running on
        // an empty string.
        if (selectedDepts != null && !selectedDepts.isEmpty()) {
            String deptId = "";
            for (BaoliaoDeptEntity deptEntity : selectedDepts) {
                deptId += deptEntity.getId() + ",";
            }

            params.put("org", deptId.substring(0, deptId.length() - 1));
        }
        if (selectedChannel != null) {
            params.put("inlineid", selectedChannel.getId());
        }
        if (!TextUtils.isEmpty(baoliaoAddress.getText())) {
            params.put("address", baoliaoAddress.getText().toString());
        }
        // Latitude and longitude are sent only as a pair, from the location the address screen
        // returned.
        if (selectedLocation != null) {
            params.put("lat", selectedLocation.latitude);
            params.put("lng", selectedLocation.longitude);
        }
        if (!TextUtils.isEmpty(baoliaoTime.getText())) {
            // The picker writes the time as yyyy-MM-dd HH:mm, so appending ":00" adds the seconds
            // and gives yyyy-MM-dd HH:mm:00.
            params.put("bl_time", baoliaoTime.getText() + ":00");
        }
        if (selectedImages != null && selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size(); i++) {
                // Each image gets its own indexed key, image[0] up to image[2] for the three the
                // picker allows, using the path after the picker's compression.
                params.put("image[" + i + "]", new File(selectedImages.get(i).getFinalPath()));
            }
        }
        if (selectedVideos != null && selectedVideos.size() > 0) {
            // Only the first video is attached, matching the one-video limit of the picker.
            params.put("video", new File(selectedVideos.get(0).getFinalPath()));
        }

        // The request runs on an IO thread, delivers results on the main thread, and is disposed
        // when the activity is destroyed so no dialog or toast is shown on a dead screen.
        OkGo.<BaseResponse<String>>post("https://api.newsportal.example/bl/api/Bl/create")
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<String>>() {
                })
                .adapt(new ObservableBody<BaseResponse<String>>())
                .compose(this.<BaseResponse<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress overlay opened here is closed in both onNext and onError,
                        // since either one ends the request.
                        showProgressHUD("提交中...");
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        dismissProgressHUD();
                        // A status of 1 means the tip was accepted; any other status shows the
                        // failure dialog with the server's message.
                        if (response.status == 1) {
                            new BaoliaoResultDialog(BaoliaoActivity.this, true, null).show();
                        } else {
                            new BaoliaoResultDialog(BaoliaoActivity.this, false, response.info).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures only show a general toast; the form keeps
                        // its contents so the user can submit again.
                        e.printStackTrace();
                        dismissProgressHUD();
                        ToastUtils.showLong("网络错误，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 显示图片或视频选择
     *
     * @param requestCode
     */
    private void showImageVideoPicker(int requestCode) {
        // The request code decides both the media type and the limit: images allow up to three,
        // videos one; the current list is passed in so the picker opens with earlier picks
        // selected, and the result returns through onActivityResult under the same code.
        Phoenix.with()
                .theme(PhoenixOption.THEME_BLUE)//主题
                .fileType(requestCode == REQUEST_CODE_IMAGE ? MimeType.ofImage() : MimeType.ofVideo())//显示的文件类型图片、视频、图片和视频
                .maxPickNumber(requestCode == REQUEST_CODE_IMAGE ? 3 : 1)//最大选择数量
                .minPickNumber(0)//最小选择数量
                .spanCount(4)//每行显示个数
                .enablePreview(true)//是否开启预览
                .enableCamera(true)//是否开启拍照
                .enableAnimation(true)//选择界面图片点击效果
                .enableCompress(true)//是否开启压缩
                .compressPictureFilterSize(1024)//多少kb以下的图片不压缩
                .compressVideoFilterSize(2048)//多少kb以下的视频不压缩
                .thumbnailHeight(160)//选择界面图片高度
                .thumbnailWidth(160)//选择界面图片宽度
                .enableClickSound(false)//是否开启点击声音
                .pickedMediaList(requestCode == REQUEST_CODE_IMAGE ? selectedImages : selectedVideos)//已选中的图片或视频
                .videoFilterTime(60)//显示多少秒以内的视频
                .recordVideoTime(60)
                .mediaFilterSize(50 * 1024)//显示多少kb以内的图片或视频
                .start(this, 1, requestCode);
    }

    /**
     * 时间选择
     */
    private void showTimePicker() {//时间选择器
        // The picker shows year, month, day, hour and minute but no seconds, which is why submit()
        // later appends ":00"; tapping outside does not close it.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Converts the picked Date to a Joda LocalDateTime only to format it in the
                // pattern the label and submit() expect.
                org.joda.time.LocalDateTime now = org.joda.time.LocalDateTime.fromDateFields(date);

                String time = now.toString("yyyy-MM-dd HH:mm");
                baoliaoTime.setText(time);
            }
        })
                .isCenterLabel(true)
                .setLabel("-", "-", "", ":", "", "")
                .setOutSideCancelable(false)
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();

        pvTime.show();
    }

    /**
     * 区域选择器
     */
    private void showAreaPicker() {
        // The area list is fetched on every tap; if the request fails, OkGo falls back to a cached
        // earlier response when it has one.
        OkGo.<BaseResponse<List<BaoliaoAreaEntity>>>get("http://api.newsportal.example/bl/api/Area/getArea")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<List<BaoliaoAreaEntity>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<BaoliaoAreaEntity>>>())
                .compose(this.<BaseResponse<List<BaoliaoAreaEntity>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<BaoliaoAreaEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("加载中...");
                    }

                    @Override
                    public void onNext(BaseResponse<List<BaoliaoAreaEntity>> baseResponse) {
                        dismissProgressHUD();
                        if (baseResponse.status == 1) {
                            // Only the first column of the picker is used, so the selected index
                            // maps straight into the returned list and the other two indexes are
                            // ignored.
                            OptionsPickerView pvOptions = new OptionsPickerBuilder(BaoliaoActivity.this, new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    //返回的分别是三个级别的选中位置
                                    selectedArea = baseResponse.data.get(options1);
                                    baoliaoArea.setText(selectedArea.getAreaname());
                                }
                            }).build();

                            // Passing null for the second and third lists makes this a one-column
                            // picker; each entry's label comes from the area objects themselves.
                            pvOptions.setPicker(baseResponse.data, null, null);
                            pvOptions.show();
                        } else {
                            ToastUtils.showLong(baseResponse.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                        ToastUtils.showLong("网络错误，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 部门选择
     */
    private void showDeptPicker() {
        // Departments are chosen on a separate screen, which gets the current choice so it can
        // show it ticked and returns the new list under the "depts" extra.
        Intent intent = new Intent(this, DeptPickActivity.class);

        if (selectedDepts != null && selectedDepts.size() > 0) {
            // The extra is left out when nothing is selected yet, so the department screen opens
            // with no choice.
            intent.putExtra("selected", selectedDepts);
        }
        startActivityForResult(intent, REQUEST_CODE_DEPT);
    }

    /**
     * 栏目选择
     */
    private void showChannelPicker() {
        // Same flow as the area picker, but the chosen entry is stored as the channel, which
        // submit() sends and showShare adds to the shared link.
        OkGo.<BaseResponse<List<BaoliaoChannelEntity>>>get("http://api.newsportal.example/bl/api/Org/getInlineOrg")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<List<BaoliaoChannelEntity>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<BaoliaoChannelEntity>>>())
                .compose(this.<BaseResponse<List<BaoliaoChannelEntity>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<BaoliaoChannelEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("加载中...");
                    }

                    @Override
                    public void onNext(BaseResponse<List<BaoliaoChannelEntity>> baseResponse) {
                        dismissProgressHUD();
                        if (baseResponse.status == 1) {
                            // The listener reads the list from this response, so the chosen index
                            // always matches the list that was shown.
                            OptionsPickerView pvOptions = new OptionsPickerBuilder(BaoliaoActivity.this, new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    //返回的分别是三个级别的选中位置
                                    selectedChannel = baseResponse.data.get(options1);
                                    baoliaoChannel.setText(selectedChannel.getOrgname());
                                }
                            }).build();

                            pvOptions.setPicker(baseResponse.data, null, null);
                            pvOptions.show();
                        } else {
                            ToastUtils.showLong(baseResponse.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                        ToastUtils.showLong("网络错误，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so every earlier choice stays as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGE) {
                // A new picker result replaces the whole list rather than adding to it, because
                // the picker was given the old list as its starting choice.
                selectedImages = Phoenix.result(data);
                // A null result becomes an empty list so submit() and the next picker call never
                // see null; the preview and count are then hidden.
                if (selectedImages == null) selectedImages = new ArrayList<>();
                if (selectedImages.size() > 0) {
                    displayImageRoundCorner(selectedImages.get(0).getFinalPath(), baoliaoImageSelected);
                    baoliaoImageNumber.setText("已选" + selectedImages.size() + "张");
                    baoliaoImageSelected.setVisibility(View.VISIBLE);
                    baoliaoImageNumber.setVisibility(View.VISIBLE);
                } else {
                    baoliaoImageSelected.setVisibility(View.GONE);
                    baoliaoImageNumber.setVisibility(View.GONE);
                }
            } else if (requestCode == REQUEST_CODE_VIDEO) {
                selectedVideos = Phoenix.result(data);
                if (selectedVideos == null) selectedVideos = new ArrayList<>();
                if (selectedVideos.size() > 0) {
                    displayImageRoundCorner(selectedVideos.get(0).getFinalPath(), baoliaoVideoSelected);
                    baoliaoVideoNumber.setText("已选" + selectedVideos.size() + "个");
                    baoliaoVideoSelected.setVisibility(View.VISIBLE);
                    baoliaoVideoNumber.setVisibility(View.VISIBLE);
                } else {
                    baoliaoVideoSelected.setVisibility(View.GONE);
                    baoliaoVideoNumber.setVisibility(View.GONE);
                }
            } else if (requestCode == REQUEST_CODE_ADDRESS) {
                // The address text is always replaced, while the stored coordinates below change
                // only when the address screen returns a location.
                baoliaoAddress.setText(data.getStringExtra("address"));

                if (data.getParcelableExtra("location") != null) {
                    selectedLocation = data.getParcelableExtra("location");
                }
            } else if (requestCode == REQUEST_CODE_DEPT) {
                // A null or empty list clears the department label; otherwise names are joined
                // with commas the same way submit() joins ids, trailing comma cut off.
                selectedDepts = (ArrayList<BaoliaoDeptEntity>) data.getSerializableExtra("depts");

                if (selectedDepts != null && selectedDepts.size() > 0) {
                    String deptName = "";
                    for (BaoliaoDeptEntity deptEntity : selectedDepts) {
                        deptName += deptEntity.getOrgname() + ",";
                    }

                    baoliaoDept.setText(deptName.substring(0, deptName.length() - 1));
                } else {
                    baoliaoDept.setText("");
                }
            }
        }
    }

    public void displayImageRoundCorner(String imagePath, ImageView imageView) {
        // Loads a picked file's path into a preview with 6 dp rounded corners, showing the
        // no_picture image while loading and if loading fails.
        RequestOptions options = new RequestOptions()
                .optionalTransform(new GlideRoundedCornersTransform(ConvertUtils.dp2px(6), GlideRoundedCornersTransform.CornerType.ALL))
                .placeholder(R.mipmap.no_picture)
                .error(R.mipmap.no_picture);

        Glide.with(this)
                .load(imagePath)
                .apply(options)
                .into(imageView);
    }

    //获取MobID
    public void getMobId() {
        // The scene path is what MobLink ties to the ID it returns, so a link shared with that ID
        // can bring the user back to this screen.
        Scene scene = new Scene();
        scene.path = "/news/baoliao";

        MobLink.getMobID(scene, new ActionListener<String>() {

            @Override
            public void onResult(String data) {
                // Kept in the field because showShare reads the ID from there, not from a
                // parameter.
                mobID = data;
                showShare(null, SHARE_URL, "报料平台", "烟台广播电视台  全媒体报料平台", getString(R.string.logo_url));
            }

            // On failure the share still goes ahead, without an ID in the link unless an earlier
            // lookup had stored one.
            @Override
            public void onError(Throwable t) {
                // 获取链接失败的情况需要开发者自己处理
                showShare(null, SHARE_URL, "报料平台", "烟台广播电视台  全媒体报料平台", getString(R.string.logo_url));
            }
        });
    }

    //通过MobID来获取被分享者关联的数据，通常ReturnSceneData的数据会在客户端被打开时调出
    @Override
    public void onReturnSceneData(Scene scene) {
        // Reads the orgid and orgname that showShare put into the shared link and makes them the
        // selected channel.
        if (scene != null && scene.params != null) {
            if (scene.params.containsKey("orgname") && scene.params.containsKey("orgid")) {
                // String.valueOf turns a missing value into the text "null", so the check below
                // rejects that text as well as empty strings.
                String orgid = String.valueOf(scene.params.get("orgid"));
                String orgname = String.valueOf(scene.params.get("orgname"));

                // Both values must be present; the id is parsed as an integer and the name is
                // shown as is.
                if (!TextUtils.isEmpty(orgid) && !orgid.equals("null") && !TextUtils.isEmpty(orgname) && !orgname.equals("null")) {
                    selectedChannel = new BaoliaoChannelEntity();
                    selectedChannel.setId(Integer.parseInt(orgid));
                    selectedChannel.setOrgname(orgname);

                    if (baoliaoChannel != null) {
                        baoliaoChannel.setText(selectedChannel.getOrgname());
                    }
                }
            }
        }
    }

    //forground in 的监听
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later reads of getIntent see it, then hands it to MobLink so a
        // link opened while this screen is already running can still deliver its scene.
        setIntent(intent);
        MobLink.updateNewIntent(intent, this);
    }

    //分享
    public void showShare(String platform, String url, String title, String text, String imagePath) {
        OnekeyShare onekeyShare = new OnekeyShare();
        if (platform != null) {
            onekeyShare.setPlatform(platform);
        }

        // Builds the query string: with ID "abc" and channel 12 the link ends in
        // ?mobId=abc&orgid=12&orgname=..., without an ID it ends in ?orgid=12&orgname=..., and
        // with neither the bare link is shared; the channel name is URL-encoded.
        if (!TextUtils.isEmpty(mobID)) {
            url += "?mobId=" + mobID;

            if (selectedChannel != null) {
                url += "&orgid=" + selectedChannel.getId() + "&orgname=" + Uri.encode(selectedChannel.getOrgname());
            }
        } else if (selectedChannel != null) {
            url += "?orgid=" + selectedChannel.getId() + "&orgname=" + Uri.encode(selectedChannel.getOrgname());
        }

        // Lets the WeChat case below change the share type before the content is sent to that
        // platform.
        onekeyShare.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        onekeyShare.disableSSOWhenAuthorize();
        onekeyShare.setTitle(title);
        onekeyShare.setTitleUrl(url); //网友点进链接后，可以看到分享的详情
        //分享时显示的详细信息
        onekeyShare.setText(text);
        onekeyShare.setImageUrl(imagePath);
        // The same link is used as the title link and the page link, so both carry the ID and
        // channel parameters.
        onekeyShare.setUrl(url);
        onekeyShare.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });

        onekeyShare.show(this);
    }

    //微信分享 WXSceneSession(会话)|WXSenceTimeline(朋友圈)
    class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

            // Only WeChat chat shares are switched to the web-page type, so they appear as a link
            // card; other platforms keep their default.
            if (Wechat.NAME.equals(platform.getName())) {
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the main screen is not already in the activity stack, it is started before this one
        // closes, so going back lands in the app instead of leaving it.
        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            ActivityUtils.startActivity(MainActivity.class);
        }
        super.onBackPressed();
    }

}
