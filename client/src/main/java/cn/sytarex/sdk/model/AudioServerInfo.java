package cn.sytarex.sdk.model;

import java.io.Serializable;

/**
 * One ICE (TURN) server.
 */
public class AudioServerInfo implements Serializable {
    public String url;
    public String username;
    public String credential;

    public AudioServerInfo() {
    }

    @Override
    public String toString() {
        return "AudioServerInfo{url='" + url + "', username='" + username + "'}";
    }
}
