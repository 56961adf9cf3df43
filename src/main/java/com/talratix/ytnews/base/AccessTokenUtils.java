package com.talratix.ytnews.base;

import android.os.Bundle;

import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.talratix.ytnews.event.AccessTokenEvent;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.HttpInterface;
import com.talratix.ytnews.http.JsonConvert;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * The older API's access token: kept while it is good; when a caller needs a new one it is fetched
 * and the caller's event (named by its class in the event package) is posted with the token and
 * the caller's bundle, so the caller's request goes on from there.
 */
public final class AccessTokenUtils {

    private static final AccessTokenUtils INSTANCE = new AccessTokenUtils();

    private String accessToken;
    private String tokenType;
    private long expireTime;

    public static AccessTokenUtils getInstance() {
        return INSTANCE;
    }

    /** The token while it is good, otherwise null. */
    public String getAccessToken() {
        return System.currentTimeMillis() < expireTime ? accessToken : null;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void requestAccessToken(final String interfaceName, final Bundle bundle) {
        OkGo.<BaseResponse<Token>>get(HttpInterface.TOKEN)
                .converter(new JsonConvert<BaseResponse<Token>>() {
                })
                .adapt(new ObservableBody<BaseResponse<Token>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.status != 1 || response.data == null) {
                        return;
                    }
                    accessToken = response.data.access_token;
                    tokenType = response.data.token_type;
                    expireTime = System.currentTimeMillis() + response.data.expires_in * 1000L;
                    AccessTokenEvent event = (AccessTokenEvent) Class.forName(
                            AccessTokenEvent.class.getPackage().getName() + "." + interfaceName).newInstance();
                    event.setAccessToken(accessToken);
                    event.setTokenType(tokenType);
                    event.setBundle(bundle);
                    EventBus.getDefault().post(event);
                }, Throwable::printStackTrace);
    }

    static final class Token {
        String access_token;
        String token_type;
        long expires_in;
    }
}
