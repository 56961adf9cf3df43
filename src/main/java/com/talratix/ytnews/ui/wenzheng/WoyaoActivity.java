/*
 * Lets a signed-in user write a text submission for a chosen department, attach either up to nine
 * images or one video, and post it as a multipart form. The department comes from the "dept"
 * intent extra or from DeptListActivity through onActivityResult, and is kept in currentDept.
 * Picked media come back from the Phoenix picker and replace the adapter's list. That list is what
 * the grid shows, what the image viewer pages through and what uploadContent sends. onViewClicked
 * handles the toolbar submit button and the three pickers, and checks content and department
 * before uploadContent runs.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.Dept;
import com.talratix.ytnews.entity.MsDoQuestion;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.DrawableCenterTextView;
import com.talratix.ytnews.view.MeasureHeightRecyclerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okrx2.adapter.ObservableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WoyaoActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.woyao_content)
    EditText woyaoContent;
    @BindView(R.id.woyao_image_recycler)
    MeasureHeightRecyclerView woyaoImageRecycler;
    @BindView(R.id.woyao_picture)
    DrawableCenterTextView woyaoPicture;
    @BindView(R.id.woyao_video)
    DrawableCenterTextView woyaoVideo;

    @BindView(R.id.woyao_dept)
    TextView deptSelectBtn;

    /**
     * Holds the picked MediaEntity list; its data is the one source for the grid, the image
     * viewer, the picker's preselection and the upload attachments.
     */
    ImagePickerAdapter imagePickerAdapter;

    /**
     * Request codes that let onActivityResult tell the department list's result from the media
     * picker's result.
     */
    final int DEPT_REQUEST_CODE = 10068;
    final int REQUEST_CODE = 10086;

    /**
     * Department the submission goes to; null until set by the intent extra or the department
     * list, and submit refuses to upload while it is null.
     */
    Dept currentDept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_woyao);

        initToolBar(toolbar, true, "");
        toolbarTitle.setText("我要问政-线索征集");

        // Prefills the department when the caller already passes one, so the user does not need to
        // open the department list.
        currentDept = (Dept) getIntent().getSerializableExtra("dept");
        if (currentDept != null){
            deptSelectBtn.setText(currentDept.getDepartname());
        }

        woyaoImageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Starts empty; after this the data changes only through setNewData in onActivityResult
        // and item removal.
        imagePickerAdapter = new ImagePickerAdapter(null);
        imagePickerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A video item plays fullscreen directly; any other item opens the swipeable image
                // viewer over every item's path, starting at the tapped position.
                if (MimeType.isVideo(imagePickerAdapter.getData().get(position).getMimeType())){
                    Jzvd.startFullscreenDirectly(WoyaoActivity.this, JzvdStd.class, imagePickerAdapter.getData().get(position).getFinalPath(), "");
                }else {
                    ArrayList<Object> images = new ArrayList<>();
                    for (MediaEntity mediaEntity : imagePickerAdapter.getData()){
                        images.add(mediaEntity.getFinalPath());
                    }
                    new XPopup.Builder(WoyaoActivity.this)
                            .asImageViewer(view.findViewById(R.id.item_image), position, images, new OnSrcViewUpdateListener() {
                                // When the viewer pages to another image, its return animation
                                // needs that page's thumbnail, looked up as the recycler child at
                                // the same index.
                                @Override
                                public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                    //注意这里，获取到原始的view后，要从它所属的父控件中找到这个view
                                    popupView.updateSrcView((ImageView) woyaoImageRecycler.getChildAt(position).findViewById(R.id.item_image));
                                }
                            }, new ImageLoader())
                            .isShowSaveButton(false)
                            .show();
                }
            }
        });
        imagePickerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete button on an item removes it, which also drops that file from
                // what uploadContent attaches.
                if (view.getId() == R.id.item_del){
                    imagePickerAdapter.remove(position);
                }
            }
        });

        woyaoImageRecycler.setAdapter(imagePickerAdapter);


    }

    /**
     * Sends the text, user id, department id and each picked file as a multipart post, with the
     * auth and refresh tokens as headers. With no stored user it shows a dialog leading to
     * LoginActivity and returns without sending. currentDept's id is read without a check, so
     * callers must first make sure it is set, as onViewClicked does.
     */
    private void uploadContent(){
        if (UserUtils.getUser() == null){
            new AlertDialog.Builder(this)
                    .setMessage("登录信息已过期，请重新登录")
                    .setNegativeButton("去登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                            Intent intent = new Intent(WoyaoActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    })
                    .create()
                    .show();
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("content", woyaoContent.getText().toString());
        httpParams.put("uid", UserUtils.getUser().getUid());
        httpParams.put("did", currentDept.getId());
        // Parts are indexed from zero, so two images become attatch[0] and attatch[1]; an empty
        // list sends no attachments.
        if (imagePickerAdapter.getData().size() > 0){
            for (int i = 0; i < imagePickerAdapter.getData().size(); i++){
                httpParams.put("attatch[" + i + "]", new File(imagePickerAdapter.getData().get(i).getFinalPath()));
            }
        }

        // The request is dropped when the activity reaches DESTROY. It runs on the io scheduler
        // and delivers on the main thread, where the dialogs and toasts are shown.
        OkGo.<BaseResponse<MsDoQuestion>>post("https://api.newsapp.example/news/V15/Politics/doPolitics")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params(httpParams)
                .converter(new JsonConvert<BaseResponse<MsDoQuestion>>() {
                })
                .adapt(new ObservableBody<BaseResponse<MsDoQuestion>>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<MsDoQuestion>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress HUD appears when the subscription starts; onNext and
                        // onError both dismiss it.
                        showProgressHUD("提交中...");
                    }

                    @Override
                    public void onNext(BaseResponse<MsDoQuestion> mSBaseResponse) {
                        dismissProgressHUD();
                        // Status 1 means accepted: a non-cancelable dialog closes the activity on
                        // confirm. Any other status shows the server's info text.
                        if (mSBaseResponse.status == 1) {
                            //上传成功
                            new AlertDialog.Builder(WoyaoActivity.this)
                                    .setTitle("提交成功")
                                    .setMessage("感谢您提交问政内容，如被采纳将有工作人员与您联系")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            finish();
                                        }
                                    })
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        } else {
                            ToastUtils.showLong(mSBaseResponse.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parse failure the form is left filled in, so the user
                        // can submit again.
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
     * fileType 1 picks up to nine images; any other value picks a single video. Passing the
     * current adapter data as the picked list keeps earlier choices selected. The result arrives
     * in onActivityResult under REQUEST_CODE.
     */
    private void showImageVideoPicker(int fileType){
        int maxPick = fileType == 1 ? 9 : 1;
        int mimeType = fileType == 1 ? MimeType.ofImage() : MimeType.ofVideo();

        Phoenix.with()
                .theme(PhoenixOption.THEME_BLUE)
                .fileType(mimeType)
                .maxPickNumber(maxPick)// 最大选择数量
                .minPickNumber(0)// 最小选择数量
                .spanCount(4)// 每行显示个数
                .enablePreview(true)// 是否开启预览
                .enableCamera(true)// 是否开启相机
                .enableAnimation(true)// 选择界面图片点击效果
                .enableCompress(true)// 是否开启压缩
                .compressPictureFilterSize(1024)//多少kb以下的图片不压缩
                .compressVideoFilterSize(2048)//多少kb以下的视频不压缩
                .thumbnailHeight(160)// 选择界面图片高度
                .thumbnailWidth(160)// 选择界面图片宽度
                .enableClickSound(false)// 是否开启点击声音
                .pickedMediaList(imagePickerAdapter.getData())// 已选图片数据
                .videoFilterTime(120)//显示多少秒以内的视频
                .recordVideoTime(120)//视频秒数录制
                .mediaFilterSize(50 * 1024)//多少kb以下的图片/视频不显示
                .start(this, 1, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // 图片、视频、音频选择结果回调
            List<MediaEntity> selectList = Phoenix.result(data);
            // The picker returns the whole selection, so the new list replaces the old one instead
            // of adding to it.
            imagePickerAdapter.setNewData(selectList);
        }else if (requestCode == DEPT_REQUEST_CODE && resultCode == RESULT_OK){
            // The department list returns its choice as the "dept" extra, and the button label
            // shows that department's name.
            currentDept = (Dept) data.getSerializableExtra("dept");
            if (currentDept != null){
                deptSelectBtn.setText(currentDept.getDepartname());
            }
        }
    }

    /**
     * Serves the image viewer. loadImage draws each path with Glide, using one placeholder both
     * while loading and on error. getImageFile downloads the image through Glide and returns null
     * on any exception.
     */
    class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            final RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.no_picture)
                    .error(R.mipmap.no_picture)
                    .fitCenter();
            Glide.with(imageView)
                    .load(uri)
                    .apply(options)
                    .into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            File target;
            try {
                // submit().get() blocks the calling thread until the download finishes.
                target = Glide.with(context).downloadOnly().load(uri).submit().get();
                return target;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Submit needs non-empty text and a department before it uploads. The picture and video
     * buttons check only the first item's type to keep the two kinds from mixing. For example,
     * with a video already picked, the picture button shows a toast instead of opening the picker.
     */
    @OnClick({R.id.toolbar_right, R.id.woyao_picture, R.id.woyao_video, R.id.woyao_dept})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right:
                if (TextUtils.isEmpty(woyaoContent.getText())){
                    ToastUtils.showLong("请先输入内容");
                    break;
                }

                if (currentDept == null){
                    ToastUtils.showLong("请先选择部门");
                    break;
                }

                uploadContent();

                break;
            case R.id.woyao_picture:
                if (imagePickerAdapter.getData().size() > 0 && MimeType.isVideo(imagePickerAdapter.getData().get(0).getMimeType())){
                    ToastUtils.showLong("不能同时上传照片和视频");
                }else {
                    showImageVideoPicker(1);
                }
                break;
            case R.id.woyao_video:
                if (imagePickerAdapter.getData().size() > 0 && !MimeType.isVideo(imagePickerAdapter.getData().get(0).getMimeType())){
                    ToastUtils.showLong("不能同时上传照片和视频");
                }else {
                    showImageVideoPicker(2);
                }
                break;
            case R.id.woyao_dept:
                // The chosen department comes back under DEPT_REQUEST_CODE.
                Intent intent = new Intent(this, DeptListActivity.class);
                startActivityForResult(intent, DEPT_REQUEST_CODE);
                break;
        }
    }
}
