/*
 * Sets up each older screen. setContentView inflates the layout, binds its ButterKnife fields and
 * colours or clears the status bar. Each lifecycle callback pushes its event into a
 * BehaviorSubject that RxLifecycle uses to end subscriptions. A tap outside a focused text field
 * hides the soft keyboard, the toolbar's home button acts as back, and one non-cancellable
 * progress dialog is reused for every call. onDestroy dismisses that dialog and unbinds the views.
 */
package com.talratix.ytnews.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The older screens' activity: binds the ButterKnife views of its layout, tells RxLifecycle of its
 * lifecycle, and gives the toolbar, the progress dialog and image loading its subclasses use.
 */
public abstract class BaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    /**
     * Holds the latest lifecycle event and replays it to each new subscriber, so a stream bound
     * late still starts from the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    private Unbinder unbinder;
    private ProgressDialog progressHUD;

    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // hide() hands out the stream without letting callers push events into the subject.
        return lifecycleSubject.hide();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event opposite to the one current when it subscribed: after
        // RESUME it ends at PAUSE, and after CREATE it ends at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start events are pushed after super and end events (PAUSE, STOP, DESTROY) before super,
        // so bound streams stop before the activity winds down.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding only here means a layout set through setContentView(View) gets no ButterKnife
        // binding; it comes after super because the views must already exist.
        unbinder = ButterKnife.bind(this);
        if (translucentStatusBar()) {
            StatusBarUtil.setTransparentForImageView(this, null);
        } else {
            // Colours the status bar with no added alpha, then switches it to light mode.
            StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimaryDark), 0);
            StatusBarUtil.setLightMode(this);
        }
    }

    /** Whether the screen draws under a see-through status bar instead of colouring it. */
    protected boolean translucentStatusBar() {
        return false;
    }

    /** Whether a touch outside the focused text field hides the soft keyboard. */
    protected boolean autoHiddenKeyboard() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && autoHiddenKeyboard()) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                int[] location = new int[2];
                focus.getLocationOnScreen(location);
                // Screen-coordinate bounds check: for a field spanning x 100 to 400, a tap at x 50
                // is outside and hides the keyboard, while a tap at x 200 leaves it.
                if (ev.getRawX() < location[0] || ev.getRawX() > location[0] + focus.getWidth()
                        || ev.getRawY() < location[1] || ev.getRawY() > location[1] + focus.getHeight()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
        }
        // The event is still passed on, so the tap also reaches whatever was under it.
        return super.dispatchTouchEvent(ev);
    }

    /** Makes the toolbar the action bar, with a back arrow when asked, and the given title. */
    protected void initToolBar(Toolbar toolbar, boolean homeAsUp, String title) {
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because the toolbar was just set as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUp);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow has the id android.R.id.home; treating it as a back press makes it act
        // like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showProgressHUD(String message) {
        if (progressHUD == null) {
            progressHUD = new ProgressDialog(this);
            // Not cancellable, so only dismissProgressHUD hides it; later calls reuse it and only
            // change the message.
            progressHUD.setCancelable(false);
        }
        progressHUD.setMessage(message);
        // Showing a dialog on a finishing activity can throw, so it is skipped then.
        if (!isFinishing()) {
            progressHUD.show();
        }
    }

    public void dismissProgressHUD() {
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
    }

    public void displayImage(String url, ImageView imageView) {
        // The same no_picture image is shown while loading and on failure, and the image is
        // centre-cropped to the view.
        Glide.with(this).load(url).apply(new RequestOptions()
                .placeholder(R.mipmap.no_picture).error(R.mipmap.no_picture).centerCrop()).into(imageView);
    }

    public void displayImage(int id, ImageView imageView) {
        Glide.with(this).load(id).apply(new RequestOptions()
                .placeholder(R.mipmap.no_picture).error(R.mipmap.no_picture).centerCrop()).into(imageView);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // Dismissed here so the dialog's window does not outlive the activity.
        dismissProgressHUD();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
