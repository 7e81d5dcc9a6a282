/*
 * Camera framing overlay. A RelativeLayout holds a centered ImageView sized to a card frame, plus
 * a full-size child that paints translucent black over everything outside that frame. The frame is
 * the screen width minus 50dp wide, with height derived from a fixed 1.58 width-to-height ratio.
 * The mask child is added after the image, so it draws above it while leaving the center open.
 * Getters report the frame's width, height, ratio and left offset.
 */
package com.caltabex.midi.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

import com.dorvilin.base.utils.UIUtils;
import com.caltabex.midi.R;

/**
 * 摄像头取景引导遮罩
 */
public class CameraGuideView extends RelativeLayout {

    private Paint mPaint = new Paint (Paint.ANTI_ALIAS_FLAG); //画笔
    private int guideColor = Color.parseColor ("#7f000000"); //阴影颜色
    private RectF mRect = new RectF (); // 矩形
    /**
     * Card width divided by height, 158/100 = 1.58.
     */
    private double ratio = 158D/100; // 宽高比
    private int cardWidth;
    private int cardHeight;
    private ZheZhaoView mZheZhaoView;
    private ImageView mImageView;

    public CameraGuideView (Context context) {
        super (context);
        init ();
    }

    public CameraGuideView (Context context, AttributeSet attrs) {
        super (context, attrs);
        init ();
    }

    public CameraGuideView (Context context, AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
        init ();
    }

    private void init () {
        // Example: a 1080 px screen at density 3 gives 50dp = 150 px, so cardWidth is 930 and
        // cardHeight is (int)(930 / 1.58) = 588.
        cardWidth = UIUtils.screenWidth ()  - UIUtils.dip2px (50.0);
        cardHeight = (int) (cardWidth /  ratio);
        mPaint.setColor (guideColor);
        // Clears children so the layout holds only the guide image and the mask.
        removeAllViews ();
        // 居中的引导框
        LayoutParams params1 = new LayoutParams (cardWidth, cardHeight);
        mImageView = new ImageView (getContext ());
        params1.addRule (CENTER_IN_PARENT);
        addView (mImageView, params1);
        // 阴影
        LayoutParams params2 = new LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mZheZhaoView = new ZheZhaoView (getContext ());
        addView (mZheZhaoView, params2);
    }

    /**
     * @description: 设置引导框的提示图片
     * @param src 提示图片
     */
    public void setGuideImg (@DrawableRes int src) {
        mImageView.setImageResource (src);
        // Tints the hint image with the app's common color.
        mImageView.setColorFilter (UIUtils.getColor(R.color.xb_app_common_color));
        invalidate ();
    }

    public int getCardWidth () {
        return cardWidth;
    }

    public double getCardRatio () {
        return ratio;
    }

    public int getCardHeight () {
        return cardHeight;
    }

    public int getCardLeft () {
        // Half the 50dp margin; it matches the frame's left edge only when this view spans the
        // full screen width.
        return UIUtils.dip2px (25.0);
    }

    /**
     * 阴影
     */
    private class ZheZhaoView extends View {

        private int mWidth;//View宽

        private int mHeight;//View高

        public ZheZhaoView (Context context) {
            super (context);
        }

        public ZheZhaoView (Context context, AttributeSet attrs) {
            super (context, attrs);
        }

        public ZheZhaoView (Context context, AttributeSet attrs, int defStyleAttr) {
            super (context, attrs, defStyleAttr);
        }

        @Override
        protected void onDraw (Canvas canvas) {
            super.onDraw (canvas);
            /*
            | 1 | 2 | 3 |
            -------------
            | 4 | 5 | 6 |
            -------------
            | 7 | 8 | 9 |
            -------------
             */
            // 顶部和底部的图层
            mRect.set (0, 0, (getWidth () - cardWidth) / 2, (getHeight () - cardHeight) / 2);
            mWidth = getWidth ();
            mHeight = getHeight ();
            canvas.drawRect (0, 0, mWidth, mRect.bottom, mPaint); //2
            canvas.drawRect (0, mHeight - mRect.bottom, mWidth, mHeight, mPaint); // 8
            // 左右的图层
            canvas.drawRect (0, mRect.bottom, mRect.right, mHeight - mRect.bottom, mPaint);//4
            canvas.drawRect (mWidth - mRect.right, mRect.bottom, mWidth, mHeight - mRect.bottom, mPaint);//6
        }
    }
}
