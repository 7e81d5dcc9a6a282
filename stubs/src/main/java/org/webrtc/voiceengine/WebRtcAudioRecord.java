// Stand-in for the WebRTC audio recorder with the fork's custom-recorder switch. No audio is
// recorded here; the recorder class and the switch are only kept for the process.
package org.webrtc.voiceengine;

public class WebRtcAudioRecord {
    private static Class<? extends CustomRecorder> customRecorder;
    private static boolean useCustomRecorder;

    private WebRtcAudioRecord() {
    }

    public static void setCustomRecorder(Class<? extends CustomRecorder> recorder) {
        customRecorder = recorder;
    }

    public static void setUseCustomRecorder(boolean use) {
        useCustomRecorder = use;
    }
}
