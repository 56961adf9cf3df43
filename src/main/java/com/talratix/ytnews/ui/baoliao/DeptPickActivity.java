/*
 * Screen that loads the department list, groups the departments under letter headers, and returns
 * the chosen ones to the caller. onCreate reads previously chosen departments from the intent and
 * sets up an adapter whose click listener moves the selection to the tapped row. It then starts
 * the load. getDepts fetches the list on an io thread, then on the main thread marks the earlier
 * choices, sorts by letter, inserts headers and hands the rows to the adapter. Commit returns the
 * selected rows as the "depts" extra with RESULT_OK, and tapping the empty view retries the load.
 */
package com.talratix.ytnews.ui.baoliao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.BaoliaoDeptEntity;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeptPickActivity extends BaseActivity {

    /**
     * Its data mixes header rows (type 1) with department rows (type 0), so positions here do not
     * line up with allDepts.
     */
    DeptAdapter deptAdapter;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.baoliaodept_recycler)
    RecyclerView baoliaodeptRecycler;
    @BindView(R.id.baoliaodept_emptyview)
    TextView emptyView;

    /**
     * Departments the caller passed under the "selected" extra. It is matched against the loaded
     * list with contains, so the match relies on the entity's equals.
     */
    ArrayList<BaoliaoDeptEntity> selectedDepts;
    /**
     * Latest server list, sorted in place. The adapter's department rows are these same objects,
     * so setSelected through the adapter changes them too.
     */
    List<BaoliaoDeptEntity> allDepts;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deptpick);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("选择部门");
        // getSerializableExtra returns null when the caller sent no "selected" extra, and getDepts
        // checks for that null.
        selectedDepts = (ArrayList<BaoliaoDeptEntity>) getIntent().getSerializableExtra("selected");

        // Starts empty; getDepts fills it later with setNewData.
        deptAdapter = new DeptAdapter(null);
        deptAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on header rows are ignored. A department tap clears every selection,
                // including ones carried in from the intent, then selects the tapped row, so one
                // row stays selected.
                if (deptAdapter.getItem(position).getItemType() == 0) {
                    for (BaoliaoDeptEntity baoliaoDeptEntity : deptAdapter.getData()) {
                        baoliaoDeptEntity.setSelected(false);
                    }
                    deptAdapter.getData().get(position).setSelected(true);
                    // Full refresh, because any row's mark may have changed.
                    deptAdapter.notifyDataSetChanged();
                }
            }
        });
        baoliaodeptRecycler.setLayoutManager(new LinearLayoutManager(this));
        baoliaodeptRecycler.setAdapter(deptAdapter);
        getDepts();
    }

    @OnClick({R.id.baoliaodept_emptyview, R.id.toolbar_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.baoliaodept_emptyview:
                // Hides the retry view before reloading; the load shows it again if it fails.
                emptyView.setVisibility(View.GONE);
                getDepts();
                break;
            case R.id.toolbar_commit:
                ArrayList<BaoliaoDeptEntity> depts = new ArrayList<>();
                for (BaoliaoDeptEntity baoliaoDeptEntity : deptAdapter.getData()) {
                    if (baoliaoDeptEntity.isSelected()) {
                        depts.add(baoliaoDeptEntity);
                    }
                }
                // Nothing is returned while no row is selected, for example when the load failed
                // or nothing was tapped and nothing came in preselected.
                if (depts.isEmpty()) {
                    ToastUtils.showLong("请选择部门");
                } else {
                    Intent intent = new Intent();
                    // setResult delivers the result to whichever activity started this one; the
                    // class set on the intent does not change that.
                    intent.setClass(this, BaoliaoActivity.class);
                    intent.putExtra("depts", depts);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Each call starts a new request. The subscription is dropped when the activity is destroyed.
     * With REQUEST_FAILED_READ_CACHE, a failed request falls back to a cached response if there is
     * one.
     */
    private void getDepts() {
        OkGo.<BaseResponse<List<BaoliaoDeptEntity>>>get("http://api.newsapp.example/ytgdbl/api/Org/getOrg")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<List<BaoliaoDeptEntity>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<BaoliaoDeptEntity>>>())
                .compose(this.<BaseResponse<List<BaoliaoDeptEntity>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<BaoliaoDeptEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Progress is shown on subscribe and dismissed in onNext or in onError.
                        showProgressHUD("加载中...");
                    }

                    @Override
                    public void onNext(BaseResponse<List<BaoliaoDeptEntity>> listBaseResponse) {
                        dismissProgressHUD();
                        // status 1 marks success. Any other status hides the empty view and shows
                        // the server's info message.
                        if (listBaseResponse.status == 1) {
                            allDepts = listBaseResponse.data;
                            if (allDepts != null) {
                                // Re-marks the departments the caller had chosen, so reopening the
                                // picker shows the earlier choice.
                                if (selectedDepts != null) {
                                    for (int i=0; i<allDepts.size(); i++) {
                                        if (selectedDepts.contains(allDepts.get(i))) {
                                            allDepts.get(i).setSelected(true);
                                        }
                                    }
                                }
                                // Sorting by letter, ignoring case, places departments that share
                                // a letter next to each other, which the header loop below depends
                                // on. Every entity needs a non-null letter here, or the comparison
                                // throws.
                                Collections.sort(allDepts, new Comparator<BaoliaoDeptEntity>() {
                                    @Override
                                    public int compare(BaoliaoDeptEntity o1, BaoliaoDeptEntity o2) {
                                        return o1.getLetter().compareToIgnoreCase(o2.getLetter());
                                    }
                                });
                                // Insert a letter header item before each group of departments
                                List<BaoliaoDeptEntity> data = new ArrayList<>();
                                // Example: sorted letters A, A, B give header A, dept, dept,
                                // header B, dept. A header is added at index 0 and wherever the
                                // letter differs from the one before it.
                                for (int i=0; i<allDepts.size(); i++) {
                                    if (i == 0) {
                                        BaoliaoDeptEntity baoliaoDeptEntity = new BaoliaoDeptEntity();
                                        baoliaoDeptEntity.setLetter(allDepts.get(i).getLetter());
                                        // The header's name is also set to its letter, but
                                        // DeptAdapter draws headers from getLetter only.
                                        baoliaoDeptEntity.setOrgname(allDepts.get(i).getLetter());
                                        baoliaoDeptEntity.setItemType(1);
                                        data.add(baoliaoDeptEntity);
                                    } else {
                                        if (!allDepts.get(i).getLetter().equals(allDepts.get(i-1).getLetter())) {
                                            BaoliaoDeptEntity baoliaoDeptEntity = new BaoliaoDeptEntity();
                                            baoliaoDeptEntity.setLetter(allDepts.get(i).getLetter());
                                            baoliaoDeptEntity.setOrgname(allDepts.get(i).getLetter());
                                            baoliaoDeptEntity.setItemType(1);
                                            data.add(baoliaoDeptEntity);
                                        }
                                    }
                                    data.add(allDepts.get(i));
                                }
                                // Replaces the adapter data wholesale. Taps made before this
                                // reload are lost; only what selectedDepts restores stays marked.
                                deptAdapter.setNewData(data);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                // Shown when the server succeeds with null data or the request
                                // fails; tapping it reloads.
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            emptyView.setVisibility(View.GONE);
                            ToastUtils.showLong(listBaseResponse.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure leaves the adapter's current rows in place
                        // and shows the retry view.
                        e.printStackTrace();
                        dismissProgressHUD();
                        emptyView.setVisibility(View.VISIBLE);
                        ToastUtils.showLong("网络错误，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
