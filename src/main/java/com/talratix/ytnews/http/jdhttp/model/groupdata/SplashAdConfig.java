/*
 * Carries a splash ad's type, percent and two shake settings as four ints. They are set together
 * through the constructor and can be changed one by one through the setters.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

public class SplashAdConfig {
    private int type;
    private int percent;
    private int shakeEnable;
    private int shakePercent;

    /**
     * All four parameters are int, so passing them out of order still compiles; callers must keep
     * the order type, percent, shakeEnable, shakePercent. No no-argument constructor exists.
     */
    public SplashAdConfig(int type, int percent, int shakeEnable, int shakePercent) {
        this.type = type;
        this.percent = percent;
        this.shakeEnable = shakeEnable;
        this.shakePercent = shakePercent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getShakeEnable() {
        return shakeEnable;
    }

    public void setShakeEnable(int shakeEnable) {
        this.shakeEnable = shakeEnable;
    }

    public int getShakePercent() {
        return shakePercent;
    }

    public void setShakePercent(int shakePercent) {
        this.shakePercent = shakePercent;
    }
}
