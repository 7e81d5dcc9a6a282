/*
 * Holds the fields of the join reply: the outcome code and message, the room, the user list, the
 * own user, the peer user, the peer's role, the connector id and the offer SDP. code starts at
 * "0", so a reply that omits it counts as valid. AppRtcMessageChannel reads isValidRoom first and
 * only then getConnectorId.
 */
package cn.sytarex.connect.model;

import android.text.TextUtils;

import cn.sytarex.sdk.model.RoomInfo;
import cn.sytarex.sdk.model.User;

import java.util.List;

/**
 * 加入房间 服务器返回的实体类
 */
public class RtcRoom {

    private String action;
    private String code = "0";
    public RoomInfo roomInfo;
    private List<User> userList;
    private User self;
    private User toUserInfo;
    private String role;
    /**
     * Stays 0 when the reply has no connector id, and the message channel treats 0 as "cannot
     * send".
     */
    private int connectorId;
    private String sdpOffer;
    private String message;

    public static final String ROLE_OFFER = "offer";
    public static final String ROLE_ANSWER = "answer";


    /**
     * True only when the peer's role is exactly "offer", meaning this side must answer. A role of
     * "answer" or a null role gives false, because TextUtils.equals accepts null.
     */
    public boolean isNeedAnswer() {
        return TextUtils.equals(role, ROLE_OFFER);
    }

    public String getCode() {
        return code;
    }

    /**
     * 链接Id
     * @return
     */
    public int getConnectorId() {
        return connectorId;
    }

    /**
     * 错误消息
     * @return
     */
    public String getMsg() {
        return message;
    }

    /**
     * 对方端的ROLE
     * @return
     */
    public String getRole() {
        return role;
    }

    /**
     * 主讲人的SDP
     * @return
     */
    public String getSdpOffer() {
        return sdpOffer;
    }

    public User getSelf() {
        return self;
    }

    public User getToUserInfo() {
        return toUserInfo;
    }

    public List<User> getUserList() {
        return userList;
    }

    public boolean isValidRoom() {
        // For example, code "0" gives true, while "1" or null gives false.
        return TextUtils.equals(this.code, "0");
    }

    @Override
    public String toString() {
        return "RtcRoom{" +
                "action='" + action + '\'' +
                ", roomInfo=" + roomInfo +
                ", userList=" + userList +
                ", self=" + self +
                ", toUserInfo=" + toUserInfo +
                ", role='" + role + '\'' +
                ", connectorId=" + connectorId +
                ", sdpOffer='" + sdpOffer + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
