package cn.obvato.audio;

import java.util.Locale;

/**
 * Play-time texts for the audio player.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on; negative values count as 0. */
    public static String formatInt(int millis) {
        long totalSeconds = Math.max(0, millis) / 1000L;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
