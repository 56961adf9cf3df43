/*
 * Shows the right-pane rows with two layouts chosen by each MsDepart's item type: plain department
 * rows and letter headers.
 */
package com.talratix.ytnews.ui.livehood;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.MsDepart;

import java.util.List;

public class DeptRightAdapter extends BaseMultiItemQuickAdapter<MsDepart, BaseViewHolder> {
    /**
     * The fragment checks these values for clicks, and TYPE_HEADER also keys the pinned-header
     * decoration.
     */
    public static final int TYPE_DATA = 0;
    public static final int TYPE_HEADER = 1;

    public DeptRightAdapter(List<MsDepart> data) {
        super(data);
        addItemType(TYPE_HEADER, R.layout.item_dept_right_header);
        addItemType(TYPE_DATA, R.layout.item_dept_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsDepart item) {
        // Any type other than TYPE_DATA is bound as a header, into the header layout's title view.
        if (item.getItemType() == TYPE_DATA) {
            helper.setText(R.id.item_title, item.getDepartname());
        } else {
            helper.setText(R.id.item_title_header, item.getDepartname());
        }
    }
}
