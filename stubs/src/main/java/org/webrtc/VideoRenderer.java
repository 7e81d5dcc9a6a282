// Stand-in for WebRTC's video renderer: the type of a sink that frames are drawn into. No frame
// is ever produced here.
package org.webrtc;

public class VideoRenderer {
    private VideoRenderer() {
    }

    public interface Callbacks {
    }
}
