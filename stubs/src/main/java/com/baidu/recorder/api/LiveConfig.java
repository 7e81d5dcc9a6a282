// Stand-in for the Baidu live recorder configuration, built with LiveConfig.Builder.
package com.baidu.recorder.api;

public class LiveConfig {
    private final int cameraId;
    private final int cameraOrientation;
    private final int videoWidth;
    private final int videoHeight;
    private final int videoFps;
    private final int initVideoBitrate;
    private final int audioBitrate;
    private final int audioSampleRate;
    private final int gopLengthInSeconds;

    private LiveConfig(Builder b) {
        cameraId = b.cameraId;
        cameraOrientation = b.cameraOrientation;
        videoWidth = b.videoWidth;
        videoHeight = b.videoHeight;
        videoFps = b.videoFps;
        initVideoBitrate = b.initVideoBitrate;
        audioBitrate = b.audioBitrate;
        audioSampleRate = b.audioSampleRate;
        gopLengthInSeconds = b.gopLengthInSeconds;
    }

    int getVideoWidth() {
        return videoWidth;
    }

    int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public String toString() {
        return "LiveConfig{camera=" + cameraId + ", orientation=" + cameraOrientation
                + ", video=" + videoWidth + "x" + videoHeight + "@" + videoFps + "fps/" + initVideoBitrate
                + "bps, audio=" + audioBitrate + "bps@" + audioSampleRate + "Hz, gop=" + gopLengthInSeconds + "s}";
    }

    public static class Builder {
        private int cameraId;
        private int cameraOrientation;
        private int videoWidth;
        private int videoHeight;
        private int videoFps;
        private int initVideoBitrate;
        private int audioBitrate;
        private int audioSampleRate;
        private int gopLengthInSeconds;

        public Builder setCameraId(int cameraId) {
            this.cameraId = cameraId;
            return this;
        }

        public Builder setCameraOrientation(int cameraOrientation) {
            this.cameraOrientation = cameraOrientation;
            return this;
        }

        public Builder setVideoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
            return this;
        }

        public Builder setVideoHeight(int videoHeight) {
            this.videoHeight = videoHeight;
            return this;
        }

        public Builder setVideoFPS(int videoFps) {
            this.videoFps = videoFps;
            return this;
        }

        public Builder setInitVideoBitrate(int initVideoBitrate) {
            this.initVideoBitrate = initVideoBitrate;
            return this;
        }

        public Builder setAudioBitrate(int audioBitrate) {
            this.audioBitrate = audioBitrate;
            return this;
        }

        public Builder setAudioSampleRate(int audioSampleRate) {
            this.audioSampleRate = audioSampleRate;
            return this;
        }

        public Builder setGopLengthInSeconds(int gopLengthInSeconds) {
            this.gopLengthInSeconds = gopLengthInSeconds;
            return this;
        }

        public LiveConfig build() {
            return new LiveConfig(this);
        }
    }
}
