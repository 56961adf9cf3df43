/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent hand the intent to IWXAPI.handleIntent,
 * which calls onReq or onResp. An auth response is turned into a WXLoginCodeEvent on the default
 * EventBus: it carries the code only when errCode is ERR_OK, otherwise null. The activity then
 * finishes.
 */
package com.talratix.ytnews.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talratix.ytnews.event.WXLoginCodeEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调：授权登录的结果以 WXLoginCodeEvent 交给登录页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // Finishes at once when the intent is not one the SDK handles.
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the latest intent.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // 授权失败或取消时 code 为空，登录页据此提示
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // A non-OK errCode sends null even if a code is present.
            EventBus.getDefault().post(new WXLoginCodeEvent(resp.errCode == BaseResp.ErrCode.ERR_OK ? authResp.code : null));
        }
        // Responses other than auth post nothing and only close the screen.
        finish();
    }
}
