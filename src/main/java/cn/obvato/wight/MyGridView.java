/*
 * Makes a GridView measure to the height of all its rows whenever the parent does not force an
 * exact height, so every row is laid out even when the grid is nested in a scrolling container.
 */
package cn.obvato.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView that measures to the full height of all its rows, so it can sit inside a
 * ScrollView or a list row. A fixed (exact) height set by the layout or the code is kept.
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // A MeasureSpec keeps its mode in the top two bits, so the size must fit in the lower
            // 30; Integer.MAX_VALUE >> 2 is the largest such size, and with AT_MOST the grid sizes
            // to its content.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
