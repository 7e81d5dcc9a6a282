/*
 * Serializable holder for one user profile with club, city and per-instrument level data: sixteen
 * private strings, each behind a getter and setter with no logic. Nothing is checked or converted,
 * so empty, null or malformed text passes straight through to whoever reads it. A field that was
 * never set reads as null.
 */
package com.ralvarex.client.bean;

import java.io.Serializable;

public class MIDISirBean implements Serializable{
    private String user_id;
    /**
     * user_avatar and user_realavatar are two independent strings; setting one leaves the other
     * unchanged.
     */
    private String user_avatar;
    private String user_realavatar;
    private String user_name;
    private String user_sex;
    private String user_phone;
    private String user_weixin;
    private String user_introduction;
    /**
     * user_midiclub_id is stored next to midiclub_name and city_name, which are kept as given
     * rather than resolved from the id. Whoever sets them is responsible for keeping the three
     * consistent.
     */
    private String user_midiclub_id;
    private String midiclub_name;
    private String city_name;
    /**
     * Four level fields hold independent strings, one each for guitar, drum, bass and mujita. A
     * caller that compares levels must parse them and decide how to treat null.
     */
    private String mrmidi_guitar_level;
    private String mrmidi_drum_level;
    private String mrmidi_bass_level;
    private String mrmidi_mujita_level;
    /**
     * user_orgname is separate from midiclub_name here; each has its own getter and setter and
     * neither is derived from the other.
     */
    private String user_orgname;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_realavatar() {
        return user_realavatar;
    }

    public void setUser_realavatar(String user_realavatar) {
        this.user_realavatar = user_realavatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_weixin() {
        return user_weixin;
    }

    public void setUser_weixin(String user_weixin) {
        this.user_weixin = user_weixin;
    }

    public String getUser_introduction() {
        return user_introduction;
    }

    public void setUser_introduction(String user_introduction) {
        this.user_introduction = user_introduction;
    }

    public String getUser_midiclub_id() {
        return user_midiclub_id;
    }

    public void setUser_midiclub_id(String user_midiclub_id) {
        this.user_midiclub_id = user_midiclub_id;
    }

    public String getMidiclub_name() {
        return midiclub_name;
    }

    public void setMidiclub_name(String midiclub_name) {
        this.midiclub_name = midiclub_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getMrmidi_guitar_level() {
        return mrmidi_guitar_level;
    }

    public void setMrmidi_guitar_level(String mrmidi_guitar_level) {
        this.mrmidi_guitar_level = mrmidi_guitar_level;
    }

    public String getMrmidi_drum_level() {
        return mrmidi_drum_level;
    }

    public void setMrmidi_drum_level(String mrmidi_drum_level) {
        this.mrmidi_drum_level = mrmidi_drum_level;
    }

    public String getMrmidi_bass_level() {
        return mrmidi_bass_level;
    }

    public void setMrmidi_bass_level(String mrmidi_bass_level) {
        this.mrmidi_bass_level = mrmidi_bass_level;
    }

    public String getMrmidi_mujita_level() {
        return mrmidi_mujita_level;
    }

    public void setMrmidi_mujita_level(String mrmidi_mujita_level) {
        this.mrmidi_mujita_level = mrmidi_mujita_level;
    }

    public String getUser_orgname() {
        return user_orgname;
    }

    public void setUser_orgname(String user_orgname) {
        this.user_orgname = user_orgname;
    }
}
