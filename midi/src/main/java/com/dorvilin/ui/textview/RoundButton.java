/*
 * A text view that builds its own text color selector and background drawable through
 * SelectorFactory, from XML attributes or from setter calls. The constructor reads the attributes
 * into fields and then calls refresh(). Every setter changes a field and calls refresh() again, so
 * the whole text color and background are rebuilt on each change. The gradient direction reaches
 * the background only through a callback stored in a field, which refresh() hands to the shape
 * selector. refreshDrawable replaces just the background with explicit colors and does not store
 * them, so the next refresh() restores the background built from the fields.
 */
package com.dorvilin.ui.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.SimpleArrayMap;

import com.base.durian.soon.R;
import com.dorvilin.ui.factory.SelectorFactory;

import java.util.ArrayList;

public class RoundButton extends AppCompatTextView {
    /**
     * Holds colors joined by '#', such as "#FF0000#0000FF"; see getGradientColor for how the
     * string is parsed.
     */
    private String gradientColor;
    /**
     * Passed to the shape selector with each rebuild; it is set from the XML direction, from
     * setGradientColor or from refresh(callback), whichever ran last.
     */
    private SelectorFactory.OnCreateGradientDrawableCallback callback;
    /**
     * Shared by all instances and filled on first construction: XML direction values 0 to 7 map to
     * orientations, e.g. 0 to TOP_BOTTOM and 6 to LEFT_RIGHT, and any other value gets null from
     * get.
     */
    private static SimpleArrayMap<Integer, GradientDrawable.Orientation> gradimentMap;
    private int rbGradientDirection = 0;
    private boolean isCircle;

