/*
 * Renders vote items: a title, up and down percentages with raw counts, two bars whose layout
 * weights split the row, and thumb icons showing the user's current vote. Clicks on both vote
 * areas are registered so the adapter's child-click listener receives them.
 */
package com.talratix.ytnews.ui.livehood.wenzheng.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.http.jdhttp.model.wenzheng.WenZhengToupiaoEntity;

import java.util.List;

public class WenZhengToupiaoQuickAdapter extends BaseQuickAdapter<WenZhengToupiaoEntity, BaseViewHolder> {


    public WenZhengToupiaoQuickAdapter(List<WenZhengToupiaoEntity> list) {
        super(R.layout.jd_item_wenzheng_toupiao, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, WenZhengToupiaoEntity model) {
        holder.setText(R.id.toupiao_title, model.getTitle());

        // zanPercent is a fraction scaled to a rounded whole percent; e.g. 0.666 gives 67%, and
        // the down label shows 100 minus that (33%) so the two labels always sum to 100.
        int zanpercent = Math.round(model.getZanPercent() * 100);
        holder.setText(R.id.zan_count, zanpercent + "%（" + model.getAdmireup() + "）");
        holder.setText(R.id.cai_count, (100-zanpercent) + "%（" + model.getAdmiredown() + "）");
        LinearLayout.LayoutParams lpZanBar = (LinearLayout.LayoutParams) holder.getView(R.id.toupiao_zanbar).getLayoutParams();
        // Bar widths come from LinearLayout weights; e.g. 0.666 and 0.334 give roughly two thirds
        // and one third. The down bar uses getCaiPercent directly, not the rounded complement.
        lpZanBar.weight = model.getZanPercent();


        LinearLayout.LayoutParams lpCaiBar = (LinearLayout.LayoutParams) holder.getView(R.id.toupiao_caibar).getLayoutParams();
        lpCaiBar.weight = model.getCaiPercent();

        // Reassigning the params requests a new layout so the changed weights take effect on a
        // recycled row.
        holder.getView(R.id.toupiao_zanbar).setLayoutParams(lpZanBar);
        holder.getView(R.id.toupiao_caibar).setLayoutParams(lpCaiBar);

        holder.addOnClickListener(R.id.toupiao_zanlayout);
        holder.addOnClickListener(R.id.toupiao_cailayout);

        // admired 0 means no vote, 1 up, -1 down; each case sets both icons, and any other value
        // sets neither.
        if (model.getAdmired() == 0) {
            holder.setImageResource(R.id.zan_image, R.mipmap.toupiao_zan);
            holder.setImageResource(R.id.cai_image, R.mipmap.toupiao_cai);
        } else if (model.getAdmired() == 1) {
            holder.setImageResource(R.id.zan_image, R.mipmap.zaned);
            holder.setImageResource(R.id.cai_image, R.mipmap.toupiao_cai);
        } else if (model.getAdmired() == -1) {
            holder.setImageResource(R.id.zan_image, R.mipmap.toupiao_zan);
            holder.setImageResource(R.id.cai_image, R.mipmap.caied);
        }
    }
}
