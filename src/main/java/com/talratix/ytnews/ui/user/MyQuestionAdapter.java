/*
 * Binds each MsQuestionList into an item_deptquestion row: its title, department name and a badge
 * showing whether the question has been answered.
 */
package com.talratix.ytnews.ui.user;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.MsQuestionList;

import java.util.List;

public class MyQuestionAdapter extends BaseQuickAdapter<MsQuestionList, BaseViewHolder> {
    public MyQuestionAdapter(List<MsQuestionList> data) {
        super(R.layout.item_deptquestion, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsQuestionList item) {
        helper.setText(R.id.item_deptquestion_title,item.getTitle());
        helper.setText(R.id.item_deptquestion_dept,item.getDepartname());
        TextView textView=helper.getView(R.id.item_deptquestion_state);
        // needreply 0 shows the replied label in the accent colour on state_bg_s; any other value
        // shows the unreplied style. Both branches set the text, colour and background, because
        // recycled rows keep the previous row's style.
        if(item.getNeedreply()==0){
            textView.setText("已回复");
            textView.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            textView.setBackgroundResource(R.drawable.state_bg_s);
        }else{
            textView.setText("未回复");
            textView.setTextColor(mContext.getResources().getColor(R.color.text_summary));
            textView.setBackgroundResource(R.drawable.state_bg);
        }
    }
}
