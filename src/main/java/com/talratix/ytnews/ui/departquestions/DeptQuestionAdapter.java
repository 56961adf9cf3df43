/*
 * Binds each department question to one row of the item_deptquestion layout. It fills in the title
 * and department name, then styles a status label by whether the question still needs a reply.
 */
package com.talratix.ytnews.ui.departquestions;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.MsQuestionList;

import java.util.List;

/**
 * @名称: 部门问题Adapter
 */
public class DeptQuestionAdapter extends BaseQuickAdapter<MsQuestionList,BaseViewHolder> {

    /**
     * Takes the initial row list. The activity passes null here and fills rows later through
     * setNewData and addData.
     */
    public DeptQuestionAdapter(List<MsQuestionList> data) {
        super(R.layout.item_deptquestion, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MsQuestionList msQuestionList) {
        baseViewHolder.setText(R.id.item_deptquestion_title,msQuestionList.getTitle());
        baseViewHolder.setText(R.id.item_deptquestion_dept,msQuestionList.getDepartname());
        TextView stateView = baseViewHolder.getView(R.id.item_deptquestion_state);
        // A needreply of 0 shows the replied label in the accent colour on the state_bg_s
        // background. Any other value, for example 1, gets the unreplied label in the summary
        // colour on state_bg.
        if (msQuestionList.getNeedreply()==0){
            stateView.setText("已回复");
            stateView.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            stateView.setBackgroundResource(R.drawable.state_bg_s);
        }else {
            stateView.setText("未回复");
            stateView.setTextColor(mContext.getResources().getColor(R.color.text_summary));
            stateView.setBackgroundResource(R.drawable.state_bg);
        }
    }
}
