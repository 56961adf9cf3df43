/*
 * Binds a list of Baidu POI results to rows of the item_addresspick layout, showing each POI's
 * address and name in two text views; the picker screen swaps its data in through setNewData.
 */
package com.talratix.ytnews.ui.baoliao;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    // 构造函数
    public AddressAdapter(List<PoiInfo> data) {
        super(R.layout.item_addresspick, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PoiInfo item) {

        holder.setText(R.id.item_address_text, item.getAddress());

        holder.setText(R.id.item_name_text, item.getName());

    }
}
