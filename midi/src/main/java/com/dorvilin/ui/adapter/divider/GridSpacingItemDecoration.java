/*
 * Adds spacing between the cells of a RecyclerView laid out by a GridLayoutManager and can paint
 * those gaps one color. getItemOffsets runs first for each child: it rereads the item count,
 * caches the span count and gives outer edges the full spacing and inner edges half, so two
 * neighbours add up to one gap. onDraw then paints rectangles under the item views that reach out
 * from each child by about those same amounts, so only the gaps show the color. Column and row
 * come from the adapter position alone.
 */
package com.dorvilin.ui.adapter.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Taken from the GridLayoutManager on the first getItemOffsets call and kept afterwards;
     * becomes 1 if that still yields 0.
     */
    private int spanCount = 0;
    private int totalCount = 0;
    private int spacing = 1;
    private int halfSpacing = 1;
    /**
     * 保留边间距
     */
    private boolean includeEdge = true;
    /**
     * 间距的颜色
     */
    private int spacingColor = 0;
    private Paint mPaint;

    private GridSpacingItemDecoration() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Creates an instance of GridSpacingItemDecoration
     *
     * @param spacing 间距
     * @return GridSpacingItemDecoration
     */
    public static GridSpacingItemDecoration create(int spacing) {
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration();
        decoration.spacing = spacing;
        // Integer division rounds down: spacing 5 gives 2, so two inner neighbours are 4 apart
        // while outer edges keep 5.
        decoration.halfSpacing = spacing / 2;
        return decoration;
    }

    /**
     * @param includeEdge 是否保留上下左右间距
     * @return GridSpacingItemDecoration
     */
    public GridSpacingItemDecoration isIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
        return this;
    }

    /**
     * @param spacingColor 间距的颜色
     * @return GridSpacingItemDecoration
     */
    public GridSpacingItemDecoration setColor(@ColorInt int spacingColor) {
        this.spacingColor = spacingColor;
        return this;
    }

    /**
     * Uses the spanCount and totalCount left by getItemOffsets, which RecyclerView runs during
     * layout before drawing.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (isGridLayoutManager(parent)) {
            int childCount = parent.getChildCount();
            int position; // item position
            int left;
            int right;
            int top;
            int bottom;
            View view;
            Rect rect;
            for (int i = 0; i < childCount; i++) {
                view = parent.getChildAt(i);
                position = parent.getChildAdapterPosition(view);
                left = view.getLeft();
                right = view.getRight();
                top = view.getTop();
                bottom = view.getBottom();
                // spacingColor defaults to 0, a fully transparent color int, so nothing shows
                // until setColor is called.
                mPaint.setColor(spacingColor);
                // Each rectangle reaches spacing upward over the top offset. It reaches a full
                // spacing on outer column sides and half on inner ones, mirroring getItemOffsets.
                if (includeEdge) {
                    if (spanCount == 1) {
                        rect = new Rect(left - spacing, top - spacing, right + spacing, bottom);
                    } else if (isFirstColumn(position)) {//第一
                        rect = new Rect(left - spacing, top - spacing, right + halfSpacing, bottom);
                    } else if (isLastColumn(position)) {//最后
                        rect = new Rect(left - halfSpacing, top - spacing, right + spacing, bottom);
                    } else if (isLastPosition(position)) { //最后一个
                        // A final item short of the last column reaches a full spacing right,
                        // matching its right offset.
                        rect = new Rect(left - halfSpacing, top - spacing, right + spacing, bottom);
                    } else {
                        rect = new Rect(left - halfSpacing, top - spacing, right + halfSpacing, bottom);
                    }

                    c.drawRect(rect, mPaint);
                    //最后一行，绘制分割线
                    if (isLastRow(position)) {
                        // Last-row cells get a second rectangle reaching spacing below them to
                        // fill their bottom offset.
                        rect = new Rect(left - spacing, top, right + spacing, bottom + spacing);
                        c.drawRect(rect, mPaint);
                    }
                } else {
                    if (spanCount == 1) {
                        rect = new Rect(left - spacing, top, right + spacing, bottom);
                    } else if (isFirstColumn(position)) {//第一
                        rect = new Rect(left - spacing, top - spacing, right + halfSpacing, bottom);
                    } else if (isLastColumn(position)) {//最后
                        rect = new Rect(left - halfSpacing, top - spacing, right + spacing, bottom);
                    } else if (isLastPosition(position)) { //最后一个
                        rect = new Rect(left - halfSpacing, top - spacing, right + spacing, bottom);
                    } else {
                        rect = new Rect(left - halfSpacing, top - spacing, right + halfSpacing, bottom);
                    }

                    //非最后一行，绘制分割线
                    if (!isLastRow(position)) {
                        // Rows other than the last get a rectangle reaching spacing below the
                        // child, over the bottom offset set for them.
                        c.drawRect(new Rect(left - spacing, top, right + spacing, bottom + spacing), mPaint);
                    }
                    c.drawRect(rect, mPaint);
                }
            }
        }
    }

    private boolean isGridLayoutManager(RecyclerView parent) {
        return parent.getLayoutManager() instanceof GridLayoutManager;
    }

    /**
     * The span count is read only while it is still 0, while the item count is refreshed on every
     * call. parent must already have an adapter.
     */
    private void init(RecyclerView parent) {
        if (spanCount == 0 && isGridLayoutManager(parent)) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        if (spanCount == 0) spanCount = 1;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        totalCount = adapter.getItemCount();
    }

    /**
     * Rounds the item count up to whole rows and flags a position whose next-row position would
     * pass them. For example, 7 items in 3 spans give 3 rows and a bound of 9, so position 6 (6 +
     * 3 = 9) is last-row and position 5 (8) is not.
     */
    private boolean isLastRow(int position) {
        int value = totalCount % spanCount;
        int rowSize = totalCount / spanCount;
        return position + spanCount >= (value == 0 ? rowSize : rowSize + 1) * spanCount;
    }

    private boolean isLastPosition(int position) {
        return position + 1 == totalCount;
    }

    /**
     * Columns come from position modulo spanCount: with 3 spans, positions 2, 5 and 8 are
     * last-column and 0, 3 and 6 are first-column.
     */
    private boolean isLastColumn(int position) {
        return (position + 1) % spanCount == 0;
    }

    private boolean isFirstColumn(int position) {
        return position % spanCount == 0;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isGridLayoutManager(parent)) {
            init(parent);
            int position = parent.getChildAdapterPosition(view); // item position
            // Example with spacing 10 and 3 spans: the first column gets left 10 and right 5, the
            // middle gets 5 and 5, and the last gets 5 and 10. Every cell gets top 10, and only
            // the last row gets bottom 10.
            if (includeEdge) {
                outRect.top = spacing;
                if (spanCount == 1) {
                    outRect.left = spacing;
                    outRect.right = spacing;
                } else if (isFirstColumn(position)) {//第一
                    outRect.left = spacing;
                    outRect.right = halfSpacing;
                } else if (isLastColumn(position)) {//最后
                    outRect.left = halfSpacing;
                    outRect.right = spacing;
                } else {
                    outRect.left = halfSpacing;
                    if (isLastPosition(position)) {
                        outRect.right = spacing;
                    } else {
                        outRect.right = halfSpacing;
                    }
                }
                // 最后一行，需要下方间隔
                if (isLastRow(position)) {
                    outRect.bottom = spacing;
                }
            } else {
                // 当网格只有一列情况，判断是否最后一行，需要下方间隔
                if (spanCount == 1) {
                    if (!isLastRow(position)) {
                        outRect.bottom = spacing;
                    }
                } else {
                    // Without edges the first column has no left inset, yet the last column keeps
                    // a full spacing on its right.
                    if (isFirstColumn(position)) {//第一
                        outRect.left = 0;
                        outRect.right = halfSpacing;
                    } else if (isLastColumn(position)) {//最后
                        outRect.left = halfSpacing;
                        outRect.right = spacing;
                    } else {
                        outRect.left = halfSpacing;
                        if (isLastPosition(position)) {//最后一个
                            outRect.right = spacing;
                        } else {
                            outRect.right = halfSpacing;
                        }
                    }

                    // 除了最后一行需要下方间隔
                    if (!isLastRow(position)) {
                        outRect.bottom = spacing;
                    }
                }
            }
        }
    }
}
