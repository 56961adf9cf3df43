/*
 * Turns raw OkHttp responses and failures into typed results and exceptions for EasyHttp, and
 * caches results in a dedicated MMKV store. requestSucceed chooses the return shape from the
 * requested type and parses JSON with Gson. For each known envelope model, it either returns the
 * result or throws a token or result exception. requestFail maps low-level errors onto EasyHttp
 * exception types and clears or refreshes login state on token failures. readCache and writeCache
 * share a key built by serializing the api object to JSON, plus a timestamp entry that expires
 * cached results after one day.
 */
package com.talratix.ytnews.http.jyhttp.model;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyLog;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ResultException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.hjq.http.exception.TokenException;
import com.talratix.ytnews.http.bushttp.model.YTBusHttpData;
import com.talratix.ytnews.http.jdcommenthttp.model.JDCommentHttpData;
import com.talratix.ytnews.http.jdhttp.model.JDAPI2HttpData;
import com.talratix.ytnews.http.jdhttp.model.JDHttpData;
import com.talratix.ytnews.http.jdhttp.model.JDMSHttpData;
import com.talratix.ytnews.http.jdhttp.model.JFHttpData;
import com.talratix.ytnews.http.jyhttp.exception.JYTokenException;
import com.talratix.ytnews.http.payhttp.model.JDPayHttpData;
import com.talratix.ytnews.http.pushhttp.model.JDPushHttpData;
import com.talratix.ytnews.http.ucenterhttp.exception.AliVerifyException;
import com.talratix.ytnews.http.ucenterhttp.exception.ThirdLoginNotBindPhoneException;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.http.weatherhttp.model.WeatherHttpData;
import com.talratix.ytnews.http.ydhttp.model.YDHttpData;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JYRequestHandler implements IRequestHandler {
    private final Application mApplication;
    private final MMKV mMmkv;
    /**
     * 1000*60*60*24 = 86,400,000 ms. It is computed in int and fits without overflow before being
     * widened to long.
     */
    private final long CACHE_EXPIRED_TIME = 1000 * 60 * 60 * 24; // 一天的毫秒数，即一天后过期

    public JYRequestHandler(Application application) {
        mApplication = application;
        // MMKV must be initialized before this constructor runs. All cache entries live in this
        // one named store, apart from other MMKV instances.
        mMmkv = MMKV.mmkvWithID("jy_http_cache_id");
    }

    /**
     * 请求成功的回调
     *
     * @param lifecycle         注册的生命周期
     * @param api               请求服务
     * @param response          Http 响应
     * @param type              需要转型的类型
     * @return                  返回 type 字段的对象
     * @throws Exception        抛出请求失败的异常
     */
    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {

        //判断想要的类型
        if (Response.class.equals(type)) {
            // Checked before isSuccessful, so callers asking for Response also get error responses
            // and must judge the status themselves.
            return response;
        }

        //检测请求是否成功
        if (!response.isSuccessful()){
            // Any status outside 200–299 ends here; for example, a 404 becomes a ResponseException
            // carrying the code and message. Headers are therefore only returned for successful
            // responses.
            throw new ResponseException(mApplication.getString(com.talratix.ytnews.R.string.http_response_error) + "，responseCode：" + response.code() + "，message：" + response.message(), response);

        }
        if (Headers.class.equals(type)) {
            return response.headers();
        }
        // 获取服务器返回的数据对象
        ResponseBody body = response.body();

        if (body == null) {
            // A missing body yields null for every requested type below.
            return null;
        }
        //判断是否是文件流
        if (InputStream.class.equals(type)) {
            // Returned unread so the caller can stream it. This must come before body.string(),
            // which consumes the body.
            return body.byteStream();
        }

        // 解析 Json
        String text;
        try {
            // The body can be read only once, so text is the single copy used for logging and all
            // later parsing.
            text = body.string();
        }catch (IOException e){
            throw new DataException(mApplication.getString(com.talratix.ytnews.R.string.http_data_explain_error), e);
        }

        // 打印 JSON
        EasyLog.json(text);
        // 如果是字符串类型，就直接返回
        if (String.class.equals(type)) {
            // String callers get the raw text with no envelope check.
            return text;
        }

        // 如果是 JSONObject 类型，就直接转换
        if (JSONObject.class.equals(type)) {
            try{
                // Malformed JSON surfaces as DataException, the same as a Gson parse failure
                // further down.
                return new JSONObject(text);
            } catch (JSONException e){
                throw new DataException(mApplication.getString(com.talratix.ytnews.R.string.http_data_explain_error), e);
            }
        }
        if (JSONArray.class.equals(type)) {
            try{
                return new JSONArray(text);
            } catch (JSONException e){
                throw new DataException(mApplication.getString(com.talratix.ytnews.R.string.http_data_explain_error), e);
            }
        }

        //按泛型类型解析 Json
        Object result;
        try{
            // When type is a parameterized envelope such as JYHttpData<Foo>, Gson fills the
            // envelope and its nested data in one pass.
            result = GsonFactory.getSingletonGson().fromJson(text, type);
        } catch (JsonSyntaxException e){
            throw new DataException(mApplication.getString(com.talratix.ytnews.R.string.http_data_explain_error), e);
        }
        //以下都是 JD Http 请求结果判断异常处理

        //公共标准的数据模型
        if (result instanceof JYHttpData) {
            // Code 1 returns the object, and -2 raises JYTokenException, which requestFail answers
            // with a token refresh. Any other code raises ResultException, with result.msg and the
            // parsed object attached.
            JYHttpData data = ((JYHttpData) result);
            // 判断请求是否成功
            if (data.isRequestSucceed()) {
                return result;
            }
            // 判断 Token 是否失效
            if (data.isTokenFailure()) {
                throw new JYTokenException(mApplication.getString(com.talratix.ytnews.R.string.http_jytoken_error));
            }
            throw new ResultException(((JYHttpData) result).getResult().getMsg(), ((JYHttpData) result));
        }

        //基础model-UC
        if (result instanceof JDUCHttpData) {
            // Besides success and token failure, this envelope has two more failure checks with
            // their own exceptions. They are tested in the order shown, and the first match wins.
            JDUCHttpData data = ((JDUCHttpData) result);
            // 判断请求是否成功
            if (data.isRequestSucceed()) {
                return result;
            }
            // 判断 Token 是否失效
            if (data.isTokenFailure()) {
                // A TokenException makes requestFail clear the user held by JDUCUserUtil.
                throw new TokenException(mApplication.getString(com.talratix.ytnews.R.string.http_token_error));
            }

            // 判断阿里验证是否失败
            if (data.isAliVerifyFailure()) {
                throw new AliVerifyException("验证失败");
            }

            // 判断第三方登录是否未绑定手机号
            if (data.isThirdLoginNotBindPhone()) {
                throw new ThirdLoginNotBindPhoneException("请绑定手机号");
            }
            throw new ResultException(((JDUCHttpData) result).getMsg(), ((JDUCHttpData) result));

        }

        //基础model-MS
        if (result instanceof JDMSHttpData) {
            // The remaining envelope branches share one pattern: success returns the object, token
            // failure throws TokenException, and any other outcome throws ResultException with the
            // model's message.
            JDMSHttpData data = ((JDMSHttpData) result);
            // 判断请求是否成功
            if (data.isRequestSucceed()) { return result; }
            // 判断 Token 是否失效
            if (data.isTokenFailure()) { throw new TokenException(mApplication.getString(com.talratix.ytnews.R.string.http_token_error));}
            throw new ResultException(((JDMSHttpData) result).getMsg(), ((JDMSHttpData) result));

        }

        //基础model-Active
        if (result instanceof JDHttpData) {
            JDHttpData data = ((JDHttpData) result);
            // 判断请求是否成功
            if (data.isRequestSucceed()) { return result; }
            // 判断 Token 是否失效
            if (data.isTokenFailure()) { throw new TokenException(mApplication.getString(com.talratix.ytnews.R.string.http_token_error));}
            // JDHttpData, JDAPI2HttpData, JFHttpData, YTBusHttpData and JDCommentHttpData give
            // their message through getInfo; the others use getMsg.
            throw new ResultException(((JDHttpData) result).getInfo(), ((JDHttpData) result));

        }

        //基础model-API2
        if (result instanceof JDAPI2HttpData) {
            JDAPI2HttpData data = ((JDAPI2HttpData) result);
            // 判断请求是否成功
            if (data.isRequestSucceed()) { return result; }
            // 判断 Token 是否失效
            if (data.isTokenFailure()) { throw new TokenException(mApplication.getString(com.talratix.ytnews.R.string.http_token_error));}
            throw new ResultException(((JDAPI2HttpData) result).getInfo(), ((JDAPI2HttpData) result));

        }

        //基础model-JF
        if (result instanceof JFHttpData) {
            JFHttpData data = ((JFHttpData) result);
            // 判断请求是否成功
            if (data.isRequestSucceed()) { return result; }
            // 判断 Token 是否失效
            if (data.isTokenFailure()) { throw new TokenException(mApplication.getString(com.talratix.ytnews.R.string.http_token_error));}
            throw new ResultException(((JFHttpData) result).getInfo(), ((JFHttpData) result));

        }

        //基础model-支付
        if (result instanceof JDPayHttpData) {
            JDPayHttpData data = ((JDPayHttpData) result);
            // 判断请求是否成功
            if (data.isRequestSucceed()) { return result; }
            // 判断 Token 是否失效
            if (data.isTokenFailure()) { throw new TokenException(mApplication.getString(com.talratix.ytnews.R.string.http_token_error));}
            throw new ResultException(((JDPayHttpData) result).getMsg(), ((JDPayHttpData) result));

        }

        //基础model-推送
        if (result instanceof JDPushHttpData) {
            JDPushHttpData data = ((JDPushHttpData) result);
            // 判断请求是否成功
            if (data.isRequestSucceed()) { return result; }
            // 判断 Token 是否失效
            if (data.isTokenFailure()) { throw new TokenException(mApplication.getString(com.talratix.ytnews.R.string.http_token_error));}
            throw new ResultException(((JDPushHttpData) result).getMsg(), ((JDPushHttpData) result));

        }

        //基础model-实时公交
        if (result instanceof YTBusHttpData) {
            YTBusHttpData data = ((YTBusHttpData) result);
            // 判断请求是否成功
            if (data.isRequestSucceed()) { return result; }
            // 判断 Token 是否失效
            if (data.isTokenFailure()) { throw new TokenException(mApplication.getString(com.talratix.ytnews.R.string.http_token_error));}
            throw new ResultException(((YTBusHttpData) result).getInfo(), ((YTBusHttpData) result));

        }

        //基础model-JDComment评论系统
        if (result instanceof JDCommentHttpData) {
            JDCommentHttpData data = ((JDCommentHttpData) result);
            // 判断请求是否成功
            if (data.isRequestSucceed()) { return result; }
            // 判断 Token 是否失效
            if (data.isTokenFailure()) {
                throw new TokenException(mApplication.getString(com.talratix.ytnews.R.string.http_token_error));
            }
            throw new ResultException(((JDCommentHttpData) result).getInfo(), ((JDCommentHttpData) result));

        }

        //基础model-YD
        if (result instanceof YDHttpData) {
            YDHttpData data = ((YDHttpData) result);
            // 判断请求是否成功
            if (data.isRequestSucceed()) { return result; }
            // 判断 Token 是否失效
            if (data.isTokenFailure()) { throw new TokenException(mApplication.getString(com.talratix.ytnews.R.string.http_token_error));}
            throw new ResultException(((YDHttpData) result).getMsg(), ((YDHttpData) result));

        }

        //基础model-天气
        if (result instanceof WeatherHttpData){
            WeatherHttpData data = ((WeatherHttpData)result);
            // 判断请求是否成功
            if (data.isRequestSucceed()) { return result; }
            // 判断 Token 是否失效
            if (data.isTokenFailure()) { throw new TokenException(mApplication.getString(com.talratix.ytnews.R.string.http_token_error));}
            // This model's own message is not read; a fixed text is used instead.
            throw new ResultException("接口异常", ((WeatherHttpData) result));

        }

        // A type that matches none of the envelope checks, such as a plain bean, is returned as
        // parsed with no status check.
        return result;
    }

    /**
     * 请求失败的回调
     *
     * @param lifecycle         注册的生命周期
     * @param api               请求服务
     * @param e                 已知的请求异常
     * @return                  返回已知的或者自定义的请求异常
     */
    @Override
    public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
        // Exceptions already of EasyHttp's type, including the ones thrown above, pass through
        // unchanged after the token side effects below.
        if (e instanceof HttpException) {
            if (e instanceof TokenException){
                // Clears the user held by JDUCUserUtil on a generic token failure.
                JDUCUserUtil.getInstance().clearUser();
            } else if (e instanceof JYTokenException){
                // Reached only because JYTokenException is not a TokenException subclass, so a JY
                // token failure refreshes the JY token instead of clearing the user.
                JDUCUserUtil.getInstance().refreshJYToken();
            }
            return e;
        } else if (e instanceof SocketTimeoutException){
            // SocketTimeoutException and UnknownHostException are both IOExceptions. They must be
            // tested before the generic IOException branch, or they would be reported as
            // cancellations.
            return new TimeoutException(mApplication.getString(com.talratix.ytnews.R.string.http_server_out_time), e);
            // 本地异常：代表没有连接网络，DNS 解析失败
        } else if (e instanceof UnknownHostException) {
            // A DNS failure while a network is connected is blamed on the server; otherwise it is
            // a local network problem. With no active network, getActiveNetworkInfo gives null and
            // the result is a NetworkException.
            ConnectivityManager manager = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return new ServerException(mApplication.getString(com.talratix.ytnews.R.string.http_server_error), e);
            }
            return new NetworkException(mApplication.getString(com.talratix.ytnews.R.string.http_network_error), e);
            // 本地异常：代表当前的请求被取消了
        } else if (e instanceof IOException){
            // Any other IOException is treated as a cancelled request and carries an empty
            // message.
            return new CancelException("", e);
        }
        // 未知异常：没有身份的异常
        return new HttpException(e.getMessage(), e);
    }

    /**
     * The key is the api object's JSON, so two instances with equal field values share one entry,
     * and changing any serialized field gives a different key.
     */
    @Override
    public Object readCache(LifecycleOwner lifecycle, IRequestApi api, Type type){
        // 拼接 Post 请求 Key
        String cacheKey = GsonFactory.getSingletonGson().toJson(api);

        String cacheValue = mMmkv.getString(cacheKey, null);
        // Missing, empty or "{}" values count as no cache, matching the values writeCache refuses
        // to store.
        if (cacheValue == null || "".equals(cacheValue) || "{}".equals(cacheValue)){
            return null;
        }

        // An entry without a timestamp reads as 0, so it always counts as expired. For example, an
        // entry written at T is served through T+86,400,000 ms and rejected from T+86,400,001 on.
        long cacheTime = mMmkv.getLong(cacheKey + "_cachetime", 0);
        if (cacheTime + CACHE_EXPIRED_TIME < System.currentTimeMillis()){
            return null;
        }

        //打印JSON数据
        EasyLog.print("---------- cacheKey ----------");
        EasyLog.json(cacheKey);
        EasyLog.print("---------- cacheValue ----------");
        EasyLog.json(cacheValue);

        // 解析 JSON 数据
        return GsonFactory.getSingletonGson().fromJson(cacheValue, type);
    }

    /**
     * Stores the result under the same JSON key readCache builds and returns whether the write was
     * committed. The api object must serialize identically at read time for the entry to be found.
     */
    @Override
    public boolean writeCache(LifecycleOwner lifecycle, IRequestApi api, Response response, Object result){
        // 拼接 Post 请求 Key
        String cacheKey = GsonFactory.getSingletonGson().toJson(api);

        String cacheValue = GsonFactory.getSingletonGson().toJson(result);
        // Results that serialize to an empty string or an empty object are not cached, and the
        // method reports false.
        if (cacheValue == null || "".equals(cacheValue) || "{}".equals(cacheValue)){
            return false;
        }

        //打印JSON数据
        EasyLog.print("---------- cacheKey ----------");
        EasyLog.json(cacheKey);
        EasyLog.print("---------- cacheValue ----------");
        EasyLog.json(cacheValue);

        // The timestamp goes under the key plus a "_cachetime" suffix, which readCache checks for
        // expiry, and is written before the value.
        mMmkv.putLong(cacheKey + "_cachetime", System.currentTimeMillis());

        return mMmkv.putString(cacheKey, cacheValue).commit();
    }

}
