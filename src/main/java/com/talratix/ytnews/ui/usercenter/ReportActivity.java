/*
 * Lets the user report a news item: a two-column grid of checkable report categories and a
 * free-text description are sent to the server through FeedbackApi. initView wires the views and
 * the adapter, initData reads the news id and fills the category list, and onClick validates the
 * input before sendFeedback posts it. The checked state lives on each ReportTypeEntity, so the
 * submit handler reads selections from the adapter's data rather than from the views. On success
 * the screen closes itself two seconds later.
 */
package com.talratix.ytnews.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.widget.view.SubmitButton;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.http.jyhttp.api.FeedbackApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.ui.demo.dialog.TipsDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ReportActivity extends AppActivity {

    private TextView mTitleView;
    private ImageView mBackVIew;
    private RecyclerView mRecycler;
    private EditText mContentView;
    private SubmitButton mSubmitButton;

    /**
     * News id from the launching intent; it is sent as the report's object id.
     */
    private String mNewsid;

    private List<ReportTypeEntity> mReportTypeList;

    private ReportTypeAdapter mAdapter;

    public static void start(Context context, String newsid) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("newsid", newsid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity((intent));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_report;
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.nav_title);
        mBackVIew = findViewById(R.id.nav_back);

        mRecycler = findViewById(R.id.report_recycler);
        mContentView = findViewById(R.id.report_edit);
        mSubmitButton = findViewById(R.id.report_commit);

        // The rows the adapter shows come from the list that initData passes to setNewData.
        mAdapter = new ReportTypeAdapter(mReportTypeList);

        // Two columns, so the eight categories form four rows.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.setAdapter(mAdapter);

        mTitleView.setText("举报");

        setOnClickListener(mBackVIew, mSubmitButton);
    }

    @Override
    protected void initData() {

        mNewsid = getIntent().getStringExtra("newsid");

        // Each category pairs a display label with the code the server receives, and all start
        // unchecked.
        mReportTypeList = new ArrayList<>();

        mReportTypeList.add(new ReportTypeEntity("标题党", "910000000", false));
        mReportTypeList.add(new ReportTypeEntity("低俗色情", "901000000", false));
        mReportTypeList.add(new ReportTypeEntity("内容不实", "900100000", false));
        mReportTypeList.add(new ReportTypeEntity("错别字多", "900010000", false));
        mReportTypeList.add(new ReportTypeEntity("旧闻重复", "900001000", false));
        mReportTypeList.add(new ReportTypeEntity("广告软文", "900000100", false));
        mReportTypeList.add(new ReportTypeEntity("违法违规信息", "900000010", false));
        mReportTypeList.add(new ReportTypeEntity("其他", "900000001", false));

        mAdapter.setNewData(mReportTypeList);
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view == mBackVIew) {
            onBackPressed();
        } else if (view == mSubmitButton) {
            // Collects the code of every checked category, each followed by a comma. With the
            // first and last categories checked this gives "910000000,900000001,".
            String reportType = "";

            for (ReportTypeEntity entity : mAdapter.getData()) {
                if (entity.isChecked()) {
                    reportType += entity.getReportType() + ",";
                }
            }

            // An empty string here means nothing was checked, so no request is sent.
            if (TextUtils.isEmpty(reportType)) {
                toast("请选择举报问题类型");
                return;
            }

            // Only a completely empty description is rejected; text made only of spaces passes.
            if (TextUtils.isEmpty(mContentView.getText())) {
                toast("请对您要举报的内容进行文字描述");
                return;
            }

            // Drops the trailing comma, turning "910000000,900000001," into "910000000,900000001".
            // The empty check above guarantees the string is non-empty, so the substring bound is
            // valid.
            sendFeedback(reportType.substring(0, reportType.length()-1), mContentView.getText().toString());
        }
    }

    private void sendFeedback(String reportType, String content) {

        // Posts the report and moves the submit button through its progress, success or error
        // state from the callback.
        EasyHttp.post(this)
                .api(new FeedbackApi()
                        .setObjectId(mNewsid)
                        .setContentType(300) // 举报固定类型
                        .setReportType(reportType)
                        .setContent(content))
                .request(new HttpCallback<JYHttpData<Void>>(this) {

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        mSubmitButton.showProgress();
                    }

                    // Unlike onStart and onFail, this does not call super. It shows a completion
                    // tip, marks the button as succeeded and finishes the activity after 2000 ms,
                    // so the tip stays on screen for that delay.
                    @Override
                    public void onSucceed(JYHttpData<Void> result) {
                        new TipsDialog.Builder(ReportActivity.this)
                                .setIcon(R.drawable.tips_finish_ic)
                                .setMessage("完成")
                                .show();

                        mSubmitButton.showSucceed();

                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                        // The error state is shown for 2000 ms, and the activity stays open.
                        mSubmitButton.showError(2000);
                    }
                });
    }

    /**
     * Binds each ReportTypeEntity to the checkbox in jd_item_reporttype.
     */
    class ReportTypeAdapter extends BaseQuickAdapter<ReportTypeEntity, BaseViewHolder> {

        public ReportTypeAdapter(List<ReportTypeEntity> data) {
            super(R.layout.jd_item_reporttype, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReportTypeEntity item) {
            helper.setText(R.id.item_checkbox, item.getTitle());
            helper.setChecked(R.id.item_checkbox, item.isChecked());
            // Writes each toggle straight back to the bound entity, which is where onClick reads
            // the selections from.
            helper.setOnCheckedChangeListener(R.id.item_checkbox, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    item.setChecked(b);
                }
            });
        }
    }

    /**
     * One selectable report category: its label, its server code and whether the user has checked
     * it.
     */
    class ReportTypeEntity {
        private String title;
        private String reportType;

        private boolean checked;

        public ReportTypeEntity(String title, String reportType, boolean checked) {
            this.title = title;
            this.reportType = reportType;
            this.checked = checked;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getReportType() {
            return reportType;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
