/*
 * Replaces a height spec that is not exact with a very large AT_MOST one before ListView measures.
 * The list's measured height then comes from its rows, not from the space its parent offers.
 */
package cn.obvato.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that does not scroll itself: it measures to the full height of all its rows, so it
 * can sit inside a ScrollView or inside another list's row. A fixed (exact) height given by its
 * layout is kept.
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under UNSPECIFIED or AT_MOST from a scrolling parent, ListView would size to about one
        // row or to the parent's bound; an exact height passes through unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Shifting right by 2 leaves the top two bits of the int free for the MeasureSpec
            // mode.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
