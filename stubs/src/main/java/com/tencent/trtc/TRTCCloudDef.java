// Stand-in for Tencent TRTC's TRTCCloudDef (com.tencent.trtc): the room parameters and constants
// the app passes to TRTCCloud. The video-call engine itself is absent from this build.
package com.tencent.trtc;

public class TRTCCloudDef {

    public static final int TRTC_APP_SCENE_LIVE = 1;
    public static final int TRTCRoleAnchor = 20;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public String strRoomId;
        public String streamId;
        public int role;
    }
}
