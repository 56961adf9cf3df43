/*
 * Runs each older fragment through a fixed set-up: onCreateView inflates the layout from
 * setContentView, binds its ButterKnife fields and calls initView, and then onViewCreated calls
 * initData. Every lifecycle callback pushes its event into a BehaviorSubject for RxLifecycle.
 * onVisible and onInvisible are worked out from resume and pause, the pager's user-visible hint,
 * and show or hide. Progress dialog calls go to the host only when it is a BaseActivity.
 */
package com.talratix.ytnews.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talratix.ytnews.R;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The older screens' fragment: inflates its layout, binds its ButterKnife views, then initView and
 * initData; tells RxLifecycle of its lifecycle, and onVisible/onInvisible when the user comes to
 * or leaves its page (a pager page or a shown/hidden tab).
 */
public abstract class BaseFragment extends Fragment implements LifecycleProvider<FragmentEvent> {

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    private Unbinder unbinder;
    private String title;

    /**
     * Returns the layout resource id that onCreateView inflates.
     */
    protected abstract int setContentView();

    protected abstract void initView(View view);

    protected abstract void initData();

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event opposite to the current one: after CREATE_VIEW it ends at
        // DESTROY_VIEW, and after RESUME at PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        // Binding comes before initView so the bound fields are ready there; onDestroyView undoes
        // it.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // Runs after CREATE_VIEW is pushed, so a stream started in initData and bound to the
        // lifecycle ends at DESTROY_VIEW.
        initData();
    }

    /** The user came to this page. */
    public void onVisible() {
    }

    /** The user left this page. */
    public void onInvisible() {
    }

    private boolean isShownToUser() {
        Fragment parent = getParentFragment();
        // Shown only when this fragment has the visible hint and is not hidden, and its parent, if
        // any, meets both too; a child of a hidden tab counts as not shown.
        return getUserVisibleHint() && !isHidden()
                && (parent == null || (parent.getUserVisibleHint() && !parent.isHidden()));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The state is taken before and after the hint changes, and a callback fires only on a
        // real change while resumed. A resumed pager page going from false to true gives before
        // false and after true, so onVisible runs; setting the same hint again does nothing.
        boolean before = isResumed() && isShownToUser();
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && before != isShownToUser()) {
            if (before) {
                onInvisible();
            } else {
                onVisible();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only this fragment's own hint is checked here, not the parent's, and a fragment without
        // the hint gets no callback when shown or hidden.
        if (isResumed() && getUserVisibleHint()) {
            if (hidden) {
                onInvisible();
            } else {
                onVisible();
            }
        }
    }

    public void showProgressHUD(String message) {
        // Hosts that are not a BaseActivity get no dialog.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressHUD(message);
        }
    }

    public void dismissProgressHUD() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressHUD();
        }
    }

    public void displayImage(String url, ImageView imageView) {
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(url).apply(new RequestOptions()
                .placeholder(R.mipmap.no_picture).error(R.mipmap.no_picture).centerCrop()).into(imageView);
    }

    public void displayImage(int id, ImageView imageView) {
        Glide.with(this).load(id).apply(new RequestOptions()
                .placeholder(R.mipmap.no_picture).error(R.mipmap.no_picture).centerCrop()).into(imageView);
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        // Resuming while shown counts as coming to the page, for example on returning from another
        // activity.
        if (isShownToUser()) {
            onVisible();
        }
    }

    @Override
    @CallSuper
    public void onPause() {
        // PAUSE and onInvisible come before super, mirroring onResume, so a page that was shown
        // gets onInvisible when paused.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        if (isShownToUser()) {
            onInvisible();
        }
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        // DESTROY_VIEW is pushed before unbinding, so bound streams end while the views are still
        // bound.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
