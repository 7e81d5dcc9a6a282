/*
 * Plain data holder for one midiclub record with fifteen private string properties, each behind a
 * getter and setter that only read or assign the field. No value is parsed or checked, so the
 * level, display flag, coordinates and distance stay as the text they were given. Any field that
 * was never set reads as null. Because the class is Serializable, a whole instance can be passed
 * or stored as one object.
 */
package com.ralvarex.client.bean;

import java.io.Serializable;

public class MIDIClUBBean implements Serializable{
    private String midiclub_id;
    private String midiclub_name;
    private String midiclub_phone;
    private String midiclub_address;
    private String midiclub_city;
    private String midiclub_level;
    /**
     * Longitude and latitude are stored as strings. A caller that computes positions or distances
     * has to parse them itself and handle null or non-numeric text.
     */
    private String midiclub_lng;
    private String midiclub_lat;
    private String midiclub_pic;
    private String midiclub_content;
    private String midiclub_display;
    private String midiclub_type;
    /**
     * city_id and city_name sit beside midiclub_city, so one record can carry the club's own city
     * field and also a separate city id and name. This class does not keep them consistent.
     */
    private String city_id;
    private String city_name;
    /**
     * distance is a plain string set from outside; this class never works it out from lng and lat.
     */
    private String distance;

    public String getMidiclub_id() {
        return midiclub_id;
    }

    public void setMidiclub_id(String midiclub_id) {
        this.midiclub_id = midiclub_id;
    }

    public String getMidiclub_name() {
        return midiclub_name;
    }

    public void setMidiclub_name(String midiclub_name) {
        this.midiclub_name = midiclub_name;
    }

    public String getMidiclub_phone() {
        return midiclub_phone;
    }

    public void setMidiclub_phone(String midiclub_phone) {
        this.midiclub_phone = midiclub_phone;
    }

    public String getMidiclub_address() {
        return midiclub_address;
    }

    public void setMidiclub_address(String midiclub_address) {
        this.midiclub_address = midiclub_address;
    }

    public String getMidiclub_city() {
        return midiclub_city;
    }

    public void setMidiclub_city(String midiclub_city) {
        this.midiclub_city = midiclub_city;
    }

    public String getMidiclub_level() {
        return midiclub_level;
    }

    public void setMidiclub_level(String midiclub_level) {
        this.midiclub_level = midiclub_level;
    }

    public String getMidiclub_lng() {
        return midiclub_lng;
    }

    public void setMidiclub_lng(String midiclub_lng) {
        this.midiclub_lng = midiclub_lng;
    }

    public String getMidiclub_lat() {
        return midiclub_lat;
    }

    public void setMidiclub_lat(String midiclub_lat) {
        this.midiclub_lat = midiclub_lat;
    }

    public String getMidiclub_pic() {
        return midiclub_pic;
    }

    public void setMidiclub_pic(String midiclub_pic) {
        this.midiclub_pic = midiclub_pic;
    }

    public String getMidiclub_content() {
        return midiclub_content;
    }

    public void setMidiclub_content(String midiclub_content) {
        this.midiclub_content = midiclub_content;
    }

    public String getMidiclub_display() {
        return midiclub_display;
    }

    public void setMidiclub_display(String midiclub_display) {
        this.midiclub_display = midiclub_display;
    }

    public String getMidiclub_type() {
        return midiclub_type;
    }

    public void setMidiclub_type(String midiclub_type) {
        this.midiclub_type = midiclub_type;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
