/*
 * Shows banner pages of shortcut icons. Each Bean page holds a list of news items, drawn as a
 * five-column grid by a nested FiveIconAdapter. A tap opens that item's news detail, then sends an
 * analytics event tagged with the guide id, guide name and channel type set at construction.
 * updateData swaps the page list in place.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.util.NewsJumpUtil;
import com.talratix.ytnews.util.STConstants;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import org.json.JSONObject;

public class BannerFiveIconAdapter extends BannerAdapter<BannerFiveIconAdapter.Bean, BannerFiveIconAdapter.ImageHolder> {

    /**
     * Copied into every tap event's payload as newsGuideId, and guideName as newsGuideName.
     * Neither is shown on screen.
     */
    private String guideId;
    private String guideName;
    /**
     * Picks the event code and label for taps: 0 sends code 30, and any other value sends 31.
     */
    private int channelType;

    public BannerFiveIconAdapter(List<Bean> datas, String guideId, String guideName, int channelType) {
        super(datas);
        this.guideId = guideId;
        this.guideName = guideName;
        this.channelType = channelType;
    }

    public void updateData(List<Bean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jd_newsguide_five_icons, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindView(ImageHolder holder, Bean data, int position, int size) {
        RecyclerView rv = holder.itemView.findViewById(R.id.icons_recycler);
        // Reads the page's items from mDatas at position. A null or empty list returns before the
        // nested grid gets a layout manager or adapter.
        List<NewsListItemJson> list = mDatas.get(position).getList();
        if (list == null || list.size() <= 0) {
            return;
        }
        // A new layout manager and adapter are built on every bind. With 5 columns, for example, 7
        // items fill one row of five and a second row of two.
        rv.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 5));
        FiveIconAdapter adapter = new FiveIconAdapter(holder.itemView.getContext());
        adapter.setData(list);

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            // Here position is the tapped icon's index in list. It shadows the banner page
            // position of onBindView.
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

                // Navigation runs before and outside the try. A failure while building or sending
                // the event is only printed and never stops the detail page from opening.
                NewsJumpUtil.enterNewsDetail(holder.itemView.getContext(), list.get(position));

                try {
                    // JSONObject.put can throw the checked JSONException, which is why the block
                    // is wrapped. The source name falls back to a fixed string when no activity is
                    // on top.
                    JSONObject extendObject = new JSONObject();
                    extendObject.put("newsGuideId", guideId);
                    extendObject.put("newsGuideName", guideName);
                    extendObject.put("newsId", list.get(position).getNewsId());
                    extendObject.put("newsTitle", list.get(position).getTitle());
                    // channel type 0 is the default home page, anything else the service home page
                    STConstants.getInstance().submitEvent(channelType == 0 ? 30 : 31, channelType == 0 ? "默认首页金刚位" : "服务首页金刚位", ActivityUtils.getTopActivity() == null ? "NewsJumpUtil" : ActivityUtils.getTopActivity().getLocalClassName(), extendObject, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rv.setAdapter(adapter);
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.banner_image);
        }
    }

    /**
     * One banner page holding the items laid out in its icon grid. onBindView treats a null or
     * empty list as nothing to show.
     */
    public static class Bean {
        private List<NewsListItemJson> list;

        public Bean(List<NewsListItemJson> list) {
            this.list = list;
        }

        public List<NewsListItemJson> getList() {
            return list;
        }

        public void setList(List<NewsListItemJson> list) {
            this.list = list;
        }
    }
}
