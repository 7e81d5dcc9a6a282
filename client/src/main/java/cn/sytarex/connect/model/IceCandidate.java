/*
 * Signaling message for one ICE candidate. It converts between WebRTC's IceCandidate and a nested
 * Candidate that holds the mid, the line index and the candidate text, and it records the
 * connector, room and user the candidate belongs to. The class name shadows the WebRTC type, so
 * that type is always written fully qualified.
 */
package cn.sytarex.connect.model;

import cn.sytarex.sdk.model.RoomInfo;
import cn.sytarex.sdk.model.User;

public class IceCandidate extends BaseModel {

    private String action = "iceCandidate";

    private int connectorId;

    private Candidate candidate;

    private RoomInfo roomInfo;

    private User userInfo;

    public int getConnectorId() {
        return connectorId;
    }

    /**
     * Needs candidate to be set, either by setCandidate or by deserialization; otherwise the field
     * access throws NullPointerException.
     */
    public org.webrtc.IceCandidate getIceCandidate() {
        return new org.webrtc.IceCandidate(candidate.sdpMid,
                candidate.sdpMLineIndex, candidate.candidate);
    }

    /**
     * WebRTC's sdp text is stored under the field name candidate, which is the key used on the
     * wire.
     */
    public void setCandidate(org.webrtc.IceCandidate iceCandidate) {
        this.candidate = new Candidate();
        this.candidate.candidate = iceCandidate.sdp;
        this.candidate.sdpMid = iceCandidate.sdpMid;
        this.candidate.sdpMLineIndex = iceCandidate.sdpMLineIndex;
    }

    public void setConnectorId(int connectorId) {
        this.connectorId = connectorId;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

    public class Candidate {

        int sdpMLineIndex;

        String sdpMid;

        String candidate;

        public String getSdp() {
            return candidate;
        }
    }
}
