/*
 * Debounces clicks across the whole app: one static timestamp is shared by every caller, so a tap
 * on one guarded control also blocks a quick tap on another.
 */
package cn.obvato.util;

/**
 * Guards a click handler against a second tap that follows the first too quickly.
 */
public final class NoDoubleClickUtil {

    /** Two clicks closer together than this count as one double click. */
    public static final long MIN_CLICK_DELAY_MS = 800;

    private static long lastClickTime = 0;

    private NoDoubleClickUtil() {
    }

    /**
     * True when this call comes less than {@link #MIN_CLICK_DELAY_MS} after the last accepted
     * one (the caller then ignores the click); otherwise records this click and returns false.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // A negative difference, from a clock set back, lets the click through. Example with a
        // last click at 1000 ms: a call at 1500 returns true, and one at 1900 returns false and
        // records 1900.
        if (lastClickTime != 0 && now - lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_DELAY_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

}
