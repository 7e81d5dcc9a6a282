// Stand-in for the contrarywind WheelView (com.contrarywind.view): a vertical wheel that draws the
// adapter's items, scrolls and flings by touch, snaps to an item and reports the selected index.
// Own code, written from the app's callers.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends View {

    public enum DividerType { FILL }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private String label;
    private int dividerWidth = 1;
    private int dividerColor = Color.LTGRAY;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = Color.BLACK;
    private int textColorOut = Color.GRAY;
    private int itemsVisibleCount = 5;

    private int currentItem;
    /** Scroll position in pixels; item i sits in the centre row when offset == i * itemHeight. */
    private float offset;
    private float lastY;
    private float downY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        scroller = new OverScroller(getContext());
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
    }

    public void setCyclic(boolean cyclic) { this.cyclic = cyclic; invalidate(); }

    public void setLabel(String label) { this.label = label; invalidate(); }

    public void setDividerWidth(int width) { this.dividerWidth = width; invalidate(); }

    public void setDividerType(DividerType type) { invalidate(); }

    public void setDividerColor(int color) { this.dividerColor = color; invalidate(); }

    public void setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = Math.max(1f, multiplier);
        offset = currentItem * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) { this.textColorCenter = color; invalidate(); }

    public void setTextColorOut(int color) { this.textColorOut = color; invalidate(); }

    public void setItemsVisibleCount(int count) {
        // An odd count keeps one row in the centre.
        this.itemsVisibleCount = count % 2 == 0 ? count + 1 : Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        setCurrentItem(currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count > 0) index = Math.max(0, Math.min(index, count - 1));
        else index = Math.max(0, index);
        currentItem = index;
        offset = index * itemHeight();
        invalidate();
    }

    /** Reports the current item to the listener (nothing when the wheel has no items). */
    public final void onItemSelected() {
        if (onItemSelectedListener != null && itemsCount() > 0) {
            onItemSelectedListener.onItemSelected(currentItem);
        }
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Never less than the text size, so a row keeps a height where no font metrics are known.
        return Math.max(fm.descent - fm.ascent, textPaint.getTextSize()) * lineSpacingMultiplier;
    }

    private int indexAt(float position) {
        int count = itemsCount();
        int index = Math.round(position / itemHeight());
        if (count == 0) return 0;
        if (cyclic) return ((index % count) + count) % count;
        return Math.max(0, Math.min(index, count - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) Math.ceil(itemHeight() * itemsVisibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        float h = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        if (count > 0) {
            float first = offset / h;
            int half = itemsVisibleCount / 2 + 1;
            int base = (int) Math.floor(first);
            for (int i = base - half; i <= base + half + 1; i++) {
                if (!cyclic && (i < 0 || i >= count)) continue;
                int index = ((i % count) + count) % count;
                float y = centerY + i * h - offset;
                float distance = Math.abs(y - centerY);
                if (distance > h * (itemsVisibleCount / 2f + 0.5f)) continue;
                boolean center = distance < h / 2f;
                textPaint.setColor(center ? textColorCenter : textColorOut);
                // Rows fade and shrink a little away from the centre, as on a turning drum.
                float fade = 1f - Math.min(0.6f, distance / (h * itemsVisibleCount));
                textPaint.setAlpha((int) (Color.alpha(textPaint.getColor()) * fade));
                String text = String.valueOf(adapter.getItem(index));
                if (center && label != null && !label.isEmpty()) text = text + label;
                canvas.save();
                canvas.scale(fade, fade, centerX, y);
                canvas.drawText(text, centerX, y + baselineShift, textPaint);
                canvas.restore();
            }
        }
        if (dividerWidth > 0 && Color.alpha(dividerColor) > 0) {
            dividerPaint.setColor(dividerColor);
            dividerPaint.setStrokeWidth(dividerWidth);
            canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, dividerPaint);
            canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, dividerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemsCount() == 0) return super.onTouchEvent(event);
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = downY = event.getY();
                dragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) dragging = true;
                if (dragging) {
                    offset = clamp(offset + lastY - y);
                    invalidate();
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float vy = velocityTracker.getYVelocity();
                    if (Math.abs(vy) > minFlingVelocity) {
                        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                        int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((itemsCount() - 1) * itemHeight());
                        scroller.fling(0, (int) offset, 0, (int) -vy, 0, 0, min, max);
                        postInvalidateOnAnimation();
                    } else {
                        snap();
                    }
                } else {
                    // A tap on another row turns the wheel to that row.
                    float centerY = getHeight() / 2f;
                    int rows = Math.round((event.getY() - centerY) / itemHeight());
                    scrollToOffset(clamp(Math.round(offset / itemHeight() + rows) * itemHeight()));
                    performClick();
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                snap();
                recycleTracker();
                return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private float clamp(float value) {
        if (cyclic) return value;
        return Math.max(0, Math.min(value, (itemsCount() - 1) * itemHeight()));
    }

    private void snap() {
        scrollToOffset(clamp(Math.round(offset / itemHeight()) * itemHeight()));
    }

    private void scrollToOffset(float target) {
        scroller.forceFinished(true);
        int dy = Math.round(target - offset);
        if (dy == 0) {
            settle();
            return;
        }
        scroller.startScroll(0, (int) offset, 0, dy, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clamp(scroller.getCurrY());
            invalidate();
            if (scroller.isFinished()) snap();
            else postInvalidateOnAnimation();
        }
    }

    private void settle() {
        int count = itemsCount();
        if (count == 0) return;
        float h = itemHeight();
        int index = indexAt(offset);
        // A cyclic wheel keeps its offset within one turn so it never grows without bound.
        offset = cyclic ? index * h : clamp(offset);
        currentItem = index;
        invalidate();
        onItemSelected();
    }
}
