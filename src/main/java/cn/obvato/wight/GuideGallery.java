/*
 * Flings and the owner's timer both reach onKeyDown with a null event, which selects the one-step
 * path; real key events pass to Gallery unchanged. setSize has to come before setAdapter, since
 * the middle start is worked out only inside setAdapter.
 */
package cn.obvato.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * The carousel of the home and goods pages: a Gallery that moves exactly one picture per fling,
 * and that its owner advances with {@code onKeyDown(KEYCODE_DPAD_RIGHT, null)} on a timer. With
 * an endless adapter (a huge count, position modulo the real size given to {@link #setSize}) it
 * starts in the middle, on a picture 0, so that it can be flung both ways.
 */
@SuppressWarnings("deprecation")
public class GuideGallery extends Gallery {

    private int size = 0;

    public GuideGallery(Context context) {
        super(context);
        init();
    }

    public GuideGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // No gap and full opacity make the pictures read as one strip; without callbacks during
        // flings, the selection listener is told only once a move settles.
        setSpacing(0);
        setUnselectedAlpha(1.0f);
        setCallbackDuringFling(false);
    }

    /** The real number of pictures (the adapter may report many more and wrap around). */
    public void setSize(int size) {
        this.size = Math.max(0, size);
    }

    public int getSize() {
        return size;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);
        // A count over four times the real size is taken as an endless adapter; any other adapter
        // starts at position 0 as usual.
        if (adapter != null && size > 0 && adapter.getCount() > size * 4) {
            int middle = adapter.getCount() / 2;
            // Rounds the middle down to a multiple of size, so the position maps to picture 0:
            // with count 10000 and size 3, the middle is 5000, 5000 % 3 is 2, and 4998 is
            // selected.
            setSelection(middle - middle % size);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A finger moving right shows the previous picture. Missing events fall back to the next
        // picture. Velocity is ignored, and returning true stops Gallery's own fling.
        boolean toLeft = e1 != null && e2 != null && e2.getX() > e1.getX();
        onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event == null && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            int count = getCount();
            if (count == 0) {
                return false;
            }
            int step = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : -1;
            int target = getSelectedItemPosition() + step;
            // There is no wrap at the ends, so a step past the first or last position is refused
            // with false.
            if (target < 0 || target >= count) {
                return false;
            }
            // Index of the target among the children currently laid out, or out of range when it
            // has none.
            int child = target - getFirstVisiblePosition();
            if (child >= 0 && child < getChildCount()) {
                // The next picture is on screen (partly): let the gallery slide to it.
                return super.onKeyDown(keyCode, null);
            }
            // Not laid out yet, or pictures as wide as the gallery (so the next one is not
            // built): select it directly.
            setSelection(target);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
