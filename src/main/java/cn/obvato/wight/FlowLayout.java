/*
 * onMeasure runs the rows once to find the widest row and the sum of the row heights, and onLayout
 * repeats the same break rule against the final width to place each child. The two loops must
 * agree on where rows break, so a change to one rule needs the same change in the other. Both skip
 * GONE children. Each row is as tall as its tallest child, and children are aligned to the row's
 * top.
 */
package cn.obvato.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps them into a new row when the next one does not
 * fit in the width. {@link #setSpace} sets the gap between children in a row and between rows.
 */
public class FlowLayout extends ViewGroup {

    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Gap in pixels between two children of a row, and between two rows. */
    public void setSpace(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width never wraps, so all children end up in one row.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int rowWidth = 0;
        int rowHeight = 0;
        int maxRowWidth = 0;
        int totalHeight = 0;
        boolean firstRow = true;
        // An UNSPECIFIED height lets each child choose its own height whatever limit this layout
        // is given.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children take their own size, at most a whole row wide.
            measureChild(child, widthMeasureSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A row that is still empty always takes the child, even one wider than available, so
            // no empty rows are made. Example with available 300 and spacing 10, for children 120,
            // 120 and 80: after two the row is 250, and 250+10+80 = 340 > 300 breaks.
            if (rowWidth > 0 && rowWidth + horizontalSpacing + w > available) {
                // Close the row and start a new one with this child.
                maxRowWidth = Math.max(maxRowWidth, rowWidth);
                // Spacing goes before every row except the first: rows 40 and 30 tall with spacing
                // 10 total 40 + 30 + 10 = 80.
                totalHeight += rowHeight + (firstRow ? 0 : verticalSpacing);
                firstRow = false;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? horizontalSpacing : 0) + w;
            rowHeight = Math.max(rowHeight, h);
        }
        // Closes the last row. With no visible children both sizes come to just the padding.
        if (rowWidth > 0) {
            maxRowWidth = Math.max(maxRowWidth, rowWidth);
            totalHeight += rowHeight + (firstRow ? 0 : verticalSpacing);
        }
        int wantedWidth = maxRowWidth + getPaddingLeft() + getPaddingRight();
        int wantedHeight = totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually assigned, which can differ from the width measured against when
        // the parent imposes a size.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x > paddingLeft means the row already holds a child, and x - paddingLeft already
            // includes the spacing after the previous child. This equals onMeasure's rowWidth +
            // spacing + w, so the rows break at the same children.
            if (x > getPaddingLeft() && x - getPaddingLeft() + w > available) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // Spacing is added after every child, including the last in a row; it does no harm
            // because the next row resets x.
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
