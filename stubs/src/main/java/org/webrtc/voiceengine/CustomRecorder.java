// Stand-in for the customised WebRTC fork's pluggable audio recorder: the type an app's own
// recorder class implements.
package org.webrtc.voiceengine;

public interface CustomRecorder {
}
