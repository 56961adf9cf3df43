/*
 * Describes one line passing a station, with ids, names, direction text, distance and flags, and
 * carries it between Android components as a Parcelable. A PassLine can hold another PassLine in
 * backLine. writeToParcel nests it through writeParcelable and CREATOR reads it back with this
 * class's loader, so a whole chain travels in one Parcel. Both sides share a single field order.
 */
package com.talratix.ytnews.bus.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PassLine implements Parcelable {
    String lineId;
    String lineName;
    String lineDetailID;
    String lineDetail;
    String stationName;
    String direction;
    int distance;
    String stationId;
    /**
     * Not written to the Parcel, so a rebuilt PassLine has null here; collected is skipped as well
     * and comes back false.
     */
    String lineDirection;
    /**
     * Parcelled recursively, so a chain of back lines must end in null. A PassLine reachable again
     * from its own backLine would be written without end.
     */
    PassLine backLine;
    int isNearest;
    boolean collected;


    public String getLineDirection() {
        return lineDirection;
    }

    public void setLineDirection(String lineDirection) {
        this.lineDirection = lineDirection;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineDetailID() {
        return lineDetailID;
    }

    public void setLineDetailID(String lineDetailID) {
        this.lineDetailID = lineDetailID;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLineDetail() {
        return lineDetail;
    }

    public void setLineDetail(String lineDetail) {
        this.lineDetail = lineDetail;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public PassLine getBackLine() {
        return backLine;
    }

    public void setBackLine(PassLine backLine) {
        this.backLine = backLine;
    }

    public int getIsNearest() {
        return isNearest;
    }

    public void setIsNearest(int isNearest) {
        this.isNearest = isNearest;
    }

    public boolean getCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    @Override
    public String toString() {
        // Leaves out stationId, backLine, isNearest and collected, and runs the labels together
        // with no separators.
        return "StationName:" + stationName + "LineName:" + lineName + "LineID:" + lineId + "LineDetailID:"
                + lineDetailID + "LineDetail:" + lineDetail + "Direction:" + direction + "Distance:" + distance;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes ids and names first, then station name, direction, distance, station id, backLine and
     * isNearest; CREATOR reads the same sequence. A null backLine is recorded by Parcel, so
     * readParcelable returns null for it.
     */
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(lineId);
        out.writeString(lineName);
        out.writeString(lineDetailID);
        out.writeString(lineDetail);
        out.writeString(stationName);
        out.writeString(direction);
        out.writeInt(distance);
        out.writeString(stationId);
        out.writeParcelable(backLine, arg1);
        out.writeInt(isNearest);
    }

    /**
     * Reads in write order. The backLine read uses PassLine's class loader so the nested object
     * can be created and cast back.
     */
    public static Parcelable.Creator<PassLine> CREATOR = new Parcelable.Creator<PassLine>() {
        public PassLine createFromParcel(Parcel in) {
            PassLine passLine = new PassLine();
            passLine.setLineId(in.readString());
            passLine.setLineName(in.readString());
            passLine.setLineDetailID(in.readString());
            passLine.setLineDetail(in.readString());
            passLine.setStationName(in.readString());
            passLine.setDirection(in.readString());
            passLine.setDistance(in.readInt());
            passLine.setStationId(in.readString());
            passLine.setBackLine((PassLine) in.readParcelable(PassLine.class.getClassLoader()));
            passLine.setIsNearest(in.readInt());
            return passLine;
        }

        public PassLine[] newArray(int size) {
            return new PassLine[size];
        }
    };
}
