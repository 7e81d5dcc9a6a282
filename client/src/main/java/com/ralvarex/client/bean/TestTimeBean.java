/*
 * Serializable holder for one examoffline entry, with separate allow counts for guitar, drum and
 * bass. Every field is a plain string behind a getter and setter with no checks.
 */
package com.ralvarex.client.bean;

import java.io.Serializable;

public class TestTimeBean implements Serializable{
    private String examoffline_id;
    private String examoffline_ymd;
    /**
     * The three allow counts are independent strings and nothing here converts them. A caller that
     * compares them with numbers must parse each one and decide how to treat null or empty text.
     */
    private String guitar_allow_count;
    private String drum_allow_count;
    private String bass_allow_count;

    public String getExamoffline_id() {
        return examoffline_id;
    }

    public void setExamoffline_id(String examoffline_id) {
        this.examoffline_id = examoffline_id;
    }

    public String getExamoffline_ymd() {
        return examoffline_ymd;
    }

    public void setExamoffline_ymd(String examoffline_ymd) {
        this.examoffline_ymd = examoffline_ymd;
    }

    public String getGuitar_allow_count() {
        return guitar_allow_count;
    }

    public void setGuitar_allow_count(String guitar_allow_count) {
        this.guitar_allow_count = guitar_allow_count;
    }

    public String getDrum_allow_count() {
        return drum_allow_count;
    }

    public void setDrum_allow_count(String drum_allow_count) {
        this.drum_allow_count = drum_allow_count;
    }

    public String getBass_allow_count() {
        return bass_allow_count;
    }

    public void setBass_allow_count(String bass_allow_count) {
        this.bass_allow_count = bass_allow_count;
    }
}
