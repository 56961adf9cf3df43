/*
 * Lets a user report a news item by ticking report categories in a two-column checkbox grid and
 * writing a description, then posts both through FeedbackApi. The article id comes in as the
 * newsid extra from start and is stored in initData. Checkbox toggles write straight into shared
 * ReportTypeEntity objects. The submit click reads those flags back from the adapter to build the
 * report-type code. Toasts block an empty selection or an empty description. On success a tips
 * dialog appears and the activity closes after 2 s.
 */
package com.talratix.ytnews.ui.usercenter.activity;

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
    private List<ReportTypeEntity> mReportTypeList;
    private ReportTypeAdapter mAdapter;
    private EditText mContentView;
    private SubmitButton mSubmitButton;

    /**
     * Article id from the newsid extra, sent as the feedback object id. It is null if the extra
     * was not supplied.
     */
    private String mNewsid;

    /**
     * The id goes in as an extra because the activity reads it back from its own Intent. NEW_TASK
     * is added only for non-Activity contexts, which Android requires.
     */
    public static void start(Context context, String articleid) {
        Intent intent = new Intent(context, ReportActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("newsid", articleid);
        context.startActivity(intent);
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

        // The adapter takes whatever mReportTypeList holds at this point. initData later hands it
        // the filled list through setNewData, and that list is what the grid and the submit loop
        // use.
        mAdapter = new ReportTypeAdapter(mReportTypeList);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.setAdapter(mAdapter);

        mTitleView.setText("举报");

        setOnClickListener(mBackVIew, mSubmitButton);
    }

    @Override
    protected void initData() {
        mNewsid = getIntent().getStringExtra("newsid");

        // The order of these eight entries fixes which digit stands for which category in the code
        // built in onClick. Reordering or inserting an entry changes the meaning of every later
        // digit.
        mReportTypeList = new ArrayList<>();
        mReportTypeList.add(new ReportTypeEntity("标题党", false));
        mReportTypeList.add(new ReportTypeEntity("低俗色情", false));
        mReportTypeList.add(new ReportTypeEntity("内容不实", false));
        mReportTypeList.add(new ReportTypeEntity("错别字多", false));
        mReportTypeList.add(new ReportTypeEntity("旧闻重复", false));
        mReportTypeList.add(new ReportTypeEntity("广告软文", false));
        mReportTypeList.add(new ReportTypeEntity("违法违规信息", false));
        mReportTypeList.add(new ReportTypeEntity("其他", false));
        mAdapter.setNewData(mReportTypeList);
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == mBackVIew) {
            onBackPressed();
        } else if (v == mSubmitButton) {
            // Builds the code as "9" followed by one digit per category in list order. For
            // example, ticking the first and third of the eight categories gives 910100000.
            String reportType = "9";
            for (ReportTypeEntity entity : mAdapter.getData()) {
                reportType += entity.checked ? "1" : "0";
            }
            // "9" prefix followed by one flag per type; no "1" means nothing selected
            if (TextUtils.isEmpty(reportType) || !reportType.contains("1")) {
                toast("请选择举报问题类型");
                return;
            }
            // The text is not trimmed, so a description made only of spaces passes this check and
            // is sent as typed.
            if (TextUtils.isEmpty(mContentView.getText())) {
                toast("请对您要举报的内容进行文字描述");
                return;
            }

            sendFeedback(reportType, mContentView.getText().toString());
        }
    }

    private void sendFeedback(String reportType, String content) {
        // Every report is sent with content type 300, the stored article id, the digit code and
        // the raw description text.
        EasyHttp.post(this)
                .api(new FeedbackApi()
                        .setObjectId(mNewsid)
                        .setContentType(300)
                        .setReportType(reportType)
                        .setContent(content))
                .request(new HttpCallback<JYHttpData<Void>>(this) {

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        mSubmitButton.showProgress();
                    }

                    @Override
                    public void onSucceed(JYHttpData<Void> result) {
                        // The dialog and the button's success state appear at once. finish runs
                        // 2000 ms later, so the user briefly sees both.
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
                        // Shows the error state for 2000 ms and keeps the activity open, with the
                        // selections and text kept, so the user can submit again.
                        mSubmitButton.showError(2000);
                    }
                });
    }

    /**
     * Binds each category to a checkbox cell in the grid. The checked state is set from the entity
     * before the listener is attached, and later user toggles write back into the same entity
     * object that onClick reads on submit.
     */
    class ReportTypeAdapter extends BaseQuickAdapter<ReportTypeEntity, BaseViewHolder> {
        public ReportTypeAdapter(List<ReportTypeEntity> data) {
            super(R.layout.jd_item_reporttype, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ReportTypeEntity item) {
            helper.setText(R.id.item_checkbox, item.getTitle());
            helper.setChecked(R.id.item_checkbox, item.isChecked());
            helper.setOnCheckedChangeListener(R.id.item_checkbox, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setChecked(isChecked);
                }
            });
        }
    }

    /**
     * Holds one category's label and its checked flag. The same instance is shared by the list,
     * the adapter and the checkbox listener, so a toggle is visible to the submit loop without any
     * copying.
     */
    class ReportTypeEntity {
        private String title;
        private boolean checked;

        public ReportTypeEntity(String title, boolean checked) {
            this.title = title;
            this.checked = checked;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
