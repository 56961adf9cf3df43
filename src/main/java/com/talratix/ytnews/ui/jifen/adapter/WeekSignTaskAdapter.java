/*
 * Shows one week of sign-in rewards as a single row of seven grid cells. The item count is fixed
 * at seven whatever data is set, so every weekday gets a cell. A cell whose bean is null shows a
 * weekday label derived from its position and a gift icon. A cell with data shows the bean's own
 * weekday, its points, and a coin icon on a yellow background when signed in.
 */
package com.talratix.ytnews.ui.jifen.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundLinearLayout;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jdhttp.api.JFWeekSignApi;

public final class WeekSignTaskAdapter extends AppAdapter<JFWeekSignApi.Bean> {

    public WeekSignTaskAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Seven spans match the fixed item count, so the whole week fits on one grid row.
        return new GridLayoutManager(context, 7);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    public int getItemCount() {
        // Always seven cells, so positions beyond the data still bind; those positions are handled
        // by the null-bean branch in onBindView.
        return 7;
    }

    /**
     * Maps 1 to 7 onto Monday through Sunday labels; any other value yields an empty label.
     */
    private String getWeekByInt(int i) {
        String weekStr = "";
        switch (i) {
            case 1:
                weekStr = "周一";
                break;
            case 2:
                weekStr = "周二";
                break;
            case 3:
                weekStr = "周三";
                break;
            case 4:
                weekStr = "周四";
                break;
            case 5:
                weekStr = "周五";
                break;
            case 6:
                weekStr = "周六";
                break;
            case 7:
                weekStr = "周日";
                break;
        }
        return weekStr;
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private ViewHolder() {
            super(R.layout.jd_item_checkintask);
        }

        @Override
        public void onBindView(int position) {
            JFWeekSignApi.Bean bean = getItem(position);
            TextView taskIndex = (TextView) findViewById(R.id.task_index);
            TextView taskReward = (TextView) findViewById(R.id.task_reward);
            RoundLinearLayout taskLayout = (RoundLinearLayout) findViewById(R.id.task_layout);
            ImageView taskIcon = (ImageView) findViewById(R.id.task_icon);
            if (bean == null) {
                // Without data, the label comes from the position: position 0 gives 1, which is
                // Monday.
                taskIndex.setText(getWeekByInt((position + 1)));
                taskReward.setText("");
                taskIcon.setImageResource(R.mipmap.liwu);
                taskLayout.getDelegate().setBackgroundColor(getColor(R.color.common_window_background_color));
            } else {
                // With data, the label comes from the bean's week field rather than the cell
                // position, so the cell order follows the data order.
                taskIndex.setText(getWeekByInt((getItem(position).getWeek())));
                taskReward.setText("+" + getItem(position).getIntegralValue());
                // Only signIn == 1 counts as signed; any other value shows the same gift icon and
                // background as an empty cell.
                if (getItem(position).getSignIn() == 1) {
                    taskIcon.setImageResource(R.mipmap.jinbi);
                    taskLayout.getDelegate().setBackgroundColor(getColor(R.color.ucenter_yellow));
                } else {
                    taskIcon.setImageResource(R.mipmap.liwu);
                    taskLayout.getDelegate().setBackgroundColor(getColor(R.color.common_window_background_color));
                }
            }
        }
    }

}
