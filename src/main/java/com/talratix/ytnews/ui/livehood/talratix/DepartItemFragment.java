/*
 * Shows a two-pane picker. The left list holds the sorted keys of a map of departments, and the
 * right list shows the departments stored under the selected key. Tapping a department opens
 * DepartDetailActivity with its id and name. The map can arrive before or after the views exist,
 * so refreshRecycler() is called from whichever of setDepartsMap() and initView() runs second.
 * LeftAdapter keeps the selected key and replaces the right adapter's data whenever the selection
 * changes.
 */
package com.talratix.ytnews.ui.livehood.talratix;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.model.livehood.MsDepart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DepartItemFragment extends AppFragment {

    RecyclerView mLeftRecyclerView;
    RecyclerView mRightRecyclerView;

    HashMap<String, List<MsDepart>> mDepartsMap;

    public static DepartItemFragment newInstance() {
        Bundle args = new Bundle();

        DepartItemFragment fragment = new DepartItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * May be called before initView(). In that case the map is only stored here and is drawn when
     * initView() runs.
     */
    public void setDepartsMap(HashMap<String, List<MsDepart>> departsMap) {
        mDepartsMap = departsMap;

        if(mLeftRecyclerView != null && mRightRecyclerView != null) {
            refreshRecycler();
        }
    }

    @Override
    protected void initView() {
        mLeftRecyclerView = findViewById(R.id.depart_left_recycler);
        mRightRecyclerView = findViewById(R.id.depart_right_recycler);

        mLeftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRightRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        if(mDepartsMap != null) {
            refreshRecycler();
        }
    }

    /**
     * Builds the left list from the map keys in natural String order, so keys "B" and "A" show as
     * A, B. The first key is preselected. An empty map attaches no new adapters.
     */
    private void refreshRecycler() {
        List<String> keyList = new ArrayList<>();
        for(String key : mDepartsMap.keySet()) {
            keyList.add(key);
        }
        Collections.sort(keyList);

        if(keyList.size() > 0) {
            LeftAdapter leftAdapter = new LeftAdapter(keyList);
            // Selecting before the adapter is attached lets the first row draw highlighted on its
            // first bind. The right adapter is then built from that same key.
            leftAdapter.setCurrentKey(keyList.get(0));

            mLeftRecyclerView.setAdapter(leftAdapter);
            mRightRecyclerView.setAdapter(new RightAdapter(mDepartsMap.get(leftAdapter.getCurrentKey())));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_departitem;
    }

    class LeftAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Null until refreshRecycler() picks the first key. convert() compares rows against it
         * with equals().
         */
        private String currentKey;

        public LeftAdapter(@Nullable List<String> data) {
            super(R.layout.jd_item_departleft, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String key) {
            helper.setText(R.id.key_title, key);
            // Only the row whose key equals currentKey shows the marker, dark text and a white
            // background. Every other row gets hint text and the window background, which also
            // resets recycled views.
            helper.setVisible(R.id.key_selected, key.equals(currentKey));
            helper.setTextColor(R.id.key_title, key.equals(currentKey) ? mContext.getResources().getColor(R.color.common_text_color) : mContext.getResources().getColor(R.color.common_text_hint_color));
            helper.itemView.setBackgroundResource(key.equals(currentKey) ? R.color.white : R.color.common_window_background_color);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCurrentKey(key);
                }
            });
        }

        public String getCurrentKey() {
            return currentKey;
        }

        /**
         * Ignores null and the key that is already selected, so tapping the selected row does
         * nothing. Otherwise it replaces the right list with that key's departments and rebinds
         * all left rows to move the highlight.
         */
        public void setCurrentKey(String currentKey) {
            if(currentKey != null && !currentKey.equals(this.currentKey)) {
                this.currentKey = currentKey;

                if(mRightRecyclerView != null && mRightRecyclerView.getAdapter() != null) {
                    ((RightAdapter)mRightRecyclerView.getAdapter()).setNewData(mDepartsMap.get(this.currentKey));
                }

                notifyDataSetChanged();
            }
        }
    }

    /**
     * Lists departments by name. Each row opens the detail screen with that department's id and
     * name.
     */
    class RightAdapter extends BaseQuickAdapter<MsDepart, BaseViewHolder> {
        public RightAdapter(@Nullable List<MsDepart> data) {
            super(R.layout.jd_item_departright, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, MsDepart item) {
            helper.setText(R.id.depart_name, item.getDepartname());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DepartDetailActivity.start(mContext,item.getId(),item.getDepartname());

                }
            });
        }
    }
}
