/*
 * Binds a multi-type list for one question thread. Type 1 items use the top layout with title,
 * author, code and location, and type 2 items use the follow-up layout. Both types fill content,
 * time, an image grid and a nested answer list, each built with a fresh inner adapter. The shared
 * mQuestionDetail record controls an evaluation panel on the last item. That panel's buttons call
 * back into the hosting QuestionDetailActivity, and image taps open PhotoPreview from the hosting
 * BaseActivity.
 */
package com.talratix.ytnews.ui.questiondetail;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.MsQuestionDetail;
import com.talratix.ytnews.entity.MsQuestionDetialItem;
import com.talratix.ytnews.view.MeasureHeightGridView;
import com.talratix.ytnews.view.MeasureHeightListView;
import com.talratix.ytnews.view.PasswordInputView;
import com.talratix.ytnews.view.SquareImageView;
import com.talratix.ytnews.view.photopicker.PhotoPreview;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDateTime;

/**
 * 留言详情适配器
 */
public class QuestionDetailAdapter extends BaseMultiItemQuickAdapter<MsQuestionDetialItem, BaseViewHolder> {

    private Dialog dialog;
    private PasswordInputView passwordInputView;

    /**
     * Question-level record read on every bind; its needreply, eval and evalremark values decide
     * whether and how the evaluation panel appears.
     */
    MsQuestionDetail mQuestionDetail;

    /**
     * Item type 1 inflates the top layout and type 2 the normal layout, so getItemType() on each
     * item must return one of these two values.
     */
    public QuestionDetailAdapter(List<MsQuestionDetialItem> data,MsQuestionDetail msQuestionDetail) {
        super(data);

        mQuestionDetail = msQuestionDetail;

        addItemType(1, R.layout.item_questiondetail_top);
        addItemType(2, R.layout.item_questiondetail_normal);
    }

    public MsQuestionDetail getQuestionDetail(){
        return mQuestionDetail;
    }

    /**
     * Only replaces the reference; rows already on screen keep their old panel state until the
     * list is rebound.
     */
    public void setQuestionDetail(MsQuestionDetail mQuestionDetail){
        this.mQuestionDetail = mQuestionDetail;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MsQuestionDetialItem item) {
        switch (item.getItemType()) {
            case 1:

                helper.setText(R.id.question_detail_title,item.getDataEntity().getTitle());
                helper.setText(R.id.question_detail_content,item.getDataEntity().getContent());
                // add_time is in seconds and is scaled to milliseconds before formatting in local
                // time as month-day hour:minute, e.g. 90 becomes 90000 ms.
                helper.setText(R.id.question_detail_addtime,"发表时间:"+ LocalDateTime.fromDateFields(new java.util.Date(item.getDataEntity().getAdd_time() *1000)).toString("MM-dd HH:mm"));
                helper.setText(R.id.question_detail_membername,"发表人:"+item.getDataEntity().getRealname());
                helper.setText(R.id.question_detail_num,"问题编号:["+item.getDataEntity().getAcode()+"]");
                helper.setText(R.id.question_detail_ipaddress,"IP属地："+item.getDataEntity().getProvince_name());

                // setGone(id, true) makes a view VISIBLE and false makes it GONE, so the grid
                // shows only when the files list is non-null and non-empty.
                if(item.getDataEntity().getFiles()!=null && item.getDataEntity().getFiles().size()!=0) {

                    MeasureHeightGridView imageGridView = helper.getView(R.id.question_detail_images);
                    // URLs are collected in the same order the grid adapter shows them, so a
                    // tapped grid position indexes straight into this list.
                    final ArrayList<String> photos = new ArrayList<>();
                    for (MsQuestionDetail.FilesBean imgEntity : item.getDataEntity().getFiles()) {
                        photos.add(imgEntity.getFile());
                    }
                    imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Opens a read-only preview at the tapped image; the cast means the
                            // adapter's context must be a BaseActivity.
                            PhotoPreview.builder()
                                    .setPhotos(photos)
                                    .setCurrentItem(position)
                                    .setShowDeleteButton(false)
                                    .start((BaseActivity) mContext);
                        }
                    });

