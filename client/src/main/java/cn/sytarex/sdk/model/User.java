/*
 * Models a user's profile and session details, mostly through getter and setter pairs over
 * package-private fields; cookie is also public. clone builds a new User that copies only some of
 * the fields, and getLoginKey picks between phone and email.
 */
package cn.sytarex.sdk.model;

import android.text.TextUtils;

import java.io.Serializable;

public class User implements Serializable {
    
    public enum Type {
        TEMP,
        REAL
    }

    String client_id;
    String name;
    String email;
    String head_image;
    String uuid;
    public String cookie;
    String user_id;
    String phone;
    String api_token;
    String sex;
    int debug_level;
    boolean is_pad_user;
    int network_status;
    boolean is_owner;
    String videoActivate;
    String role;
    String mute;
    long expire_time;

    public User clone() {
        // Copies image, name, gender, phone, email, id, debug level, pad flag and client id only.
        // Cookie, uuid, token, role, mute, network status, owner flag, video activation and expiry
        // stay at their defaults in the copy. The method neither calls super.clone nor needs
        // Cloneable, and it narrows the return type to User.
        User user = new User();
        user.setImg(this.getImg());
        user.setName(this.getName());
        user.setGender(this.getGender());
        user.setPhone(this.getPhone());
        user.setEmail(this.getEmail());
        user.setID(this.getID());
        user.setDebugLevel(this.getDebugLevel());
        // is_pad_user is read directly because it has no getter.
        user.setUserType(this.is_pad_user);
        user.setClientID(this.getClientID());
        return user;
    }

    public String getClientID() {
        return client_id;
    }

    public String getCookie() {
        return cookie;
    }

    public int getDebugLevel(){
        return debug_level;
    }

    public String getEmail(){
        return email;
    }

    public long getExpireTime(){
        // No setter here assigns expire_time.
        return expire_time;
    }

    public String getGender() {
        return sex;
    }

    public String getID() {
        return user_id;
    }

    public String getImg(){
        return head_image;
    }

    public String getLoginKey(){
        // Phone wins when it is non-empty; otherwise email is returned. For example, phone "" with
        // email "e" gives "e", and with both null the result is null.
        return TextUtils.isEmpty(phone) ? getEmail() : getPhone();
    }

    public String getMuteStatus(){
        return mute;
    }

    public String getName(){
        return name;
    }

    public int getNetStatus(){
        return network_status;
    }

    public String getPhone(){
        return phone;
    }

    public String getRole() {
        return role;
    }

    public String getToken() {
        // No setter here assigns api_token.
        return api_token;
    }

    public String getUuid(){
        return uuid;
    }

    public String getVideoActivate(){
        return videoActivate;
    }

    public boolean isOwner(){
        return is_owner;
    }

    public void setClientID(String cid){
        this.client_id = cid;
    }

    public void setCookie(String cookie){
        this.cookie = cookie;
    }

    public void setDebugLevel(int level){
        this.debug_level = level;
    }

    public void setEmail(String email){
        this.email = email;
    }

    public void setGender(String gender){
        this.sex = gender;
    }

    public void setID(String ID){
        this.user_id = ID;
    }

    public void setImg(String img){
        this.head_image = img;
    }

    public void setMuteStatus(String mute){
        this.mute = mute;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setNetStatus(int networkStatus){
        this.network_status = networkStatus;
    }

    public void setPhone(String phone){
        this.phone = phone;
    }

    public void setRole(String role){
        this.role = role;
    }

    public void setUserType(boolean is_pad) {
        // Sets the pad flag that clone copies and isOwner does not touch.
        this.is_pad_user = is_pad;
    }

    public void setUuid(String uuid){
        this.uuid = uuid;
    }

    public void setVideoActivate(String videoActivate){
        this.videoActivate = videoActivate;
    }
}
