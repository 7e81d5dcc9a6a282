// Stand-in for WebRTC's renderer helpers: the ways a frame is scaled into its view.
package org.webrtc;

public class RendererCommon {
    private RendererCommon() {
    }

    public enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED
    }
}
