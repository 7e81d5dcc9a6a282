/*
 * Pairs one video slot's id and renderer with the user currently shown in it and a flag marking
 * the slot as taken.
 */
package cn.sytarex.orbit.manager;

import cn.sytarex.sdk.model.User;

import org.webrtc.SurfaceViewRenderer;

public class MultiVideoItemHolder {

    private String videoId;

    private User user;

    private boolean used = false;

    private SurfaceViewRenderer callbacks;

    public SurfaceViewRenderer getCallbacks() {
        return callbacks;
    }

    public User getUser() {
        return user;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isUsed() {
        return used;
    }

    /**
     * Frees the slot for reuse by dropping the user, while the video id and renderer stay
     * attached.
     */
    public void reset() {
        user = null;
        used = false;
    }

    public void setCallbacks(SurfaceViewRenderer callbacks) {
        this.callbacks = callbacks;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    /**
     * Also clears used, so a newly assigned slot counts as free until setUsed(true) follows.
     */
    public void setUser(User user) {
        this.user = user;
        this.used = false;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
