/*
 * Holds one exam record as twenty-one String fields with getters and setters and no logic, and
 * implements Serializable so a whole record can go through a Bundle or Intent extra. It gathers
 * scheduling (room, date, two separate time fields), the parties (user, examiner, applicant
 * phone), the outcome (result, comment, status) and the money side (cost, income, payment status)
 * in one object. Because every value, amounts and times included, is text, callers must null-check
 * and parse before comparing or calculating.
 */
package com.ralvarex.client.bean;

import java.io.Serializable;

/**
 * 考试bean
 */

public class ExamBean implements  Serializable {
    private String exam_id;
    /**
     * Set independently of exam_midiclub_id; nothing here keeps the name and the id in step.
     */
    private String midiclub_name;
    private String exam_num;
    private String exam_room_id;
    private String exam_major_id;
    private String exam_level;
    /**
     * Date and time of day are separate strings, and examtime_time below is another time field, so
     * code needing the exam start has to pick between exam_time and examtime_time deliberately.
     */
    private String exam_ymd;
    private String exam_time;
    private String exam_midiclub_id;
    private String exam_user_id;
    private String exam_examiner_id;
    /**
     * Payment status, result and overall status are three unrelated strings; nothing here ties
     * them together, so any combination of values can be set.
     */
    private String exam_paystatus;
    private String exam_result;
    private String exam_comment;
    private String exam_status;
    /**
     * Cost and income are text, so summing them needs parsing first; for example "80" + "20" as
     * Strings gives "8020", not 100.
     */
    private String exam_cost;//费用
    private String exam_income;//收入
    private String exam_applytime;//申请时间
    private String exam_endtime;//结束时间
    private String user_phone;//申请人电话
    private String examtime_time;//考试时间

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getExam_num() {
        return exam_num;
    }

    public void setExam_num(String exam_num) {
        this.exam_num = exam_num;
    }

    public String getExam_major_id() {
        return exam_major_id;
    }

    public void setExam_major_id(String exam_major_id) {
        this.exam_major_id = exam_major_id;
    }

    public String getExam_level() {
        return exam_level;
    }

    public void setExam_level(String exam_level) {
        this.exam_level = exam_level;
    }

    public String getExam_ymd() {
        return exam_ymd;
    }

    public void setExam_ymd(String exam_ymd) {
        this.exam_ymd = exam_ymd;
    }

    public String getExam_time() {
        return exam_time;
    }

    public void setExam_time(String exam_time) {
        this.exam_time = exam_time;
    }

    public String getExam_midiclub_id() {
        return exam_midiclub_id;
    }

    public void setExam_midiclub_id(String exam_midiclub_id) {
        this.exam_midiclub_id = exam_midiclub_id;
    }

    public String getExam_user_id() {
        return exam_user_id;
    }

    public void setExam_user_id(String exam_user_id) {
        this.exam_user_id = exam_user_id;
    }

    public String getExam_examiner_id() {
        return exam_examiner_id;
    }

    public void setExam_examiner_id(String exam_examiner_id) {
        this.exam_examiner_id = exam_examiner_id;
    }

    public String getExam_paystatus() {
        return exam_paystatus;
    }

    public void setExam_paystatus(String exam_paystatus) {
        this.exam_paystatus = exam_paystatus;
    }

    public String getExam_result() {
        return exam_result;
    }

    public void setExam_result(String exam_result) {
        this.exam_result = exam_result;
    }

    public String getExam_comment() {
        return exam_comment;
    }

    public void setExam_comment(String exam_comment) {
        this.exam_comment = exam_comment;
    }

    public String getExam_status() {
        return exam_status;
    }

    public void setExam_status(String exam_status) {
        this.exam_status = exam_status;
    }

    public String getExam_cost() {
        return exam_cost;
    }

    public void setExam_cost(String exam_cost) {
        this.exam_cost = exam_cost;
    }

    public String getExam_income() {
        return exam_income;
    }

    public void setExam_income(String exam_income) {
        this.exam_income = exam_income;
    }

    public String getExam_applytime() {
        return exam_applytime;
    }

    public void setExam_applytime(String exam_applytime) {
        this.exam_applytime = exam_applytime;
    }

    public String getExam_endtime() {
        return exam_endtime;
    }

    public void setExam_endtime(String exam_endtime) {
        this.exam_endtime = exam_endtime;
    }

    public String getMidiclub_name() {
        return midiclub_name;
    }

    public void setMidiclub_name(String midiclub_name) {
        this.midiclub_name = midiclub_name;
    }

    public String getExam_room_id() {
        return exam_room_id;
    }

    public void setExam_room_id(String exam_room_id) {
        this.exam_room_id = exam_room_id;
    }

    /**
     * Returns examtime_time, not exam_time; the two are filled independently and may differ.
     */
    public String getExamtime_time() {
        return examtime_time;
    }

    public void setExamtime_time(String examtime_time) {
        this.examtime_time = examtime_time;
    }
}
