/*
 * Hosts a web page in an SBAWebFragment whose URL is built from static state that the host sets
 * before the activity starts. The host calls init, initPay or initPayNew to fill the static fields
 * and set initSuccess, then calls show or showCloudPay to start the activity. onCreate picks the
 * URL from that state, creates the fragment and places it in webview_container. The static fields
 * are shared by every instance and round-trip through the saved instance state. onDestroy clears
 * initSuccess, so an init call must come again before the next show, or onCreate stops at a toast.
 */
package com.fenrevex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fort.andJni.JniLib1748226476;
import com.fenrevex.keyboard.BankConfigInterface;
import com.fenrevex.keyboard.KBPublicReqHead;
import com.fenrevex.keyboard.network.KBHttpEventCallBack;
import com.fenrevex.sdk.openmbank.FENREVEXEvokeUtils;
import com.fenrevex.sdk.utils.AndroidBug5497Workaround;
import com.fenrevex.sdk.utils.SBACommon;
import com.fenrevex.sdk.wxapi.IPayResultCallback;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对外提供SCCBA SDK入口
 */
public class FenrevexSDK extends Activity implements SBAWebFragment.WebFragmentDelegate, BankConfigInterface {
    private final String TAG = "FenrevexActivity";
    /**
     * Set to the running instance in onCreate and nulled in onDestroy; show treats it, together
     * with mFragment, as the sign that a page is already open.
     */
    private static Context mContext;
    /**
     * Set only by initPayNew; when non-empty in new-pay mode it is loaded as is instead of a base
     * path plus param_url.
     */
    private static String fullUrl;
    private static final String BASE_WEB_PATH = "https://203.0.113.10:5802/ArtFinance/dbankh5/entrust/web/";

    /**
     * Query part built by initPay and appended to a base path in onCreate; when it is empty the
     * base path alone is loaded.
     */
    private static String param_url = "";
    /**
     * Set true by each init variant (initPay sets it false on a JSON failure), checked by onCreate
     * and onBackPressed, and reset in onDestroy.
     */
    private static boolean initSuccess = false;

    /**
     * When set, the base path comes from SBACommon.getBaseUrl(mBankID) instead of BASE_WEB_PATH.
     */
    private static boolean isPay = false;
    /**
     * Set by initPayNew and cleared by init and initPay; it selects the fullUrl branch in
     * onCreate.
     */
    private static boolean isNewPay = false;

    /**
     * 由宿主提供前台刷卡类的包名和类名。在Manifest中接收。支持用户自定义处理方式
     */
    private static String action_IC_check = "";
    /**
     * 由宿主提供前台指纹登陆的类名和类名。在Manifest中接收。支持用户自定义处理方式
     */
    private static String action_fingerprint_check = "";
    /**
     * Set by showCloudPay and handed to the fragment only on the SDK-evoked path in onCreate.
     */
    public static String urlWillLoad = "";

    /**
     * Here -1 means no brightness override to restore; onCreate captures the window's value and
     * onPause writes it back.
     */
    private static float orignalBrightness = -1f;

    /**
     * initPay encrypts in product mode only when this equals 2016.
     */
    private static int mEnvir;
    public static int mBankID;

    public static IPayResultCallback mIPayResultCallback;

    /**
     * While true, show always starts a fresh activity instead of stepping the open page back;
     * onBackPressed resets it to false.
     */
    public static boolean webControlBack = false;

    /**
     * Static so the static show methods can reach the page of the open activity; onDestroy
     * releases it and sets it to null.
     */
    public static SBAWebFragment mFragment;

    /**
     * True when the launching intent carries IS_SDK_EVOKE; it picks the wallet back key in
     * onBackPressed and the branch taken in onCreate.
     */
    public static boolean isCloudPay = false;
    /**
     * 宿主包名
     */
    public static String mPkgName;

    public static void setICAction(String actionName) {
        action_IC_check = actionName;
    }

    public static void setFingerprintAction(String actionName) {
        action_fingerprint_check = actionName;
    }

