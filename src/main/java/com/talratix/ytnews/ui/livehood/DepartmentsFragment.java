/*
 * Shows a two-pane department browser: the left list holds department groups and the right list
 * holds the chosen group's departments under pinned letter headers. initData sets up both lists,
 * then loads the groups. Each group's departments are sorted by letter and rebuilt with a header
 * row before each new letter. Departments flagged hot in any group are also copied into an extra
 * group inserted at index 0. Picking a left row swaps the right list to that group; tapping a
 * department row opens its question screen.
 */
package com.talratix.ytnews.ui.livehood;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.MsDepart;
import com.talratix.ytnews.entity.MsDepartNew;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.ui.departquestions.DeptQuestionsActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DepartmentsFragment extends BaseFragment {

    @BindView(R.id.dept_left_recycler)
    RecyclerView deptLeftRecycler;
    @BindView(R.id.dept_right_recycler)
    RecyclerView deptRightRecycler;

    /**
     * Created in initRecycler; the network callback and both click listeners use them, so
     * initRecycler must run before getDepts.
     */
    DeptLeftAdapter leftAdapter;
    DeptRightAdapter rightAdapter;

    @Override
    protected int setContentView() {
        return R.layout.fragment_departs;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
        initRecycler();
        getDepts();
    }

    private void initRecycler() {
        leftAdapter = new DeptLeftAdapter(null);
        deptLeftRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        deptLeftRecycler.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is stored and redrawn before the bounds check, so the highlight
                // moves even if the right list is not refreshed.
                leftAdapter.setSelected(position);
                if (leftAdapter.getData() != null && leftAdapter.getData().size() > position) {
                    // getSelected() equals position here; the right list is handed the group's
                    // rebuilt list, with its header rows.
                    rightAdapter.setNewData(leftAdapter.getItem(leftAdapter.getSelected()).getDeparts());
                }
            }
        });

        rightAdapter = new DeptRightAdapter(null);
        deptRightRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Clicks are caught by a touch listener on the RecyclerView rather than an adapter
        // item-click listener.
        deptRightRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows share the adapter's data list, so the type check stops a letter
                // header from opening the question screen.
                if (rightAdapter.getItemViewType(position) == DeptRightAdapter.TYPE_DATA) {
                    MsDepart departs = rightAdapter.getData().get(position);
                    Intent intent = new Intent(getActivity(), DeptQuestionsActivity.class);
                    intent.putExtra("dept", departs);
                    startActivity(intent);
                }
            }
        });
        // Rows of TYPE_HEADER stay pinned at the top while their section scrolls; these are the
        // rows addPinnedHeader inserts.
        deptRightRecycler.addItemDecoration(
                new PinnedHeaderItemDecoration.Builder(DeptRightAdapter.TYPE_HEADER)
                        .enableDivider(false)
                        .create()
        );
        deptRightRecycler.setAdapter(rightAdapter);
    }

    /**
     * Cache-first mode can deliver a stored response before the network one, so onNext may run
     * more than once; each run rebuilds the lists.
     */
    private void getDepts() {
        String url = "http://api.example/V10/jdtt/departs";
        OkGo.<BaseResponse<List<MsDepartNew>>>get(url)
                .cacheKey("ms_depts")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .converter(new JsonConvert<BaseResponse<List<MsDepartNew>>>() {
                })
                .adapt(new ObservableBody<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<MsDepartNew>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("加载中...");
                    }

                    @Override
                    public void onNext(BaseResponse<List<MsDepartNew>> listBaseResponse) {
                        dismissProgressHUD();
                        // Any status other than 1 leaves both lists unchanged; the progress HUD is
                        // already dismissed above.
                        if (listBaseResponse.status == 1) {
                            // Extra group that collects hot departments; it starts empty and is
                            // filled while the loop below processes each real group.
                            MsDepartNew hotHeader = new MsDepartNew();
                            hotHeader.setTag("热点");
                            hotHeader.setDeparts(new ArrayList<>());

                            for (MsDepartNew msDepartNew : listBaseResponse.data) {
                                addPinnedHeader(hotHeader, msDepartNew);
                            }
                            // The hot group gets its own sorting and headers; null is passed so it
                            // does not copy its own rows into itself.
                            addPinnedHeader(null, hotHeader);
                            // Placed first so the default selection, index 0, shows the hot group.
                            listBaseResponse.data.add(0, hotHeader);

                            leftAdapter.setNewData(listBaseResponse.data);
                            // Keeps the current left selection across reloads; if the new data is
                            // shorter than the selected index, the right list is left as it was.
                            if (leftAdapter.getData() != null && leftAdapter.getData().size() > leftAdapter.getSelected()) {
                                rightAdapter.setNewData(leftAdapter.getItem(leftAdapter.getSelected()).getDeparts());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sorts departNew's departments by letter, ignoring case, then replaces its list with one that
     * has a header row before each run of equal letters. When hotHeader is not null, rows with hot
     * == 1 are also added to it, in sorted order. Example: letters C, A, C sort to A, C, C and
     * become [header A, A, header C, C, C]. An empty list stays empty.
     */
    private void addPinnedHeader(MsDepartNew hotHeader, MsDepartNew departNew) {
        Collections.sort(departNew.getDeparts(), new Comparator<MsDepart>() {
            @Override
            public int compare(MsDepart o1, MsDepart o2) {
                return o1.getLetter().compareToIgnoreCase(o2.getLetter());
            }
        });

        List<MsDepart> departs = new ArrayList<>();
        for (int i = 0; i < departNew.getDeparts().size(); i++) {
            if (hotHeader != null && departNew.getDeparts().get(i).getHot() == 1) {
                hotHeader.getDeparts().add(departNew.getDeparts().get(i));
            }

            // The first row always opens a section; each later row opens one only when its letter
            // differs from the row before it, compared case-sensitively.
            if (i == 0) {
                // A header row shows its letter as its name and carries TYPE_HEADER so the right
                // adapter and the pinned decoration recognise it.
                MsDepart header = new MsDepart();
                header.setDepartname(departNew.getDeparts().get(i).getLetter());
                header.setLetter(departNew.getDeparts().get(i).getLetter());
                header.setItemType(DeptRightAdapter.TYPE_HEADER);
                departs.add(header);
            } else if (!departNew.getDeparts().get(i).getLetter().equals(departNew.getDeparts().get(i - 1).getLetter())) {
                MsDepart header = new MsDepart();
                header.setDepartname(departNew.getDeparts().get(i).getLetter());
                header.setLetter(departNew.getDeparts().get(i).getLetter());
                header.setItemType(DeptRightAdapter.TYPE_HEADER);
                departs.add(header);
            }
            departs.add(departNew.getDeparts().get(i));
        }
        departNew.setDeparts(departs);
    }

}
