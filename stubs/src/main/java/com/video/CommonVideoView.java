// Stand-in for the com.video player view: a VideoView that can be stretched over its whole parent
// (setFullScreen) and put back to the size its layout gave it (setNormalScreen).
package com.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.VideoView;

public class CommonVideoView extends VideoView {
    private int normalWidth;
    private int normalHeight;
    private boolean fullScreen;

    public CommonVideoView(Context context) {
        super(context);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullScreen() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null || fullScreen) {
            return;
        }
        normalWidth = params.width;
        normalHeight = params.height;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        fullScreen = true;
        setLayoutParams(params);
    }

    public void setNormalScreen() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null || !fullScreen) {
            return;
        }
        params.width = normalWidth;
        params.height = normalHeight;
        fullScreen = false;
        setLayoutParams(params);
    }
}
