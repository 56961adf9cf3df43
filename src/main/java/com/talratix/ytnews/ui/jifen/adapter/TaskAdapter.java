/*
 * Renders the points-task list as a vertical list, one row per JiFenTask. Each row shows an icon
 * chosen by task code, the task name with its done/total count, the points reward, and a status
 * button whose text and colors depend on whether the server marked the task as done. For the daily
 * sign-in task, when the server has not marked it done, the row is re-rendered from local sign
 * records. Those records are looked up through GreenDBUtils for the current user, within today's
 * time range.
 */
package com.talratix.ytnews.ui.jifen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.WeekSignEntity;
import com.talratix.ytnews.http.jdhttp.model.jifen.JiFenTask;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.ThemeColorUtil;

import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class TaskAdapter extends AppAdapter<JiFenTask> {

    public TaskAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Rows stack vertically and are laid out top to bottom without reversal.
        return new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private ViewHolder() {
            // Each row inflates the jd_item_task layout; the views below are looked up inside it
            // on every bind.
            super(R.layout.jd_item_task);
        }

        @Override
        public void onBindView(int position) {
            ImageView taskIcon = (ImageView) findViewById(R.id.item_task_icon);
            TextView taskName = (TextView) findViewById(R.id.item_task_title);
            TextView taskKouDian = (TextView) findViewById(R.id.item_task_desc);
            RoundTextView taskLlingqu = (RoundTextView) findViewById(R.id.item_task_status);
            View taskLine = findViewById(R.id.item_task_line);
//对应任务code的icon图片
            taskIcon.setImageResource(JFConstants.getTaskIcon(getItem(position).getCode()) > 0 ? JFConstants.getTaskIcon(getItem(position).getCode()) : R.mipmap.points_task_server);
            // The title uses full-width parentheses; for example, name "Share", successCount 2 and
            // triggerTimes 3 give "Share（2/3）".
            StringBuffer stringBufferName = new StringBuffer();
            stringBufferName.append(getItem(position).getName()).append("（");
            stringBufferName.append((getItem(position).getSuccessCount())).append("/");
            stringBufferName.append(getItem(position).getTriggerTimes()).append("）");
            taskName.setText(stringBufferName.toString());
            // An integralValue of 10 is shown as "+10" followed by the points label.
            taskKouDian.setText("+" + getItem(position).getIntegralValue() + "积分");
            // Only success == 1 counts as finished; any other value shows the to-do label with
            // white text on the theme's primary color.
            taskLlingqu.setText(getItem(position).getSuccess() == 1 ? "已完成" : "去完成");
            taskLlingqu.setTextColor(getItem(position).getSuccess() == 1 ? getColor(R.color.common_cancel_text_color) : getColor(R.color.white));
            taskLlingqu.getDelegate()
                    .setBackgroundColor(getItem(position).getSuccess() == 1 ? getColor(R.color.common_button_disable_color) : ThemeColorUtil.getColor(getContext(), R.attr.colorPrimary));
            // Every row except the last shows its divider; the last uses INVISIBLE rather than
            // GONE, so the row keeps its height.
            if (position < getItemCount() - 1) {
                taskLine.setVisibility(View.VISIBLE);
            } else {
                taskLine.setVisibility(View.INVISIBLE);
            }
            //每日签到，并且未完成任务的特殊处理
            if ("MEI_RI_QIAN_DAO".equals(getItem(position).getCode()) && (getItem(position).getSuccess() != 1)) {
                // Rebuilds the title with a local progress count: 1 if a sign record exists for
                // today, otherwise 0. For example, no record and triggerTimes 1 give "Name（0/1）".
                // The text color set earlier for the unfinished state is not changed here.
                stringBufferName = new StringBuffer();
                stringBufferName.append(getItem(position).getName()).append("（");
                stringBufferName.append((checkTodaySignByLocalData() ? 1 : 0)).append("/");
                stringBufferName.append(getItem(position).getTriggerTimes()).append("）");
                taskName.setText(stringBufferName.toString());
                taskLlingqu.setText(checkTodaySignByLocalData() ? "已完成" : "去完成");
                taskLlingqu.getDelegate().setBackgroundColor(checkTodaySignByLocalData() ? getColor(R.color.common_button_disable_color) : ThemeColorUtil.getColor(getContext(), R.attr.colorPrimary));
            }

        }
    }

    /**
     * Returns true when the local database holds at least one sign record for the current user
     * inside today. Each call runs a fresh query, and a bind of the sign-in row calls it three
     * times.
     */
    private boolean checkTodaySignByLocalData() {
        // LocalDate.toDate() gives midnight in the default time zone, so start and end span
        // exactly one local day: from today's midnight up to tomorrow's.
        Date date = LocalDate.now().toDate();
        long start = date.getTime();
        Date date2 = LocalDate.now().plusDays(1).toDate();
        long end = date2.getTime();

        List<WeekSignEntity> weekSignEntityList = GreenDBUtils.getInstance().queryWeekSignRecord(JDUCUserUtil.getInstance().getUser().getId(), start, end);
        // A null result and an empty list both count as not signed today.
        return weekSignEntityList != null && weekSignEntityList.size() > 0;
    }

}
