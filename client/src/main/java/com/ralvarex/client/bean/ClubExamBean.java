/*
 * Carries one exam arrangement row as seven String fields with plain accessors. It has the fields
 * of ClubListBean plus examorg_date, yet it does not implement Serializable, so unlike
 * ClubListBean it cannot be put into an Intent or Bundle as a Serializable extra. Date and time
 * sit in separate Strings, so a full timestamp has to be joined and parsed by the caller.
 */
package com.ralvarex.client.bean;

/**
 * 考试申请bean
 */

public class ClubExamBean {

    private String examorg_id;
    private String examorg_orgid;
    private String examorg_date;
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

    public String getExamorg_date() {
        return examorg_date;
    }

    public void setExamorg_date(String examorg_date) {
        this.examorg_date = examorg_date;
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
