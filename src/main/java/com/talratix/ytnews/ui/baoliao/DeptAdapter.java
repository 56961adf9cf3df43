/*
 * List adapter with two row types: type 0 shows a department name with its selected mark, and type
 * 1 shows a letter header. convert chooses which views to fill by the item's type.
 */
package com.talratix.ytnews.ui.baoliao;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.BaoliaoDeptEntity;

import java.util.List;

public class DeptAdapter extends BaseMultiItemQuickAdapter<BaoliaoDeptEntity, BaseViewHolder> {

    public DeptAdapter(@Nullable List<BaoliaoDeptEntity> data) {
        super(data);
        // Types 0 and 1 match the item types DeptPickActivity gives to department and header rows.
        addItemType(0, R.layout.item_dept_right);
        addItemType(1, R.layout.item_dept_right_header);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaoliaoDeptEntity item) {
        if (item.getItemType() == 0) {
            helper.setText(R.id.item_title, item.getOrgname());
            // setGone with true shows the view, so the mark is visible exactly when the item is
            // selected.
            helper.setGone(R.id.item_selected, item.isSelected());
        } else {
            // Any type other than 0 is drawn as a header, using its letter.
            helper.setText(R.id.item_title_header, item.getLetter());
        }
    }
}
