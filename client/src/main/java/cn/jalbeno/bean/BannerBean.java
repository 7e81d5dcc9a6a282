/*
 * Plain data holder for one banner picture entry: eight String fields, each read and written
 * through a getter and setter that assign directly with no validation or conversion.
 */
package cn.jalbeno.bean;

/**
 * 图片bean
 * 
 */
public class BannerBean {
    private String banner_id;

    private String banner_name;

    private String banner_pic;

    /**
     * Kept as a String like every field here, so any numeric use must be parsed by the caller.
     */
    private String banner_position;

    private String banner_content;

    /**
     * Also a String; this class applies no date parsing or format check.
     */
    private String banner_time;

    /**
     * A String rather than a boolean; this class places no limit on the values it holds.
     */
    private String banner_display;

    /**
     * Stored and returned as given, with no check against any other record.
     */
    private String banner_midiclub_id;

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getBanner_name() {
        return banner_name;
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public String getBanner_pic() {
        return banner_pic;
    }

    public void setBanner_pic(String banner_pic) {
        this.banner_pic = banner_pic;
    }

    public String getBanner_position() {
        return banner_position;
    }

    public void setBanner_position(String banner_position) {
        this.banner_position = banner_position;
    }

    public String getBanner_content() {
        return banner_content;
    }

    public void setBanner_content(String banner_content) {
        this.banner_content = banner_content;
    }

    public String getBanner_time() {
        return banner_time;
    }

    public void setBanner_time(String banner_time) {
        this.banner_time = banner_time;
    }

    public String getBanner_display() {
        return banner_display;
    }

    public void setBanner_display(String banner_display) {
        this.banner_display = banner_display;
    }

    public String getBanner_midiclub_id() {
        return banner_midiclub_id;
    }

    public void setBanner_midiclub_id(String banner_midiclub_id) {
        this.banner_midiclub_id = banner_midiclub_id;
    }

}
