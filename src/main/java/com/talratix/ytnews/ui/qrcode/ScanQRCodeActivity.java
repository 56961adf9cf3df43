/*
 * Runs a QR scanning screen. The ZXing view starts in onStart and stops in onStop. Each decoded
 * string, from the live camera or from a picture picked in the gallery, arrives in
 * onScanQRCodeSuccess, which stops spotting and routes the text by its prefix. Bank payment links
 * go to a login check and then a payment-query request. Download-page links carry a Base64 content
 * URL that opens as a web page or a news item. Other http(s) links open in the in-app browser, and
 * anything else shows a dialog. Each failing path restarts spotting, either after one second or
 * when its dialog is dismissed.
 */
package com.talratix.ytnews.ui.qrcode;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.flyco.roundview.RoundRelativeLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseDialog;
import com.talratix.ytnews.R;
import com.talratix.ytnews.aop.Log;
import com.talratix.ytnews.aop.Permissions;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.http.payhttp.api.JDPayQRCodeApi;
import com.talratix.ytnews.http.payhttp.model.JDPayHttpData;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.talratix.ytnews.ui.demo.activity.ImageSelectActivity;
import com.talratix.ytnews.ui.demo.dialog.MessageDialog;
import com.talratix.ytnews.ui.news.NewsJumpActivity;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des: 扫一扫界面
 */
public class ScanQRCodeActivity extends AppActivity implements QRCodeView.Delegate {

