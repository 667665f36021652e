/*
 * Shortens the server's time texts for display by cutting them at fixed lengths or at the first
 * space, and formats the current clock in the two patterns used elsewhere. No method parses a
 * date, so a text in another form is cut or passed on unchecked.
 */
package cn.obvato.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts as the screens show them. The server sends times as "yyyy-MM-dd HH:mm:ss" (some
 * with a trailing ".0"); the screens show them without seconds or without the time of day.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /** "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm"; shorter texts are returned as given, null as "". */
    public static String getTimeDelSs(String date) {
        if (date == null) {
            return "";
        }
        String text = date.trim();
        // Sixteen characters is the length of "yyyy-MM-dd HH:mm", so ":ss" and any ".0" after it
        // drop off: "2016-03-08 08:30:00.0" gives "2016-03-08 08:30".
        return text.length() > 16 ? text.substring(0, 16) : text;
    }

    /** "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd" (hours, minutes and seconds dropped); null as "". */
    public static String getTimeDelsfm(String date) {
        if (date == null) {
            return "";
        }
        String text = date.trim();
        int space = text.indexOf(' ');
        if (space > 0) {
            return text.substring(0, space);
        }
        // Without a space the text is cut to ten characters, the length of "yyyy-MM-dd".
        return text.length() > 10 ? text.substring(0, 10) : text;
    }

    /** The current time as "yyyy-MM-dd HH:mm", the form the exam lists compare with. */
    public static String getSystemDateJson() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss", the form the server sends. */
    public static String getSystemDateAll() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
