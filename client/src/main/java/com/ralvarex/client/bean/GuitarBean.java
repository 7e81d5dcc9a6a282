/*
 * Holds one guitar certification application as eight String fields with getters and setters and
 * no further logic. It repeats the fields of BassBean and DrumBean without sharing a parent type,
 * so each class must be edited on its own when its fields change. It does not implement
 * Serializable, so Java serialization of it fails with NotSerializableException.
 */
package com.ralvarex.client.bean;

/**
 * 吉他认证bean
 */
public class GuitarBean {


    private String mrmidi_id;
    private String mrmidi_user_id;
    private String mrmidi_major_id;
    private String mrmidi_certificate_no;//证明材料no
    private String mrmidi_level;//申请的等级
    private String mrmidi_link;//证明材料链接
    private String mrmidi_auth_date;
    /**
     * Status is raw text; an application whose status was never set reads null here, so
     * comparisons against expected values must tolerate null.
     */
    private String mrmidi_auth_status;

    public String getMrmidi_id() {
        return mrmidi_id;
    }

    public void setMrmidi_id(String mrmidi_id) {
        this.mrmidi_id = mrmidi_id;
    }

    public String getMrmidi_user_id() {
        return mrmidi_user_id;
    }

    public void setMrmidi_user_id(String mrmidi_user_id) {
        this.mrmidi_user_id = mrmidi_user_id;
    }

    public String getMrmidi_major_id() {
        return mrmidi_major_id;
    }

    public void setMrmidi_major_id(String mrmidi_major_id) {
        this.mrmidi_major_id = mrmidi_major_id;
    }

    public String getMrmidi_certificate_no() {
        return mrmidi_certificate_no;
    }

    public void setMrmidi_certificate_no(String mrmidi_certificate_no) {
        this.mrmidi_certificate_no = mrmidi_certificate_no;
    }

    public String getMrmidi_level() {
        return mrmidi_level;
    }

    public void setMrmidi_level(String mrmidi_level) {
        this.mrmidi_level = mrmidi_level;
    }

    public String getMrmidi_link() {
        return mrmidi_link;
    }

    public void setMrmidi_link(String mrmidi_link) {
        this.mrmidi_link = mrmidi_link;
    }

    public String getMrmidi_auth_date() {
        return mrmidi_auth_date;
    }

    public void setMrmidi_auth_date(String mrmidi_auth_date) {
        this.mrmidi_auth_date = mrmidi_auth_date;
    }

    public String getMrmidi_auth_status() {
        return mrmidi_auth_status;
    }

    public void setMrmidi_auth_status(String mrmidi_auth_status) {
        this.mrmidi_auth_status = mrmidi_auth_status;
    }
}
