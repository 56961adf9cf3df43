/*
 * Shows the tools tab: a login header above a grid of service shortcuts grouped under section
 * headers. initData builds the adapter and its click routing, then fetches the service list, which
 * is answered from cache first and then from the network. Each successful answer replaces the
 * data, installs a four-column grid and expands every group. The header follows
 * UserUtils.getUser() and is redrawn from onVisible and from login and user-info events, which
 * arrive only between initView registering with EventBus and onDestroyView unregistering.
 */
package com.talratix.ytnews.ui.tools;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.roundview.RoundTextView;
import com.google.gson.stream.JsonReader;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.ServerEntity;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.event.UserInfoChangedEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.ui.user.UserCenterActivity;
import com.talratix.ytnews.utils.JumpUtils;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.WebViewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tencent.bugly.beta.Beta;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolsFragment extends BaseFragment {


    /**
     * The binding class sets these views and unbind nulls them, so they are null whenever no view
     * is bound.
     */
    @BindView(R.id.tools_recycler)
    RecyclerView toolsRecycler;
    @BindView(R.id.tools_headerpic)
    ImageView toolsHeaderpic;
    @BindView(R.id.tools_login)
    RoundTextView toolsLogin;
    @BindView(R.id.tools_username)
    TextView toolsUsername;

    @Override
    protected int setContentView() {
        return R.layout.fragment_tools;
    }

    @Override
    protected void initView(View view) {
        // Matched by the unregister in onDestroyView, so each view creation registers once and
        // events stop once the view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(LoginEvent loginEvent) {
        UserEntity userEntity = UserUtils.getUser();
        if (userEntity != null) {
            displayHeadImage(userEntity.getPic(), toolsHeaderpic);
            toolsLogin.setVisibility(View.GONE);
            toolsUsername.setText(userEntity.getNickname());
            toolsUsername.setVisibility(View.VISIBLE);
        } else {
            displayHeadImage(R.mipmap.no_picture1, toolsHeaderpic);
            toolsLogin.setVisibility(View.VISIBLE);
            toolsUsername.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent userInfoChangedEvent) {
        refreshUI(null);
    }

    @Override
    protected void initData() {
        adapter = new ToolsAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) != null && adapter.getItem(position) instanceof ServerEntity.ServiceBean) {
                    ServerEntity.ServiceBean bean = (ServerEntity.ServiceBean) adapter.getItem(position);
                    if (bean.getEvent().startsWith("http://") || bean.getEvent().startsWith("https://")) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", bean.getEvent());
                        startActivity(intent);
                    } else if (bean.getEvent().startsWith("ytnews://")) {
                        // 解析出字符串
                        String string = bean.getEvent().substring(9);
                        try {
                            JsonReader reader = new JsonReader(new StringReader(string));
                            reader.setLenient(true);
                            // A false return opens a dialog over the top activity saying the
                            // client is too old for this service. The positive button runs an
                            // upgrade check and the negative one only dismisses.
                            if (!JumpUtils.jumpToActivity(bean.getSname(), string)) {
                                new AlertDialog.Builder(ActivityUtils.getTopActivity())
                                        .setTitle("更新")
                                        .setMessage("客户端版本过低，请升级后使用该服务")
                                        .setPositiveButton("检查更新", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Beta.checkUpgrade(true, false); // 检查版本更新
                                            }
                                        })
                                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("该服务暂不可用");
                        }
                    }
                }
            }
        });
        toolsRecycler.setAdapter(adapter);
        // Runs after the adapter is attached, because onNext writes into this adapter and sets the
        // layout manager on the same RecyclerView.
        getSystemConfig();
    }

    private void getSystemConfig() {
        // FIRST_CACHE_THEN_REQUEST under the system_config key emits a stored response before the
        // network one. onNext can therefore run twice, and each run rebuilds the whole list.
        GetRequest<BaseResponse<List<ServerEntity>>> getRequest = OkGo.<BaseResponse<List<ServerEntity>>>get("https://api.newsportal.example/ytnews/V15/Config/getService")
                .cacheKey("system_config")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .converter(new JsonConvert<BaseResponse<List<ServerEntity>>>() {
                });

        Observable<Response<BaseResponse<List<ServerEntity>>>> convert = getRequest.adapt(new ObservableResponse<BaseResponse<List<ServerEntity>>>());
        // Disposed at DESTROY_VIEW, so no callback touches the bound views after they are cleared.
        // The request runs on the IO scheduler and results arrive on the main thread.
        convert.compose(this.<Response<BaseResponse<List<ServerEntity>>>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<BaseResponse<List<ServerEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<BaseResponse<List<ServerEntity>>> baseResponseResponse) {
                        // Only status 1 is handled; other statuses and errors leave the current
                        // list as it was.
                        if (baseResponseResponse.body().status == 1) {
                            List<MultiItemEntity> result = new ArrayList<>();
                            List<ServerEntity> serverEntities = baseResponseResponse.body().data;
                            for (ServerEntity entity : serverEntities) {
                                // Each group's services become its sub-items, but only headers go
                                // into the list here. expandAll later inserts the children after
                                // their header.
                                entity.setSubItems(entity.getService());
                                result.add(entity);
                            }
                            adapter.setNewData(result);
                            // Headers take all 4 spans and services take 1. For example, a header
                            // at position 0 fills the first row, and six services under it fill
                            // one row of four and one of two. The lookup reads types at layout
                            // time, so it sees the positions produced by expandAll.
                            final GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
                            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    switch (adapter.getItemViewType(position)) {
                                        case 0:
                                            return manager.getSpanCount();
                                        case 1:
                                            return 1;
                                        default:
                                            return 1;
                                    }
                                }
                            });
                            toolsRecycler.setLayoutManager(manager);
                            adapter.expandAll();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Read by the click listener, the span lookup and onNext, so it is set in initData before
     * getSystemConfig runs.
     */
    ToolsAdapter adapter;

    @Override
    public void onVisible() {
        super.onVisible();
        // onVisible can run while the views are unbound, and refreshUI dereferences all three of
        // them.
        if (toolsLogin != null && toolsUsername != null && toolsHeaderpic != null) {
            refreshUI(null);
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @OnClick({R.id.tools_headerpic, R.id.tools_login, R.id.tools_username})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tools_headerpic:
            case R.id.tools_login:
            case R.id.tools_username:
                // All three header views take the same route: the user center when a user is
                // stored, and the login screen otherwise.
                if (UserUtils.getUser() != null) {
                    ActivityUtils.startActivity(UserCenterActivity.class);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
        }
    }

    public void displayHeadImage(String url, ImageView iv) {
        // 配图 RequestOptions 为图片配置图片加载过程中显示和加载失败时显示的图片
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture1)
                .error(R.mipmap.no_picture1)
                .circleCrop();
        // Loads through the application context, so the request is not tied to the activity's
        // lifecycle. Avatars are circle-cropped, with one placeholder for loading and failure.
        Glide.with(getActivity().getApplicationContext())
                .load(url)
                .apply(options).into(iv);
    }

    public void displayHeadImage(int drawableId, ImageView iv) {
        // 配图 RequestOptions 为图片配置图片加载过程中显示和加载失败时显示的图片
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture1)
                .error(R.mipmap.no_picture1)
                .circleCrop();
        // Uses the same options as the URL overload, and resets the avatar to a drawable when no
        // user is stored.
        Glide.with(getActivity().getApplicationContext())
                .load(drawableId)
                .apply(options).into(iv);
    }

}
