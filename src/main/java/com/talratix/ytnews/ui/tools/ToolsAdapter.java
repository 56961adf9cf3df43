/*
 * Renders a two-level list of tool services: headers are bound from ServerEntity groups and grid
 * cells from their ServiceBean entries. The item's view type selects both the layout registered in
 * the constructor and the branch in convert. Each cell's logo loads asynchronously through Glide.
 */
package com.talratix.ytnews.ui.tools;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.ServerEntity;

import java.util.List;

public class ToolsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public ToolsAdapter(List<MultiItemEntity> data) {
        super(data);
        // Type 0 must hold a ServerEntity and type 1 a ServerEntity.ServiceBean, because convert
        // casts on the type and a mismatch throws ClassCastException.
        addItemType(0, R.layout.item_toolheader);
        addItemType(1, R.layout.item_tool);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                ServerEntity entity = (ServerEntity) item;
                helper.setText(R.id.item_tool_header, entity.getTypename());
                // Divider visibility depends on the layout position being above 0, so the first
                // header is treated differently from every later one.
                helper.setGone(R.id.item_tool_dividertop, helper.getLayoutPosition() > 0);

                break;
            case 1:
                ServerEntity.ServiceBean bean = (ServerEntity.ServiceBean) item;
                helper.setText(R.id.item_tool_title, bean.getSname());
                displayImage(bean.getLogo(), (ImageView) helper.getView(R.id.item_tool_icon));
                break;
            default:
                break;
        }
    }

    public void displayImage(String url, ImageView iv) {
        // 配图 RequestOptions 为图片配置图片加载过程中显示和加载失败时显示的图片
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture1)
                .error(R.mipmap.no_picture1)
                .centerCrop();
        // The same image is shown while loading and on failure, and the request is scoped to the
        // adapter's context.
        Glide.with(mContext)
                .load(url)
                .apply(options).into(iv);

    }
}
