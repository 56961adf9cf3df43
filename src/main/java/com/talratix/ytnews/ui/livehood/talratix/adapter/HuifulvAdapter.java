/*
 * Fills the rows of a leaderboard-style list from HuifulvApi.Bean items. onCreateViewHolder gives
 * each row an inner holder that inflates jd_item_leaderboard. onBindView then copies the
 * department name, total, reply count and reply rate of the item at that position into the row's
 * four text views.
 */
package com.talratix.ytnews.ui.livehood.talratix.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jdhttp.api.HuifulvApi;

public class HuifulvAdapter extends AppAdapter<HuifulvApi.Bean> {

    public HuifulvAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HuifulvAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private ViewHolder() {
            super(R.layout.jd_item_leaderboard);
        }

        /**
         * The four text views are looked up again on every bind, and getItem(position) is called
         * once per field, so the row always shows the item that is currently at that position.
         */
        @Override
        public void onBindView(int position) {
            TextView deptName = findViewById(R.id.item_deptname);
            TextView liuyanshu = findViewById(R.id.item_liuyanshu);
            TextView yihuifu = findViewById(R.id.item_yihuifu);
            TextView huifulv = findViewById(R.id.item_huifulv);
            deptName.setText(getItem(position).getDepartname());
            liuyanshu.setText(getItem(position).getTotal());
            yihuifu.setText(getItem(position).getReplynum());
            huifulv.setText(getItem(position).getHuifulv());
        }
    }
}
