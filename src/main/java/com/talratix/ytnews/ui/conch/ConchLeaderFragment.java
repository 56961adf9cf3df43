/*
 * Shows one channel's entries as a two-column grid. newInstance stores the channel in the fragment
 * arguments, onCreate reads it back into blogEntity, and initData builds the grid from that
 * channel's blog list. Each cell shows the entry's name and round logo. Tapping a cell opens
 * ConchDetailActivity for that entry.
 */
package com.talratix.ytnews.ui.conch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.BlogEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ConchLeaderFragment extends BaseFragment {

    @BindView(R.id.conchleader_recycler)
    RecyclerView conchleaderRecycler;

    BlogEntity blogEntity;

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_conchleader;
    }

    public static ConchLeaderFragment newInstance(BlogEntity entity) {
        Bundle args = new Bundle();
        // The channel is passed through the arguments Bundle rather than a field, so it can be
        // read back after the system recreates the fragment. putSerializable requires BlogEntity
        // to be Serializable.
        args.putSerializable("conch", entity);
        ConchLeaderFragment fragment = new ConchLeaderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one used in newInstance.
        blogEntity = (BlogEntity) getArguments().getSerializable("conch");
    }

    @Override
    protected void initData() {
        // Two columns, so entries fill left to right and then wrap to the next row.
        conchleaderRecycler.setLayoutManager(new GridLayoutManager(getActivity(),2));
        conchleaderRecycler.setAdapter(new LeaderAdapter(blogEntity.getBlogs()));
    }

    class LeaderAdapter extends BaseQuickAdapter<BlogEntity.BlogsBean, BaseViewHolder> {

        public LeaderAdapter( @Nullable List<BlogEntity.BlogsBean> data) {
            super(R.layout.item_conchleader, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final BlogEntity.BlogsBean item) {
            helper.setText(R.id.conch_leader_title, item.getBlogname());
            // The placeholder shows while the logo loads, and the same image stands in if loading
            // fails. centerCrop fills the round view without distortion.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.no_picture1)
                    .error(R.mipmap.no_picture1)
                    .centerCrop();
            Glide.with(getActivity().getApplicationContext())
                    .load(item.getLogo())
                    .apply(options)
                    .into((CircleImageView) helper.getView(R.id.conch_leader_icon));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped entry's id travels under the key conchId. The click handler
                    // captures item, so each row opens the entry it was last bound to.
                    Intent intent = new Intent(mContext, ConchDetailActivity.class);
                    intent.putExtra("conchId", item.getId());
                    startActivity(intent);
                }
            });
        }
    }
}
