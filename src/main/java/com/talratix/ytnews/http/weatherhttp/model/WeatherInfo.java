package com.talratix.ytnews.http.weatherhttp.model;

import com.google.gson.annotations.SerializedName;

/**
 * The weather of one place now: {"location": {...}, "now": {"text", "code", "temperature"}}.
 */
public class WeatherInfo {

    @SerializedName("now")
    private Now now;

    public Now getNow() {
        return now;
    }

    /**
     * The present weather: its text, its code (which picks the icon) and the temperature (℃).
     */
    public static class Now {

        @SerializedName("text")
        private String text;
        @SerializedName("code")
        private String code;
        @SerializedName("temperature")
        private String temperature;

        public String getText() {
            return text;
        }

        public String getCode() {
            return code;
        }

        public String getTemperature() {
            return temperature;
        }
    }
}
