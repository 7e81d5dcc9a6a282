package org.bradarex.apprtc;

/**
 * Holder of the media settings of peer connections.
 */
public class PeerConnectionClient {

    /**
     * Video and audio settings of the local media. The boolean switches for codec hardware,
     * audio processing and recording belong to the native media engine and are not kept.
     */
    public static class PeerConnectionParameters {
        public final boolean videoCallEnabled;
        public final int videoWidth;
        public final int videoHeight;
        public final int videoFps;
        public final int videoMaxBitrate;
        public final String videoCodec;
        public final int audioStartBitrate;
        public final String audioCodec;

        public PeerConnectionParameters(boolean videoCallEnabled, boolean option1, boolean option2,
                                        boolean option3, int videoWidth, int videoHeight, int videoFps,
                                        int videoMaxBitrate, String videoCodec, boolean videoOption1,
                                        boolean videoOption2, int audioStartBitrate, String audioCodec,
                                        boolean audioOption1, boolean audioOption2, boolean audioOption3,
                                        boolean audioOption4, boolean audioOption5, boolean audioOption6,
                                        boolean engineOption1, boolean engineOption2) {
            this.videoCallEnabled = videoCallEnabled;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
            this.videoMaxBitrate = videoMaxBitrate;
            this.videoCodec = videoCodec;
            this.audioStartBitrate = audioStartBitrate;
            this.audioCodec = audioCodec;
        }
    }
}
