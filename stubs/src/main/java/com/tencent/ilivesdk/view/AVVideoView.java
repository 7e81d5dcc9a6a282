// Stand-in for one video slot of the Tencent iLive SDK root view. No video is ever rendered here;
// the slot only keeps the gesture listener it is given.
package com.tencent.ilivesdk.view;

import android.view.GestureDetector;

public class AVVideoView {
    private GestureDetector.SimpleOnGestureListener gestureListener;

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        this.gestureListener = listener;
    }
}
