/*
 * Holds the exam_* strings plus picUrl in static fields, so every caller in the process reads and
 * writes one shared copy instead of per-instance data. A value set in one place stays visible to
 * every later reader until it is overwritten, and nothing in this class resets it. The static
 * getters and setters only read or assign those fields.
 */
package com.ralvarex.client.bean;

import java.io.Serializable;

/**
 * It implements Serializable, but Java serialization writes only instance fields, so none of these
 * static values travel with a serialized instance.
 */
public class KaojiPayBean implements Serializable{
    /**
     * picUrl has no getter or setter and is read or assigned directly through the class, as
     * KaojiPayBean.picUrl.
     */
    public static String picUrl;
    public static String exam_examiner_id;
    public static String exam_major_id;
    public static String exam_level;
    public static String exam_ymd;
    public static String exam_time;
    public static String exam_midiclub_id;
    public static String exam_cost;
    public static String exam_user_id;
    public static String exam_post_addr;

    public static String getExam_examiner_id() {
        return exam_examiner_id;
    }

    /**
     * Setters assign through the class name because the parameter has the same name as the static
     * field and hides it. Every value is kept as a string, cost included, so callers parse it and
     * check for null before using it as a number.
     */
    public static void setExam_examiner_id(String exam_examiner_id) {
        KaojiPayBean.exam_examiner_id = exam_examiner_id;
    }

    public static String getExam_major_id() {
        return exam_major_id;
    }

    public static void setExam_major_id(String exam_major_id) {
        KaojiPayBean.exam_major_id = exam_major_id;
    }

    public static String getExam_level() {
        return exam_level;
    }

    public static void setExam_level(String exam_level) {
        KaojiPayBean.exam_level = exam_level;
    }

    public static String getExam_ymd() {
        return exam_ymd;
    }

    public static void setExam_ymd(String exam_ymd) {
        KaojiPayBean.exam_ymd = exam_ymd;
    }

    public static String getExam_time() {
        return exam_time;
    }

    public static void setExam_time(String exam_time) {
        KaojiPayBean.exam_time = exam_time;
    }

    public static String getExam_midiclub_id() {
        return exam_midiclub_id;
    }

    public static void setExam_midiclub_id(String exam_midiclub_id) {
        KaojiPayBean.exam_midiclub_id = exam_midiclub_id;
    }

    public static String getExam_cost() {
        return exam_cost;
    }

    public static void setExam_cost(String exam_cost) {
        KaojiPayBean.exam_cost = exam_cost;
    }

    public static String getExam_user_id() {
        return exam_user_id;
    }

    public static void setExam_user_id(String exam_user_id) {
        KaojiPayBean.exam_user_id = exam_user_id;
    }

    public static String getExam_post_addr() {
        return exam_post_addr;
    }

    public static void setExam_post_addr(String exam_post_addr) {
        KaojiPayBean.exam_post_addr = exam_post_addr;
    }


}
