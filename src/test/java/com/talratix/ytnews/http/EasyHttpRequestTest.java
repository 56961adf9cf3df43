/*
 * Sends one real POST of the fans-count request through the app's HTTP stack to a JDK HttpServer
 * on a free local port, and checks how each JSON envelope the server returns reaches the callback.
 * setUp starts the server and points the ytnews.server property at it. request() sends the call,
 * pumps the paused main looper until onEnd fires, and checks what the server saw. Each test sets
 * mAnswer first, because the handler reads it only when the request arrives. Three envelope codes
 * are covered: 1 delivers data, 0 gives a ResultException and -2 gives a JYTokenException.
 */
package com.talratix.ytnews.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.hjq.http.EasyHttp;
import com.hjq.http.exception.ResultException;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.HttpCallback;
import com.sun.net.httpserver.HttpServer;
import com.talratix.ytnews.http.jyhttp.api.FansCountApi;
import com.talratix.ytnews.http.jyhttp.exception.JYTokenException;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/**
 * A request through the app's FansCountApi, EasyHttp and JYRequestHandler (configured by
 * AppApplication), sent by the ytnews.server setting to a local server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EasyHttpRequestTest {

    private HttpServer mServer;
    /**
     * mAnswer is written by the test thread and read on the server's handler thread, and mSeen the
     * other way round, which is why both are volatile.
     */
    private volatile String mAnswer;
    private volatile String mSeen;

    /**
     * These are set by the HttpCallback. JUnit builds a new instance for each test, so they start
     * as null and false every time.
     */
    private List<FansCountApi.Bean> mData;
    private Exception mError;
    private boolean mEnded;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the property.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            // The \A delimiter makes the whole body one token. An empty body has no token, so the
            // decode below gets "".
            Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            // Only the fans-count path is recorded and answered with mAnswer; any other request
            // gets "{}".
            boolean asked = exchange.getRequestURI().getPath().endsWith("channelListMiInfo");
            if (asked) {
                mSeen = exchange.getRequestHeaders().getFirst("Host") + " " + exchange.getRequestURI().getPath()
                        + " " + URLDecoder.decode(body.hasNext() ? body.next() : "", "UTF-8");
            }
            byte[] bytes = (asked ? mAnswer : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        mServer.start();
        // This is set before any request, since the app takes its server address from this
        // property. tearDown clears it so it does not carry over to other tests in the same JVM.
        System.setProperty("ytnews.server", "http://127.0.0.1:" + mServer.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("ytnews.server");
        // A delay of 0 stops the server without waiting for open exchanges.
        mServer.stop(0);
    }

    private void request() throws InterruptedException {
        EasyHttp.post(new ApplicationLifecycle())
                .api(new FansCountApi().setChannelIds("[\"101\"]"))
                .request(new HttpCallback<JYHttpData<List<FansCountApi.Bean>>>(null) {

                    @Override
                    public void onSucceed(JYHttpData<List<FansCountApi.Bean>> result) {
                        mData = result.getResult().getData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        mError = e;
                    }

                    @Override
                    public void onEnd(okhttp3.Call call) {
                        mEnded = true;
                    }
                });
        // With the looper paused, callbacks posted to the main thread run only inside idle(). 500
        // rounds of 10 ms give the call about five seconds.
        for (int i = 0; i < 500 && !mEnded; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the request ended", mEnded);
        // The Host header reads api.example although the connection goes to 127.0.0.1. The form
        // body decodes to channelIds=["101"], the value set on the api.
        assertEquals("api.example /m2020/r/ctg_api/v1.0/MiCtgApiAction/channelListMiInfo channelIds=[\"101\"]", mSeen);
    }

    @Test
    public void successDeliversTheEnvelopesData() throws Exception {
        mAnswer = "{\"code\":1,\"result\":{\"msg\":\"ok\",\"sysTime\":1,\"data\":[{\"channelId\":101,\"fav\":1,\"fansCount\":42}]}}";
        request();
        assertNull(mError);
        // With code 1, the list inside result.data reaches onSucceed: here one bean with channelId
        // 101 and fansCount 42.
        assertEquals(101L, mData.get(0).getChannelId());
        assertEquals(42, mData.get(0).getFansCount());
    }

    @Test
    public void serverErrorBecomesResultExceptionWithItsMessage() throws Exception {
        mAnswer = "{\"code\":0,\"result\":{\"msg\":\"栏目不存在\"}}";
        request();
        assertNull(mData);
        assertTrue(mError instanceof ResultException);
        assertEquals("栏目不存在", mError.getMessage());
        // With code 0, result.msg becomes the exception message and the whole envelope is carried
        // as its data, so its code can still be read.
        assertEquals(0, ((JYHttpData<?>) ((ResultException) mError).getData()).getCode());
    }

    @Test
    public void tokenFailureBecomesJYTokenException() throws Exception {
        mAnswer = "{\"code\":-2,\"result\":{\"msg\":\"token invalid\"}}";
        request();
        assertNull(mData);
        assertNotNull(mError);
        // Code -2 becomes the token exception rather than data, and onSucceed is never called.
        assertTrue(mError instanceof JYTokenException);
    }
}
