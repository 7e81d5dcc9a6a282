package cn.sytarex.sdk.model;

/**
 * One change of the phone book sent by syncPhoneContacts.
 */
public class SyncPhoneContactInfo {
    public String phone_key;
    public String opt;
}
