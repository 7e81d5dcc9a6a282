/*
 * Holds one enrollment record as fourteen String fields with getters and setters and no logic, and
 * implements Serializable so it can be passed whole through a Bundle or Intent extra. It joins the
 * enrollment's own data (major, level, schedule, result, mark, comment, creation time) with name,
 * address, picture and phone fields for the place it belongs to. Because the schedule is split
 * into date and time strings and everything is text, sorting or comparing records needs parsing by
 * the caller.
 */
package com.ralvarex.client.bean;

import java.io.Serializable;

/**
 * 考级机构bean
 */

public class ExamOrgBean implements Serializable {
    /**
     * The enrollment's own key; examorg_enroll_orgid below is a different id for the owner, so the
     * two must not be swapped when filling or reading a record.
     */
    private String examorg_enroll_id;//考级机构id
    private String examorg_enroll_orgid;//所属机构
    private String examorg_enroll_major;//major
    private String examorg_enroll_level;//级别
    private String examorg_enroll_date;//日期
    private String examorg_enroll_time;//时间
    /**
     * Result, mark and comment are free text with no type or range enforced here; an unset value
     * reads as null.
     */
    private String examorg_enroll_result;//成绩
    private String examorg_enroll_mark;//考点标注
    private String examorg_enroll_comment;//机构备注
    /**
     * Name, address and picture are set independently of examorg_enroll_orgid; nothing here keeps
     * them consistent with that id.
     */
    private String midiclub_name;//乐器行名字
    private String midiclub_address;//乐器行地址
    private String midiclub_pic;//乐器行图片
    /**
     * Also text, so ordering by it is a string comparison unless parsed, which matches time order
     * only when every value uses the same fixed-width format.
     */
    private String examorg_enroll_create_time;//报名时间
    private String examorg_enroll_orgphone;//机构电话

    public String getExamorg_enroll_orgphone() {
        return examorg_enroll_orgphone;
    }

    public void setExamorg_enroll_orgphone(String examorg_enroll_orgphone) {
        this.examorg_enroll_orgphone = examorg_enroll_orgphone;
    }

    public String getExamorg_enroll_create_time() {
        return examorg_enroll_create_time;
    }

    public void setExamorg_enroll_create_time(String examorg_enroll_create_time) {
        this.examorg_enroll_create_time = examorg_enroll_create_time;
    }

    public String getExamorg_enroll_id() {
        return examorg_enroll_id;
    }

    public void setExamorg_enroll_id(String examorg_enroll_id) {
        this.examorg_enroll_id = examorg_enroll_id;
    }

    public String getExamorg_enroll_orgid() {
        return examorg_enroll_orgid;
    }

    public void setExamorg_enroll_orgid(String examorg_enroll_orgid) {
        this.examorg_enroll_orgid = examorg_enroll_orgid;
    }

    public String getExamorg_enroll_major() {
        return examorg_enroll_major;
    }

    public void setExamorg_enroll_major(String examorg_enroll_major) {
        this.examorg_enroll_major = examorg_enroll_major;
    }

    public String getExamorg_enroll_level() {
        return examorg_enroll_level;
    }

    public void setExamorg_enroll_level(String examorg_enroll_level) {
        this.examorg_enroll_level = examorg_enroll_level;
    }

    public String getExamorg_enroll_date() {
        return examorg_enroll_date;
    }

    public void setExamorg_enroll_date(String examorg_enroll_date) {
        this.examorg_enroll_date = examorg_enroll_date;
    }

    public String getExamorg_enroll_time() {
        return examorg_enroll_time;
    }

    public void setExamorg_enroll_time(String examorg_enroll_time) {
        this.examorg_enroll_time = examorg_enroll_time;
    }

    public String getExamorg_enroll_result() {
        return examorg_enroll_result;
    }

    public void setExamorg_enroll_result(String examorg_enroll_result) {
        this.examorg_enroll_result = examorg_enroll_result;
    }

    public String getExamorg_enroll_mark() {
        return examorg_enroll_mark;
    }

    public void setExamorg_enroll_mark(String examorg_enroll_mark) {
        this.examorg_enroll_mark = examorg_enroll_mark;
    }

    public String getExamorg_enroll_comment() {
        return examorg_enroll_comment;
    }

    public void setExamorg_enroll_comment(String examorg_enroll_comment) {
        this.examorg_enroll_comment = examorg_enroll_comment;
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

    public String getMidiclub_pic() {
        return midiclub_pic;
    }

    public void setMidiclub_pic(String midiclub_pic) {
        this.midiclub_pic = midiclub_pic;
    }
}
