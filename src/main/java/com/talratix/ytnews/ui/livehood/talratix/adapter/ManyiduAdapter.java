/*
 * Fills leaderboard rows from ManyiduApi.Bean items with the same layout and holder pattern as the
 * reply-rate list. Each bind writes the department name, totalnum, manyinum and manyidu of the
 * item at the given position into the row's four text views.
 */
package com.talratix.ytnews.ui.livehood.talratix.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jdhttp.api.ManyiduApi;

public class ManyiduAdapter extends AppAdapter<ManyiduApi.Bean> {

    public ManyiduAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManyiduAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private ViewHolder() {
            super(R.layout.jd_item_leaderboard);
        }

        @Override
        public void onBindView(int position) {
            TextView deptName = findViewById(R.id.item_deptname);
            TextView liuyanshu = findViewById(R.id.item_liuyanshu);
            TextView yihuifu = findViewById(R.id.item_yihuifu);
            TextView huifulv = findViewById(R.id.item_huifulv);
            deptName.setText(getItem(position).getDepartname());
            // These are the same view ids the reply-rate adapter uses, so in this list the columns
            // named for messages, replies and rate show totalnum, manyinum and manyidu instead.
            liuyanshu.setText(getItem(position).getTotalnum());
            yihuifu.setText(getItem(position).getManyinum());
            huifulv.setText(getItem(position).getManyidu());
        }
    }
}
