/*
 * Serializable holder for one online exam time slot: six string properties with plain getters and
 * setters, plus a toString for printing. Counts and times stay as text. Arithmetic on
 * examiner_count or ordering by examtime_time needs parsing by the caller.
 */
package com.ralvarex.client.bean;

import java.io.Serializable;

public class OnlineExamTimeBean implements Serializable{
    private String examtime_id;
    private String examtime_time;
    private String examtime_hi;
    /**
     * examiner_count is a string. A caller that treats it as a number must handle null and
     * non-numeric values.
     */
    private String examiner_count;
    private String examtime_part;
    private String examiner_id;

    public String getExamtime_id() {
        return examtime_id;
    }

    public void setExamtime_id(String examtime_id) {
        this.examtime_id = examtime_id;
    }

    public String getExamtime_time() {
        return examtime_time;
    }

    public void setExamtime_time(String examtime_time) {
        this.examtime_time = examtime_time;
    }

    public String getExamtime_hi() {
        return examtime_hi;
    }

    public void setExamtime_hi(String examtime_hi) {
        this.examtime_hi = examtime_hi;
    }

    public String getExaminer_count() {
        return examiner_count;
    }

    public void setExaminer_count(String examiner_count) {
        this.examiner_count = examiner_count;
    }

    public String getExamtime_part() {
        return examtime_part;
    }

    public void setExamtime_part(String examtime_part) {
        this.examtime_part = examtime_part;
    }

    public String getExaminer_id() {
        return examiner_id;
    }

    public void setExaminer_id(String examiner_id) {
        this.examiner_id = examiner_id;
    }

    /**
     * toString prints five of the six fields in declaration order and leaves out examtime_part. A
     * null field prints as the word null inside the quotes, e.g. examtime_id='null'.
     */
    @Override
    public String toString() {
        return "OnlineExamTimeBean{" +
                "examtime_id='" + examtime_id + '\'' +
                ", examtime_time='" + examtime_time + '\'' +
                ", examtime_hi='" + examtime_hi + '\'' +
                ", examiner_count='" + examiner_count + '\'' +
                ", examiner_id='" + examiner_id + '\'' +
                '}';
    }
}
