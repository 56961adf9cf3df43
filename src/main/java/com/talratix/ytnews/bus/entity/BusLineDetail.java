/*
 * Carries a bus line's name, line number, price, first and last time strings, direction and
 * station id, and orders such entries through the nested Sort comparator. Sort takes its numeric
 * tier and numbers from getBuslineNum, which adds "路" to a purely numeric stored number. It takes
 * its pinyin key from the line name, so entries are ranked by number first and by name only where
 * the numbers give no answer. Unlike BusLine, it is not Parcelable.
 */
package com.talratix.ytnews.bus.entity;

import android.text.TextUtils;

import com.talratix.ytnews.util.PinyinUtils;
import com.talratix.ytnews.util.StringFormatUtil;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BusLineDetail {
    private long id;
    private long buslineId;
    private String busLineName;
    private float price;
    private String firstTime;
    private String lastTime;
    private String direction;
    private String busLineNum;
    private String stationid;
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    // Line numbers that start with a number come first, ordered by that number;
    // the rest are ordered by the pinyin initial of the line name.
    public static class Sort implements Comparator<BusLineDetail> {
        /**
         * Uses the same tiers as BusLine.Sort, but the numeric tests read the line number and the
         * tie key reads the line name. Example: numbers "8" and "快8" become "8路" and "快8", both
         * parse to 8, and only "8路" starts with digits, so -1.
         */
        public int compare(BusLineDetail o1, BusLineDetail o2) {
            if (isStartWithNumeric(o1.getBuslineNum()) && !isStartWithNumeric(o2.getBuslineNum())) {
                return -1;
            } else if (!isStartWithNumeric(o1.getBuslineNum()) && isStartWithNumeric(o2.getBuslineNum())) {
                return 1;
            } else if (isStartWithNumeric(o1.getBuslineNum()) && isStartWithNumeric(o2.getBuslineNum())) {
                // Called outside any try, so a numbered entry whose digits overflow an int throws
                // NumberFormatException out of compare.
                if (o1.getSortNumber() > o2.getSortNumber()) {
                    return 1;
                } else if (o1.getSortNumber() < o2.getSortNumber()) {
                    return -1;
                } else {
                    if (isStartWithNumericExact(o1.getBuslineNum()) && !isStartWithNumericExact(o2.getBuslineNum())) {
                        return -1;
                    } else if (!isStartWithNumericExact(o1.getBuslineNum()) && isStartWithNumericExact(o2.getBuslineNum())) {
                        return 1;
                    } else if (isStartWithNumericExact(o1.getBuslineNum()) && isStartWithNumericExact(o2.getBuslineNum())) {
                        if (o1.getSortNumber() > o2.getSortNumber()) {
                            return 1;
                        } else if (o1.getSortNumber() < o2.getSortNumber()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    } else if (!o1.getSortString().equals(o2.getSortString()) && (o1.getSortString().equals("@")
                            || o2.getSortString().equals("#"))) {
                        return -1;
                    } else if (!o1.getSortString().equals(o2.getSortString()) && (o1.getSortString().equals("#")
                            || o2.getSortString().equals("@"))) {
                        return 1;
                    } else if (o1.getSortString().compareTo(o2.getSortString()) == 0) {
                        // The name keys are equal and the numbers are already known to be equal,
                        // so this yields 0.
                        try {
                            if (o1.getSortNumber() > o2.getSortNumber()) {
                                return 1;
                            } else if (o1.getSortNumber() < o2.getSortNumber()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        } catch (NumberFormatException except) {
                            if (o1.getSortString().equals("@")
                                    || o2.getSortString().equals("#")) {
                                return -1;
                            } else if (o1.getSortString().equals("#")
                                    || o2.getSortString().equals("@")) {
                                return 1;
                            } else {
                                return o1.getSortString().compareTo(o2.getSortString());
                            }
                        }
                    } else {
                        return o1.getSortString().compareTo(o2.getSortString());
                    }
                }
            } else if (!o1.getSortString().equals(o2.getSortString()) && (o1.getSortString().equals("@")
                    || o2.getSortString().equals("#"))) {
                // Outside the numeric tier, a differing key of "@" sorts first and "#" sorts last;
                // other keys compare as strings.
                return -1;
            } else if (!o1.getSortString().equals(o2.getSortString()) && (o1.getSortString().equals("#")
                    || o2.getSortString().equals("@"))) {
                return 1;
            } else if (o1.getSortString().compareTo(o2.getSortString()) == 0) {
                // With equal name keys, entries are ordered by the digits of their line numbers,
                // so "K3" comes before "K21" because 3 < 21. A number without digits throws, and
                // the catch then returns 0 because the keys are equal.
                try {
                    if (o1.getSortNumber() > o2.getSortNumber()) {
                        return 1;
                    } else if (o1.getSortNumber() < o2.getSortNumber()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (NumberFormatException except) {
                    if (!o1.getSortString().equals(o2.getSortString()) && (o1.getSortString().equals("@")
                            || o2.getSortString().equals("#"))) {
                        return -1;
                    } else if (!o1.getSortString().equals(o2.getSortString()) && (o1.getSortString().equals("#")
                            || o2.getSortString().equals("@"))) {
                        return 1;
                    } else {
                        return o1.getSortString().compareTo(o2.getSortString());
                    }
                }
            } else {
                return o1.getSortString().compareTo(o2.getSortString());
            }

        }
    }

    /**
     * Strips non-digits from the displayed number and parses the rest: "高铁12" gives 12, "K1路2"
     * gives 12, and a number with no digits throws NumberFormatException.
     */
    private int getSortNumber() {
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(getBuslineNum());
        String busLineName = matcher.replaceAll("").trim();
        return Integer.valueOf(busLineName);
    }

    /**
     * The key comes from the line name, not the number. A null or empty pinyin result becomes "#",
     * and the key is then lowercased.
     */
    private String getSortString() {
        String first = PinyinUtils
                .getPinyinFirstLetter(getBusLineName());
        if (TextUtils.isEmpty(first)) {
            first = "#";
        }
        first = first.toLowerCase();
        return first;
    }

    /**
     * True only when the string begins with a digit 0-9, so "快3" fails here even though
     * isStartWithNumeric accepts it.
     */
    public static boolean isStartWithNumericExact(String match) {
        String regex = "^(\\d+)(.*)";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(match);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Also accepts digits directly after a leading 快 or 高铁: "高铁3" passes and "K3" does not. The
     * patterns are compiled again on every call.
     */
    public static boolean isStartWithNumeric(String match) {
        String regex = "^(\\d+)(.*)";
        String fastRegex = "^(快)(\\d+)(.*)";
        String HighRegex = "^(高铁)(\\d+)(.*)";

        Pattern p = Pattern.compile(regex);
        Pattern fastBusPattern = Pattern.compile(fastRegex);
        Pattern highRailBusPattern =Pattern.compile(HighRegex);
        Matcher m = p.matcher(match);
        Matcher fastBusMatcher = fastBusPattern.matcher(match);
        Matcher highRailBusMatcher = highRailBusPattern.matcher(match);
        if (m.matches() || fastBusMatcher.matches() ||highRailBusMatcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    public long getBuslineId() {
        return buslineId;
    }

    public void setBuslineId(long buslineId) {
        this.buslineId = buslineId;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public void setBusLineName(String busLineName) {
        this.busLineName = busLineName;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * Appends "路" when StringFormatUtil.isNumberOnly accepts the stored number. The comparator
     * reads numbers only through this getter.
     */
    public String getBuslineNum() {
        if (StringFormatUtil.isNumberOnly(busLineNum)) {
            return busLineNum + "路";
        } else {
            return busLineNum;
        }
    }

    public void setBuslineNum(String buslineNum) {
        this.busLineNum = buslineNum;
    }

    public String getStationid() {
        return stationid;
    }

    public void setStationid(String stationid) {
        this.stationid = stationid;
    }
}