    private ZXingView mZxingview;
    private RelativeLayout mNavLayout;
    private ImageView mNavBack;
    private TextView mNavTitle;
    private ImageView mNavShare;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_scan_qrcode;
    }

    private RoundRelativeLayout mLight;
    private RoundRelativeLayout mPhotos;

    /**
     * 闪光灯开启标记
     */
    private boolean mFlashLightOpen = false;
    /**
     * 正在处理扫码结果标记
     */
    private boolean mQueryQrCode = false;

    @Override
    protected void initView() {
        // Views are bound before the delegate and click listeners are set, so every later callback
        // can use them.
        mZxingview = findViewById(R.id.zxingview);
        mNavLayout = findViewById(R.id.nav_layout);
        mNavBack = findViewById(R.id.nav_back);
        mNavTitle = findViewById(R.id.nav_title);
        mNavShare = findViewById(R.id.nav_share);
        mLight = findViewById(R.id.light);
        mPhotos = findViewById(R.id.photos);

        mNavTitle.setText("扫描二维码");

        // Registering this activity as delegate routes decode results, camera-open errors and
        // brightness changes to the callbacks below.
        mZxingview.setDelegate(this);

        mNavBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mNavShare.setVisibility(View.INVISIBLE);

        // Clicks on the light and photo buttons are handled in onClick.
        setOnClickListener(mLight, mPhotos);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera and spotting restart on every onStart, so returning from the browser, news,
        // login or settings screens resumes scanning without extra code.
        mZxingview.startCamera();
        mZxingview.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // Closing the flash and clearing the flag together keeps the onClick toggle in step with
        // the hardware, so the next press after returning turns the light on.
        mZxingview.closeFlashlight();
        mZxingview.stopCamera();
        mFlashLightOpen = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The view's own resources are released before the activity is torn down.
        mZxingview.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == mLight) {
            // The flag is the only record of the light's state, since the view is only ever told
            // to open or close it.
            if (mFlashLightOpen) {
                mZxingview.closeFlashlight();
                mFlashLightOpen = false;
            } else {
                mZxingview.openFlashlight();
                mFlashLightOpen = true;
            }
        } else if (v == mPhotos) {
            ImageSelectActivity.start(ScanQRCodeActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {
                @Override
                public void onSelected(List<String> data) {
                    // Only the first selected path is decoded, and a null or empty selection is
                    // ignored. The decoded text is delivered through the same delegate callback as
                    // camera scans.
                    if (data != null && !data.isEmpty()) {
                        String picturePath = data.get(0);
                        mZxingview.decodeQRCode(picturePath);
                    }
                }
            });
        }
    }

    @Permissions(Manifest.permission.CAMERA)
    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, ScanQRCodeActivity.class);
        // Starting an activity from a non-activity context such as a service or the application
        // needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.w(result);
        // An empty result is dropped without vibrating or routing.
        if (!TextUtils.isEmpty(result)) {
            vibrate();
            mQueryQrCode = true;
            // Stopping spotting keeps further frames from being handled while this result is
            // processed.
            mZxingview.stopSpot();
            //银行的二维码走支付查询
            if (isBankQRCode(result)) {
                queryPayQRCode(result);
            } else if (result.startsWith("https://h5.app.newsportal.example/download/index.html")) {
                // For example, a link ending in index.html?app_content_type=news&app_content_url=X
                // gives type news and opens NewsJumpActivity with X Base64-decoded.
                Map<String, String> params = getUrlParams(result);
                boolean opened = false;
                if (params != null && params.get("app_content_type") != null) {
                    if (params.get("app_content_type").equals("web")
                            && !TextUtils.isEmpty(params.get("app_content_url"))) {
                        // The decoded bytes become a String using the platform default charset.
                        X5BrowserActivity.start(getContext(), new String(com.talratix.ytnews.util.Base64.decode(params.get("app_content_url"))));
                        opened = true;
                    } else if (params.get("app_content_type").equals("news")
                            && !TextUtils.isEmpty(params.get("app_content_url"))) {
                        NewsJumpActivity.start(getContext(), new String(com.talratix.ytnews.util.Base64.decode(params.get("app_content_url"))));
                        opened = true;
                    }
                }
                // An unknown content type or an empty content URL lands here; after a toast,
                // scanning resumes one second later.
                if (!opened) {
                    toast("未能识别二维码信息");
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mQueryQrCode = false;
                            mZxingview.startSpotAndShowRect();
                        }
                    }, 1000);
                }
            } else if (result.startsWith("http://") || result.startsWith("https://")) {
                // Scanning is not restarted here; onStart restarts it when the user comes back.
                X5BrowserActivity.start(getContext(), result);
            } else {
                // Unrecognised text shows a dialog, and scanning resumes only when it is
                // confirmed.
                new MessageDialog.Builder(getContext())
                        // 标题可以不用填写
                        .setMessage("未能识别二维码信息")
                        // 确定按钮文本
                        .setConfirm("确定")
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                dialog.dismiss();
                                mQueryQrCode = false;
                                mZxingview.startSpotAndShowRect();
                            }

                        })
                        .create().show();
            }
        }
    }

    /**
     * 获取链接中的参数
     */
    private Map<String, String> getUrlParams(String url) {
        // The raw query is split on & and then on the first =, so a=1&b=x+y&c gives {a=1, b=x+y,
        // c=""}. A repeated key keeps its last value. A URL that fails to parse gives an empty
        // map, so the result is never null.
        Map<String, String> map = new HashMap<>();
        try {
            URI uri = new URI(url);
            String query = uri.getRawQuery();
            if (query != null && !query.isEmpty()) {
                String[] pairs = query.split("&");
                for (String pair : pairs) {
                    String[] keyValue = pair.split("=", 2);
                    String key = URLDecoder.decode(keyValue[0], "UTF-8");
                    // Plus signs are escaped before decoding so they stay literal plus signs, as
                    // Base64 values need, instead of becoming spaces. Keys are not escaped this
                    // way, so a plus in a key becomes a space.
                    String value = keyValue.length == 2 ? URLDecoder.decode(keyValue[1].replace("+", "%2B"), "UTF-8") : "";
                    map.put(key, value);
                }
            }
            return map;
        } catch (URISyntaxException | UnsupportedEncodingException e) {
            return new HashMap<>();
        }
    }


    @Override
    public void onScanQRCodeOpenCameraError() {
        // The confirm button opens this app's system settings page; neither button restarts
        // scanning, which resumes through onStart on return.
        new MessageDialog.Builder(getContext())
                .setTitle("失败")
                .setMessage("打开相机失败，请检查权限设置")
                .setConfirm("去设置")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        AppUtils.launchAppDetailsSettings();
                    }
                }).create().show();
    }

    /**
     * 查询支付二维码信息
     */
    private void queryPayQRCode(String qrCode) {
        // A guest user gets a login prompt instead of the request, and both buttons resume
        // scanning.
        if (!JDUCUserUtil.getInstance().isLogin()) {
            new MessageDialog.Builder(getActivity())
                    .setTitle("请先登录")
                    .setMessage("请在登录后，使用扫码支付功能")
                    .setCancel("取消")
                    .setConfirm("去登录")
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // The scan state is reset before leaving, so scanning is already
                            // running if the user comes back from login.
                            JumpUtil.jumpToLogin(ScanQRCodeActivity.this, null);
                            mQueryQrCode = false;
                            mZxingview.startSpotAndShowRect();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            mQueryQrCode = false;
                            mZxingview.startSpotAndShowRect();
                        }
                    })
                    .create().show();
            return;
        }

        // The scanned text and the logged-in user's id are posted together; the callback is bound
        // to this activity.
        EasyHttp.post(this).api(new JDPayQRCodeApi()
                .setQrCode(qrCode)
                .setUuid(JDUCUserUtil.getInstance().getUser().getId()))
                .request(new HttpCallback<JDPayHttpData<JDPayQRCodeApi.Bean>>(this) {
                    @Override
                    public void onSucceed(JDPayHttpData<JDPayQRCodeApi.Bean> data) {
                        if (data != null && data.getData() != null) {
                            // On success the returned payment URL is loaded and this screen
                            // closes, so scanning is not resumed.
                            JumpUtil.loadPayUrl(data.getData().getEpayTokenUrl());
                            finish();
                        } else {
                            toast("查询二维码信息失败");
                            // A null body or null data is handled the same way as a failed
                            // request: a toast, then a resume one second later.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mQueryQrCode = false;
                                    mZxingview.startSpotAndShowRect();
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast("查询二维码信息失败");
                        // The one-second delay lets the toast show before the camera can pick up
                        // the same code again.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mQueryQrCode = false;
                                mZxingview.startSpotAndShowRect();
                            }
                        }, 1000);
                    }
                });
    }

    /**
     * 设置震动
     */
    private void vibrate() {
        // The device vibrates for 200 milliseconds as feedback for a non-empty scan.
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * 是否为银行二维码
     */
    private boolean isBankQRCode(String result) {
        // A result counts as a bank code when it starts with one of these fixed prefixes.
        String[] bankURl = new String[]{
                "https://qr.95516.com/",
                "https://ebank.yantaibank.net/",
                "https://pay-it.paytest.example/",
                "https://pay-st.paytest.example/",
                "https://pay-sit.paytest.example/"
        };

        boolean isBank = false;

        // Matching is a case-sensitive prefix test and stops at the first hit, so an upper-case
        // scheme or host does not match.
        for (int i = 0; i < bankURl.length; i++) {
            if (result.startsWith(bankURl[i])) {
                isBank = true;
                break;
            }
        }
        return isBank;
    }

    /**
     * Brightness changes are received but ignored, so the flash is never switched automatically.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        //环境亮度改变
    }
}
