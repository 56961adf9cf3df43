/*
 * Weather reply wrapper: an errorCode, then a result, then realtime data with a description text
 * and a temperature. Result and realtime are object fields that stay null unless filled, so
 * reaching the temperature needs a null check at each level.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class WeatherResponse implements Serializable {

    private int errorCode;
    private ResultBean result;

    public int getErrorCode() {
        return errorCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private RealtimeBean realtime;

        public RealtimeBean getRealtime() {
            return realtime;
        }
    }

    public static class RealtimeBean implements Serializable {

        private String info;
        /**
         * Kept as a String, so any arithmetic on it needs parsing first.
         */
        private String temperature;

        public String getInfo() {
            return info;
        }

        public String getTemperature() {
            return temperature;
        }
    }
}
