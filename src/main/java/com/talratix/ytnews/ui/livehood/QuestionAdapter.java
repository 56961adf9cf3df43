/*
 * Fills one item_question row per question entry. It shows the title, then the code in square
 * brackets followed by the department name, and a reply-state badge whose text, colour and
 * background change together.
 */
package com.talratix.ytnews.ui.livehood;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.MsQuestionList;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<MsQuestionList, BaseViewHolder> {

    public QuestionAdapter(List<MsQuestionList> data) {
        super(R.layout.item_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsQuestionList item) {
        helper.setText(R.id.item_question_title, item.getTitle());
        helper.setText(R.id.item_question_dept,"["+item.getAcode()+"]  "+item.getDepartname());

        TextView txt = helper.getView(R.id.item_question_state);
        // Only a needreply of 0 gives "已回复" (replied) in the accent colour. Any other value, not
        // just 1, gives "未回复" (not replied) in the summary colour.
        if (item.getNeedreply() == 0) {
            txt.setText("已回复");
            txt.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            txt.setBackgroundResource(R.drawable.state_bg_s);
        } else {
            txt.setText("未回复");
            txt.setTextColor(mContext.getResources().getColor(R.color.text_summary));
            txt.setBackgroundResource(R.drawable.state_bg);
        }

    }
}
