/*
 * Runs the splash screen. It requests an ad sized to the screen, shows the ad image if it arrives,
 * and after a fixed delay either starts a skip countdown over the ad or moves straight on. It then
 * leaves for the onboarding screen on a first launch, for the main screen otherwise, or for the
 * ad's target when the image is tapped. The network, image and timer callbacks share advLoaded and
 * advClicked. advLoaded decides what the timer does, and advClicked stops the countdown's end from
 * navigating again once the user has already left.
 */
package com.talratix.ytnews.ui.launcher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.AdvEntity;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.utils.JumpUtils;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.CountDownView;
import com.talratix.ytnews.view.WebViewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LaunchActivity extends BaseActivity {

    @BindView(R.id.adv)
    ImageView adv;
    @BindView(R.id.skip)
    CountDownView skip;

    AdvEntity advEntity;

    /**
     * Set only once the ad bitmap is on screen. A failed response or an empty image path leaves it
     * false.
     */
    boolean advLoaded;

    /**
     * Set by a tap on the ad or on skip, before navigating away.
     */
    boolean advClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        advClicked = false;

        // On the first run with this key, the stored user is deleted. The flag is then saved with
        // a third argument of true, which makes SPUtils write it by commit rather than apply.
        if (SPUtils.getInstance().getBoolean("gaiban_first", true)) {
            UserUtils.deleteUser();
            SPUtils.getInstance().put("gaiban_first", false, true);
        }

        skip.setCountDownTimerListener(new CountDownView.CountDownTimerListener() {
            @Override
            public void onStartCount() {

            }

            @Override
            public void onFinishCount() {
                if (!advClicked) {
                    enterNextActivity();
                }
            }
        });

        advLoaded = false;

        getAdvInfo();

        // After four seconds the choice is made. If the ad is shown, the skip view appears and
        // counts down, and its finish callback navigates; if not, navigation happens at once.
        // bindToLifecycle disposes the timer along with the activity, and the null check covers a
        // skip field that unbind has cleared.
        Flowable.timer(4, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (advLoaded) {
                            if (skip != null) {
                                skip.setVisibility(View.VISIBLE);
                                skip.start();
                            }
                        } else {
                            enterNextActivity();
                        }
                    }
                });
    }

    private void getAdvInfo() {
        // The requested height is four fifths of the screen in integer arithmetic, so a 1920-pixel
        // screen asks for 1536. The request is disposed when the activity pauses.
        OkGo.<BaseResponse<AdvEntity>>get("https://api.newsportal.example/ytnews/V15/Adv/getAdv")
                .params("width", ScreenUtils.getScreenWidth())
                .params("height", ScreenUtils.getScreenHeight() * 4 / 5)
                .converter(new JsonConvert<BaseResponse<AdvEntity>>() {
                })
                .adapt(new ObservableResponse<BaseResponse<AdvEntity>>())
                .compose(bindUntilEvent(ActivityEvent.PAUSE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<BaseResponse<AdvEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<BaseResponse<AdvEntity>> baseResponseResponse) {
                        // Only status 1 counts as success. The ad is kept for the click handler,
                        // and no image is loaded when the path is empty.
                        if (baseResponseResponse.body().status == 1) {
                            advEntity = baseResponseResponse.body().data;
                            if (!TextUtils.isEmpty(advEntity.getPath())) {
                                loadAdvImage(advEntity.getPath());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadAdvImage(String url) {
        // fitCenterTransform scales the bitmap to fit inside the target size without cropping.
        Glide.with(this).asBitmap().load(url).apply(RequestOptions.fitCenterTransform()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                adv.setImageBitmap(resource);
                advLoaded = true;
                // Without a link URL the ad is shown but cannot be tapped.
                if (!TextUtils.isEmpty(advEntity.getLinkUrl())) {
                    adv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            advClicked = true;
                            // In-app links are routed directly; anything else opens in the web view
                            if (advEntity.getLinkUrl().startsWith("ytnews://")) {
                                if (!JumpUtils.jumpToActivity("", advEntity.getLinkUrl().substring("ytnews://".length()))) {
                                    enterAdvActivity();
                                } else {
                                    finish();
                                }
                            } else {
                                enterAdvActivity();
                            }
                        }
                    });
                }
            }
        });
    }

    private void enterAdvActivity() {
        Intent intent = new Intent();
        intent.setClass(LaunchActivity.this, WebViewActivity.class);
        intent.putExtra("url", advEntity.getLinkUrl());
        intent.putExtra("title", "推广");
        intent.putExtra("adv", true);
        startActivity(intent);
        // Each exit path finishes this activity, so back does not return to the splash.
        finish();
    }

    @OnClick(R.id.skip)
    public void onViewClicked() {
        advClicked = true;
        enterNextActivity();
    }

    private void enterNextActivity() {
        // The onboarding flag defaults to true, so the guide keeps showing until GuideActivity
        // writes false from its last page.
        if (this.getSharedPreferences("first", MODE_PRIVATE).getBoolean("isgaibanfirstlaunch", true)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    /**
     * Back is ignored, so the splash cannot be left before a navigation decision is made.
     */
    @Override
    public void onBackPressed() {

    }
}
