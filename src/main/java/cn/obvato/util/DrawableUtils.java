/*
 * Makes view backgrounds without XML. getShape configures a single GradientDrawable, and
 * getSelector wraps two drawables in a StateListDrawable, so shapes from the first can serve as
 * the states of the second.
 */
package cn.obvato.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds backgrounds in code: a filled, stroked shape, and a selector that swaps a drawable
 * while the view is pressed.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * A shape (a {@link GradientDrawable} shape constant such as RECTANGLE) with rounded corners,
     * filled with solidColor and outlined strokeWidth pixels wide in strokeColor.
     */
    public static GradientDrawable getShape(int shape, int cornerRadius, int strokeWidth,
            int solidColor, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(solidColor);
        return drawable;
    }

    /** Shows pressed while the view is pressed, normal otherwise. */
    public static StateListDrawable getSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        // The pressed entry must come before the empty state set. A StateListDrawable uses the
        // first entry that matches and an empty set matches every state, so in the other order
        // pressed would never show.
        selector.addState(new int[] { android.R.attr.state_pressed }, pressed);
        selector.addState(new int[] {}, normal);
        return selector;
    }
}
