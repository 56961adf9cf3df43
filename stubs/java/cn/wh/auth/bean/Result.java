/*
 * Stand-in for cn.wh.auth.bean.Result of the cyber-ID (网证) authentication SDK, which can't be
 * had here: the outcome of an authentication.
 */
package cn.wh.auth.bean;

public class Result {

    private final String resultCode;
    private final String resultDesc;
    private final ResultData resultData;

    public Result(String resultCode, String resultDesc, ResultData resultData) {
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
        this.resultData = resultData;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public ResultData getResultData() {
        return resultData;
    }

    /**
     * The data a passed authentication gives.
     */
    public static class ResultData {

        private String idCardAuthData;
        private String certPwdData;

        public String getIdCardAuthData() {
            return idCardAuthData;
        }

        public String getCertPwdData() {
            return certPwdData;
        }
    }
}
