/*
 * Binds leaderboard rows into three columns whose values depend on currentType. Reply-rate mode
 * shows total, replynum and huifulv. Any other value shows totalnum, manyinum and manyidu.
 */
package com.talratix.ytnews.ui.livehood;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.MsDeptSort;

import java.util.List;

public class LeaderBoardAdapter extends BaseQuickAdapter<MsDeptSort, BaseViewHolder> {

    /**
     * Must be set before new data arrives, because setCurrentType does not rebind rows already on
     * screen.
     */
    int currentType = 0;

    public LeaderBoardAdapter(List<MsDeptSort> data) {
        super(R.layout.item_leaderboard, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsDeptSort item) {
        // String.valueOf turns a null name into the text "null" instead of passing null on.
        helper.setText(R.id.item_deptname, String.valueOf(item.getDepartname()));
        // Any value other than TYPE_HUIFULV falls to the satisfaction fields.
        if (currentType == LeaderboardFragment.TYPE_HUIFULV) {
            helper.setText(R.id.item_liuyanshu, item.getTotal());
            helper.setText(R.id.item_yihuifu, item.getReplynum());
            helper.setText(R.id.item_huifulv, item.getHuifulv());
        } else {
            helper.setText(R.id.item_liuyanshu, item.getTotalnum());
            helper.setText(R.id.item_yihuifu, item.getManyinum());
            helper.setText(R.id.item_huifulv, item.getManyidu());
        }
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }
}
