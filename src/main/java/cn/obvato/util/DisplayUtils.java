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
        return (int) (dp * density + 0.5f);
    }

    /** pixels to dp, rounded. */
    public static int px2Dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
