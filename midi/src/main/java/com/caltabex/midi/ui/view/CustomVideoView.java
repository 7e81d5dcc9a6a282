/*
 * VideoView that drops the default sizing by video aspect ratio and takes whatever size the
 * parent's measure specs offer.
 */
package com.caltabex.midi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

/**
 * 自定义视频控件
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView (Context context) {
        super (context);
    }

    public CustomVideoView (Context context, AttributeSet attrs) {
        super (context, attrs);
    }

    public CustomVideoView (Context context, AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
    }

    /**
     * Both dimensions come from the static getDefaultSize with a default of 0, so with no size
     * limit from the parent the view measures 0.
     */
    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        //这里修改默认处理不同
        setMeasuredDimension (getDefaultSize (0, widthMeasureSpec), getDefaultSize (0, heightMeasureSpec));
    }

    /**
     * Example: match_parent in a 1080 px parent gives EXACTLY 1080, and wrap_content gives AT_MOST
     * 1080; both yield 1080, so wrap_content also fills the space.
     */
    public static int getDefaultSize (int size, int measureSpec) {
        int result = size;
        int specMode = View.MeasureSpec.getMode (measureSpec);
        int specSize = View.MeasureSpec.getSize (measureSpec);
        switch (specMode) {
            case View.MeasureSpec.UNSPECIFIED:
                // 如果没有指定大小，就设置为默认大小
                result = size;
                break;
            case View.MeasureSpec.AT_MOST:
                // 如果测量模式是最大取值为size
                // 我们将大小取最大值,你也可以取其他值
                result = specSize;
                break;
            case View.MeasureSpec.EXACTLY:
                // 如果是固定的大小，那就不要去改变它
                result = specSize;
                break;
            default:
                break;
        }
        return result;
    }
}
