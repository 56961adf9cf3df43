/*
 * Opens a screen that hosts one on-demand list fragment, choosing the TV or radio version by the
 * type extra. start puts the type, a channel id and a body JSON URL into the intent. initView
 * places the matching fragment in vod_list_fragment_container and passes it only body_json_url. A
 * type that is neither constant leaves the container empty.
 */
package com.talratix.ytnews.ui.medias.tv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.FragmentUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.ui.medias.radio.RadioJYVodListFragment;

public class VodJYListActivity extends AppActivity {

    public static final int TYPE_TV = 0;
    public static final int TYPE_RADIO = 1;

    public static void start(Context context, int partentFragType, String channelId, String bodyJsonUrl) {
        Intent intent = new Intent(context, VodJYListActivity.class);
        intent.putExtra("type", partentFragType);
        intent.putExtra("channel_name", channelId);
        intent.putExtra("body_json_url", bodyJsonUrl);
        // A context that is not an Activity has no task to start into, so the new-task flag is
        // added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_vodlist;
    }

    @Override
    protected void initView() {
        // A missing type extra defaults to 0, which selects the TV list.
        int partentFragType = getIntent().getIntExtra("type", 0);
        if (partentFragType == TYPE_TV) {
            FragmentUtils.replace(getSupportFragmentManager(), TeleJYVodListFragment.newInstance(getIntent().getStringExtra("body_json_url")), R.id.vod_list_fragment_container);
        } else if (partentFragType == TYPE_RADIO) {
            FragmentUtils.replace(getSupportFragmentManager(), RadioJYVodListFragment.newInstance(getIntent().getStringExtra("body_json_url")), R.id.vod_list_fragment_container);
        }
    }

    @Override
    protected void initData() {

    }
}
