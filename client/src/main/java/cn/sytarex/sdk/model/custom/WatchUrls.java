package cn.sytarex.sdk.model.custom;

import java.util.ArrayList;

/**
 * Play URLs grouped by protocol; any list may be null or empty.
 */
public class WatchUrls {
    public ArrayList<String> flvUrls;
    public ArrayList<String> hlsUrls;
    public ArrayList<String> rtmpUrls;
}
