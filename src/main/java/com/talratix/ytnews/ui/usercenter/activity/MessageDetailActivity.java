/*
 * Shows one message fetched by batch number. start puts the batch number into the intent. initView
 * finds the title, time and content views and makes the activity the back view's click handler.
 * initData requests the message and fills the three views from the reply.
 */
package com.talratix.ytnews.ui.usercenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCMessageDetailApi;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.http.ucenterhttp.model.message.JDUCMessageListEntity;

/**
 * 消息详情：按批次号取一条消息，显示标题、时间和内容
 */
public class MessageDetailActivity extends AppActivity {

    private static final String INTENT_KEY_IN_BATCH_NO = "batchNo";

    private ImageView mBackView;
    private TextView mTitleView;
    private TextView mTimeView;
    private TextView mContentView;

    /**
     * Callers pass the batch number of the message to show.
     */
    public static void start(Context context, String batchNo) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra(INTENT_KEY_IN_BATCH_NO, batchNo);
        // A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_message_detail;
    }

    @Override
    protected void initView() {
        mBackView = findViewById(R.id.nav_back);
        mTitleView = findViewById(R.id.message_title);
        mTimeView = findViewById(R.id.message_time);
        mContentView = findViewById(R.id.message_content);
        ((TextView) findViewById(R.id.nav_title)).setText("消息详情");
        setOnClickListener(mBackView);
    }

    @Override
    protected void initData() {
        // The batch number is read under the same key that start writes it with.
        EasyHttp.get(this)
                .api(new JDUCMessageDetailApi().setBatchNo(getString(INTENT_KEY_IN_BATCH_NO)))
                .request(new HttpCallback<JDUCHttpData<JDUCMessageListEntity.RecordsDTO>>(this) {

                    @Override
                    public void onSucceed(JDUCHttpData<JDUCMessageListEntity.RecordsDTO> result) {
                        // With no data, the reply's msg is toasted and the views keep their layout
                        // text.
                        if (result.getData() == null) {
                            toast(result.getMsg());
                            return;
                        }
                        mTitleView.setText(result.getData().getMessageTitle());
                        mTimeView.setText(result.getData().getMessageCreateTime());
                        mContentView.setText(result.getData().getMessageContent());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the back view is handled here. Any other click does nothing.
        if (view == mBackView) {
            onBackPressed();
        }
    }
}
