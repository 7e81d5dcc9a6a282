// Stand-in for WebRTC's EGL wrapper. There is no renderer here: the base and its context are
// plain handles that the renderer stand-ins accept.
package org.webrtc;

public class EglBase {
    private final Context context = new Context() {
    };
    private boolean released;

    /** The EGL context shared with renderers. */
    public interface Context {
    }

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
        released = true;
    }
}
