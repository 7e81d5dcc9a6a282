// Stand-in for the Tencent iLive SDK room options (a builder whose setters return the option).
package com.tencent.ilivesdk.core;

public class ILiveRoomOption {
    private final String hostId;
    private onRoomDisconnectListener disconnectListener;
    private int videoMode;
    private String controlRole;
    private boolean autoFocus;
    private long authBits;

    public interface onRoomDisconnectListener {
        void onRoomDisconnect(int errCode, String errMsg);
    }

    public ILiveRoomOption(String hostId) {
        this.hostId = hostId;
    }

    public ILiveRoomOption roomDisconnectListener(onRoomDisconnectListener listener) {
        this.disconnectListener = listener;
        return this;
    }

    public ILiveRoomOption videoMode(int videoMode) {
        this.videoMode = videoMode;
        return this;
    }

    public ILiveRoomOption controlRole(String controlRole) {
        this.controlRole = controlRole;
        return this;
    }

    public ILiveRoomOption autoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
        return this;
    }

    public ILiveRoomOption authBits(long authBits) {
        this.authBits = authBits;
        return this;
    }
}
