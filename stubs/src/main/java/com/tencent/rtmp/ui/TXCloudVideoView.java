// Stand-in for Tencent's TXCloudVideoView (com.tencent.rtmp.ui), the TRTC video renderer. The
// video-call engine is absent from this build, so the view stays as laid out and shows no video.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
