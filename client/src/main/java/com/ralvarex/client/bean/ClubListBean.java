/*
 * Carries one list item as six String fields with plain accessors and no logic, and implements
 * Serializable so it can be passed whole through a Bundle. Its fields are those of ClubExamBean
 * without examorg_date, so converting between the two drops that date or leaves it unset.
 */
package com.ralvarex.client.bean;

import java.io.Serializable;

/**
 * 考级列表item
 */
public class ClubListBean implements Serializable {
    private String examorg_id;
    private String  examorg_orgid;
    /**
     * Only a time is kept here, with no separate date field, so any ordering relies solely on what
     * this string contains.
     */
    private String examorg_time;
    private String midiclub_name;
    private String midiclub_pic;
    private String midiclub_address;

    public String getExamorg_id() {
        return examorg_id;
    }

    public void setExamorg_id(String examorg_id) {
        this.examorg_id = examorg_id;
    }

    public String getExamorg_orgid() {
        return examorg_orgid;
    }

    public void setExamorg_orgid(String examorg_orgid) {
        this.examorg_orgid = examorg_orgid;
    }

    public String getExamorg_time() {
        return examorg_time;
    }

    public void setExamorg_time(String examorg_time) {
        this.examorg_time = examorg_time;
    }

    public String getMidiclub_name() {
        return midiclub_name;
    }

    public void setMidiclub_name(String midiclub_name) {
        this.midiclub_name = midiclub_name;
    }

    public String getMidiclub_pic() {
        return midiclub_pic;
    }

    public void setMidiclub_pic(String midiclub_pic) {
        this.midiclub_pic = midiclub_pic;
    }

    public String getMidiclub_address() {
        return midiclub_address;
    }

    public void setMidiclub_address(String midiclub_address) {
        this.midiclub_address = midiclub_address;
    }
}