    private ColorStateList pressedColor;
    private ColorStateList disEnableColor;
    private ColorStateList solidColor;
    private ColorStateList textColor;
    private ColorStateList textPressedColor;
    private int cornerRadius;
    private ColorStateList strokeColor;
    private int strokeWidth;
    private int leftTopCorner, rightTopCorner, leftBottomCorner, rightBottomCorner;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (null == gradimentMap) {
            gradimentMap = new SimpleArrayMap<>();
            gradimentMap.put(0, GradientDrawable.Orientation.TOP_BOTTOM);
            gradimentMap.put(1, GradientDrawable.Orientation.TR_BL);
            gradimentMap.put(2, GradientDrawable.Orientation.RIGHT_LEFT);
            gradimentMap.put(3, GradientDrawable.Orientation.BR_TL);
            gradimentMap.put(4, GradientDrawable.Orientation.BOTTOM_TOP);
            gradimentMap.put(5, GradientDrawable.Orientation.BL_TR);
            gradimentMap.put(6, GradientDrawable.Orientation.LEFT_RIGHT);
            gradimentMap.put(7, GradientDrawable.Orientation.TL_BR);
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        if (typedArray.hasValue(R.styleable.RoundButton_rbGradientColor)) {
            gradientColor = typedArray.getString(R.styleable.RoundButton_rbGradientColor);
            // The direction is read only when a gradient color is given; without one, no
            // orientation callback is set from XML.
            if (typedArray.hasValue(R.styleable.RoundButton_rbGradientDirection)) {
                rbGradientDirection = typedArray.getInt(R.styleable.RoundButton_rbGradientDirection, 0);
                // The lambda reads the field when it is called, so it uses whatever direction is
                // stored at that time.
                callback = drawable -> drawable.setOrientation(gradimentMap.get(rbGradientDirection));
            }
        }
        isCircle = typedArray.getBoolean(R.styleable.RoundButton_rbCircle, false);
        if (typedArray.hasValue(R.styleable.RoundButton_rbPressedColor)) {
            pressedColor = typedArray.getColorStateList(R.styleable.RoundButton_rbPressedColor);
        }
        // Attributes that are absent leave these fields null, and refresh() then skips them;
        // dimensions default to 0.
        disEnableColor = typedArray.getColorStateList(R.styleable.RoundButton_rbDisEnableColor);
        solidColor = typedArray.getColorStateList(R.styleable.RoundButton_rbSolidColor);
        textColor = typedArray.getColorStateList(R.styleable.RoundButton_rbTextColor);
        textPressedColor = typedArray.getColorStateList(R.styleable.RoundButton_rbTextPressedColor);
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundButton_rbCornerRadius, 0);
        strokeColor = typedArray.getColorStateList(R.styleable.RoundButton_rbStrokeColor);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundButton_rbStrokeWidth, 0);

        leftTopCorner = typedArray.getDimensionPixelSize(R.styleable.RoundButton_rbLeftTopCorner, 0);
        rightTopCorner = typedArray.getDimensionPixelSize(R.styleable.RoundButton_rbRightTopCorner, 0);
        leftBottomCorner = typedArray.getDimensionPixelSize(R.styleable.RoundButton_rbLeftBottomCorner, 0);
        rightBottomCorner = typedArray.getDimensionPixelSize(R.styleable.RoundButton_rbRightBottomCorner, 0);
        typedArray.recycle();

        refresh();
    }


    /**
     * Each setter stores or wraps the value, rebuilds the text color and background, and returns
     * this so calls can be chained.
     */
    public RoundButton setStrokeColor(int color) {
        this.strokeColor = ColorStateList.valueOf(color);
        refresh();
        return this;

    }

    public RoundButton setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        refresh();
        return this;

    }


    public RoundButton setPressedColor(int color) {
        this.pressedColor = ColorStateList.valueOf(color);
        refresh();
        return this;

    }

    public RoundButton setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        refresh();
        return this;

    }

    public RoundButton setSolidColor(int color) {
        this.solidColor = ColorStateList.valueOf(color);
        refresh();
        return this;
    }

    public RoundButton setRbTextColor(int color) {
        this.textColor = ColorStateList.valueOf(color);
        refresh();
        return this;
    }


    /**
     * The arguments run clockwise from top left, and refresh() passes them to the selector in that
     * same order.
     */
    public RoundButton setCorner(int leftTopCorner, int rightTopCorner, int rightBottomCorner, int leftBottomCorner) {
        this.leftTopCorner = leftTopCorner;
        this.leftBottomCorner = leftBottomCorner;
        this.rightTopCorner = rightTopCorner;
        this.rightBottomCorner = rightBottomCorner;
        refresh();
        return this;
    }

    /**
     * @param callback 可以通过callback控制渐变色的角度数以及渐变模式
     */
    public void refresh(SelectorFactory.OnCreateGradientDrawableCallback callback) {
        // Replaces whatever orientation callback the XML or setGradientColor set, then rebuilds.
        this.callback = callback;
        refresh();
    }

    private void refresh() {
        SelectorFactory.ColorSelector colorSelector = SelectorFactory.newColorSelector();
        // Only the default color of each text ColorStateList is used; a null one is not passed to
        // the selector.
        if (null != textColor)
            colorSelector.setDefaultColor(textColor.getDefaultColor());
        if (null != textPressedColor)
            colorSelector.setPressedColor(textPressedColor.getDefaultColor());
        setTextColor(colorSelector.create());

        SelectorFactory.ShapeSelector selector = SelectorFactory.newShapeSelector();
        //先判断形状
        StateListDrawable drawable = selector.create();
        // The radius is half the shorter side of the drawable's bounds, e.g. bounds of 100 by 40
        // give 20.
        if (isCircle) {//圆形或者圆角按钮
            RectF rectF = new RectF(drawable.getBounds());
            selector.setCornerRadius((int) (rectF.height() > rectF.width() ? rectF.width() : rectF.height()) / 2);
            selector.setShape(GradientDrawable.OVAL);
        } else {
            selector.setShape(GradientDrawable.RECTANGLE);
            // The uniform radius is passed first and the four corner radii after it.
            selector.setCornerRadius(cornerRadius);
            selector.setCornerRadius(leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);

        }
        // Without a solid color, the default background is fully transparent.
        selector.setDefaultBgColor(null == solidColor ? Color.parseColor("#00000000") : solidColor.getDefaultColor());

        if (null != pressedColor)
            selector.setPressedBgColor(pressedColor.getDefaultColor());
        if (null != disEnableColor)
            selector.setDisabledBgColor(disEnableColor.getDefaultColor());
        if (null != strokeColor)
            selector.setDefaultStrokeColor(strokeColor.getDefaultColor());

        // The callback is handed over before the gradient colors and stroke width; a null callback
        // is passed as it is.
        selector.setCallback(this.callback);
        // 渐变色的角度请使用 setGradientColor(color, orientation)
        if (null != getGradientColor())
            selector.setColors(getGradientColor());

        selector.setStrokeWidth(strokeWidth);
        // The selector built here replaces the whole background each time refresh() runs.
        setBackgroundDrawable(selector.create());
    }

    /**
     * @deprecated 请使用 {@link #setGradientColor(String, GradientDrawable.Orientation)}
     */
    @Deprecated
    public void setGradientColor(String gradientColor, SelectorFactory.OnCreateGradientDrawableCallback callback) {
        // Stores the colors, then installs the given callback and rebuilds through
        // refresh(callback).
        this.gradientColor = gradientColor;

        refresh(callback);
    }

    public void setGradientColor(String gradientColor, GradientDrawable.Orientation orientation) {
        this.gradientColor = gradientColor;
        // This overrides any direction that was read from XML.
        this.callback = drawable -> drawable.setOrientation(orientation);
        refresh();
    }

    /**
     * Splits on '#', drops empty pieces and parses each piece with its '#' restored:
     * "#FF0000#0000FF" splits into "", "FF0000" and "0000FF", which gives two colors. Fewer than
     * two colors, or an empty string, yields null, so no gradient colors are set.
     */
    private int[] getGradientColor() {
        if (!TextUtils.isEmpty(gradientColor)) {
            String[] split = gradientColor.split("#");
            ArrayList<Integer> colorList = new ArrayList<>();
            for (String s : split) {
                // Pieces that cannot be parsed become white through parseColor instead of
                // throwing.
                if (!TextUtils.isEmpty(s))
                    colorList.add(parseColor("#" + s));
            }
            if (colorList.size() < 2) {
                return null;
            } else {
                int[] gradient = new int[colorList.size()];
                for (int i = 0; i < colorList.size(); i++) {
                    gradient[i] = colorList.get(i);
                }
                return gradient;
            }
        } else {
            return null;
        }
    }



    /**
     * Rebuilds only the background with the given colors, which are not stored. Text color, stroke
     * color, gradient and callback are not applied, while shape, corners and stroke width come
     * from the fields.
     */
    public void refreshDrawable(int pressColor, int disEnableColor, int defColor){
        SelectorFactory.ShapeSelector selector = SelectorFactory.newShapeSelector();
        //先判断形状
        StateListDrawable drawable = selector.create();
        if (isCircle) {//圆形或者圆角按钮
            RectF rectF = new RectF(drawable.getBounds());
            selector.setCornerRadius((int) (rectF.height() > rectF.width() ? rectF.width() : rectF.height()) / 2);
            selector.setShape(GradientDrawable.OVAL);
        } else {
            selector.setShape(GradientDrawable.RECTANGLE);
            selector.setCornerRadius(cornerRadius);
            selector.setCornerRadius(leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);

        }

        selector.setDefaultBgColor(defColor);
        selector.setPressedBgColor(pressColor);
        selector.setDisabledBgColor(disEnableColor);

        selector.setStrokeWidth(strokeWidth);

        setBackgroundDrawable(selector.create());
    }


    /**
     * Falls back to white when Color.parseColor throws, such as for a malformed or unsupported
     * string.
     */
    private int parseColor(String s) {
        try {
            return Color.parseColor(s);
        } catch (Exception e) {
            e.printStackTrace();
            return Color.WHITE;
        }

    }

}
