/*
 * Renders the user's comments as list rows and opens the commented item when its news area is
 * tapped. convert fills each row from a MyComment, hides the reply views and loads the avatar
 * through displayImage. enterNewsDetail picks the detail screen from the item type and the news
 * type.
 */
package com.talratix.ytnews.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.MyComment;
import com.talratix.ytnews.ui.newsdetail.HjNewsDetailActivity;
import com.talratix.ytnews.ui.newsdetail.ImageNewsDetailActivity;
import com.talratix.ytnews.ui.newsdetail.NewsDetailActivity;
import com.talratix.ytnews.ui.wenzheng.WenZhengDetailNewActivity;

import java.util.List;

public class MyCommentAdapter extends BaseQuickAdapter<MyComment, BaseViewHolder> {
    /**
     * The list may be null, as MyCommentActivity passes; rows use the item_comment layout.
     */
    public MyCommentAdapter(List<MyComment> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyComment item) {

        // The state label shows for every comment whose checked flag is anything other than "Y".
        helper.setVisible(R.id.comment_state, !item.getChecked().equals("Y"));
        helper.setText(R.id.comment_pubtime, item.getCreate_time());
        helper.setText(R.id.comment_nickname,item.getNickname());
        helper.setText(R.id.comment_content, item.getContent());
        // The listener is set again on each bind because recycled rows are rebound to different
        // items.
        helper.setVisible(R.id.comment_news, true);
        helper.getView(R.id.comment_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterNewsDetail(item);
            }
        });
        // This list never shows the reply sections of the shared row layout.
        helper.setGone(R.id.comment_children, false);
        helper.setGone(R.id.comment_children_show, false);

        // The pic value is appended to the uploads base URL to form the image address.
        displayImage("https://api.newsapp.example/ytnews/Uploads/" + item.getPic(), (ImageView)helper.getView(R.id.comment_uimg));
    }

    private void enterNewsDetail(MyComment item) {
        Intent intent = new Intent();
        // Item type is checked before newstype, so an hjnews or politicslive item never reaches
        // the 60000 branch.
        if(item.getItemtype().equals("hjnews")) {
            intent.setClass(mContext, HjNewsDetailActivity.class);
            intent.putExtra("newsid", item.getItemid());
        } else
        if (item.getItemtype().equals("politicslive")) {
            // This screen takes a numeric id. Example: itemid "42" parses to 42 and opens the
            // screen; "abc" fails to parse, leaves -1, shows a toast and starts nothing.
            int newsid = -1;
            try {
                newsid = Integer.parseInt(item.getItemid());
            }catch (Exception e) {
                e.printStackTrace();
            }
            if (newsid < 0) {
                ToastUtils.showLong("未找到该新闻");
                return;
            }
            intent.setClass(mContext, WenZhengDetailNewActivity.class);
            intent.putExtra("id", newsid);
        } else if (item.getNewstype() == 60000) {
            intent.setClass(mContext, ImageNewsDetailActivity.class);
            intent.putExtra("newsid", item.getItemid());
        } else {
            intent.setClass(mContext, NewsDetailActivity.class);
            intent.putExtra("newsid", item.getItemid());
        }

        // Every branch that reaches here adds the item type and an empty channel name.
        intent.putExtra("channeltype", item.getItemtype());
        intent.putExtra("channelname","");
        mContext.startActivity(intent);
    }

    //展示图片
    public void displayImage(String url, ImageView imageView3) {
        // The placeholder and the error image are the same drawable, so a failed image looks like
        // one still loading; center crop fills the view.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture1)
                .error(R.mipmap.no_picture1)
                .centerCrop();

        // Glide is tied to the adapter's context, so the load follows that context's lifecycle.
        Glide.with(mContext).load(url)
                .apply(options).into(imageView3);
    }
}
