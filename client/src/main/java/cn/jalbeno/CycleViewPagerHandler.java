/*
 * A Handler that only keeps the Context it is given; it overrides no message handling.
 */
package cn.jalbeno;

import android.content.Context;
import android.os.Handler;

/**
 * 无限轮播图Handler
 * 
 */
public class CycleViewPagerHandler extends Handler {
    Context context;

    public CycleViewPagerHandler(Context context) {
        this.context = context;
    }

}
