package org.bradarex.apprtc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children are laid out in a rectangle given in percent of its own size
 * (setPosition); the layout itself fills what its parent gives it.
 */
public class PercentFrameLayout extends FrameLayout {
    private int xPercent = 0;
    private int yPercent = 0;
    private int widthPercent = 100;
    private int heightPercent = 100;

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPosition(int xPercent, int yPercent, int widthPercent, int heightPercent) {
        this.xPercent = xPercent;
        this.yPercent = yPercent;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = getDefaultSize(Integer.MAX_VALUE, widthMeasureSpec);
        final int height = getDefaultSize(Integer.MAX_VALUE, heightMeasureSpec);
        // children are measured as in a FrameLayout of the percent rectangle's size
        super.onMeasure(MeasureSpec.makeMeasureSpec(width * widthPercent / 100, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height * heightPercent / 100, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        final int height = bottom - top;
        super.onLayout(changed, 0, 0, width * widthPercent / 100, height * heightPercent / 100);
        final int offsetX = width * xPercent / 100;
        final int offsetY = height * yPercent / 100;
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).offsetLeftAndRight(offsetX);
            getChildAt(i).offsetTopAndBottom(offsetY);
        }
    }
}
