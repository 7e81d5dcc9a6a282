/*
 * Holds one city entry of a city list and implements Serializable so it can travel in a Bundle.
 * sortLetters is kept apart from city_letter, so a caller can group by one letter while the other
 * stays as supplied.
 */
package com.ralvarex.client.bean;

import java.io.Serializable;

/**
 * 城市列表
 */
public class CityBean implements Serializable {
    private String city_id;
    private String city_name;
    private String mrmidi_count;
    /**
     * The only int field in the class, so an unset count reads as 0 rather than null and cannot be
     * told apart from a city that has none.
     */
    private int examroom_count;//考场数量

    public int getExamroom_count() {
        return examroom_count;
    }

    public void setExamroom_count(int examroom_count) {
        this.examroom_count = examroom_count;
    }

    private String city_letter;
    private String sortLetters; // 显示数据拼音的首字母
    public String getCity_letter() {
        return city_letter;
    }

    public void setCity_letter(String city_letter) {
        this.city_letter = city_letter;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getMrmidi_count() {
        return mrmidi_count;
    }

    public void setMrmidi_count(String mrmidi_count) {
        this.mrmidi_count = mrmidi_count;
    }
}
