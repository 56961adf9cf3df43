/*
 * Shows a pull-to-refresh list of departments fetched from a remote endpoint and returns the one
 * the user taps to the calling screen. onCreate wires the refresh callback to getDeptList and then
 * calls autoRefresh, which triggers the first load. Each response either replaces the adapter data
 * or shows the server's message, and every outcome ends the refresh animation. A tapped Dept goes
 * back as a RESULT_OK extra named dept, and the activity finishes.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.Dept;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DeptListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.deptlist_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.deptlist_recycler)
    RecyclerView deptlistRecycler;

    DeptAdapter deptAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deptlist);

        initToolBar(toolbar, true, "");

        //title
        toolbarTitle.setText("选择部门");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDeptList();
            }
        });
        // Only pull-to-refresh is offered; the request has no page parameter.
        refreshLayout.setEnableLoadMore(false);

        // Starts with no data; rows appear once setNewData runs in onNext.
        deptAdapter = new DeptAdapter(null);
        deptlistRecycler.setLayoutManager(new LinearLayoutManager(this));
        deptlistRecycler.setAdapter(deptAdapter);
        deptAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(DeptListActivity.this, WoyaoActivity.class);
                // setResult hands this intent back to the caller and does not start WoyaoActivity;
                // the intent only carries the chosen Dept, which must therefore be Serializable or
                // Parcelable.
                intent.putExtra("dept", deptAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Shows the refresh header and fires onRefresh, so the first load goes through the same
        // path as a manual pull.
        refreshLayout.autoRefresh();

    }

    private void getDeptList() {
        // The network is tried first, and with REQUEST_FAILED_READ_CACHE a failed request falls
        // back to the response cached under wenzheng_depts. The empty anonymous JsonConvert
        // subclass keeps the full generic response type in its class signature. Binding until
        // DESTROY disposes the request, so no callback touches the views of a destroyed activity.
        // The work runs on the io scheduler and results arrive on the main thread.
        OkGo.<BaseResponse<List<Dept>>>post("https://api.newsapp.example/ytnews/V15/Config/getDepart")
                .params("type", "live")
                .cacheKey("wenzheng_depts")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<List<Dept>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<Dept>>>())
                .compose(DeptListActivity.this.<BaseResponse<List<Dept>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<Dept>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<Dept>> listBaseResponse) {
                        // The refresh ends as successful even when status is not 1, because the
                        // request itself succeeded.
                        refreshLayout.finishRefresh(true);
                        if (listBaseResponse.status == 1) {
                            deptAdapter.setNewData(listBaseResponse.data);
                        } else {
                            // Any status other than 1 keeps the old list and shows the server's
                            // info text.
                            ToastUtils.showLong(listBaseResponse.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Marks the refresh as failed and leaves the current list in place.
                        refreshLayout.finishRefresh(false);
                        ToastUtils.showLong(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each row shows a department logo and name.
     */
    class DeptAdapter extends BaseQuickAdapter<Dept, BaseViewHolder> {

        public DeptAdapter(List<Dept> data) {
            super(R.layout.item_dept, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Dept item) {
            displayImage(item.getLogo(), helper.getView(R.id.item_dept_icon));
            helper.setText(R.id.item_dept_name, item.getDepartname());
        }

        public void displayImage(String path, ImageView mImageView) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.no_picture)
                    .error(R.mipmap.no_picture)
                    .centerCrop();
            // The application context ties this Glide request to the app lifecycle, not to this
            // activity's.
            Glide.with(DeptListActivity.this.getApplicationContext()).load(path).apply(options).into(mImageView);
        }

    }

}
