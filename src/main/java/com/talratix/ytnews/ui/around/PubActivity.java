/*
 * Composes a post with a title, a body, up to nine photos and at most one tag, then sends it as a
 * multipart POST. onCreate wires up the form, the photo grid and the tag grid, then starts loading
 * tags. Picker and preview results come back through onActivityResult, which replaces
 * photosSelected and resizes the photo grid. On submit, pubAround compresses each selected photo
 * into a cache file and posts the files with the text fields and the chosen tag. It deletes those
 * files once the request succeeds, is rejected or fails, and a success posts a BidPubEvent on the
 * EventBus and closes the screen.
 */
package com.talratix.ytnews.ui.around;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.App;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.TagEntity;
import com.talratix.ytnews.event.BidPubEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.SquareImageView;
import com.talratix.ytnews.view.photopicker.PhotoPicker;
import com.talratix.ytnews.view.photopicker.PhotoPreview;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okrx2.adapter.ObservableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;

import id.zelory.compressor.Compressor;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PubActivity extends BaseActivity
{
    @BindView(R.id.aroundpub_title) EditText aroundpubTitle;
    @BindView(R.id.aroundpub_content) EditText aroundpubContent;
    @BindView(R.id.aroundpub_imggrid) GridView aroundpubImggrid;
    @BindView(R.id.aroundpub_taggrid) GridView aroundpubTaggrid;
    @BindView(R.id.pub_button) TextView pubButton;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;

    ImageGridAdapter imageAdapter;
    /**
     * Local file paths of the chosen photos, in grid order. Each picker or preview result replaces
     * the whole list; this class never edits it in place.
     */
    ArrayList<String> photosSelected;
    /**
     * Compressed JPEG copies built by pubAround, in the same order as the imgs[i] upload params.
     * The list is rebuilt on each submit, and its files are deleted after the request ends.
     */
    ArrayList<File> photosToUpload;

    TagGridAdapter tagAdapter;
    /**
     * Tags from the server. TagGridAdapter reads this field on every call, so getTags can swap in
     * a new list and only needs to notify the adapter.
     */
    List<TagEntity> tagEntities;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aroundpub);

        initToolBar(toolbar, true, "");
        toolbarTitle.setText("身边");

        pubButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both fields must be non-empty. Each check shows a toast and returns before
                // pubAround, so no compression or request happens.
                if (TextUtils.isEmpty(aroundpubTitle.getText()))
                {
                    ToastUtils.showLong("请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(aroundpubContent.getText()))
                {
                    ToastUtils.showLong("请输入内容");
                    return;
                }
                pubAround();
            }
        });

        // photosSelected must exist before the adapter is attached, because getCount reads its
        // size as soon as the grid lays out.
        photosSelected = new ArrayList<>();
        imageAdapter = new ImageGridAdapter();
        aroundpubImggrid.setAdapter(imageAdapter);
        aroundpubImggrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {
                // A position equal to the photo count is the trailing add cell, which exists only
                // while fewer than 9 photos are chosen. With 3 photos, positions 0-2 open a
                // preview and position 3 opens the picker; with 9 photos there is no add cell, so
                // every position opens a preview.
                if (photosSelected.size() < 9 && position == photosSelected.size())
                {
                    // Storage and camera must both be granted. Otherwise checkPermissions asks for
                    // them and, once granted, repeats the same action: 1 opens the picker and 2
                    // previews this position.
                    if (PermissionUtils.isGranted("STORAGE", "CAMERA"))
                    {
                        showImagePicker();
                    }
                    else
                    {
                        checkPermissions(1, 0);
                    }
                }
                else
                {
                    if (PermissionUtils.isGranted("STORAGE", "CAMERA"))
                    {
                        showImagePreview(position);
                    }
                    else
                    {
                        checkPermissions(2, position);
                    }
                }
            }
        });

        tagEntities = new ArrayList<>();
        tagAdapter = new TagGridAdapter();
        aroundpubTaggrid.setAdapter(tagAdapter);
        aroundpubTaggrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Tapping a tag makes it the single selection. Tapping it again keeps it selected,
                // so this handler offers no way back to no tag.
                tagAdapter.setSelected(position);
                tagAdapter.notifyDataSetChanged();
            }
        });

        // Tags load asynchronously. Until they arrive the tag grid is empty, and pubAround sends
        // no tags param.
        getTags();
    }

    /**
     * Opens the picker with the current selection pre-checked and a limit of 9, which matches the
     * grid's cap. Request code 233 routes the result to onActivityResult.
     */
    private void showImagePicker()
    {
        PhotoPicker.builder()
                .setSelected(photosSelected)
                .setPhotoCount(9)
                .setPreviewEnabled(true)
                .setShowCamera(true)
                .setRequestCode(233)
                .start(this);
    }

    /**
     * Opens a preview of the current photos, starting at position, with a delete button so the
     * user can drop photos. The edited list returns through onActivityResult.
     */
    private void showImagePreview(int position)
    {
        PhotoPreview.builder()
                .setShowDeleteButton(true)
                .setCurrentItem(position)
                .setPhotos(photosSelected)
                .start(this);
    }

    /**
     * Requests storage and camera, then performs the deferred action: type 1 opens the picker, and
     * any other type previews position.
     */
    private void checkPermissions(final int type, final int position)
    {
        PermissionUtils.permission("STORAGE", "CAMERA")
                .callback(new PermissionUtils.FullCallback()
                {
                    @Override
                    public void onGranted(List<String> permissionsGranted)
                    {
                        if (type == 1)showImagePicker();
                        else showImagePreview(position);
                    }
                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied)
                    {
                        // Only a permanent denial gets a dialog, which offers to open the app's
                        // system settings. An ordinary denial is only logged, and the tap does
                        // nothing.
                        if (!permissionsDeniedForever.isEmpty())
                        {
                            new AlertDialog.Builder(PubActivity.this)
                                    .setTitle(android.R.string.dialog_alert_title)
                                    .setMessage(R.string.permission_denied_forever_message)
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            dialog.dismiss();
                                            PermissionUtils.launchAppDetailsSettings();
                                        }
                                    })
                                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        }
                        LogUtils.d(permissionsDeniedForever,permissionsDenied);
                    }
                })
                .theme(new PermissionUtils.ThemeCallback()
                {
                    @Override public void onActivityCreate(Activity activity)
                    {
                    }
                })
                .request();
    }

    /**
     * Sizes the tag grid tall enough to show every row. Rows round up at 4 per row, so 5 tags give
     * 1 + 1 = 2 rows. Each row is taken to be as tall as a cell is wide: with a 1080 px screen, 20
     * dp = 60 px, 4 columns and 10 px spacing, itemWidth = (1080 - 60 - 30) / 4 = 247, and the
     * height is 247*2 + 30 + 10 = 534 px.
     */
    private void setTagsGridHeight()
    {
        int rows = tagEntities.size()/4 + (tagEntities.size()%4 > 0 ? 1 : 0);
        int itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20) -
                aroundpubTaggrid.getHorizontalSpacing()*(aroundpubTaggrid.getNumColumns()-1))/aroundpubTaggrid.getNumColumns();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                itemWidth*rows + SizeUtils.dp2px(10) + aroundpubTaggrid.getVerticalSpacing()*(rows-1));
        // New layout params replace the ones from the layout XML, so the 10 dp top margin has to
        // be set again here.
        layoutParams.setMargins(0, SizeUtils.dp2px(10), 0, 0);
        aroundpubTaggrid.setLayoutParams(layoutParams);
    }

    private void pubAround()
    {
        // Starts a fresh list on each submit, so files from an earlier attempt, which are already
        // deleted, are not sent again.
        photosToUpload = new ArrayList<>();
        if (photosSelected!=null && photosSelected.size()>0)
        {
            for (String pathname : photosSelected)
            {
                File compressedImageFile = null;
                try
                {
                    // Each photo is scaled to fit within 1080x1920, re-encoded as JPEG at quality
                    // 80 and written to the app cache directory. This work is synchronous and
                    // finishes before the request is built.
                    compressedImageFile = new Compressor(this)
                            .setMaxWidth(1080)
                            .setMaxHeight(1920)
                            .setQuality(80)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(App.getCachePath())
                            .compressToFile(new File(pathname));
                }
                catch (IOException e)
                {
                    // A photo that fails is skipped here; the count check below turns any skip
                    // into a full abort.
                    e.printStackTrace();
                }
                if (compressedImageFile != null)
                {
                    photosToUpload.add(compressedImageFile);
                }
            }

            // All or nothing: if even one photo failed, the copies already made are deleted and
            // nothing is posted. For example, 3 selected and 2 compressed gives 2 < 3.
            if (photosToUpload.size()<photosSelected.size())
            {
                for (File file : photosToUpload)
                {
                    file.delete();
                }
                ToastUtils.showLong("图片处理失败");
                return;
            }
        }

        HttpParams params = new HttpParams();
        if (photosToUpload!=null && photosToUpload.size()>0)
        {
            for (int i=0; i<photosToUpload.size(); i++)
            {
                // Files are sent as indexed fields imgs[0], imgs[1] and so on, in the same order
                // as photosSelected.
                params.put("imgs[" + i + "]", photosToUpload.get(i));
            }
        }
        params.put("title", aroundpubTitle.getText().toString());
        params.put("content", aroundpubContent.getText().toString());
        params.put("uid", UserUtils.getUser().getUid());
        params.put("author", UserUtils.getUser().getNickname());
        // selected stays -1 until a tag is tapped, so the tags field is sent only when a tag is
        // chosen. It carries the tag's id, not its name.
        if (tagAdapter.getSelected() >= 0)
            params.put("tags", tagEntities.get(tagAdapter.getSelected()).getId());

        // The subscription is bound to the activity's STOP event, so leaving the screen disposes
        // it. Network work runs on the io scheduler, and the callbacks run on the main thread.
        OkGo.<SimpleResponse>post("http://api.news.example/top/V10/Round/bidAdd")
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<SimpleResponse>() {})
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        // Blocks a second tap while the request is in flight. The button is
                        // re-enabled in onError and when the server rejects the post, because a
                        // successful post finishes the activity.
                        pubButton.setEnabled(false);
                    }

                    @Override
                    public void onNext(SimpleResponse response)
                    {
                        // Status 1 means success: delete the temp files, notify listeners through
                        // EventBus, and close the screen.
                        if (response.status == 1)
                        {
                            for (File file : photosToUpload)
                            {
                                file.delete();
                            }
                            EventBus.getDefault().post(new BidPubEvent());
                            finish();
                        }
                        else
                        {
                            // A rejected post shows the server's info text and lets the user
                            // retry. The next submit compresses again from photosSelected, so
                            // these copies can be deleted now.
                            ToastUtils.showLong(response.info);
                            for (File file : photosToUpload)
                            {
                                file.delete();
                            }
                            pubButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        // A network or parse failure gets the same cleanup as a rejection, with a
                        // generic error toast.
                        ToastUtils.showLong(R.string.network_error);
                        for (File file : photosToUpload)
                        {
                            file.delete();
                        }
                        pubButton.setEnabled(true);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });
    }

    /**
     * Fetches the tag list. With REQUEST_FAILED_READ_CACHE, OkGo falls back to the last cached
     * response when the request fails.
     */
    public void getTags()
    {
        OkGo.<BaseResponse<List<TagEntity>>>get("http://api.news.example/top/V10/Round/getTagsByChannel")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<List<TagEntity>>>() {})
                .adapt(new ObservableBody<BaseResponse<List<TagEntity>>>())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<TagEntity>>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onNext(BaseResponse<List<TagEntity>> response)
                    {
                        // Only status 1 replaces the list. Any other status, or an error, leaves
                        // the current tags in place.
                        if (response.status == 1)
                        {
                            tagEntities = response.data;
                            tagAdapter.notifyDataSetChanged();
                            // The height must be recomputed after the list changes, because the
                            // grid is sized by its row count.
                            setTagsGridHeight();
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });
    }


    /**
     * Photo cells: one for each selected path, plus a trailing add cell while fewer than 9 are
     * chosen.
     */
    class ImageGridAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            // 0 photos give 1 cell (only the add cell), 5 photos give 6 cells, and 9 photos give 9
            // cells.
            return photosSelected.size()<9 ? (photosSelected.size() + 1) : 9;
        }

        @Override
        public Object getItem(int position)
        {
            return photosSelected.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Recycled views are reused. A new cell is a square image view that fills its grid
            // slot.
            if (convertView == null)
            {
                convertView = new SquareImageView(PubActivity.this);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Positions below the photo count show that photo, center-cropped, and the last
            // position shows the add icon. Glide is given the application context, so these loads
            // are not tied to this activity's lifecycle.
            if (position < photosSelected.size())
            {
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.mipmap.no_picture)
                        .error(R.mipmap.no_picture)
                        .centerCrop();
                Glide.with(getApplicationContext())
                        .load(photosSelected.get(position))
                        .apply(requestOptions)
                        .into((ImageView) convertView);
            }
            else
            {
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.mipmap.no_picture)
                        .error(R.mipmap.no_picture)
                        .centerCrop();
                Glide.with(getApplicationContext())
                        .load(R.mipmap.ic_pic_add)
                        .apply(requestOptions)
                        .into((ImageView) convertView);
            }
            return convertView;
        }
    }

    /**
     * Tag cells that show each tag's name, with the selected tag in the accent color and the
     * others in gray.
     */
    class TagGridAdapter extends BaseAdapter
    {
        /**
         * Index into tagEntities of the chosen tag; -1 means no tag is chosen.
         */
        int selected = -1;

        public int getSelected()
        {
            return selected;
        }

        public void setSelected(int selected)
        {
            this.selected = selected;
        }

        @Override
        public int getCount()
        {
            return tagEntities.size();
        }

        @Override
        public Object getItem(int position)
        {
            return tagEntities.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                convertView = getLayoutInflater().inflate(R.layout.griditem_tag, null);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tagEntities.get(position).getTagname());

            // Both branches set the color on every bind, because a recycled view keeps the color
            // of the cell it last showed.
            if (selected == position)
                textView.setTextColor(getResources().getColor(R.color.colorAccent));
            else textView.setTextColor(getResources().getColor(R.color.gray));

            return convertView;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, which keeps the current selection.
        if (resultCode == RESULT_OK )
        {
            // 233: picker result, 666: preview result
            switch (requestCode)
            {
                case 233:
                case 666:
                    // The returned list is the whole new selection, whether from picks or from
                    // deletions in preview. It replaces the old list rather than merging with it.
                    photosSelected = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    imageAdapter.notifyDataSetChanged();

                    // Uses the same sizing as setTagsGridHeight, but counts adapter cells, so the
                    // add cell is included. 4 photos give 5 cells and 2 rows; 3 photos give 4
                    // cells and 1 row.
                    int rows = imageAdapter.getCount()/4 + (imageAdapter.getCount()%4>0 ? 1 : 0);
                    if (rows < 1) rows = 1;
                    int itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20) -
                            aroundpubImggrid.getHorizontalSpacing()*(aroundpubImggrid.getNumColumns()-1))/aroundpubImggrid.getNumColumns();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            itemWidth*rows + SizeUtils.dp2px(10) + aroundpubImggrid.getVerticalSpacing()*(rows-1));
                    layoutParams.setMargins(0, SizeUtils.dp2px(10), 0, 0);
                    aroundpubImggrid.setLayoutParams(layoutParams);
                    break;
                default:
                    break;
            }
        }
    }
}
