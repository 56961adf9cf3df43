/*
 * Shows a two-pane department picker for asking a question. The left list holds department groups
 * and the right list holds the chosen group's departments under pinned letter headers. getDepts
 * loads the groups from a cached endpoint. addPinnedHeader sorts each group and inserts the
 * headers, and it also builds an extra "hot" group placed first. Tapping a left row swaps the
 * right list's data. Tapping a department opens AskQuestionActivity for a logged-in user, or the
 * login screen otherwise. initRecycler must run before getDepts, because the response handler
 * writes into both adapters.
 */
package com.talratix.ytnews.ui.livehood;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.MsDepart;
import com.talratix.ytnews.entity.MsDepartNew;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.LivehoodLoginPopup;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AskDeptActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.dept_left_recycler)
    RecyclerView deptLeftRecycler;
    @BindView(R.id.dept_right_recycler)
    RecyclerView deptRightRecycler;

    /**
     * The left adapter tracks the selected group index. The right adapter is fed that group's
     * departs list, with headers already inserted.
     */
    DeptLeftAdapter leftAdapter;
    DeptRightAdapter rightAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_askdept);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("我要提问");
        initRecycler();

        // Called after initRecycler so both adapters exist before any cached or network result
        // arrives.
        getDepts();
    }

    private void initRecycler() {
        // Both adapters start with null data. Later code checks getData() for null or empty before
        // indexing it.
        leftAdapter = new DeptLeftAdapter(null);
        deptLeftRecycler.setLayoutManager(new LinearLayoutManager(this));
        deptLeftRecycler.setAdapter(leftAdapter);

        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is stored first, and the right list is then filled from
                // getSelected(). The size check keeps getItem from indexing past the data.
                leftAdapter.setSelected(position);
                if (leftAdapter.getData() != null && leftAdapter.getData().size() > position) {
                    rightAdapter.setNewData(leftAdapter.getItem(leftAdapter.getSelected()).getDeparts());
                }
            }
        });

        rightAdapter = new DeptRightAdapter(null);
        deptRightRecycler.setLayoutManager(new LinearLayoutManager(this));
        // This is registered as an item-touch listener rather than on the adapter, so it only
        // checks the view type of the tapped position.
        deptRightRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A user counts as logged in only when a user object exists and its uid is
                // non-empty. Anyone else is sent to LoginActivity, whatever row was tapped.
                if (UserUtils.getUser() != null && !TextUtils.isEmpty(UserUtils.getUser().getUid())) {
                    // Only rows of view type 0 open the question form. The letter headers built in
                    // addPinnedHeader carry item type 1.
                    if (rightAdapter.getItemViewType(position) == 0) {
                        MsDepart depart = rightAdapter.getData().get(position);
                        Intent intent = new Intent(AskDeptActivity.this, AskQuestionActivity.class);
                        intent.putExtra("dept", depart);
                        startActivity(intent);
                    }
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
            }
        });
        // The pinned-header decoration is built for type 1, the same item type given to letter
        // headers, so the current letter stays stuck at the top while scrolling.
        deptRightRecycler.addItemDecoration(new
                PinnedHeaderItemDecoration.Builder(1)
                .enableDivider(false)
                .create());
        deptRightRecycler.setAdapter(rightAdapter);
    }

    private void getDepts() {
        // FIRST_CACHE_THEN_REQUEST can deliver onNext twice: once from the "ms_depts" cache and
        // once from the network. The request is bound to DESTROY so it is disposed with the
        // activity. It runs on the io scheduler and delivers results on the main thread.
        OkGo.<BaseResponse<List<MsDepartNew>>>get("http://api.news.example/V10/jdtt/departs")
                .cacheKey("ms_depts")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .converter(new JsonConvert<BaseResponse<List<MsDepartNew>>>() {
                })
                .adapt(new ObservableBody<>())
                .compose(this.<BaseResponse<List<MsDepartNew>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<MsDepartNew>>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        showProgressHUD("加载中...");
                    }

                    @Override
                    public void onNext(BaseResponse<List<MsDepartNew>> response) {
                        dismissProgressHUD();
                        // The lists are filled only while the left adapter is empty. Once one
                        // response with status 1 has populated them, a later cached or network
                        // result is ignored.
                        if(leftAdapter.getData() == null || leftAdapter.getData().size()== 0) {
                            // A visitor with no user object is shown a login popup anchored at the
                            // toolbar. The list is still loaded underneath it.
                            if(UserUtils.getUser()==null){
                                new XPopup.Builder(AskDeptActivity.this)
                                        .atView(toolbar)
                                        .asCustom(new LivehoodLoginPopup(AskDeptActivity.this))
                                        .show();
                            }
                            if (response.status == 1) {
                                // The "hot" group is assembled from every group: each
                                // addPinnedHeader call appends that group's departs whose hot flag
                                // is 1.
                                MsDepartNew mdn = new MsDepartNew();
                                mdn.setTag("热点");
                                mdn.setDeparts(new ArrayList<>());
                                for (MsDepartNew mdn1 : response.data) {
                                    addPinnedHeader(mdn, mdn1);
                                }
                                // The hot group is then passed as the group to sort and headerize.
                                // The null first argument stops it from copying its own members
                                // into any hot group.
                                addPinnedHeader(null, mdn);
                                //热点加到第一项
                                response.data.add(0, mdn);
                                // Because the hot group was inserted at index 0, it becomes the
                                // first left row. The right list then shows whichever group the
                                // adapter currently reports as selected.
                                leftAdapter.setNewData(response.data);
                                if (leftAdapter.getData() != null && leftAdapter.getData().size() > leftAdapter.getSelected()) {
                                    rightAdapter.setNewData(leftAdapter.getItem(leftAdapter.getSelected()).getDeparts());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the HUD is dismissed and the lists keep whatever they already
                        // show. They stay empty if no cached result arrived.
                        e.printStackTrace();
                        dismissProgressHUD();

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Rewrites mdn1's departs into a header-interleaved list. Departs are sorted by letter
     * ignoring case, and a new header (item type 1, name and letter set to that letter) is
     * inserted whenever a letter differs from the previous one. For example, letters B, A, B
     * become header A, A, header B, B, B. compareToIgnoreCase is called on each letter, so every
     * depart is expected to carry a non-null letter.
     */
    private void addPinnedHeader(MsDepartNew mdn, MsDepartNew mdn1) {
        Collections.sort(mdn1.getDeparts(), new Comparator<MsDepart>() {
            @Override
            public int compare(MsDepart o1, MsDepart o2) {
                return o1.getLetter().compareToIgnoreCase(o2.getLetter());
            }
        });
        List<MsDepart> list = new ArrayList<>();
        for (int i = 0; i < mdn1.getDeparts().size(); i++) {
            // Hot departs are copied as they appear in sorted order, before any header is
            // inserted. This way mdn only ever receives real departments, never header rows.
            if (mdn != null && mdn1.getDeparts().get(i).getHot() == 1) {
                mdn.getDeparts().add(mdn1.getDeparts().get(i));
            }
            // The first element always gets a header. Later elements get one only when their
            // letter is not equal to the previous element's letter.
            if (i == 0) {
                MsDepart depart = new MsDepart();
                depart.setDepartname(mdn1.getDeparts().get(i).getLetter());
                depart.setLetter(mdn1.getDeparts().get(i).getLetter());
                depart.setItemType(1);
                list.add(depart);
            } else if (!mdn1.getDeparts().get(i).getLetter().equals(mdn1.getDeparts().get(i - 1).getLetter())) {
                MsDepart depart = new MsDepart();
                depart.setDepartname(mdn1.getDeparts().get(i).getLetter());
                depart.setLetter(mdn1.getDeparts().get(i).getLetter());
                depart.setItemType(1);
                list.add(depart);
            }
            list.add(mdn1.getDeparts().get(i));
        }
        // The original list is replaced, not edited in place, so mdn1 now holds headers plus
        // departs. Running this twice on the same group would add a second set of headers.
        mdn1.setDeparts(list);
    }

}
