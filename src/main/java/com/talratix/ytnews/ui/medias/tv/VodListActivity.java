/*
 * Opens a screen that hosts one on-demand list fragment for TV or radio, selected by the type
 * extra. start puts the type, a channel id and a Program object into the intent. initView reads
 * the type (default TYPE_TV) and fills vod_list_fragment_container with the matching fragment. The
 * TV fragment gets only the Program, while the radio fragment also gets the channel id. Any other
 * type leaves the container empty.
 */
package com.talratix.ytnews.ui.medias.tv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.FragmentUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.http.jdhttp.api.VodListApi;
import com.talratix.ytnews.ui.medias.radio.RadioVodListFragment;

public class VodListActivity extends AppActivity {

    public static final int TYPE_TV = 0;
    public static final int TYPE_RADIO = 1;

    public static void start(Context context, int partentFragType, String channelId, VodListApi.Bean.Program program) {
        Intent intent = new Intent(context, VodListActivity.class);
        intent.putExtra("type", partentFragType);
        intent.putExtra("channel_name", channelId);
        // The Program is read back with getSerializableExtra and a cast, so its type has to stay
        // Serializable for this round trip to work.
        intent.putExtra("program", program);
        // Starting from a context that is not an Activity requires the new-task flag.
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
        int partentFragType = getIntent().getIntExtra("type", 0);
        if (partentFragType == TYPE_TV) {
            FragmentUtils.replace(getSupportFragmentManager(), TeleVodListFragment.newInstance((VodListApi.Bean.Program) getIntent().getSerializableExtra("program")), R.id.vod_list_fragment_container);
        } else if (partentFragType == TYPE_RADIO) {
            // The radio list also receives the channel id, which start stores under the
            // "channel_name" key.
            FragmentUtils.replace(getSupportFragmentManager(), RadioVodListFragment.newInstance(getIntent().getStringExtra("channel_name"),
                    (VodListApi.Bean.Program) getIntent().getSerializableExtra("program")), R.id.vod_list_fragment_container);
        }
    }

    @Override
    protected void initData() {

    }
}
