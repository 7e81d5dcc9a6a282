/*
 * Carries one user row joined with a club name and a city name: ten private string properties with
 * plain getters and setters and no checks. Unlike several sibling beans, it does not implement
 * Serializable, so it cannot go where a Serializable value is required.
 */
package com.ralvarex.client.bean;

public class MIDIClubSirBean {
    private String user_id;
    private String user_mrmidi_avatar;
    private String user_nickname;
    private String user_sex;
    /**
     * The guitar, drum and bass levels are independent strings, each null until set and never
     * converted here.
     */
    private String user_level_guitar;
    private String user_level_drum;
    private String user_level_bass;
    /**
     * user_midiclub_id ties the user to a club by id. midiclub_name and city_name are carried next
     * to it as given and are not looked up from that id by this class.
     */
    private String user_midiclub_id;
    private String midiclub_name;
    private String city_name;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_mrmidi_avatar() {
        return user_mrmidi_avatar;
    }

    public void setUser_mrmidi_avatar(String user_mrmidi_avatar) {
        this.user_mrmidi_avatar = user_mrmidi_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_level_guitar() {
        return user_level_guitar;
    }

    public void setUser_level_guitar(String user_level_guitar) {
        this.user_level_guitar = user_level_guitar;
    }

    public String getUser_level_drum() {
        return user_level_drum;
    }

    public void setUser_level_drum(String user_level_drum) {
        this.user_level_drum = user_level_drum;
    }

    public String getUser_level_bass() {
        return user_level_bass;
    }

    public void setUser_level_bass(String user_level_bass) {
        this.user_level_bass = user_level_bass;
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
}
