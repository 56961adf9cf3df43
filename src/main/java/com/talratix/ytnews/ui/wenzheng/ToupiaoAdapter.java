/*
 * Renders a vote item with up and down percentages, their counts, two proportional bars, and icons
 * for the user's own vote. Both vote areas are registered as child click targets, so the adapter's
 * child click listener handles voting.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.ToupiaoEntity;

import java.util.List;

public class ToupiaoAdapter extends BaseQuickAdapter<ToupiaoEntity, BaseViewHolder> {
    public ToupiaoAdapter(List<ToupiaoEntity> data) {
        super(R.layout.item_toupiao, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToupiaoEntity item) {
        helper.setText(R.id.toupiao_title, item.getTitle());

        // getZanPercent is a fraction from 0 to 1. The down label is derived as 100 minus the
        // rounded up value so the two total 100 once any vote exists; with no votes both show 0.
        // For example, 0.666 gives 67% and 33%.
        int zanPercentCeil = Math.round(item.getZanPercent() * 100);
        helper.setText(R.id.zan_count, zanPercentCeil + "%（" + item.getAdmireup() + "）");
        // If the up share rounds to 0 but the down fraction is above 0, the down label shows 100%.
        helper.setText(R.id.cai_count, (zanPercentCeil == 0 && item.getCaiPercent() == 0 ? 0 : 100 - zanPercentCeil) + "%（" + item.getAdmiredown() + "）");


        LinearLayout.LayoutParams zanparams = (LinearLayout.LayoutParams) helper.getView(R.id.toupiao_zanbar).getLayoutParams();
        // The bars split the row by layout weight using the raw fractions, so 0.75 and 0.25 give a
        // three to one split; with both at 0, neither bar gets extra space.
        zanparams.weight = item.getZanPercent();
        LinearLayout.LayoutParams caiparams = (LinearLayout.LayoutParams) helper.getView(R.id.toupiao_caibar).getLayoutParams();
        caiparams.weight = item.getCaiPercent();

        helper.getView(R.id.toupiao_zanbar).setLayoutParams(zanparams);
        helper. getView(R.id.toupiao_caibar).setLayoutParams(caiparams);

        helper.addOnClickListener(R.id.toupiao_zanlayout);
        helper.addOnClickListener(R.id.toupiao_cailayout);

        // A value of 1 shows the zaned icon, -1 shows the caied icon, and 0 shows both plain
        // icons. Any other value sets no icons, so a recycled row keeps the ones from its previous
        // binding.
        if (item.getAdmired() == 0) {
            helper.setImageResource(R.id.zan_image, R.mipmap.toupiao_zan);
            helper.setImageResource(R.id.cai_image, R.mipmap.toupiao_cai);
        } else if (item.getAdmired() == 1) {
            helper.setImageResource(R.id.zan_image, R.mipmap.zaned);
            helper.setImageResource(R.id.cai_image, R.mipmap.toupiao_cai);
        } else if (item.getAdmired() == -1) {
            helper.setImageResource(R.id.zan_image, R.mipmap.toupiao_zan);
            helper.setImageResource(R.id.cai_image, R.mipmap.caied);
        }

    }
}
