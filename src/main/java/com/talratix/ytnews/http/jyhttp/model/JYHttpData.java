/*
 * Gson target for the JY envelope: an int code plus a nested result holding msg, sysTime and a
 * data payload of type T.
 */
package com.talratix.ytnews.http.jyhttp.model;

public class JYHttpData<T> {

    /** 错误码 */
    private int code;
    /** 结果数据 */
    private JYHttpData.JYResultData<T> result;

    public int getCode() {
        return code;
    }

    public JYResultData<T> getResult() {
        return result;
    }

    /**
     * JYRequestHandler returns the parsed object only for code 1 and throws JYTokenException for
     * -2. Any other code throws ResultException carrying result.msg.
     */
    public boolean isRequestSucceed() {
        return code == 1;
    }

    public boolean isTokenFailure() {
        return code == -2;
    }

    public static final class JYResultData<T> {
        private String msg;
        private long sysTime;
        private T data;

        public String getMsg() {
            return msg;
        }

        public long getSysTime() {
            return sysTime;
        }

        public T getData() {
            return data;
        }

    }
}
