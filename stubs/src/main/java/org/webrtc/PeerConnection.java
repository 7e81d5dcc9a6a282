// Stand-in for the parts of WebRTC's PeerConnection that the SDK names: the ICE server entry and
// the gathering states. No peer connection can be made here.
package org.webrtc;

public class PeerConnection {
    private PeerConnection() {
    }

    public enum IceGatheringState {
        NEW,
        GATHERING,
        COMPLETE
    }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        @Override
        public String toString() {
            return uri + " [" + username + ":" + password + "]";
        }
    }
}
