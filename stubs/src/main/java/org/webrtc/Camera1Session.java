// Stand-in for the camera session of the customised WebRTC fork. No camera is driven here; the
// fork's forced device orientation is only kept.
package org.webrtc;

public class Camera1Session {
    private static int forcedOrientation;

    public static void setChangeDeviceOrientaionByForce(int orientation) {
        forcedOrientation = orientation;
    }
}
