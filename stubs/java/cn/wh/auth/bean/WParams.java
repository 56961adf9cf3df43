/*
 * Stand-in for cn.wh.auth.bean.WParams of the cyber-ID (网证) authentication SDK, which can't be
 * had here: what an authentication asks for.
 */
package cn.wh.auth.bean;

public class WParams {

    private final String orgId;
    private final String appId;
    private final String bizSeq;
    private final int type;

    public WParams(String orgId, String appId, String bizSeq, int type) {
        this.orgId = orgId;
        this.appId = appId;
        this.bizSeq = bizSeq;
        this.type = type;
    }
}
