/*
 * Lists live channels in one vertical column and marks a single row, chosen by position, as the
 * current channel. The current position is kept in mCurrendIndex. Changing it rebinds every row,
 * and each row compares its own position with that index to decide its icon and selected state.
 */
package com.talratix.ytnews.ui.medias.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jdhttp.model.groupdata.LiveEntity;

public final class TVProgramLeftAdapter extends AppAdapter<LiveEntity> {

    /**
     * Position of the marked row. It starts at 0, so the first channel is marked until another
     * index is set; a value outside the list marks no row.
     */
    int mCurrendIndex;


    public TVProgramLeftAdapter(Context context) {
        super(context);
    }

    public void setCurrendIndex(int index) {
        mCurrendIndex = index;
        // All rows are rebound, so the previously marked row loses its marker as well as the new
        // one gaining it.
        notifyDataSetChanged();
    }

    public int getCurrendIndex(){
        return mCurrendIndex;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(@NonNull Context context) {
        return new LinearLayoutManager(context);
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private ViewHolder() {
            super(R.layout.jd_item_tvchannel_left);
        }

        @Override
        public void onBindView(final int position) {
            TextView title = (TextView)findViewById(R.id.item_channelleft_title);
            title.setText(getItem(position).getChannel_name());
            // INVISIBLE rather than GONE keeps the icon's space, so titles line up whether or not
            // a row is current.
            findViewById(R.id.item_channelleft_selected_icon).setVisibility(position == mCurrendIndex ? View.VISIBLE : View.INVISIBLE);
            // The selected state is set on the row layout, so a selector drawn there can style the
            // current channel.
            findViewById(R.id.item_channelleft_layout).setSelected(position == mCurrendIndex);
        }
    }
}
