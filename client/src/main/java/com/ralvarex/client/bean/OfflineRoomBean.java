/*
 * Serializable holder that pairs an offline room id with the name and address of its club. All
 * three are plain strings behind getters and setters with no checks.
 */
package com.ralvarex.client.bean;

import java.io.Serializable;

public class OfflineRoomBean implements Serializable{
    /**
     * The room id is a string, so ids compare as text, not as numbers.
     */
    private String examoffline_roomid;
    private String midiclub_name;
    private String midiclub_address;

    public String getExamoffline_roomid() {
        return examoffline_roomid;
    }

    public void setExamoffline_roomid(String examoffline_roomid) {
        this.examoffline_roomid = examoffline_roomid;
    }

    public String getMidiclub_name() {
        return midiclub_name;
    }

    public void setMidiclub_name(String midiclub_name) {
        this.midiclub_name = midiclub_name;
    }

    public String getMidiclub_address() {
        return midiclub_address;
    }

    public void setMidiclub_address(String midiclub_address) {
        this.midiclub_address = midiclub_address;
    }
}
