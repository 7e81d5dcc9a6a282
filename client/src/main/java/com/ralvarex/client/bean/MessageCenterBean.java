/*
 * Serializable data holder for one message entry: nine private strings with plain getters and
 * setters. Type, client, time and display are kept as raw text. Any sorting by time or filtering
 * by type has to parse these strings outside this class.
 */
package com.ralvarex.client.bean;

import java.io.Serializable;

public class MessageCenterBean implements Serializable{
    private String message_id;
    /**
     * message_user_id links the entry to a user by id only; the bean holds no user object.
     */
    private String message_user_id;
    private String message_client;
    private String message_type;
    private String message_title;
    private String message_content;
    /**
     * message_extra is an opaque string. This class neither parses nor checks it, so any structure
     * inside it is the reader's concern.
     */
    private String message_extra;
    private String message_time;
    /**
     * message_display is stored exactly as given and is never interpreted here.
     */
    private String message_display;

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getMessage_user_id() {
        return message_user_id;
    }

    public void setMessage_user_id(String message_user_id) {
        this.message_user_id = message_user_id;
    }

    public String getMessage_client() {
        return message_client;
    }

    public void setMessage_client(String message_client) {
        this.message_client = message_client;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getMessage_extra() {
        return message_extra;
    }

    public void setMessage_extra(String message_extra) {
        this.message_extra = message_extra;
    }

    public String getMessage_time() {
        return message_time;
    }

    public void setMessage_time(String message_time) {
        this.message_time = message_time;
    }

    public String getMessage_display() {
        return message_display;
    }

    public void setMessage_display(String message_display) {
        this.message_display = message_display;
    }
}
