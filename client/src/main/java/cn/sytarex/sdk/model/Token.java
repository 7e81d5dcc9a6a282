/*
 * Holds an API access token with its expiry, user id and client id. The token is exposed as
 * getApiToken, and cid has no accessor.
 */
package cn.sytarex.sdk.model;

public class Token {

    String access_token;
    long expire_time;
    String uid;
    String cid;

    public String getApiToken() {
        return access_token;
    }

    public long getExpireTime() {
        return expire_time;
    }

    public String getUid() {
        return uid;
    }

    public void setApiToken(String token) {
        access_token = token;
    }

    public void setExpireTime(long time) {
        expire_time = time;
    }
}
