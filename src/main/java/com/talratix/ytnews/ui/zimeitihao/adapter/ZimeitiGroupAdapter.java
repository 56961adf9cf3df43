/*
 * Shows a vertical list of GroupBean entries, each holding a group name and a selected flag, and
 * reports which entry is selected. Each bind reads the item's flag once per property and uses it
 * to set the marker visibility, the text color and the row background, so a selected row stands
 * out on all three. getSelectedGroup scans the same data the rows display. Nothing in this adapter
 * changes the flags, so the caller has to update them and refresh the list before the display or
 * the result changes.
 */
package com.talratix.ytnews.ui.zimeitihao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;

// 子媒体分组列表的适配器
public class ZimeitiGroupAdapter extends AppAdapter<ZimeitiGroupAdapter.GroupBean> {

    public ZimeitiGroupAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZimeitiViewHolder();
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    private final class ZimeitiViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private ZimeitiViewHolder() {
            super(R.layout.jd_item_zimeiti_group);
        }

        @Override
        public void onBindView(int position) {
            View itemSelected = findViewById(R.id.group_selected);
            TextView itemName = findViewById(R.id.group_title);

            // INVISIBLE keeps the marker's space, so the title does not shift when the selection
            // moves.
            itemSelected.setVisibility(getItem(position).isSelected() ? View.VISIBLE : View.INVISIBLE);

            itemName.setText(getItem(position).getGroupName());
            // getColor is called with color resource ids, not raw colors.
            itemName.setTextColor(getColor(getItem(position).isSelected() ? R.color.common_text_color : R.color.common_text_hint_color));

            // itemView is the holder's root view. Selected rows get white, and the rest get the
            // window background color.
            itemView.setBackgroundColor(getColor(getItem(position).isSelected() ? R.color.white : R.color.common_window_background_color));
        }
    }

    /**
     * Returns the name of the first selected item in list order, so when several items are flagged
     * the earliest one wins. With null data, an empty list or no selected item, it returns an
     * empty string.
     */
    public String getSelectedGroup() {
        if (null != getData()) {
            for (GroupBean item : getData()) {
                if (item.isSelected()) {
                    return item.getGroupName();
                }
            }
        }

        return "";
    }

    /**
     * The no-argument constructor leaves the name null and the flag false until the setters are
     * called.
     */
    public static class GroupBean {
        private String groupName;
        private boolean selected;

        public GroupBean() {
        }

        public GroupBean(String groupName, boolean selected) {
            this.groupName = groupName;
            this.selected = selected;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
