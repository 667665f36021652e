/*
 * Builds a 7×6 grid of TextViews once; refresh then rewrites every cell's number, colour,
 * background and dot from the shown year and month and three maps keyed by date. Every change to
 * the month, marks or backgrounds calls refresh, so the maps hold the state and the cells hold
 * none. Each incoming date is normalized to "yyyy-MM-dd" before it becomes a key, so it matches
 * the dates refresh writes into cellDates. Taps go to the cells' click listeners. Flings go to a
 * GestureDetector fed from onInterceptTouchEvent, which takes the gesture away from the cells once
 * a fling changes the month.
 */
package cn.obvato.wight;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.PunchClockBean;

/**
 * A month calendar: a row of weekday names (Sunday first) over six weeks of seven days, the
 * days of the months before and after shown greyed. Dates are texts "yyyy-MM-dd".
 *
 * A tap on a day tells the {@link OnCalendarClickListener} its row, column and date; a
 * sideways fling, {@link #lastMonth()} and {@link #nextMonth()} change the month and tell the
 * {@link OnCalendarDateChangedListener}. Days can carry a mark (a dot under the number, for the
 * attendance records of {@link #addMarks}) and a background resource
 * ({@link #setCalendarDayBgColor}).
 */
public class KCalendar extends LinearLayout {

    /** A day was tapped: its week row (0-5), weekday column (0 = Sunday) and "yyyy-MM-dd". */
    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    /** The month shown changed (month 1-12). */
    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    /**
     * Six weeks cover any month: a 31-day month starting on Saturday fills 6 + 31 = 37 cells, more
     * than five weeks' 35.
     */
    private static final int ROWS = 6;
    private static final int COLS = 7;

    private int calendarYear;
    private int calendarMonth;
    private final TextView[][] cells = new TextView[ROWS][COLS];
    /**
     * Filled by refresh and read at tap time, so a tap always reports the date currently shown in
     * that cell.
     */
    private final String[][] cellDates = new String[ROWS][COLS];
    /** Date to mark kind (given to addMarks) */
    private final Map<String, Integer> marks = new HashMap<String, Integer>();
    /** Date to true when its record has both sign-in and sign-out */
    private final Map<String, Boolean> markComplete = new HashMap<String, Boolean>();
    /** Date to background drawable resource */
    private final Map<String, Integer> dayBackgrounds = new HashMap<String, Integer>();

    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;
    private final GestureDetector gestureDetector;
    /**
     * Set by the fling callback and cleared on each down; while true, onInterceptTouchEvent takes
     * the rest of the gesture.
     */
    private boolean flung = false;
    private final int markSize;

