/*
 * Holds one bus line's name, end stations, runtime and interval text and colours, passes it
 * between Android components as a Parcelable, and orders lines for display through the nested Sort
 * comparator. Sort reads names only through getBusLineName, so a purely numeric stored name such
 * as "12" is compared as "12路". It then uses isStartWithNumeric, isStartWithNumericExact,
 * getSortNumber and getSortString to place numbered lines ahead of the rest. Parcelling writes and
 * reads the fields in one fixed order that both sides must keep in step.
 */
package com.talratix.ytnews.bus.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talratix.ytnews.util.PinyinUtils;
import com.talratix.ytnews.util.StringFormatUtil;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BusLine implements Parcelable {
    private long id;

    /**
     * Starts at 0 and is not written by writeToParcel, so a line rebuilt from a Parcel always has
     * direction 0, whatever it held before.
     */
    private int direction = 0;
    /**
     * Raw stored name. getBusLineName may return it with a "路" suffix, but toString and
     * writeToParcel use this raw value, so parcelling never adds the suffix twice.
     */
    private String busLineName;
    private int busLineGroup;
    private int busLineColor;
    private String stationA;
    private String stationB;

    private String runtime;
    private String intervalTime;
    private int lineColor;


    public BusLine() {
        super();
    }

    /**
     * The int id widens into the long field; every other field keeps its default of null or 0.
     */
    public BusLine(int id, String name) {
        super();
        this.id = id;
        this.busLineName = name;
    }

    // Lines whose names start with a number come first, ordered by that number;
    // the rest are ordered by the pinyin initial of their name.
    public static class Sort implements Comparator<BusLine> {
        /**
         * Orders in tiers: names accepted by isStartWithNumeric come before all others, and among
         * those a lower getSortNumber comes first. On a tie, a name led by digits beats one with a
         * 快 or 高铁 prefix. Example: "快5" vs "12路" gives 5 < 12, so -1; "12路" vs "快12" tie on 12 and
         * only the first starts with digits, so -1.
         */
        public int compare(BusLine o1, BusLine o2) {
            if (isStartWithNumeric(o1.getBusLineName()) && !isStartWithNumeric(o2.getBusLineName())) {
                return -1;
            } else if (!isStartWithNumeric(o1.getBusLineName()) && isStartWithNumeric(o2.getBusLineName())) {
                return 1;
            } else if (isStartWithNumeric(o1.getBusLineName()) && isStartWithNumeric(o2.getBusLineName())) {
                // getSortNumber is called outside any try here, so every name reaching this branch
                // must hold digits that fit in an int, or the NumberFormatException goes up to the
                // caller of the sort.
                if (o1.getSortNumber() > o2.getSortNumber()) {
                    return 1;
                } else if (o1.getSortNumber() < o2.getSortNumber()) {
                    return -1;
                } else {
                    if (isStartWithNumericExact(o1.getBusLineName()) && !isStartWithNumericExact(o2.getBusLineName())) {
                        return -1;
                    } else if (!isStartWithNumericExact(o1.getBusLineName()) && isStartWithNumericExact(o2.getBusLineName())) {
                        return 1;
                    } else if (isStartWithNumericExact(o1.getBusLineName()) && isStartWithNumericExact(o2.getBusLineName())) {
                        // The numbers were already found equal above, so two names that both start
                        // with digits end in 0 here.
                        if (o1.getSortNumber() > o2.getSortNumber()) {
                            return 1;
                        } else if (o1.getSortNumber() < o2.getSortNumber()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    } else if (o1.getSortString().equals("@")
                            || o2.getSortString().equals("#")) {
                        // Reached when both names carry a 快 or 高铁 prefix with the same number. The
                        // pinyin keys then decide: "@" on the left or "#" on the right sorts the
                        // left first.
                        return -1;
                    } else if (o1.getSortString().equals("#")
                            || o2.getSortString().equals("@")) {
                        return 1;
                    } else if (o1.getSortString().compareTo(o2.getSortString()) == 0) {
                        // The keys are equal and both numbers were parsed and found equal above,
                        // so this block returns 0.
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
            } else if (!o1.getSortString().equals(o2.getSortString())
                    && (o1.getSortString().equals("@")
                    || o2.getSortString().equals("#"))) {
                // Outside the numeric tier, differing keys put "@" first and "#" last; "#" is the
                // key of a name with no pinyin initial. Other keys compare as plain strings.
                return -1;
            } else if (!o1.getSortString().equals(o2.getSortString())
                    && (o1.getSortString().equals("#")
                    || o2.getSortString().equals("@"))) {
                return 1;
            } else if (o1.getSortString().compareTo(o2.getSortString()) == 0) {
                // Names with the same key are ordered by all their digits joined together: if they
                // carry 2 and 10, the one with 2 comes first. A name with no digits makes
                // Integer.valueOf parse "" and throw.
                try {
                    if (o1.getSortNumber() > o2.getSortNumber()) {
                        return 1;
                    } else if (o1.getSortNumber() < o2.getSortNumber()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (NumberFormatException except) {
                    // The keys are equal on this path, so both guarded checks fail and compareTo
                    // returns 0.
                    if (!o1.getSortString().equals(o2.getSortString())
                            && (o1.getSortString().equals("@")
                            || o2.getSortString().equals("#"))) {
                        return -1;
                    } else if (!o1.getSortString().equals(o2.getSortString())
                            && (o1.getSortString().equals("#")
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
     * Deletes every non-digit and parses what is left, so separate digit runs are joined: "12路B3"
     * yields 123. If no digits remain, Integer.valueOf("") throws NumberFormatException, and so
     * does a digit string beyond int range.
     */
    private int getSortNumber() {
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(getBusLineName());
        String busLineName = matcher.replaceAll("").trim();
        return Integer.valueOf(busLineName);
    }

    /**
     * Uses the pinyin first letter that PinyinUtils gives for the display name. A null or empty
     * result becomes "#", and the key is lowercased so that case does not split keys.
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
     * True when the string begins with at least one digit 0-9, so a 快 or 高铁 prefix fails here. The
     * pattern is compiled again on every call.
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
     * Widens the numeric test to digits at the start, or digits right after a leading 快 or 高铁. So
     * "快12" and "高铁3" count as numbered, while "K12" does not.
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

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Appends "路" when StringFormatUtil.isNumberOnly accepts the stored name, so "12" displays and
     * sorts as "12路". Any other name comes back unchanged.
     */
    public String getBusLineName() {
        if (StringFormatUtil.isNumberOnly(busLineName)) {
            return busLineName + "路";
        } else {
            return busLineName;
        }
    }

    public void setBusLineName(String busLineName) {
        this.busLineName = busLineName;
    }

    public int getBusLineGroup() {
        return busLineGroup;
    }

    public void setBusLineGroup(int busLineGroup) {
        this.busLineGroup = busLineGroup;
    }

    public int getBusLineColor() {
        return busLineColor;
    }

    public void setBusLineColor(int busLineColor) {
        this.busLineColor = busLineColor;
    }

    public String getStationA() {
        return stationA;
    }

    public void setStationA(String stationA) {
        this.stationA = stationA;
    }

    public String getStationB() {
        return stationB;
    }

    public void setStationB(String stationB) {
        this.stationB = stationB;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public String getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(String intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    /**
     * Prints the raw name without the "路" suffix.
     */
    public String toString() {
        return "LineName:" + busLineName + ",stationA:" + stationA + ",stationB:" + stationB + ",dir:" + direction;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, name, group, busLineColor, both stations, runtime, interval and lineColor in that
     * order. The flags argument is ignored.
     */
    public void writeToParcel(Parcel out, int arg1) {
        out.writeLong(id);
        out.writeString(busLineName);
        out.writeInt(busLineGroup);
        out.writeInt(busLineColor);
        out.writeString(stationA);
        out.writeString(stationB);
        out.writeString(runtime);
        out.writeString(intervalTime);
        out.writeInt(lineColor);
    }

    /**
     * Rebuilds a line by reading the fields in exactly the order writeToParcel wrote them, so any
     * change to one side needs the same change to the other.
     */
    public static Parcelable.Creator<BusLine> CREATOR = new Parcelable.Creator<BusLine>() {
        public BusLine createFromParcel(Parcel in) {
            BusLine line = new BusLine();
            line.setId(in.readLong());
            line.setBusLineName(in.readString());
            line.setBusLineGroup(in.readInt());
            line.setBusLineColor(in.readInt());
            line.setStationA(in.readString());
            line.setStationB(in.readString());
            line.setRuntime(in.readString());
            line.setIntervalTime(in.readString());
            line.setLineColor(in.readInt());
            return line;
        }

        public BusLine[] newArray(int size) {
            return new BusLine[size];
        }
    };
}
