/*
 * Shows a local document in TbsReaderView inside this activity. start puts the file path in the
 * intent, and initData reads it back and asks preOpen whether the extension from getFileType can
 * be opened. When it can, the reader opens the file using the app's storage path for temporary
 * files and is added to the document layout. Otherwise a dialog offers to cancel, or to hand the
 * path to another app with ACTION_VIEW; either choice finishes the activity. onDestroy stops the
 * reader if one was created.
 */
package com.talratix.ytnews.ui.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppApplication;
import com.talratix.ytnews.widget.CommonAlertDialog;
import com.tencent.smtt.sdk.TbsReaderView;

public class TbsPreviewActivity extends AppActivity {
    public static final String FILE_PATH_KEY = "file_path";
    private RelativeLayout mNavBar;
    private TextView mTitleView;
    private FrameLayout mDocLayout;

    private TbsReaderView mTbsReadView;

    public static void start(Context context, String filePath) {
        Intent intent = new Intent(context, TbsPreviewActivity.class);
        intent.putExtra(FILE_PATH_KEY, filePath);

        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_tbs_filepreview;
    }

    @Override
    protected void initView() {
        mNavBar = findViewById(R.id.nav_layout);
        mNavBar.setBackgroundColor(getResources().getColor(R.color.white));

        mTitleView = findViewById(R.id.nav_title);
        mTitleView.setText("文件预览");
        findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mDocLayout = findViewById(R.id.doc_layout);
    }

    @Override
    protected void initData() {
        String filepath = getIntent().getStringExtra(FILE_PATH_KEY);

        Bundle bundle = new Bundle();
        // 传递文件的路径，必要，不可为空
        bundle.putString("filePath", filepath);
        // 临时文件存储路径，必要，不可为空
        bundle.putString("tempPath", AppApplication.getStrogePath());

        // The reader callback only prints each callback type.
        mTbsReadView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer callbackType, Object arg1, Object arg2) {
                System.out.println(callbackType.toString());
            }
        });

        // preOpen is given only the extension, so a path ending in report.pdf is checked as pdf. A
        // path with no extension is checked with an empty string.
        if(mTbsReadView.preOpen(getFileType(filepath), false)) {
            mTbsReadView.openFile(bundle);
            mDocLayout.addView(mTbsReadView);
        } else {
            new CommonAlertDialog.Builder(this)
                    .title("不支持的文件类型")
                    .message("无法打开该类型的文件，是否尝试用其他程序打开？")
                    .showClose(false)
                    .setLeftButtonClickListener("取消", new CommonAlertDialog.OnClickedInterface() {
                        @Override
                        public void onClicked(CommonAlertDialog dlg) {
                            dlg.dismiss();
                            finish();
                        }
                    })
                    .setRightButtonClickListener("确定", new CommonAlertDialog.OnClickedInterface() {
                        @Override
                        public void onClicked(CommonAlertDialog dlg) {
                            dlg.dismiss();

                            // Passes the same path, parsed as a Uri, to whichever app handles
                            // ACTION_VIEW for it.
                            Uri uri = Uri.parse(filepath);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            ActivityUtils.startActivity(intent);
                            finish();
                        }
                    }).create().show();
        }
    }

    @Override
    protected void onDestroy() {
        // The reader exists only if initData ran, so the null check covers an activity destroyed
        // before that.
        if (mTbsReadView != null) {
            mTbsReadView.onStop();
        }
        super.onDestroy();
    }

    /**
     * 获取文件类型(后缀名)
     */
    private String getFileType(String path) {
        // A null or empty path gives an empty type.
        if (TextUtils.isEmpty(path))
            return "";
        int dotIndex = path.lastIndexOf('.');
        // lastIndexOf returns -1 when there is no dot, so a path such as readme gives an empty
        // type.
        if (dotIndex <= -1) {
            return "";
        }
        // Takes the text after the last dot: a.tar.gz gives gz, a trailing dot gives an empty
        // type, and a dot only in a folder name, as in dir.v2/file, gives v2/file.
        return path.substring(dotIndex + 1);
    }
}
