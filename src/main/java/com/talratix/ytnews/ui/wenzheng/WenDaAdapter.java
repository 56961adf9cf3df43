/*
 * Fills each row of item_toupian_wenda from one question-and-answer entry of the poll detail,
 * writing the question into one text view and the answer into the other; ToupiaoDetailActivity
 * creates it once and replaces its list on each refresh.
 */
package com.talratix.ytnews.ui.wenzheng;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.ToupiaoDetailEntity;

import java.util.List;

public class WenDaAdapter extends BaseQuickAdapter<ToupiaoDetailEntity.QaBean, BaseViewHolder> {

    public WenDaAdapter(List<ToupiaoDetailEntity.QaBean> data) {
        super(R.layout.item_toupian_wenda, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToupiaoDetailEntity.QaBean item) {
        helper.setText(R.id.toupiaodetail_question, item.getQ());
        helper.setText(R.id.toupiaodetail_answer, item.getA());
    }
}
