// Stand-in for the Tencent iLive SDK root video view. With no AV engine here it stays an empty
// layout: the slots are kept and swapped, but no room ever renders into them, so the
// sub-view-created listener is never called.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AVRootView extends FrameLayout {
    private static final int SLOT_COUNT = 10;
    private final AVVideoView[] slots = new AVVideoView[SLOT_COUNT];
    private int subWidth;
    private int subHeight;
    private int gravity;
    private onSubViewCreatedListener subCreatedListener;

    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }

    public AVRootView(Context context) {
        super(context);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubWidth(int subWidth) {
        this.subWidth = subWidth;
    }

    public void setSubHeight(int subHeight) {
        this.subHeight = subHeight;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setSubCreatedListener(onSubViewCreatedListener listener) {
        this.subCreatedListener = listener;
    }

    public AVVideoView getViewByIndex(int index) {
        if (slots[index] == null) {
            slots[index] = new AVVideoView();
        }
        return slots[index];
    }

    public void swapVideoView(int first, int second) {
        AVVideoView view = getViewByIndex(first);
        slots[first] = getViewByIndex(second);
        slots[second] = view;
    }
}
