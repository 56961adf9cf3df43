/*
 * Shows channels on the left and the selected channel's entries on the right, and lets the user
 * follow or unfollow an entry. onCreate registers with EventBus, wires the two lists and requests
 * the channel tree. A successful response fills the left list and shows the first channel on the
 * right. Tapping a channel swaps the right list's data. doFavor toggles an entry on the server and
 * posts a BlogSubEvent. The two subscribers apply follow changes made elsewhere to the entries in
 * blogChannels and redraw the right list when needed.
 */
package com.talratix.ytnews.ui.conch;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.BlogDetailEntity;
import com.talratix.ytnews.entity.BlogEntity;
import com.talratix.ytnews.event.BlogSubEvent;
import com.talratix.ytnews.event.NewsBlogSubEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableBody;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConchListActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.conchlist_left_recycler)
    RecyclerView conchlistLeftRecycler;
    @BindView(R.id.conchlist_right_recycler)
    RecyclerView conchlistRightRecycler;

    ConchLeftAdapter leftAdapter;
    ConchRightAdapter rightAdapter;
    /**
     * Stays null until the first successful response, and refreshFavor checks for that.
     */
    List<BlogEntity> blogChannels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conchlist);
        // Paired with unregister in onDestroy. Both subscriber methods below run on the main
        // thread, so they can touch the adapters directly.
        EventBus.getDefault().register(this);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("海螺号");
        initRecyclerView();
        getConchList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubEvent(BlogSubEvent event) {
        // Only events flagged as coming from the detail screen are applied. All other
        // BlogSubEvents are ignored here.
        if (event.isFromDetail()){
            refreshFavor(event.getBlogsBean().getId(), event.getBlogsBean().getIsfavor());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsBlogSubChanged(NewsBlogSubEvent event) {
        // Applied whatever screen posted the event.
        refreshFavor(event.getBlogsBean().getId(), event.getBlogsBean().getIsfavor());
    }

    /**
     * Scans every channel for the entry with blogId, sets its isfavor and returns at the first
     * match. The right list is redrawn only when the match is in the channel currently chosen on
     * the left. Example: channels [A, B], id found in B, selection 0. The value is updated with no
     * redraw, and the new value shows once B is tapped.
     */
    private void refreshFavor(int blogId, int isfavor){
        if (blogChannels == null) {
            return;
        }
        for (int channel = 0; channel < blogChannels.size(); channel++) {
            List<BlogEntity.BlogsBean> blogList = blogChannels.get(channel).getBlogs();
            for (BlogEntity.BlogsBean blog : blogList) {
                if (blog.getId() == blogId) {
                    blog.setIsfavor(isfavor);
                    if (leftAdapter.getSelected() == channel) {
                        rightAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
        }
    }

    private void initRecyclerView() {
        conchlistLeftRecycler.setLayoutManager(new LinearLayoutManager(this));
        conchlistRightRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters start with no data and are filled when the channel tree arrives.
        leftAdapter = new ConchLeftAdapter(null);
        rightAdapter = new ConchRightAdapter(null);
        conchlistLeftRecycler.setAdapter(leftAdapter);
        conchlistRightRecycler.setAdapter(rightAdapter);

        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the channel already shown does nothing. Otherwise the selection moves
                // and the right list is replaced with that channel's entries.
                if (position != leftAdapter.getSelected()) {
                    leftAdapter.setSelected(position);
                    rightAdapter.setNewData(leftAdapter.getData().get(leftAdapter.getSelected()).getBlogs());
                }
            }
        });

    }

    /**
     * Needs a logged-in user. Without one it shows a re-login toast and sends no request.
     */
    private void getConchList() {
        if (UserUtils.getUser() == null) {
            ToastUtils.showLong("登录信息已过期，请重新登录");
            return;
        }
        OkGo.<BaseResponse<List<BlogEntity>>>get("https://api.news.example/V15/Blog/getBlogTree")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser().getUid())
                .cacheKey("conchlist_" + UserUtils.getUser().getUid())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<List<BlogEntity>>>() {
                })
                .adapt(new ObservableResponse<BaseResponse<List<BlogEntity>>>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<BaseResponse<List<BlogEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("加载中...");
                    }

                    @Override
                    public void onNext(Response<BaseResponse<List<BlogEntity>>> response) {
                        dismissProgressHUD();
                        if (response.body().status == 1) {
                            // Every successful load resets the selection to the first channel, and
                            // the right list then shows that channel's entries.
                            blogChannels = response.body().data;
                            leftAdapter.setNewData(blogChannels);
                            leftAdapter.setSelected(0);
                            rightAdapter.setNewData(leftAdapter.getData().get(leftAdapter.getSelected()).getBlogs());
                        } else {
                            ToastUtils.showLong(response.body().info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                        ToastUtils.showLong(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Toggles following of one entry. position is the row of item in the right list. Without a
     * user it opens the login screen and sends no request.
     */
    public void doFavor(BlogEntity.BlogsBean item, int position) {
        if (UserUtils.getUser() == null) {
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        OkGo.<SimpleResponse>get("https://api.news.example/V15/Blog/doFavor")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("blogid", item.getId())
                .params("uid", UserUtils.getUser().getUid())
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("加载中...");
                    }

                    @Override
                    public void onNext(SimpleResponse response) {
                        dismissProgressHUD();
                        // On success the local isfavor is flipped and a copy of the entry is
                        // posted in a BlogSubEvent. Any other status shows the server's info text
                        // and changes nothing.
                        if (response.status == 1) {
                            BlogDetailEntity subBlog = new BlogDetailEntity();
                            subBlog.setBlogname(item.getBlogname());
                            subBlog.setChannelid(item.getChannelid());
                            subBlog.setId(item.getId());
                            subBlog.setLogo(item.getLogo());
                            // Math.abs(isfavor - 1) turns 1 into 0 and 0 into 1. This line reads
                            // the old value, so it must stay before the next line, which
                            // overwrites it.
                            subBlog.setIsfavor(Math.abs(item.getIsfavor() - 1));
                            item.setIsfavor(Math.abs(item.getIsfavor() - 1));
                            // Rebinds only that row so it shows the new follow state.
                            rightAdapter.setData(position, item);
                            BlogSubEvent event = new BlogSubEvent(subBlog);
                            EventBus.getDefault().post(event);
                        } else {
                            ToastUtils.showLong(response.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                        ToastUtils.showLong(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