    public KCalendar(Context context) {
        this(context, null);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        markSize = getResources().getDimensionPixelSize(R.dimen.w_calendar_mark_size);
        // The cells must exist before refresh at the end of the constructor, which shows the
        // current month.
        buildViews(context);
        Calendar today = Calendar.getInstance();
        calendarYear = today.get(Calendar.YEAR);
        calendarMonth = today.get(Calendar.MONTH) + 1;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // The fling needs horizontal travel of at least a fifth of the width, more than
                // its vertical travel; a 1000px-wide calendar needs 200px. Velocity is not used.
                if (Math.abs(dx) < getWidth() / 5f || Math.abs(dx) < Math.abs(dy)) {
                    return false;
                }
                flung = true;
                // A finger moving left shows the next month.
                if (dx < 0) {
                    nextMonth();
                } else {
                    lastMonth();
                }
                return true;
            }
        });
        refresh();
    }

    private void buildViews(Context context) {
        // The array needs at least seven entries, Sunday first, to match the columns refresh
        // fills.
        String[] weekdays = getResources().getStringArray(R.array.w_calendar_weekdays);
        int weekHeight = getResources().getDimensionPixelSize(R.dimen.w_calendar_week_height);
        int cellHeight = getResources().getDimensionPixelSize(R.dimen.w_calendar_cell_height);

        LinearLayout weekRow = new LinearLayout(context);
        weekRow.setOrientation(HORIZONTAL);
        for (int c = 0; c < COLS; c++) {
            TextView t = new TextView(context);
            t.setGravity(Gravity.CENTER);
            t.setText(weekdays[c]);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            t.setTextColor(getResources().getColor(R.color.w_calendar_week_text));
            // Zero width with weight 1 splits the row equally among the seven columns.
            weekRow.addView(t, new LayoutParams(0, weekHeight, 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, weekHeight));

        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int c = 0; c < COLS; c++) {
                TextView t = new TextView(context);
                t.setGravity(Gravity.CENTER);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // Final copies for the listener; the date itself is looked up at tap time, not
                // here.
                final int rr = r;
                final int cc = c;
                t.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCalendarClickListener != null && cellDates[rr][cc] != null) {
                            onCalendarClickListener.onCalendarClick(rr, cc, cellDates[rr][cc]);
                        }
                    }
                });
                cells[r][c] = t;
                row.addView(t, new LayoutParams(0, cellHeight, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));
        }
    }

    // ---- month ----

    public int getCalendarYear() {
        return calendarYear;
    }

    /** The month shown, 1-12. */
    public int getCalendarMonth() {
        return calendarMonth;
    }

    /** Shows the given month (1-12; out-of-range months roll over into the next or last year). */
    public void showCalendar(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear drops the current time so the set is exact, and the lenient Calendar rolls the
        // month over: showCalendar(2016, 0) shows 2015-12, and (2016, 13) shows 2017-01.
        c.clear();
        c.set(year, month - 1, 1);
        calendarYear = c.get(Calendar.YEAR);
        calendarMonth = c.get(Calendar.MONTH) + 1;
        refresh();
        // Fires on every call, even when the same month is shown again; the constructor's refresh
        // does not fire it.
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
        }
    }

    public void lastMonth() {
        showCalendar(calendarYear, calendarMonth - 1);
    }

    public void nextMonth() {
        showCalendar(calendarYear, calendarMonth + 1);
    }

    // ---- marks and backgrounds ----

    /**
     * Marks the days of the records (by their sign date) with the mark kind id: a green dot
     * for a day signed in and out, an orange one for a day with only one of them.
     */
    public void addMarks(List<PunchClockBean> records, int id) {
        if (records != null) {
            for (PunchClockBean record : records) {
                if (record == null || record.getSignDate() == null) {
                    continue;
                }
                // Normalized so that "2016-3-8 08:30" matches the grid's "2016-03-08". Marks
                // accumulate across calls, and a later record for the same day overwrites the
                // earlier one.
                String date = normalize(record.getSignDate());
                marks.put(date, id);
                markComplete.put(date, !isEmpty(record.getSignInDate())
                        && !isEmpty(record.getSignOutDate()));
            }
        }
        // A single refresh after the whole list, not one per record.
        refresh();
    }

    public void removeMark(String date) {
        // date must not be null, since normalize calls trim on it.
        String key = normalize(date);
        marks.remove(key);
        markComplete.remove(key);
        refresh();
    }

    /** True when the day carries a mark. */
    public boolean hasMark(String date) {
        return marks.containsKey(normalize(date));
    }

    /** Gives the day the background drawable resource (0 for none). */
    public void setCalendarDayBgColor(String date, int resId) {
        if (date == null) {
            return;
        }
        // A resId of 0 is stored as is; refresh passes it to setBackgroundResource, which clears
        // the background.
        dayBackgrounds.put(normalize(date), resId);
        refresh();
    }

    public void removeAllBgColor() {
        dayBackgrounds.clear();
        refresh();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        onCalendarClickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        onCalendarDateChangedListener = listener;
    }

    /** The date of a cell ("yyyy-MM-dd"), as a tap on it reports it. */
    public String getCellDate(int row, int col) {
        // row must be 0-5 and col 0-6; other values throw ArrayIndexOutOfBoundsException.
        return cellDates[row][col];
    }

    /** The view of a cell. */
    public TextView getCellView(int row, int col) {
        // Text, colour, background or bottom drawable set on this view is overwritten by the next
        // refresh.
        return cells[row][col];
    }

    // ---- drawing the month ----

    private void refresh() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(calendarYear, calendarMonth - 1, 1);
        // Days shown from the previous month: a month starting on Wednesday gives 4 - 1 = 3, so
        // the grid starts three days earlier, on the Sunday. Sunday comes first whatever the
        // locale's first day of the week.
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        c.add(Calendar.DAY_OF_MONTH, -lead);
        String today = format(Calendar.getInstance());
        int dayColor = getResources().getColor(R.color.w_calendar_day_text);
        int otherColor = getResources().getColor(R.color.w_calendar_other_month_text);
        int todayColor = getResources().getColor(R.color.w_calendar_today_text);
        for (int r = 0; r < ROWS; r++) {
            for (int col = 0; col < COLS; col++) {
                String date = format(c);
                // Comparing only the month number is enough, since 42 days never reach the same
                // month of another year.
                boolean inMonth = c.get(Calendar.MONTH) + 1 == calendarMonth;
                TextView cell = cells[r][col];
                cellDates[r][col] = date;
                cell.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
                // Today's colour appears only inside the shown month; today in a greyed cell stays
                // grey.
                cell.setTextColor(!inMonth ? otherColor : date.equals(today) ? todayColor : dayColor);
                Integer bg = dayBackgrounds.get(date);
                // Dates missing from the map get 0, which also wipes any background set on the
                // cell from outside.
                cell.setBackgroundResource(bg == null ? 0 : bg);
                // Every cell gets a dot, transparent when unmarked, so the number sits at the same
                // height whether or not the day is marked.
                cell.setCompoundDrawablesWithIntrinsicBounds(null, null, null, markDrawable(date));
                cell.setCompoundDrawablePadding(0);
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private GradientDrawable markDrawable(String date) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setSize(markSize, markSize);
        if (marks.containsKey(date)) {
            // A date missing from markComplete counts as a half day.
            boolean complete = Boolean.TRUE.equals(markComplete.get(date));
            dot.setColor(getResources().getColor(
                    complete ? R.color.w_calendar_mark : R.color.w_calendar_mark_half));
        } else {
            dot.setColor(0);
        }
        return dot;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event passes through here before the cells see it, so the detector sees the whole
        // gesture. Once flung is true, returning true sends the cell under the finger a CANCEL, so
        // it performs no click.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            flung = false;
        }
        gestureDetector.onTouchEvent(ev);
        // After a fling the day under the finger is not taken as tapped.
        return flung;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events arrive here when no cell took the down, such as a down on the weekday row, or
        // after interception. Returning true keeps the rest of that gesture coming here so the
        // detector can still see a fling.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // The down has already gone to the detector in onInterceptTouchEvent.
            gestureDetector.onTouchEvent(ev);
        }
        return true;
    }

    private static String format(Calendar c) {
        // Locale.US keeps the digits ASCII whatever the default locale, so keys and cell dates
        // always compare equal.
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * "2016-3-8", "2016-03-08" or "2016-03-08 08:30:00" all become "2016-03-08"; a text that is
     * not a date is kept as it is.
     */
    static String normalize(String date) {
        String text = date.trim();
        int cut = text.indexOf(' ');
        if (cut < 0) {
            // A 'T' separates the time in ISO-style texts such as "2016-03-08T08:30:00".
            cut = text.indexOf('T');
        }
        String day = cut > 0 ? text.substring(0, cut) : text;
        // '-', '/' and '.' are all accepted, so "2016/3/8" becomes "2016-03-08".
        String[] parts = day.split("[-/.]");
        if (parts.length == 3) {
            try {
                return String.format(Locale.US, "%04d-%02d-%02d", Integer.parseInt(parts[0]),
                        Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            } catch (NumberFormatException e) {
                // A part that is not a number returns the whole trimmed text, time part included,
                // so it matches no cell.
                return text;
            }
        }
        return text;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
