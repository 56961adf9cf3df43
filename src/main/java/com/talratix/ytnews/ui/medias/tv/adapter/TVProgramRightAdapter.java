/*
 * Renders a channel's program schedule, colouring each row by whether the program has started and
 * highlighting the one program held in mSelectedBean. Each bind runs in a fixed order. It first
 * picks the disabled or normal colour from the start time. Then a row matching the selection
 * overrides that colour with the theme's primary colour and shows its spinner. Last, it fills in
 * the name and a shortened time.
 */
package com.talratix.ytnews.ui.medias.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jdhttp.api.LiveProgramListApi;
import com.talratix.ytnews.util.ThemeColorUtil;

import org.joda.time.LocalDateTime;

public final class TVProgramRightAdapter extends AppAdapter<LiveProgramListApi.Bean> {

    /**
     * The chosen program, matched to rows by id; while null, no row is highlighted and every
     * spinner is hidden.
     */
    private LiveProgramListApi.Bean mSelectedBean = null;

    public TVProgramRightAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public LiveProgramListApi.Bean getSelected() {
        return mSelectedBean;
    }

    /**
     * Only stores the bean and does not notify, so visible rows keep their old highlight until the
     * caller refreshes the adapter.
     */
    public void setSelected(LiveProgramListApi.Bean selected) {
        this.mSelectedBean = selected;
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private ViewHolder() {
            super(R.layout.jd_item_tvchannel_right);
        }

        @Override
        public void onBindView(final int position) {
            TextView title = (TextView)findViewById(R.id.item_channelright_title);
            TextView time = (TextView)findViewById(R.id.item_channelright_time);

            // Programs that have not started yet are shown greyed out
            if (getItem(position).getStartTime() != null && getItem(position).getStartTime().isAfter(LocalDateTime.now())) {
                // A program with a null start time falls to the else branch and is shown as
                // already started.
                title.setTextColor(getColor(R.color.common_text_disable_color));
                time.setTextColor(getColor(R.color.common_text_disable_color));
            } else {
                title.setTextColor(getColor(R.color.common_text_color));
                time.setTextColor(getColor(R.color.common_text_color));
            }

            // This step must follow the colour step above, so that the primary colour replaces the
            // disabled or normal colour on the selected row.
            if (mSelectedBean != null) {
                findViewById(R.id.spin_kit).setVisibility(getItem(position).getId() == mSelectedBean.getId() ? View.VISIBLE : View.INVISIBLE);
                if (getItem(position).getId() == mSelectedBean.getId()) {
                    title.setTextColor(ThemeColorUtil.getColor(getContext(), R.attr.colorPrimary));
                    time.setTextColor(ThemeColorUtil.getColor(getContext(), R.attr.colorPrimary));
                }
            } else {
                findViewById(R.id.spin_kit).setVisibility(View.INVISIBLE);
            }

            title.setText(getData().get(position).getName());
            // A time longer than five characters is cut to its first five, so "20:30:00" becomes
            // "20:30". A null value, or one of five characters or fewer, shows "--:--" instead.
            if (getData().get(position).getTime() != null && getData().get(position).getTime().length() > 5) {
                time.setText(getData().get(position).getTime().substring(0, 5));
            } else {
                time.setText("--:--");
            }
        }
    }
}
