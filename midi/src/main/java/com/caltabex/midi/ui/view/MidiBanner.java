/*
 * Banner subclass that is never focusable. startLoop sets a 3-second interval and turns on
 * auto-scrolling only when there is more than one item.
 */
package com.caltabex.midi.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * @description: banner封装
 */
public class MidiBanner extends Banner {

    public MidiBanner(Context context) {
        super(context);
        initRadiusBanner();
    }

    public MidiBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRadiusBanner();
    }

    public MidiBanner(Context context, final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRadiusBanner();
    }

    private void initRadiusBanner() {
        setFocusable(false);
        setFocusableInTouchMode(false);
    }


    public void startLoop(int size) {
        this.setLoopTime (3*1000L);
        // With 0 or 1 items auto-looping is off, but start() is still called.
        isAutoLoop(size > 1);
        start();
    }


}
