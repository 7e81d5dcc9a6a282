package com.dorvilin.ui.factory;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds state drawables and color lists in code: pressed, disabled (and selected) states over a
 * default one.
 */
public final class SelectorFactory {

    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] DISABLED = {-android.R.attr.state_enabled};
    private static final int[] SELECTED = {android.R.attr.state_selected};
    private static final int[] DEFAULT = {};

    private SelectorFactory() {
    }

    public static ShapeSelector newShapeSelector() {
        return new ShapeSelector();
    }

    public static ColorSelector newColorSelector() {
        return new ColorSelector();
    }

    public static GeneralSelector newGeneralSelector() {
        return new GeneralSelector();
    }

    /**
     * Called on each state's drawable of a gradient, e.g. to set its orientation.
     */
    public interface OnCreateGradientDrawableCallback {
        void onCreate(GradientDrawable drawable);
    }

    /**
     * Solid or gradient shapes; the pressed and disabled colors default to the default color.
     */
    public static final class ShapeSelector {
        private int mShape = GradientDrawable.RECTANGLE;
        private int mCornerRadius;
        private float[] mCornerRadii;
        private int mDefaultBgColor = Color.TRANSPARENT;
        private Integer mPressedBgColor;
        private Integer mDisabledBgColor;
        private int mDefaultStrokeColor = Color.TRANSPARENT;
        private int mStrokeWidth;
        private int[] mColors;
        private OnCreateGradientDrawableCallback mCallback;

        public ShapeSelector setShape(int shape) {
            mShape = shape;
            return this;
        }

        public ShapeSelector setCornerRadius(int radius) {
            mCornerRadius = radius;
            return this;
        }

        /**
         * Separate corners; when all are 0 the single radius applies.
         */
        public ShapeSelector setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
            if (topLeft == 0 && topRight == 0 && bottomRight == 0 && bottomLeft == 0) {
                mCornerRadii = null;
            } else {
                mCornerRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
            }
            return this;
        }

        public ShapeSelector setDefaultBgColor(int color) {
            mDefaultBgColor = color;
            return this;
        }

        public ShapeSelector setPressedBgColor(int color) {
            mPressedBgColor = color;
            return this;
        }

        public ShapeSelector setDisabledBgColor(int color) {
            mDisabledBgColor = color;
            return this;
        }

        public ShapeSelector setDefaultStrokeColor(int color) {
            mDefaultStrokeColor = color;
            return this;
        }

        public ShapeSelector setStrokeWidth(int width) {
            mStrokeWidth = width;
            return this;
        }

        /**
         * Gradient colors for the default state; null keeps the solid color.
         */
        public ShapeSelector setColors(int[] colors) {
            mColors = colors;
            return this;
        }

        public ShapeSelector setCallback(OnCreateGradientDrawableCallback callback) {
            mCallback = callback;
            return this;
        }

        public StateListDrawable create() {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(DISABLED, shape(mDisabledBgColor != null ? mDisabledBgColor : mDefaultBgColor, null));
            drawable.addState(PRESSED, shape(mPressedBgColor != null ? mPressedBgColor : mDefaultBgColor, null));
            drawable.addState(DEFAULT, shape(mDefaultBgColor, mColors));
            return drawable;
        }

        private GradientDrawable shape(int color, int[] colors) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(mShape);
            if (colors != null) {
                drawable.setColors(colors);
                if (mCallback != null) {
                    mCallback.onCreate(drawable);
                }
            } else {
                drawable.setColor(color);
            }
            if (mCornerRadii != null) {
                drawable.setCornerRadii(mCornerRadii);
            } else {
                drawable.setCornerRadius(mCornerRadius);
            }
            if (mStrokeWidth > 0) {
                drawable.setStroke(mStrokeWidth, mDefaultStrokeColor);
            }
            return drawable;
        }
    }

    /**
     * Text colors: pressed over default (black unless set).
     */
    public static final class ColorSelector {
        private int mDefaultColor = Color.BLACK;
        private Integer mPressedColor;

        public ColorSelector setDefaultColor(int color) {
            mDefaultColor = color;
            return this;
        }

        public ColorSelector setPressedColor(int color) {
            mPressedColor = color;
            return this;
        }

        public ColorStateList create() {
            return new ColorStateList(new int[][]{PRESSED, DEFAULT},
                    new int[]{mPressedColor != null ? mPressedColor : mDefaultColor, mDefaultColor});
        }
    }

    /**
     * Drawables per state: selected, pressed and disabled over the default one.
     */
    public static final class GeneralSelector {
        private Drawable mSelected;
        private Drawable mPressed;
        private Drawable mDisabled;
        private Drawable mDefault;

        public GeneralSelector setSelectedDrawable(Drawable drawable) {
            mSelected = drawable;
            return this;
        }

        public GeneralSelector setPressedDrawable(Drawable drawable) {
            mPressed = drawable;
            return this;
        }

        public GeneralSelector setDisabledDrawable(Drawable drawable) {
            mDisabled = drawable;
            return this;
        }

        public GeneralSelector setDefaultDrawable(Drawable drawable) {
            mDefault = drawable;
            return this;
        }

        public Drawable create() {
            StateListDrawable drawable = new StateListDrawable();
            if (mDisabled != null) {
                drawable.addState(DISABLED, mDisabled);
            }
            if (mSelected != null) {
                drawable.addState(SELECTED, mSelected);
            }
            if (mPressed != null) {
                drawable.addState(PRESSED, mPressed);
            }
            if (mDefault != null) {
                drawable.addState(DEFAULT, mDefault);
            }
            return drawable;
        }
    }
}
