/*
 * Bundles the state for one RTC session: the client, the event listener, the room config, a
 * connected flag and the list of connection ids added so far.
 */
package cn.sytarex.orbit.manager;

import java.util.ArrayList;
import java.util.List;

import org.bradarex.apprtc.AppRTCClient;

public class OrbitRtcClientHolder {

    private AppRTCClient appRtcClient;

    private IOrbitEvent userEvents = null;

    private boolean connected = false;

    private OrbitRoomConfig roomAttribute = null;

    /**
     * Grows only through addConnectId here and keeps duplicates. getConnectIds returns this same
     * list, so callers can change it directly.
     */
    private List<Integer> connectIds = new ArrayList<>();

    public void addConnectId(Integer integer) {
        connectIds.add(integer);
    }

    public AppRTCClient getAppRTCClient() {
        return appRtcClient;
    }

    public List<Integer> getConnectIds() {
        return connectIds;
    }

    public OrbitRoomConfig getRoomAttribute() {
        return roomAttribute;
    }

    public IOrbitEvent getUserEvents() {
        return userEvents;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setAppRTCClient(AppRTCClient appRtcClient) {
        this.appRtcClient = appRtcClient;
    }

    /**
     * connected is a plain flag that callers set; nothing in this class changes it.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setRoomAttribute(OrbitRoomConfig roomAttribute) {
        this.roomAttribute = roomAttribute;
    }

    public void setUserEvents(IOrbitEvent userEvents) {
        this.userEvents = userEvents;
    }
}
