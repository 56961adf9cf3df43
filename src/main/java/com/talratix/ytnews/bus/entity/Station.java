/*
 * Models a bus stop with id, name, direction, coordinates, an order value and a distance, plus
 * lists of PassLine objects, line names and linked stations. Two stations are equal when their
 * names are equal, whatever their ids or coordinates. hashCode follows the same name, so the two
 * agree in hash-based collections.
 */
package com.talratix.ytnews.bus.entity;

import android.text.TextUtils;

import java.util.ArrayList;

public class Station {
    String station_id;
    String station_name;
    String direction;
    double gpsx;
    double gpsy;
    int inorder;
    /**
     * The three lists start empty, so the getters return non-null lists unless a setter stores
     * null. The getters hand out the lists themselves, so changes made by callers show up here.
     */
    ArrayList<PassLine> passLines = new ArrayList<PassLine>();
    ArrayList<String> passLineNames = new ArrayList<>();
    ArrayList<Station> linkedStations = new ArrayList<Station>();
    int distance;

    public int getInorder() {
        return inorder;
    }

    public void setInorder(int inorder) {
        this.inorder = inorder;
    }

    public String getStationID() {
        return station_id;
    }

    public void setStationID(String id) {
        this.station_id = id;
    }

    public ArrayList<String> getPassLineNames() {
        return passLineNames;
    }

    public void setPassLineNames(ArrayList<String> passLineNames) {
        this.passLineNames = passLineNames;
    }

    public String getStationName() {
        return station_name;
    }

    public void setStationName(String name) {
        this.station_name = name;
    }

    public double getGpsX() {
        return gpsx;
    }

    public void setGpsX(double gpsX) {
        this.gpsx = gpsX;
    }

    public double getGpsY() {
        return gpsy;
    }

    public void setGpsY(double gpsY) {
        this.gpsy = gpsY;
    }

    public String getDirection() {
        // Null and empty directions both come back as "", so callers can concatenate or compare
        // without a null check.
        if (TextUtils.isEmpty(direction)) {
            return "";
        }
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public ArrayList<PassLine> getPassLines() {
        return passLines;
    }

    public void setPassLines(ArrayList<PassLine> passLines) {
        this.passLines = passLines;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public ArrayList<Station> getLinkedStations() {
        return linkedStations;
    }

    public void setLinkedStations(ArrayList<Station> linkedStations) {
        this.linkedStations = linkedStations;
    }

    @Override
    public String toString() {
        // linkedStations is not printed; passLines print through PassLine.toString.
        return "Station [station_id=" + station_id + ", station_name="
                + station_name + ", direction=" + direction + ", gpsx=" + gpsx
                + ", gpsy=" + gpsy + ", passLines=" + passLines
                + ", passLineNames=" + passLineNames + ", distance=" + distance
                + "]";
    }

    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;

        Station other = (Station) o;
        // Equality rests on the station name alone, so stations that share a name but not an id
        // count as duplicates in lists and sets.
        return other.getStationName().equals(getStationName());

    }

    @Override
    public int hashCode() {
        // Hashes the same name that equals compares, using 0 for a null name, so equal stations
        // always produce the same hash.
        return station_name == null ? 0 : station_name.hashCode();
    }

}
