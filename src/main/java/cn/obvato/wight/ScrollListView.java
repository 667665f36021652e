/*
 * Adds only constructors to NoScrollListView, each passing straight to the matching parent one, so
 * it measures to the full height of its rows in the same way.
 */
package cn.obvato.wight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ListView for use inside a ScrollView: it measures to the full height of all its rows and
 * leaves the scrolling to the ScrollView around it. A fixed (exact) height is kept. It measures
 * as {@link NoScrollListView} does.
 */
public class ScrollListView extends NoScrollListView {

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
