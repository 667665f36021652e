/*
 * Makes a LinearLayout take every touch that reaches its own onTouchEvent, which happens only when
 * no child consumed the touch first.
 */
package cn.obvato.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout used as an overlay bar (the comment input over a list): its children get their
 * touches as usual, but a touch on the bar's own empty area is swallowed, so it never falls
 * through to the list underneath.
 */
public class NoTouchLinearLayout extends LinearLayout {

    public NoTouchLinearLayout(Context context) {
        super(context);
    }

    public NoTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call keeps LinearLayout's own handling, but its result is dropped. Returning
        // true claims the whole gesture, so the later moves and the up come here as well.
        super.onTouchEvent(event);
        return true;
    }
}
