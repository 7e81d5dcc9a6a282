/*
 * A serializable profile snapshot for the user taking part in the live session, built field by
 * field in ZhiboTestActivity.getUserBean from the application-wide user record. It holds the same
 * strings as this package's UserBean except user_weibo, plus four identity and organisation fields
 * and a signature string, user_sig. Every member is a plain getter or setter over a private
 * String, so the object is only as complete as the code that fills it, and any field nobody sets
 * stays null.
 */
package com.ralvarex.client.act.zhibo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form is tied to the exact field set; changing
 * the fields makes previously serialized copies fail to load.
 */
public class UserLogin implements Serializable {

    private String user_id; //用户id
    private String user_name;   //用户姓名
    private String user_nickname;   //用户昵称
    private String user_phone;  //用户手机号
    private String user_level_guitar;   //吉他等级
    private String user_level_drum; //鼓等级
    private String user_level_bass; //贝斯等级
    private String user_examiner_guitar; //是否为吉他考官
    private String user_examiner_drum;   //是否为鼓考官
    private String user_examiner_bass; //是否为贝斯考官
    private String user_avatar; //用户头像
    /**
     * There is no user_weibo field here, unlike in UserBean, so that value cannot be carried when
     * a profile is converted into this type.
     */
    private String user_weixin; //用户微信
    private String user_role;   //用户角色
    private String user_city;   //城市
    private String user_display;
    private String user_idcard; //用户身份证号
    private String user_idpic1; //用户身份证照片
    private String user_idpic2; //用户身份证照片
    private String user_email;  //用户邮箱
    private String user_sex; //用户性别
    private String user_country;    //国家
    private String user_nation; //民族
    private String user_birthday;   //用户生日
    private String user_reg_time;   //用户注册时间
    private String user_last_time;  //用户上次登陆时间
    private String user_token;  //用户token
    private String user_introduction; //个人说明
    private String user_auth;
    private String user_collection; //收藏
    private String user_income_proportion; //收益比例

    /**
     * These four fields are not copied by ZhiboTestActivity.getUserBean, so they remain null on
     * objects built there.
     */
    private String user_idaddress;
    private String user_midigraduate;
    private String user_midiclub_id;
    private String user_orgname;

    /**
     * ZhiboTestActivity copies this value from the application user record, alongside the token.
     */
    private String user_sig; // 用户签名

    /**
     * Although it is declared first among the accessors, this is a direct field read like the
     * others and returns null until set.
     */
    public String getUser_sig() {
        return user_sig;
    }

    public void setUser_sig(String user_sig) {
        this.user_sig = user_sig;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Setters keep the argument unchanged, including null and empty strings, and no field is
     * derived from another.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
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

    public String getUser_examiner_guitar() {
        return user_examiner_guitar;
    }

    public void setUser_examiner_guitar(String user_examiner_guitar) {
        this.user_examiner_guitar = user_examiner_guitar;
    }

    public String getUser_examiner_drum() {
        return user_examiner_drum;
    }

    public void setUser_examiner_drum(String user_examiner_drum) {
        this.user_examiner_drum = user_examiner_drum;
    }

    public String getUser_examiner_bass() {
        return user_examiner_bass;
    }

    public void setUser_examiner_bass(String user_examiner_bass) {
        this.user_examiner_bass = user_examiner_bass;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_weixin() {
        return user_weixin;
    }

    public void setUser_weixin(String user_weixin) {
        this.user_weixin = user_weixin;
    }

    public String getUser_role() {
        return user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }

    public String getUser_city() {
        return user_city;
    }

    public void setUser_city(String user_city) {
        this.user_city = user_city;
    }

    /**
     * The club id accessors sit between city and display instead of with the other extra fields;
     * their position has no effect on behaviour.
     */
    public String getUser_midiclub_id() {
        return user_midiclub_id;
    }

    public void setUser_midiclub_id(String user_midiclub_id) {
        this.user_midiclub_id = user_midiclub_id;
    }

    public String getUser_display() {
        return user_display;
    }

    public void setUser_display(String user_display) {
        this.user_display = user_display;
    }

    public String getUser_idcard() {
        return user_idcard;
    }

    public void setUser_idcard(String user_idcard) {
        this.user_idcard = user_idcard;
    }

    public String getUser_idpic1() {
        return user_idpic1;
    }

    public void setUser_idpic1(String user_idpic1) {
        this.user_idpic1 = user_idpic1;
    }

    public String getUser_idpic2() {
        return user_idpic2;
    }

    public void setUser_idpic2(String user_idpic2) {
        this.user_idpic2 = user_idpic2;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_country() {
        return user_country;
    }

    public void setUser_country(String user_country) {
        this.user_country = user_country;
    }

    public String getUser_nation() {
        return user_nation;
    }

    public void setUser_nation(String user_nation) {
        this.user_nation = user_nation;
    }

    public String getUser_birthday() {
        return user_birthday;
    }

    public void setUser_birthday(String user_birthday) {
        this.user_birthday = user_birthday;
    }

    public String getUser_reg_time() {
        return user_reg_time;
    }

    public void setUser_reg_time(String user_reg_time) {
        this.user_reg_time = user_reg_time;
    }

    public String getUser_last_time() {
        return user_last_time;
    }

    public void setUser_last_time(String user_last_time) {
        this.user_last_time = user_last_time;
    }

    /**
     * The token travels with the rest of the object when it is serialized, as every field does.
     */
    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getUser_introduction() {
        return user_introduction;
    }

    public void setUser_introduction(String user_introduction) {
        this.user_introduction = user_introduction;
    }

    public String getUser_auth() {
        return user_auth;
    }

    public void setUser_auth(String user_auth) {
        this.user_auth = user_auth;
    }

    public String getUser_collection() {
        return user_collection;
    }

    public void setUser_collection(String user_collection) {
        this.user_collection = user_collection;
    }

    /**
     * The proportion is held as a string; converting it to a number is left to callers, who must
     * handle null.
     */
    public String getUser_income_proportion() {
        return user_income_proportion;
    }

    public void setUser_income_proportion(String user_income_proportion) {
        this.user_income_proportion = user_income_proportion;
    }

    /**
     * This returns null unless something calls setUser_idaddress, which the copying code in
     * ZhiboTestActivity does not.
     */
    public String getUser_idaddress() {
        return user_idaddress;
    }

    public void setUser_idaddress(String user_idaddress) {
        this.user_idaddress = user_idaddress;
    }

    public String getUser_midigraduate() {
        return user_midigraduate;
    }

    public void setUser_midigraduate(String user_midigraduate) {
        this.user_midigraduate = user_midigraduate;
    }

    /**
     * Like the other extra fields, this is null on objects built by ZhiboTestActivity.getUserBean.
     */
    public String getUser_orgname() {
        return user_orgname;
    }

    public void setUser_orgname(String user_orgname) {
        this.user_orgname = user_orgname;
    }
}