                    // A new ImageAdapter is set on each bind, so a recycled row never shows the
                    // previous item's images.
                    imageGridView.setAdapter(new ImageAdapter(item.getDataEntity().getFiles()));
                    helper.setGone(R.id.question_detail_images, true);
                }else{
                    helper.setGone(R.id.question_detail_images, false);
                }


                // The answer list appears only when at least one answer exists; otherwise it is
                // GONE.
                if(item.getDataEntity().getAnswer()!=null && item.getDataEntity().getAnswer().size()>0){
                    helper.setGone(R.id.question_detail_answer_layout, true);
                    MeasureHeightListView answerListView =  helper.getView(R.id.question_detail_answer_layout);
                    AnswerListAdapter answerListAdapter = new AnswerListAdapter(item.getDataEntity().getAnswer());
                    answerListView.setAdapter(answerListAdapter);
                }else{
                    helper.setGone(R.id.question_detail_answer_layout, false);
                }


                //判断是否需要回复
                if(mQuestionDetail.getNeedreply()==0 && getData().indexOf(item) == getData().size()-1){
                    // Reached only when needreply is 0 and this item is the last entry in the
                    // data, so at most one row carries the panel; e.g. with 3 items only index 2
                    // qualifies.
                    helper.setGone(R.id.question_detail_eval_layout, true);
                    // The "no" button sends status 2 along with whatever text the user typed in
                    // the edit box.
                    helper.getView(R.id.question_detail_evalno).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int evalsta = 2;
                            String evaltext = ((EditText) helper.getView(R.id.question_detail_evaledit)).getText().toString();
                            ((QuestionDetailActivity)mContext).doEval(evalsta, evaltext);
                        }
                    });
                    // The "yes" button sends status 1 with an empty remark; both handlers cast the
                    // context to QuestionDetailActivity and call doEval.
                    helper.getView(R.id.question_detail_evalyes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int evalsta = 1;
                            String evaltext = "";
                            ((QuestionDetailActivity)mContext).doEval(evalsta, evaltext);
                        }
                    });
                    if(mQuestionDetail.getEval()==1){
                        // eval 1: show the label and the "yes" button, hide "no" and the edit box,
                        // and make everything inert so the answer cannot change.
                        helper.setGone(R.id.question_detail_evaltext, true);
                        helper.setGone(R.id.question_detail_evalyes, true);
                        helper.setGone(R.id.question_detail_evalno, false);
                        helper.setGone(R.id.question_detail_evaledit, false);
                        helper.getView(R.id.question_detail_evalno).setClickable(false);
                        helper.getView(R.id.question_detail_evalyes).setClickable(false);
                        helper.getView(R.id.question_detail_evaledit).setEnabled(false);
                    }else if(mQuestionDetail.getEval()==2){
                        // eval 2: show the label, the "no" button and the edit box filled with the
                        // saved evalremark, all disabled for read-only display.
                        helper.setGone(R.id.question_detail_evaltext, true);
                        helper.setGone(R.id.question_detail_evalyes, false);
                        helper.setGone(R.id.question_detail_evalno, true);
                        helper.setGone(R.id.question_detail_evaledit, true);
                        helper.setText(R.id.question_detail_evaledit, mQuestionDetail.getEvalremark());
                        helper.getView(R.id.question_detail_evalno).setClickable(false);
                        helper.getView(R.id.question_detail_evalyes).setClickable(false);
                        helper.getView(R.id.question_detail_evaledit).setEnabled(false);
                    }else if(mQuestionDetail.getEval()==0){
                        // eval 0 means not yet evaluated: hide the label and enable both buttons
                        // and the edit box for input.
                        helper.setGone(R.id.question_detail_evaltext, false);
                        helper.setGone(R.id.question_detail_evalyes, true);
                        helper.setGone(R.id.question_detail_evalno, true);
                        helper.setGone(R.id.question_detail_evaledit, true);
                        helper.getView(R.id.question_detail_evalno).setClickable(true);
                        helper.getView(R.id.question_detail_evalyes).setClickable(true);
                        helper.getView(R.id.question_detail_evaledit).setEnabled(true);
                    }else {
                        // Any other eval value, e.g. 3, hides the whole panel even on the last
                        // row.
                        helper.setGone(R.id.question_detail_eval_layout, false);
                    }
                }else {
                    helper.setGone(R.id.question_detail_eval_layout, false);
                }

                break;
            case 2:
                // Follow-up rows show only content and time in their header; title, author, code
                // and location are omitted.
                helper.setText(R.id.question_detail_content,item.getDataEntity().getContent());
                // Same seconds-to-milliseconds conversion as the top row, done in long arithmetic.
                helper.setText(R.id.question_detail_addtime,"发表时间:"+ LocalDateTime.fromDateFields(new java.util.Date(item.getDataEntity().getAdd_time() * 1000L)).toString("MM-dd HH:mm"));

                if(item.getDataEntity().getFiles()!=null && item.getDataEntity().getFiles().size()!=0){

                    // Image grid, preview and adapter setup repeat the top-row logic for this
                    // layout.
                    MeasureHeightGridView imageGridView = helper.getView(R.id.question_detail_images);
                    final ArrayList<String> photos = new ArrayList<>();
                    for (MsQuestionDetail.FilesBean imgEntity : item.getDataEntity().getFiles()) {
                        photos.add(imgEntity.getFile());
                    }
                    imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            PhotoPreview.builder()
                                    .setPhotos(photos)
                                    .setCurrentItem(position)
                                    .setShowDeleteButton(false)
                                    .start((BaseActivity) mContext);
                        }
                    });

                    imageGridView.setAdapter(new ImageAdapter(item.getDataEntity().getFiles()));
                    helper.setGone(R.id.question_detail_images, true);
                }else{
                    helper.setGone(R.id.question_detail_images, false);
                }


                // Answers are shown only when present, as in the top row.
                if(item.getDataEntity().getAnswer()!=null && item.getDataEntity().getAnswer().size()>0){
                    helper.setGone(R.id.question_detail_answer_layout, true);
                    MeasureHeightListView answerListView =  helper.getView(R.id.question_detail_answer_layout);
                    AnswerListAdapter answerListAdapter = new AnswerListAdapter(item.getDataEntity().getAnswer());
                    answerListView.setAdapter(answerListAdapter);
                }else{
                    helper.setGone(R.id.question_detail_answer_layout, false);
                }

                // Same last-row and needreply check as the top row; the panel here follows the
                // same 0, 1, 2 and other cases.
                if(mQuestionDetail.getNeedreply()==0 && getData().indexOf(item) == getData().size()-1){
                    helper.setGone(R.id.question_detail_eval_layout, true);
                    helper.getView(R.id.question_detail_evalno).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int evalsta = 2;
                            String evaltext = ((EditText) helper.getView(R.id.question_detail_evaledit)).getText().toString();
                            ((QuestionDetailActivity)mContext).doEval(evalsta, evaltext);
                        }
                    });
                    helper.getView(R.id.question_detail_evalyes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int evalsta = 1;
                            String evaltext = "";
                            ((QuestionDetailActivity)mContext).doEval(evalsta, evaltext);

                        }
                    });

                    if(mQuestionDetail.getEval()==1){
                        helper.setGone(R.id.question_detail_evaltext, true);
                        helper.setGone(R.id.question_detail_evalyes, true);
                        helper.setGone(R.id.question_detail_evalno, false);
                        helper.setGone(R.id.question_detail_evaledit, false);
                        helper.getView(R.id.question_detail_evalno).setClickable(false);
                        helper.getView(R.id.question_detail_evalyes).setClickable(false);
                        helper.getView(R.id.question_detail_evaledit).setEnabled(false);
                    }else if(mQuestionDetail.getEval()==2){
                        // In this layout's eval 2 branch the edit box stays GONE and is given the
                        // eval code as text rather than the remark.
                        helper.setGone(R.id.question_detail_evaltext, true);
                        helper.setGone(R.id.question_detail_evalyes, false);
                        helper.setGone(R.id.question_detail_evalno, true);
                        helper.setGone(R.id.question_detail_evaledit, false);
                        helper.setText(R.id.question_detail_evaledit, mQuestionDetail.getEval()+"");
                        helper.getView(R.id.question_detail_evalno).setClickable(false);
                        helper.getView(R.id.question_detail_evalyes).setClickable(false);
                        helper.getView(R.id.question_detail_evaledit).setEnabled(false);
                    }else if(mQuestionDetail.getEval()==0){
                        helper.setGone(R.id.question_detail_evaltext, false);
                        helper.setGone(R.id.question_detail_evalyes, true);
                        helper.setGone(R.id.question_detail_evalno, true);
                        helper.setGone(R.id.question_detail_evaledit, true);
                        helper.getView(R.id.question_detail_evalno).setClickable(true);
                        helper.getView(R.id.question_detail_evalyes).setClickable(true);
                        helper.getView(R.id.question_detail_evaledit).setEnabled(true);
                    }else {
                        helper.setGone(R.id.question_detail_eval_layout, false);
                    }
                }else {
                    helper.setGone(R.id.question_detail_eval_layout, false);
                }
                break;
        }

    }

    /**
     * Adapts a list of file entries for an image grid; a null list reports zero items.
     */
    class ImageAdapter extends BaseAdapter {
        List<MsQuestionDetail.FilesBean> images;

        public ImageAdapter(List<MsQuestionDetail.FilesBean> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            if (images != null) {
                return images.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Reads the list directly, so callers must stay within getCount().
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                // Inflates a cell only when there is nothing to recycle; a reused view is looked
                // up and reloaded below.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_question_image, null);
            }
            SquareImageView imageView = (SquareImageView) convertView.findViewById(R.id.item_question_image);
            // The same picture is shown while loading and on failure, with center-crop scaling.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.no_picture)
                    .error(R.mipmap.no_picture)
                    .centerCrop();
            // Glide loads the entry's file URL into the square view; reusing the view with a new
            // request replaces any earlier load into it.
            Glide.with(mContext).load(images.get(position).getFile()).apply(options).into(imageView);
            return convertView;
        }
    }

    /**
     * Adapts an item's answers for the nested list, one row per answer; a null list reports zero
     * rows.
     */
    class AnswerListAdapter extends BaseAdapter {
        List<MsQuestionDetail.AnswerBean> answerBeanList;

        public AnswerListAdapter(List<MsQuestionDetail.AnswerBean> answerBeanList) {
            this.answerBeanList = answerBeanList;
        }

        @Override
        public int getCount() {
            if (answerBeanList != null) {
                return answerBeanList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return answerBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Child views are found once per inflated row and cached in the tag, so recycled rows
            // skip the findViewById calls.
            ViewHolder viewHolder = null;
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_answer, null);
                viewHolder.deptView = (TextView) convertView.findViewById(R.id.question_detail_deptname);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.question_detail_answertime);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.question_detail_answercontent);
                viewHolder.imageGridView = (MeasureHeightGridView) convertView.findViewById(R.id.question_detail_answerimages);
                convertView.setTag(viewHolder);
            }

            // Read back in both paths, so a fresh row and a recycled row are filled the same way.
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.deptView.setText("回复部门:" + answerBeanList.get(position).getDepartname());
            // answer_time is in seconds and is scaled by 1000L to milliseconds before formatting
            // as month-day hour:minute.
            viewHolder.timeView.setText("回复时间:" + LocalDateTime.fromDateFields(new Date(answerBeanList.get(position).getAnswer_time() * 1000L)).toString("MM-dd HH:mm"));
            viewHolder.contentView.setText(answerBeanList.get(position).getContent());


            // An answer has at most one picture; a null or empty pic string hides the grid.
            if (TextUtils.isEmpty(answerBeanList.get(position).getPic())) {
                viewHolder.imageGridView.setVisibility(View.GONE);
            } else {
                // The single picture is wrapped in a one-element list so the image grid adapter
                // can be reused for it.
                MsQuestionDetail.FilesBean filesBean = new MsQuestionDetail.FilesBean();
                filesBean.setFile(answerBeanList.get(position).getPic());
                List<MsQuestionDetail.FilesBean> list = new ArrayList<>();
                list.add(filesBean);

                // The preview list holds that one URL, so the tapped position is always 0.
                final ArrayList<String> photos = new ArrayList<>();
                photos.add(filesBean.getFile());


                viewHolder.imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PhotoPreview.builder()
                                .setPhotos(photos)
                                .setCurrentItem(position)
                                .setShowDeleteButton(false)
                                .start((BaseActivity) mContext);
                    }
                });
                viewHolder.imageGridView.setAdapter(new ImageAdapter(list));
                // Set back to VISIBLE explicitly, because a recycled row may have been hidden by
                // an earlier answer with no picture.
                viewHolder.imageGridView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Holds one answer row's child views and is stored as that row's tag.
         */
        class ViewHolder {
            TextView deptView;
            TextView timeView;
            TextView contentView;
            MeasureHeightGridView imageGridView;//回复图片;
        }
    }

}
