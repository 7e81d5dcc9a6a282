package cn.sytarex.sdk.model;

import java.io.Serializable;

/**
 * An invitee without an account.
 */
public class ContactInfo implements Serializable {
    public String phone;
    public String name;
}
