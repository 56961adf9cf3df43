/*
 * Hosts the app's five bottom tabs and runs the startup work that surrounds them. onCreate builds
 * the tabs, seeds the default channels, starts the live-channel and blog-tree requests, and then
 * either shows the licence dialog or refreshes the saved login. Agreeing to the licence
 * initialises the SDKs and asks for location permission. Once location is granted, fixes from the
 * location client are reverse-geocoded into a district name; when that district differs from the
 * stored one and no area was chosen by hand, a dialog offers to post a LocationEvent. EventBus
 * delivers tab switches and token-refresh results here, and a separate path checks for, downloads
 * and installs an update package.
 */
package com.talratix.ytnews.ui.main;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.AccessTokenUtils;
import com.talratix.ytnews.base.App;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.db.DBUtils;
import com.talratix.ytnews.entity.AreaChannel;
import com.talratix.ytnews.entity.BlogEntity;
import com.talratix.ytnews.entity.LiveChannelEntity;
import com.talratix.ytnews.entity.TabEntity;
import com.talratix.ytnews.entity.UpdateEntity;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.event.LocationEvent;
import com.talratix.ytnews.event.MainRefreshUInfoEvent;
import com.talratix.ytnews.event.MainTabSwitchEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.ui.live.LiveFragment;
import com.talratix.ytnews.ui.news.NewsFragment;
import com.talratix.ytnews.ui.user.UserCenterFragment;
import com.talratix.ytnews.ui.video.VideoNewsFragment;
import com.talratix.ytnews.ui.wenzheng.WenZhengMainFragment;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.ChangeAreaDialog;
import com.talratix.ytnews.view.EULAUpdateDialog;
import com.talratix.ytnews.view.UpdateDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableBody;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.mob.MobSDK;
import com.mob.moblink.MobLink;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.Scene;
import com.tencent.bugly.beta.Beta;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * The three views come from activity_main; initFragments uses them right after setContentView,
     * so binding has to be done by then.
     */
    @BindView(R.id.main_fragmentlayout)
    FrameLayout mainFragmentlayout;
    @BindView(R.id.main_bottomtab)
    CommonTabLayout mainBottomtab;
    @BindView(R.id.main_bottom_center)
    ImageView mainBottomCenter;

    /**
     * Unselected tab icons. They are index-aligned with icons_s, titles and the fragment list
     * built in initFragments, five entries each.
     */
    final int[] icons = new int[]{R.mipmap.tab_news, R.mipmap.tab_video, R.mipmap.tab_livehood
            , R.mipmap.tab_shipin, R.mipmap.tab_wode};
    final int[] icons_s = new int[]{R.mipmap.tab_news_s, R.mipmap.tab_video_s, R.mipmap.tab_livehood_s
            , R.mipmap.tab_shipin_s, R.mipmap.tab_wode_s};

    /**
     * Tab labels, in the same order as the fragments added in initFragments.
     */
    final String[] titles = new String[]{"新闻", "广播电视"
            , "问政", "视频", "我的"};

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always only shows the toast.
     */
    long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Registered before any request starts, so a MainRefreshUInfoEvent that arrives early
        // still reaches getUInfo; onDestroy unregisters it.
        EventBus.getDefault().register(MainActivity.this);

        // Must run before anything reads mainBottomtab, because getCurrentTab, onResume and
        // onPause all read the current tab.
        initFragments();

        /**
         * 初始化频道列表数据库（默认载入首页的频道列表）
         */
        DBUtils.getInstance().initDefaultChannels();
        // Both requests run without waiting on each other; bindUntilEvent drops their results if
        // the activity is destroyed first.
        getTvChannels();
        getConchList();
        checkEULAUpdate();

    }

    /**
     * The "first_eula" flag defaults to true when it is missing. While it is true, only the
     * licence dialog is shown, and the SDK setup and the token refresh wait until it is agreed to.
     * Otherwise the stored login is revalidated straight away.
     */
    private void checkEULAUpdate() {
        boolean f = SPUtils.getInstance().getBoolean("first_eula", true);
        if (f) {//第一次，显示最终用户许可协议
            EULAUpdateDialog dialog = new EULAUpdateDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initAfterAgreePrivacy();
                }
            });
            dialog.show();
        } else {
            // A stored user is kept only when both tokens are present. The bundle carries this
            // class name and the event's simple name for AccessTokenUtils, and getUInfo consumes
            // the MainRefreshUInfoEvent.
            if (UserUtils.getUser() != null) {
                if (!TextUtils.isEmpty(UserUtils.getAuth_Token()) && !TextUtils.isEmpty(UserUtils.getRefresh_Token())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("classname", getLocalClassName());
                    bundle.putString("interface", MainRefreshUInfoEvent.class.getSimpleName());
                    AccessTokenUtils.getInstance().requestAccessToken(MainRefreshUInfoEvent.class.getSimpleName(), bundle);
                } else {
                    // If either token is missing, the stored user is dropped, so later
                    // UserUtils.getUser() calls return no user.
                    UserUtils.deleteUser();
                }
            }

        }
    }

    /**
     * Runs only from the licence dialog's agree click. It initialises the SDKs that need consent,
     * prompts for location, and then repeats the token check from checkEULAUpdate's else branch.
     */
    private void initAfterAgreePrivacy() {
        App.getInstance().initBugly();
        App.getInstance().initiFlyTek();
        // The privacy-agreement flag is set before initialize, since the map SDK is initialised
        // only after consent is recorded.
        SDKInitializer.setAgreePrivacy(App.getInstance(), true);
        SDKInitializer.initialize(App.getInstance());

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobSDK.submitPolicyGrantResult(true, null);
        // The restore listener only logs. willRestoreScene returns null, so no activity is named
        // for a restored scene.
        MobLink.setRestoreSceneListener(new RestoreSceneListener() {

            /**
             * 未找到场景相应数据
             */
            @Override
            public void notFoundScene(Scene sceneFailure) {
                Log.i("SceneListener", "notFoundScene Scene:" + sceneFailure.toString());
            }

            /**
             * 场景恢复成功
             */
            @Override
            public void completeRestore(Scene sceneSuccess) {
                Log.i("SceneListener", "completeRestore Scene:" + sceneSuccess.toString());
            }

            /**
             * 用于设置马上需要进行场景恢复的activity
             */
            @Override
            public Class<? extends Activity> willRestoreScene(Scene scene) {
                return null;
            }
        });
        App.getInstance().initX5();
        Beta.checkUpgrade(false, false);

        // Shows the location prompt only on this path, after consent; a returning user who already
        // agreed does not see it from onCreate.
        alertPermissions();

        // Same logic as the else branch of checkEULAUpdate, so a user who just agreed also gets
        // the saved login refreshed.
        if (UserUtils.getUser() != null) {
            if (!TextUtils.isEmpty(UserUtils.getAuth_Token()) && !TextUtils.isEmpty(UserUtils.getRefresh_Token())) {
                Bundle bundle = new Bundle();
                bundle.putString("classname", getLocalClassName());
                bundle.putString("interface", MainRefreshUInfoEvent.class.getSimpleName());
                AccessTokenUtils.getInstance().requestAccessToken(MainRefreshUInfoEvent.class.getSimpleName(), bundle);
            } else {
                UserUtils.deleteUser();
            }
        }
    }


    /**
     * Exposes the selected tab index, 0 to 4, to other code.
     */
    public int getCurrentTab(){
        return mainBottomtab.getCurrentTab();
    }

    /**
     * Another screen can switch tabs by posting MainTabSwitchEvent; the index must be 0 to 4 to
     * match the tabs set up in initFragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchTab(MainTabSwitchEvent mainTabSwitchEvent) {
        mainBottomtab.setCurrentTab(mainTabSwitchEvent.getIndex());
    }

    /**
     * Fetches the user profile with the fresh access token from the event. It expects a stored
     * user, because it reads UserUtils.getUser().getUid() with no null check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUInfo(MainRefreshUInfoEvent event) {
        // Both session tokens go in the headers. The request runs on the io scheduler, the result
        // is handled on the main thread, and the subscription is dropped at DESTROY.
        OkGo.<BaseResponse<UserEntity>>get("https://api.newsapp.example/ytnews/V15/Ucenter/getUinfo")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser().getUid())
                .params("access_token", event.getAccessToken())
                .converter(new JsonConvert<BaseResponse<UserEntity>>() {
                })
                .adapt(new ObservableBody<BaseResponse<UserEntity>>())
                .compose(this.<BaseResponse<UserEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<UserEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<UserEntity> response) {
                        // Status 1 stores the returned profile. Status -10000 asks
                        // AccessTokenUtils for a new token again, this time with a null bundle.
                        // Any other status is ignored.
                        if (response.status == 1) {
                            UserUtils.saveUser(response.data);
                        } else if (response.status == -10000) {
                            AccessTokenUtils.getInstance().requestAccessToken(MainRefreshUInfoEvent.class.getSimpleName(), null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse errors are only printed; the saved user stays as it
                        // was.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The explanation dialog comes first. Only the positive button goes on to the system
     * permission request, and cancelling leaves location off for this session.
     */
    private void alertPermissions() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("县市区频道可根据您的位置信息自动切换至您所在的县市区栏目，是否开启定位权限？")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        checkPermissions();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }

    private void checkPermissions() {
        // READ_PHONE_STATE is requested along with both location permissions. onGranted runs only
        // when all of them are granted, so denying any one of them means no location is started.
        PermissionUtils.permission("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE").callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                // The location client's privacy flag is set before startLocation constructs the
                // LocationClient.
                LocationClient.setAgreePrivacy(true);
                startLocation();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // Only permanently denied permissions lead to the settings dialog, because the
                // system will not prompt for them again. Plain denials are just logged.
                if (!permissionsDeniedForever.isEmpty()) {
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle(android.R.string.dialog_alert_title)
                            .setMessage(R.string.permission_denied_forever_message)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    dialog.dismiss();
                                    PermissionUtils.launchAppDetailsSettings();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                }
                LogUtils.d(permissionsDeniedForever, permissionsDenied);
            }
        }).theme(new PermissionUtils.ThemeCallback() {
            @Override
            public void onActivityCreate(Activity activity) {
            }
        }).request();
    }


    /**
     * Builds the five fragments and hands them, with their tab entries, to the tab layout, which
     * shows them in main_fragmentlayout. The fragment order sets the meaning of the indices that
     * the rest of the class checks, for example 1 in onResume and 2 for the center button.
     */
    private void initFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        list.add(new NewsFragment());//首页
        list.add(new LiveFragment());//频道
        list.add(new WenZhengMainFragment());//问政
        list.add(new VideoNewsFragment());//视频
        list.add(new UserCenterFragment());//我的

        // The loop is bounded by list.size(), so titles, icons and icons_s need at least as many
        // entries as there are fragments.
        for (int i = 0; i < list.size(); i++) {
            TabEntity tabEntity = new TabEntity(titles[i], icons_s[i], icons[i]);
            tabEntities.add(tabEntity);
        }
        // The raised center button just selects tab 2, the same fragment as its bottom-tab entry.
        mainBottomCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainBottomtab.setCurrentTab(2);
            }
        });
        mainBottomtab.setTabData(tabEntities, this, R.id.main_fragmentlayout, list);
        mainBottomtab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The status bar style depends on the tab. Tab 0 becomes translucent and dark only
                // when the "theme" prefs have dark set and a non-empty topbg, tab 4 is always
                // translucent and dark, and every other tab gets a solid colorPrimaryDark bar with
                // light mode.
                if (position == 0) {
                    if (SPUtils.getInstance("theme").getBoolean("dark", false)
                            && !TextUtils.isEmpty(SPUtils.getInstance("theme").getString("topbg"))) {
                        StatusBarUtil.setTranslucentForImageViewInFragment(MainActivity.this, 0, null);
                        StatusBarUtil.setDarkMode(MainActivity.this);
                    } else {
                        StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.colorPrimaryDark), 0);
                        StatusBarUtil.setLightMode(MainActivity.this);
                    }
                } else if (position == 4) {
                    StatusBarUtil.setTranslucentForImageViewInFragment(MainActivity.this, 0, null);
                    StatusBarUtil.setDarkMode(MainActivity.this);
                } else {
                    StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.colorPrimaryDark), 0);
                    StatusBarUtil.setLightMode(MainActivity.this);
                }
                mainBottomtab.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Starts on tab 0 and applies tab 0's status-bar rule directly, using the same test as the
        // position 0 branch of the listener.
        mainBottomtab.setCurrentTab(0);
        if (SPUtils.getInstance("theme").getBoolean("dark", false)
                && !TextUtils.isEmpty(SPUtils.getInstance("theme").getString("topbg"))) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            StatusBarUtil.setDarkMode(this);
        } else {
            StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.colorPrimaryDark), 0);
            StatusBarUtil.setLightMode(MainActivity.this);
        }

    }

    @Override
    protected boolean translucentStatusBar() {
        // Returning false tells BaseActivity not to make the status bar translucent, because
        // initFragments and the tab listener set it for each tab.
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only tab 1 resumes the paused player. Players on other tabs are left as they were.
        if (mainBottomtab.getCurrentTab() == 1) {
            Jzvd.goOnPlayOnResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On tab 0 the player is always paused. On tab 1 it is paused only when App reports no
        // radio playing, so radio keeps going when the activity leaves the foreground; other tabs
        // are untouched.
        if (mainBottomtab.getCurrentTab() == 0 || (mainBottomtab.getCurrentTab() == 1 && !App.getInstance().isRadioPlaying())) {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates and frees the geocoder if they were created. Both stay null when
        // permission was never granted.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        EventBus.getDefault().unregister(MainActivity.this);
        // Releases every video player, since the fragments that hold them go away with the
        // activity.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // A player in fullscreen consumes the back press first.
        if (Jzvd.backPress()) {
            return;
        }
        // Two presses within 2000 ms exit. A press at 10000 ms with exitTime 0 differs by more
        // than 2000, so the toast shows and exitTime becomes 10000; a press at 11500 differs by
        // 1500, so the activity finishes.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再点一次，退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends the installed versionCode to the server. When showProgress is true, a progress HUD
     * stays up until a result or an error arrives.
     */
    public void checkUpdate(final boolean showProgress) {
        OkGo.<BaseResponse<UpdateEntity>>get("https://api.newsapp.example/ytnews/V15/Update/checkVersion")
                .params("version", getVersion())
                .converter(new JsonConvert<BaseResponse<UpdateEntity>>() {
                })
                .adapt(new ObservableBody<BaseResponse<UpdateEntity>>())
                .compose(this.<BaseResponse<UpdateEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<UpdateEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (showProgress) {
                            showProgressHUD("检查更新...");
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<UpdateEntity> response) {
                        dismissProgressHUD();
                        // Only status 1 carries update data; any other status ends quietly after
                        // the HUD is dismissed.
                        if (response.status == 1) {
                            UpdateEntity updateEntity = response.data;
                            dealUpdate(updateEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressHUD();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    private void dealUpdate(final UpdateEntity updateEntity) {
        // An update version the user chose to skip is stored under "ignore_version"; a response
        // carrying that exact string is ignored.
        SharedPreferences ignore = getSharedPreferences("ignore", 0);
        if (ignore.getString("ignore_version", null) == null || !ignore.getString("ignore_version", null).equals(updateEntity.getVersion())) {
            // The server version must be a decimal integer string, because Integer.parseInt throws
            // NumberFormatException on anything else.
            int version = Integer.parseInt(updateEntity.getVersion());
            // The dialog is shown only when the server's number is greater than the local
            // versionCode. If getVersion fails it returns -1, so any non-negative server version
            // counts as newer.
            if (getVersion() < version) {
                final UpdateDialog updateDialog = new UpdateDialog(this, updateEntity);
                updateDialog.setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateDialog.dismiss();

                        downloadUpdate(updateEntity);
                    }
                });
                updateDialog.show();
            }
        }
    }

    /**
     * Downloads the package to the cache path and reports progress through notification 101. On
     * success it starts the installer; on failure it clears the notification and shows a toast.
     */
    private void downloadUpdate(final UpdateEntity updateEntity) {
        mNotificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // A notification channel is required from Android O on; the id must match the one passed
        // to NotificationCompat.Builder in setupNotification.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("ytnews_update", "应用更新", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // Cancels any earlier download tagged "updateapp", so two downloads never write progress
        // to the same notification.
        OkGo.getInstance().cancelTag("updateapp");
        ToastUtils.showLong("开始下载更新");
        // The timestamp in the file name gives each download its own file. The identity encoding
        // asks the server for uncompressed bytes, so the saved file is the package as served.
        OkGo.<File>get(updateEntity.getFilename())
                .headers("Accept-Encoding", "identity")
                .tag("updateapp")
                .execute(new FileCallback(App.getCachePath(), "update_" + new Date().getTime() + ".apk") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        // Posts a final 100% update and then cancels id 101, so the notification
                        // disappears before the installer opens.
                        setupNotification(100);
                        mNotificationManager.cancel(101);
                        installApk(response.body());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction runs from 0 to 1 and is truncated to a whole percent, for
                        // example 0.437 × 100 = 43.7, which becomes 43.
                        int progressInt = (int) (progress.fraction * 100);
                        setupNotification(progressInt);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // The partly written file is left in place; only the notification is
                        // removed.
                        mNotificationManager.cancel(101);
                        ToastUtils.showLong("更新下载失败");
                    }
                });
    }

    /**
     * The builder is created once and reused, so each progress call only changes the title, the
     * progress and the auto-cancel and ongoing settings. mNotificationManager must already be set,
     * which downloadUpdate does before any download starts.
     */
    private void setupNotification(int progress) {
        if (builder == null) {
            builder = new NotificationCompat.Builder(this, "ytnews_update");
            builder.setSmallIcon(R.mipmap.ic_push);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            builder.setShowWhen(false);
        }
        // Below 100 the notification cannot be swiped away. At 100 it becomes auto-cancel and not
        // ongoing.
        if (progress < 100) {
            builder.setAutoCancel(false);
            builder.setOngoing(true);
        } else {
            builder.setAutoCancel(true);
            builder.setOngoing(false);
        }
        builder.setContentTitle("下载中..." + progress + "%");
        builder.setProgress(100, progress, false);

        mNotification = builder.build();
        // FLAG_ONLY_ALERT_ONCE keeps each repeated notify on id 101 from alerting again. Assigning
        // flags replaces whatever flags the builder produced.
        mNotification.flags = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_ONGOING_EVENT;

        mNotificationManager.notify(101, mNotification);//每次使用同一个notifyID，更新同一条通知

    }

    /**
     * Returns the installed versionCode, or -1 if the package info cannot be read.
     */
    public int getVersion() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The manager, builder and notification shared by downloadUpdate and setupNotification; all
     * are null until the first download starts.
     */
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    Notification mNotification;

    /**
     * Builds the installer intent. FLAG_ACTIVITY_NEW_TASK lets the installer start as its own
     * task.
     */
    private Intent installIntent(File apkfile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0及以上
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参照AndroidManifest.xml,参数3  共享的文件
            Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", apkfile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            // Below Android 7.0 a plain file URI still works.
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * Fetches the live TV channel list and stores it in the local database. NO_CACHE means the
     * request neither reads nor writes the library cache.
     */
    private void getTvChannels() {
        OkGo.<BaseResponse<List<LiveChannelEntity>>>get("https://api.newsapp.example/ytnews/V15/Tv/getLive")
                .cacheKey("live_channels")
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<List<LiveChannelEntity>>>() {
                })
                .adapt(new ObservableResponse<BaseResponse<List<LiveChannelEntity>>>())
                .compose(this.<Response<BaseResponse<List<LiveChannelEntity>>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<BaseResponse<List<LiveChannelEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<BaseResponse<List<LiveChannelEntity>>> response) {
                        // The stored channels are replaced only when status is 1 and the list is
                        // non-empty, so an empty or failed response keeps the previous channels.
                        if (response.body().status == 1) {
                            if (response.body().data != null && response.body().data.size() > 0) {
                                DBUtils.getInstance().saveTVChannels(response.body().data);
                            }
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
     * Requests the blog tree with the session headers. When no user is stored, uid is passed as
     * null.
     */
    private void getConchList() {
        OkGo.<BaseResponse<List<BlogEntity>>>get("https://api.newsapp.example/ytnews/V15/Blog/getBlogTree")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser() == null ? null : UserUtils.getUser().getUid())
                .cacheKey("conchlist")
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<List<BlogEntity>>>() {
                })
                .adapt(new ObservableResponse<BaseResponse<List<BlogEntity>>>())
                .compose(this.<Response<BaseResponse<List<BlogEntity>>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<BaseResponse<List<BlogEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<BaseResponse<List<BlogEntity>>> response) {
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
     * The "updating" prefs are cleared with a synchronous commit before the installer is launched.
     */
    private void installApk(File file) {
        getSharedPreferences("updating", 0).edit().clear().commit();
        startActivity(installIntent(file));
    }

    /**
     * The last fix that triggered a reverse geocode. Later fixes are measured against it in
     * MyLocationListenner.
     */
    BDLocation bdLocation;

    /**
     * Asks for a fix every 1000 ms with GPS on, in bd09ll coordinates. Updates keep coming until
     * searchArea finds a district that has a channel, or until onDestroy.
     */
    private void startLocation() {

        mLocClient = new LocationClient(this);

        mLocClient.registerLocationListener(new MyLocationListenner());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        //设置返回经纬度坐标类型
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        mLocClient.setLocOption(option);

        mLocClient.start();
    }

    /**
     * Null until a reverse-geocoded district is found that has an area channel in the database.
     */
    public String getLocationAreaName() {
        return locationAreaName;
    }

    /**
     * Creates one geocoder on the first call and reuses it. Each call reverse-geocodes the current
     * bdLocation, and the result arrives in the listener below.
     */
    private void searchArea() {
        // 初始化搜索模块，注册事件监听
        if (mSearch == null) {
            mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                public void onGetGeoCodeResult(GeoCodeResult result) {
                }

                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    // The district comes from the address detail. When it is empty, the numeric
                    // adcode is looked up in getAreaName instead.
                    if (result != null && result.getAddressDetail() != null) {
                        String area = result.getAddressDetail().district;
                        if (TextUtils.isEmpty(area)) {
                            area = getAreaName(result.getAdcode());
                        }
                        if (!TextUtils.isEmpty(area)) {
                            // Only a district with a channel in the local database is accepted.
                            // Accepting it stops location updates, so no further geocoding
                            // happens.
                            if (DBUtils.getInstance().queryAreaChannel(area) != null) {
                                if (mLocClient != null) {
                                    mLocClient.stop();
                                }
                                locationAreaName = area;
                                // "location_area" holds an AreaChannel as JSON and "selected_area"
                                // holds a choice made by hand. A missing or unparsable
                                // location_area leaves lAC null.
                                String lACStr = SPUtils.getInstance("news_area").getString("location_area", null);
                                String selectStr = SPUtils.getInstance("news_area").getString("selected_area", null);
                                AreaChannel lAC = null;
                                try {
                                    lAC = new Gson().fromJson(lACStr, AreaChannel.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                // The switch dialog appears only when the user has not picked an
                                // area by hand, a location area is stored, and its name differs
                                // from the district just found.
                                if (TextUtils.isEmpty(selectStr) && lAC != null) {
                                    if (!lAC.getAreaname().equals(locationAreaName)) {
                                        //选择弹窗，是/切换
                                        ChangeAreaDialog tipDialog = new ChangeAreaDialog(MainActivity.this
                                                , locationAreaName
                                                , new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Confirming posts LocationEvent with the new
                                                // district, for subscribers elsewhere to handle.
                                                EventBus.getDefault().post(new LocationEvent(locationAreaName));
                                            }
                                        });
                                        tipDialog.show();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
        // bdLocation must be non-null here; MyLocationListenner always sets it right before
        // calling searchArea.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())).newVersion(1));
    }

    /**
     * Maps the adcodes listed below to their district names. Any other code returns null, which
     * leaves area empty, so that geocode result is ignored.
     */
    private String getAreaName(int adcode) {
        switch (adcode) {
            case 370612:
                return "牟平区";
            case 370611:
                return "福山区";
            case 370683:
                return "莱州市";
            case 370681:
                return "龙口市";
            case 370685:
                return "招远市";
            case 370682:
                return "莱阳市";
            case 370613:
                return "莱山区";
            case 370614:
                return "蓬莱区";
            case 370602:
                return "芝罘区";
            case 370687:
                return "海阳市";
            case 370686:
                return "栖霞市";
        }
        return null;
    }

    /**
     * locationAreaName is written by the geocode callback; mSearch is created lazily in searchArea
     * and destroyed in onDestroy.
     */
    String locationAreaName;
    GeoCoder mSearch;

    /**
     * Receives the periodic fixes from startLocation and decides whether a new reverse geocode is
     * needed.
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            if (location == null) {
                return;
            }
            String errorInfo = "";
            // A latitude or longitude of zero or less counts as no location, so the fix is
            // skipped.
            if (location == null || location.getLatitude() <= 0 || location.getLongitude() <= 0) {
                errorInfo = "无法获取位置信息";
            }

            // Each failure location type sets errorInfo. The text is only tested for emptiness
            // below, so any match skips the fix.
            if (location.getLocType() == BDLocation.TypeCriteriaException) {
                Log.d(">>>>>>>>>>>", location.getLatitude() + "," + location.getLongitude() + "," + location.getAddrStr());
                errorInfo = "获取位置信息失败(-1)";
            }
            if (location.getLocType() == BDLocation.TypeNetWorkException) {
                Log.d(">>>>>>>>>>>", location.getLatitude() + "," + location.getLongitude() + "," + location.getAddrStr());
                errorInfo = "获取位置信息失败(-2)";
            }
            if (location.getLocType() == BDLocation.TypeNone) {
                Log.d(">>>>>>>>>>>", location.getLatitude() + "," + location.getLongitude() + "," + location.getAddrStr());
                errorInfo = "获取位置信息失败(-3)";
            }
            if (location.getLocType() == BDLocation.TypeOffLineLocationFail) {
                Log.d(">>>>>>>>>>>", location.getLatitude() + "," + location.getLongitude() + "," + location.getAddrStr());
                errorInfo = "获取位置信息失败(-4)";
            }
            if (location.getLocType() == BDLocation.TypeServerError) {
                Log.d(">>>>>>>>>>>", location.getLatitude() + "," + location.getLongitude() + "," + location.getAddrStr());
                errorInfo = "获取位置信息失败(-5)";
            }

            // The first good fix is always geocoded. Later fixes are geocoded only after moving
            // more than 200 m from bdLocation: a move of 150 m is ignored, while 250 m replaces
            // bdLocation and searches again.
            if (TextUtils.isEmpty(errorInfo)) {
                if (bdLocation == null) {
                    bdLocation = location;
                    searchArea();
                } else {
                    // 位置变化超过200米才重新查询区县
                    double distance = DistanceUtil.getDistance(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), new LatLng(location.getLatitude(), location.getLongitude()));
                    if (distance > 200) {
                        bdLocation = location;
                        searchArea();
                    }
                }
            }
        }
    }

    /**
     * Null until startLocation runs after permission is granted; onDestroy and the geocode
     * callback check it before stopping.
     */
    LocationClient mLocClient;
}
