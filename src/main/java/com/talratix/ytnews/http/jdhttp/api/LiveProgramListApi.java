/*
 * Requests Tv/getProgrameDetail through YTSKRequestServer, with live_id and day_reduce set through
 * chained setters, and declares Bean for each programme entry. Bean derives times from its string
 * fields: getStartTime joins date and time and parses them as yyyy-MM-dd HH:mm:ss, and
 * getRealEndTime adds the dur value to that start. getNow_play compares the current moment against
 * getStartTime and the separately set endTime field, not against getRealEndTime.
 */
package com.talratix.ytnews.http.jdhttp.api;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YTSKRequestServer;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class LiveProgramListApi extends YTSKRequestServer implements IRequestApi {

    /**
     * Stays 0 unless setDay_reduce is called.
     */
    private int day_reduce;
    private String live_id;

    public LiveProgramListApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }

    public LiveProgramListApi setDay_reduce(int day_reduce) {
        this.day_reduce = day_reduce;
        return this;
    }

    @Override
    public String getApi() {
        return "Tv/getProgrameDetail";
    }

    public final static class Bean {

        @SerializedName("id")
        private int id;
        @SerializedName("date")
        private String date;
        @SerializedName("time")
        private String time;
        @SerializedName("dur")
        private String dur;
        @SerializedName("name")
        private String name;
        @SerializedName("weekday")
        private int weekday;
        @SerializedName("live_id")
        private int liveId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDate() {
            // A missing date falls back to today's date in the default time zone, formatted
            // yyyy-MM-dd, so getStartTime still has a date to parse.
            if(date == null){
                return LocalDate.now().toString("yyyy-MM-dd");
            }
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDur() {
            return dur;
        }

        public void setDur(String dur) {
            this.dur = dur;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getWeekday() {
            return weekday;
        }

        public void setWeekday(int weekday) {
            this.weekday = weekday;
        }

        public int getLiveId() {
            return liveId;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public LocalDateTime getStartTime(){
            String time = this.getDate() +" "+this.getTime();
            LocalDateTime localDateTime = null;
            try {
                // A null time yields a string ending in "null", which fails to parse; the
                // exception is printed and null is returned, which getRealEndTime and getNow_play
                // both check for.
                localDateTime = LocalDateTime.parse(time, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            }catch (Exception exception){
                exception.printStackTrace();
            }
            return localDateTime;
        }

        // Start time plus the "HH:mm:ss" duration
        public LocalDateTime getRealEndTime(){
            LocalDateTime startTime = getStartTime();
            if(startTime==null){
                return null;
            }
            // A null or empty dur counts as zero length, so the end equals the start.
            if(TextUtils.isEmpty(getDur())){
                return startTime;
            }
            String[] split = getDur().split(":");
            int h = 0;
            int m = 0;
            int s = 0;
            // Example: start 20:00:00 with dur 01:30:15 gives 21:30:15. The additions run only
            // after all three parts parse, so a dur such as 1:30 throws on split[2] and the start
            // is returned unchanged.
            try {
                h = Integer.parseInt(split[0]);
                m = Integer.parseInt(split[1]);
                s = Integer.parseInt(split[2]);
                startTime = startTime.plusHours(h).plusMinutes(m).plusSeconds(s);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return startTime;

        }

        /**
         * Not derived from dur; it is set only through setEndTime or by the response, and it is
         * the end that getNow_play reads.
         */
        private LocalDateTime endTime;

        public LocalDateTime getEndTime() {
            return endTime;
        }

        public void setEndTime(LocalDateTime endTime) {
            this.endTime = endTime;
        }

        /**
         * Returns 1 only when both ends are known and now lies strictly between them, and 0
         * otherwise, including while endTime is null. getStartTime reparses the strings on each
         * call.
         */
        public int getNow_play() {
            if(getStartTime()!=null&&getEndTime()!=null&&getStartTime().isBefore(LocalDateTime.now())&&getEndTime().isAfter(LocalDateTime.now())){
                return 1;
            }

            return 0;
        }
    }
}
