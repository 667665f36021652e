/*
 * Turns dp values into pixel counts using the density of the given context's display.
 */
package cn.obvato.util;

import android.content.Context;

/**
 * Converts between dp/sp and pixels with the display density of a context.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** dp to whole pixels, rounded. */
    public static int dp2Px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 is 4.5, giving 5.
        return (int) (dp * density + 0.5f);
    }
}
