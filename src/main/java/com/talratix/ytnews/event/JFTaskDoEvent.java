/*
 * Immutable event pairing a task code string with the points earned; both are stored unchecked, so
 * zero or negative values pass through.
 */
package com.talratix.ytnews.event;

/**
 * 积分任务完成：任务编码及所得积分
 */
public class JFTaskDoEvent {

    private String code;
    private int integralValue;

    public JFTaskDoEvent(String code, int integralValue) {
        this.code = code;
        this.integralValue = integralValue;
    }

    public String getCode() {
        return code;
    }

    public int getIntegralValue() {
        return integralValue;
    }
}
