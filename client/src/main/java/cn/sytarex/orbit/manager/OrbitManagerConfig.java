/*
 * Holds media settings with defaults (320x240 at 15 fps, VP8 video capped at 300, Opus audio) and
 * turns the video and audio ones into a peer connection parameter object. Setters change single
 * fields, and createVideoParameters reads the current values each time it is called. Setter calls
 * made after a parameter object is built do not reach that object, only objects built later.
 */
package cn.sytarex.orbit.manager;

import org.bradarex.apprtc.PeerConnectionClient;
import org.webrtc.voiceengine.CustomRecorder;

public class OrbitManagerConfig {

    private int videoWidth = 320;
    private int videoHeight = 240;
    private int videoFps = 15;
    /**
     * Passed unchanged as the audio start bitrate in createVideoParameters.
     */
    private int audioStartBitrate = 0;
    private int videoMaxBitrate = 300;
    private boolean videoEnable = true;
    private String videoCodec = "VP8";
    private String audioCodec = "OPUS";
    private boolean needInitAudioManager = true;

    /**
     * useCustomRecorder and customRecorderPlugin are only stored and returned here, and
     * createVideoParameters reads neither of them.
     */
    private boolean useCustomRecorder = false;

    private Class<? extends CustomRecorder> customRecorderPlugin = null;

    /**
     * Defaults to -1 and is only stored and returned here; it is not passed into the parameter
     * object.
     */
    private int changeDeviceOrientation = -1;

    /**
     * Builds a new parameter object from the current fields. Only videoEnable, width, height, fps,
     * max bitrate, video codec, audio start bitrate and audio codec come from this config; the
     * other flags are fixed literals. Arguments are positional, so any change to the constructor's
     * parameter order must be mirrored here. needInitAudioManager is not passed in.
     */
    public PeerConnectionClient.PeerConnectionParameters createVideoParameters() {
        return new PeerConnectionClient.PeerConnectionParameters(
                videoEnable,
                false,
                false,
                false,
                videoWidth,
                videoHeight,
                videoFps,
                videoMaxBitrate,
                videoCodec,
                false,
                false,
                audioStartBitrate,
                audioCodec,
                false,
                false,
                false,
                false,
                false,
                false,
                true,
                true);
    }

    public String getAudioCodec() {
        return audioCodec;
    }

    public int getAudioStartBitrate() {
        return audioStartBitrate;
    }

    public int getChangeDeviceOrientaion() {
        return changeDeviceOrientation;
    }

    public Class<? extends CustomRecorder> getCustomRecorderPlugin() {
        return customRecorderPlugin;
    }

    public boolean getIsUseCustomRecorder() {
        return useCustomRecorder;
    }

    public int getVideFps() {
        return videoFps;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoMaxBitrate() {
        return videoMaxBitrate;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public boolean isNeedInitAudioManager() {
        return needInitAudioManager;
    }

    public boolean isVideoEnable() {
        return videoEnable;
    }

    public void setAudioCodec(String audioCodec) {
        this.audioCodec = audioCodec;
    }

    public void setAudioStartBitrate(int audioStartBitrate) {
        this.audioStartBitrate = audioStartBitrate;
    }

    public void setChangeDeviceOrientaion(int changeDeviceOrientaion) {
        this.changeDeviceOrientation = changeDeviceOrientaion;
    }

    public void setCustomRecorderPlugin(Class<? extends CustomRecorder> customRecorderPlugin) {
        this.customRecorderPlugin = customRecorderPlugin;
    }

    public void setNeedInitAudioManager(boolean needInitAudioManager) {
        this.needInitAudioManager = needInitAudioManager;
    }

    public void setUseCustomRecorder(boolean useCustomRecorder) {
        this.useCustomRecorder = useCustomRecorder;
    }

    public void setVideFps(int videFps) {
        this.videoFps = videFps;
    }

    public void setVideoCodec(String videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setVideoEnable(boolean videoEnable) {
        this.videoEnable = videoEnable;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoMaxBitrate(int videoMaxBitrate) {
        this.videoMaxBitrate = videoMaxBitrate;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }
}