    /**
     * Above KITKAT (API 20 and up) a fixed action string is returned and the value given to
     * setICAction is ignored; on older releases the host's value is used.
     */
    public static String getICAction() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            return "com.bocoma.card.action.ic";
        }
        return action_IC_check;


    }

    public static String getFingerprintAction() {
        return action_fingerprint_check;
    }

    public static float getOrignalBrightness() {
        return orignalBrightness;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //不能少了这一句
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Called from onCreate before any layout is set; it builds a Configuration reset by
     * setToDefaults and passes it to onConfigurationChanged, which only forwards it to super.
     */
    public void initFontScale() {
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();// 设置默认
        this.onConfigurationChanged(newConfig);
    }

    /**
     * Shows the title bar and wires its left button. When FENREVEXEvokeUtils.isCanSysBack is set,
     * the button runs onBackPressed, which reports the back event and hands it to the fragment;
     * otherwise it only asks the fragment to go back one page.
     */
    public void setTilte(String title) {
        RelativeLayout RLtitle = (RelativeLayout) findViewById(R.id.title_layout);
        RLtitle.setVisibility(View.VISIBLE);
        TextView TVtitle = RLtitle.findViewById(R.id.child_title_tv_title);
        TVtitle.setText(title);
        LinearLayout back = RLtitle.findViewById(R.id.child_title_btn_left);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (FENREVEXEvokeUtils.isCanSysBack) {
                    FenrevexSDK.this.onBackPressed();
                }else{
                    if (FenrevexSDK.mFragment != null) {
                        FenrevexSDK.mFragment.goBackPage();
                    }
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();

        // Keeps the layout out of a display cutout on API 28 and up; ADJUST_RESIZE makes the soft
        // keyboard shrink the window rather than cover the web page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }

        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        getWindow().setAttributes(params);

        initFontScale();
        Log.e("FenrevexSDK", "onCreate");

        // The static fields are lost if the process is recreated, so they are read back with the
        // same keys onSaveInstanceState writes; absent ints read as 0, matching the save side,
        // which skips zero ids.
        if (savedInstanceState != null) {
            mPkgName = savedInstanceState.getString("packageName");

            fullUrl = savedInstanceState.getString("fullUrl");
            param_url = savedInstanceState.getString("param_url", "");
            urlWillLoad = savedInstanceState.getString("urlWillLoad", "");
            mBankID = savedInstanceState.getInt("bankId");
            mEnvir = savedInstanceState.getInt("envir");
            initSuccess = savedInstanceState.getBoolean("initSuccess");
            isNewPay = savedInstanceState.getBoolean("isNewPay");
            isPay = savedInstanceState.getBoolean("isPay");
            orignalBrightness = savedInstanceState.getFloat("orignalBrightness");
        }
        mContext = this;
        isCloudPay = evokeBySDK();
        if (isCloudPay) {
            if (mPkgName == null || "".equals(mPkgName)) {
                Toast.makeText(mContext, "初始化有误，包名为空！", Toast.LENGTH_LONG).show();
                // Returning here skips setContentView, the fragment transaction and the brightness
                // capture below.
                return;
            }
            setContentView(R.layout.activity_fenrevex);
            if (!initSuccess) {
                Toast.makeText(mContext, "尚未进行初始化！", Toast.LENGTH_LONG).show();
                // Returning here skips the fragment transaction below, which would otherwise use a
                // null or stale mFragment.
                return;
            }
            mFragment = SBAWebFragment.newInstance(urlWillLoad, mPkgName);
            mFragment.setDelegate(this);
            //debug包设置webview可debug
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                Log.i("Your app", "Enabling web debugging");
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } else {
            //不处理，显示原来的界面
            setContentView(R.layout.activity_fenrevex);
            if (!initSuccess) {
                Toast.makeText(mContext, "尚未进行初始化！", Toast.LENGTH_LONG).show();
                return;
            }
            String title = getIntent().getStringExtra("title");
            if (!StringUtils.isEmpty(title)) {
                setTilte(title);
            }
            // URL choice traced: after initPay with url "pay/index" and channelId "c1", isPay is
            // set and isNewPay is clear, giving
            // getBaseUrl(mBankID)+"pay/index?rqId=c1&jsonData=<encrypted>". After initPayNew, a
            // non-empty fullUrl wins, and an empty one falls back to
            // getBaseUrl(mBankID)+param_url. After plain init, BASE_WEB_PATH+param_url is used.
            String url = BASE_WEB_PATH + param_url;
            if (isNewPay) {
                String defaultUrl = "";
                if (TextUtils.isEmpty(fullUrl)){
                    if (isPay) {
                        defaultUrl = SBACommon.getBaseUrl(mBankID);
                    } else {
                        defaultUrl = BASE_WEB_PATH;
                    }
                    url = defaultUrl + param_url;
                }else {
                    url = fullUrl;
                }

            } else {
                if (isPay) {
                    url = SBACommon.getBaseUrl(mBankID) + param_url;
                }
            }
            Log.e("FenrevexSDK", "url=" + url);
            mFragment = SBAWebFragment.newInstance(url, mPkgName);

            mFragment.setDelegate(this);
        }

        // Uses the class name as the fragment tag; commitAllowingStateLoss does not throw if the
        // activity state has already been saved.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();// 开启一个事务
        transaction.replace(R.id.webview_container, mFragment, getClass().getName());
        transaction.commitAllowingStateLoss();

        String packageName = FENREVEXEvokeUtils.getPackageName(this);

        // The keyboard-resize layout workaround is applied only for these two host package names.
        if ("com.xh.school".equals(packageName) || "com.xh.school.teacher".equals(packageName)) {
            AndroidBug5497Workaround.assistActivity(this);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // By default screenBrightness is -1 (no override), in which case onPause leaves the window
        // untouched.
        orignalBrightness = lp.screenBrightness;

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    // 计算使图片像素数不超过目标大小(KB)的采样率
    private int calculateSampleSize(BitmapFactory.Options options, int maxSize) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        while (width * height / (inSampleSize * inSampleSize) > maxSize * 1024) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    /**
     * Only sets the flags. The arguments are not stored, so mBankID, isPay and param_url keep
     * whatever earlier calls left in them.
     */
    public static void init(Activity activity, int bkId, int envir, String URL) {
        initSuccess = true;
        isNewPay = false;
    }

    /**
     * Sets both isNewPay and isPay so that onCreate loads url directly, or
     * getBaseUrl(bkId)+param_url when url is empty.
     */
    public static void initPayNew(Activity activity, int bkId, int envir, String url, IPayResultCallback iPayResultCallback) {
        fullUrl = url;
        mBankID = bkId;
        mIPayResultCallback = iPayResultCallback;
        initSuccess = true;
        isNewPay = true;
        isPay = true;
    }

    /**
     * Storing the package name first stops the other overload from replacing it with the caller's
     * own package name.
     */
    public static void initPay(Activity activity, String packageName, int bkId, int envir, String url, String channelId, HashMap<String, String> reqHead, HashMap<String, String> reqData, IPayResultCallback iPayResultCallback) {
        mPkgName = packageName;
        initPay(activity, bkId, envir, url, channelId, reqHead, reqData, iPayResultCallback);
    }

    /**
     * Builds {reqHead: public parameters plus bkId, stime and appPackageName, then the caller's
     * reqHead entries; reqData: the caller's entries}. Caller keys are added last, so a duplicate
     * key such as bkId overwrites the default. Only JSONException is caught, so a null map throws
     * out of the method before initSuccess is set.
     */
    public static void initPay(Activity activity, int bkId, int envir, String url, String channelId, HashMap<String, String> reqHead, HashMap<String, String> reqData, IPayResultCallback iPayResultCallback) {
        try {
            // Filled only when still null, so a package name from an earlier call is kept.
            if (mPkgName == null) {
                mPkgName = activity.getPackageName();
            }
            mBankID = bkId;
            mEnvir = envir;
            isPay = true;
            mIPayResultCallback = iPayResultCallback;
            JSONObject jsonObj = new JSONObject();

            JSONObject reqHeadJson = KBPublicReqHead.getPublicParameter(activity);
            reqHeadJson.put("bkId", String.valueOf(bkId));
            reqHeadJson.put("stime", SBACommon.getStime());
            reqHeadJson.put("appPackageName", activity.getPackageName());
            Iterator<String> iteratorReqHead = reqHead.keySet().iterator();
            while (iteratorReqHead.hasNext()) {
                String key1 = iteratorReqHead.next();
                reqHeadJson.put(key1, reqHead.get(key1));
            }

            jsonObj.put("reqHead", reqHeadJson);
            JSONObject reqDataJson = new JSONObject();
            Iterator<String> iteratorReqData = reqData.keySet().iterator();
            while (iteratorReqData.hasNext()) {
                String key1 = iteratorReqData.next();

                reqDataJson.put(key1, reqData.get(key1));
            }
            jsonObj.put("reqData", reqDataJson);
            StringBuilder urlBuilder = new StringBuilder();
            // Produces url?rqId=<channelId>&jsonData=<encrypted JSON>. The encrypted text is
            // appended as returned, with no URL encoding in this method.
            urlBuilder.append(url).append("?").append("rqId=" + channelId + "&").append("jsonData=");
            Log.e("FenrevexSDK", "jsonData length=" + jsonObj.toString().length());
            boolean isProduct = mEnvir == 2016 ? true : false;
            String encrypted = SBACommon.encryptJSon(activity, isProduct, jsonObj.toString());
            String encodeUrl = SBACommon.encryptJSon(activity, isProduct, jsonObj.toString());
            urlBuilder.append(encodeUrl);
            Log.e("FenrevexSDK", "加密:" + encrypted);
            param_url = urlBuilder.toString();
            initSuccess = true;
            isNewPay = false;
        } catch (JSONException e) {
            e.printStackTrace();
            initSuccess = false;
            Log.e("FenrevexSDK", "" + e.getMessage());
        }
    }

    /**
     * If webControlBack is set, a new activity starts only when the context is an Activity.
     * Otherwise an open page is stepped back one level in place, and only when no page is open is
     * a new activity started from the given context.
     */
    public static void show(Context context) {
        if (webControlBack) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = new Intent(activity, FenrevexSDK.class);

                activity.startActivity(intent);
            }
        } else {
            if (mContext != null && mFragment != null) {
                mFragment.goBackPage();
            } else {
                Intent intent = new Intent(context, FenrevexSDK.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same routing as show(Context), with the title passed as an extra that onCreate reads only on
     * the non-SDK path.
     */
    public static void show(Context context, String title) {
        if (webControlBack) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = new Intent(activity, FenrevexSDK.class);
                intent.putExtra("title", title);
                activity.startActivity(intent);
            }
        } else {
            if (mContext != null && mFragment != null) {
                mFragment.goBackPage();
            } else {
                Intent intent = new Intent(context, FenrevexSDK.class);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Does nothing for a non-Activity context; otherwise it stores the URL for onCreate, starts
     * this activity and finishes the caller.
     */
    public static void showCloudPay(Context context, String url) {
        if (context instanceof Activity) {
            urlWillLoad = url;
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, FenrevexSDK.class);

            activity.startActivity(intent);
            activity.finish();
        }
    }

    public static void showForResult(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The back event is reported to FENREVEXEvokeUtils before anything else, then the fragment
     * handles it, or the activity finishes when there is no initialised fragment. An exception
     * clears both pay flags.
     */
    @Override
    public void onBackPressed() {
        if (isCloudPay) {
            FENREVEXEvokeUtils.callBackByKey(this, FENREVEXEvokeUtils.CHECK_WALLET_BACK);
        } else {
            FENREVEXEvokeUtils.callBackByKey(this, FENREVEXEvokeUtils.CHECK_BACK);
        }
        try {
            webControlBack = false;
            if (initSuccess) {
                if (mFragment != null) {
                    mFragment.onBackPressed();
                }else{
                    finish(); // 放弃未成功的任务。
                }
            } else {
                finish(); // 未初始化，失败对象没有被frament接管，将自己finish
            }
        } catch (Exception e) {
            e.printStackTrace();
            isPay = false;
            isNewPay = false;
        }
    }

    /**
     * Because initSuccess and mFragment are cleared here, a following show without a new init
     * opens a page that stops at the toast in onCreate.
     */
    @Override
    protected void onDestroy() {
        // 释放所有资源,置空
        initSuccess = false;
        mContext = null;
        Log.i("FENREVEX", "来了呀，兄弟");
        if (mFragment != null) {
            mFragment.release();
            mFragment = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Empty strings and zero ids are not written; on restore they read back as null, "" or 0.
        if (mPkgName != null) {
            outState.putString("packageName", mPkgName);
        }
        if (!TextUtils.isEmpty(fullUrl)) outState.putString("fullUrl", fullUrl);

        if (!TextUtils.isEmpty(param_url)) outState.putString("param_url", param_url);
        if (!TextUtils.isEmpty(urlWillLoad)) outState.putString("urlWillLoad", urlWillLoad);
        if (mBankID != 0) outState.putInt("bankId", mBankID);
        if (mEnvir != 0) outState.putInt("envir", mEnvir);
        outState.putBoolean("initSuccess", initSuccess);
        outState.putBoolean("isNewPay", isNewPay);
        outState.putBoolean("isPay", isPay);
        outState.putFloat("orignalBrightness", orignalBrightness);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Restores the brightness captured in onCreate whenever the page leaves the foreground, so
        // any change made while it was shown does not carry over.
        if (orignalBrightness != -1) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = orignalBrightness;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean shouldInterceptWebViewRequest(WebView view, String requestUrl) {
        // Returning false lets every request go ahead in the WebView.
        return false;
    }

    class MyHttpEventCallBack implements KBHttpEventCallBack {

        public MyHttpEventCallBack() {
        }

        @Override
        public void OnHttpReceived(int id, int nDataLen, int totalLength) {

        }

        @Override
        public void onHttpFail(int id, HttpRetId ret, String message) {
        }

        @Override
        public void onHttpSuccess(int id, Object content) {

        }
    }

    private boolean evokeBySDK() {
        // True only when the launching intent explicitly carries IS_SDK_EVOKE set to true; a
        // missing extra counts as false.
        return getIntent().getBooleanExtra(FENREVEXEvokeUtils.IS_SDK_EVOKE, false);
    }

    private void parseSdkEvoke(Uri uri) {
    }

    /**
     * Request and result codes exposed as public constants; this class does not read them itself.
     */
    public static final int IC_RequestCode = 9009;
    public static final int HEX_OCR_IDCARD = 2002;
    public static final int HEX_OCR_BANKCARD = 2003;
    public static final int RequestCode_PAY = 8008;
    public static final String OCRCAMERACANCELCODE = "111111";
    public static final String OCRCAMERASUCCESSCODE = "000000";
    public static final String OCRCAMERAFAILCODE = "-1";
    private static final int SSL_ERROR = 1001;
    private static final int MSG_SHOW_TOAST = 1002;
    private static final int MSG_LOAD_URL = 1003;
    /**
     * Created with no Looper argument, so it runs on the thread that constructs the activity. Only
     * SSL_ERROR has a visible effect: a dialog about the certificate check.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SSL_ERROR: {
                    new AlertDialog.Builder(FenrevexSDK.this).setMessage("ssl校验失败,请检查证书是否匹配").setPositiveButton("sure", null).create().show();

                    break;
                }
                case MSG_SHOW_TOAST:{
                    break;
                }
                default:
                    break;
            }
        }
    };

    public static final int REQUEST_IMAAGE_CAPTURE = 1;

}
