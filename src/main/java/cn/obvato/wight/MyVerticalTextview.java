/*
 * Rolls through a list of strings in one line. A Handler on the main looper reposts the next
 * runnable every stillTime ms. Each run moves currentIndex on, modulo the list size, and calls
 * setText, so the switcher plays the slide-up animations built by applyAnimations. currentIndex is
 * shared by the roller, setTextList and the click listener, which reports it only when it points
 * into the list. Rolling stops on detach and restarts on reattach if startAutoScroll was called.
 */
package cn.obvato.wight;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line ticker: shows the texts of {@link #setTextList} one after another, each for the
 * "still" time, and rolls the next one in from below. A tap reports the index of the text shown.
 */
public class MyVerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /** Told which text (its index in the list) was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<String> textList = new ArrayList<String>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * -1 means no text is shown; otherwise it indexes textList.
     */
    private int currentIndex = -1;
    /**
     * Milliseconds between rolls; setTextStillTime keeps it at least 1.
     */
    private long stillTime = 3000;
    private long animTime = 300;
    /**
     * Set only by startAutoScroll and never cleared in this class, so onAttachedToWindow always
     * restarts rolling once it has been started.
     */
    private boolean autoScrolling = false;
    private OnItemClickListener onItemClickListener;

    /**
     * Reposts itself at the end of each run, so one post keeps the roll going until autoScrolling
     * is false or the callbacks are removed.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!autoScrolling) {
                return;
            }
            // With one text or none there is nothing to roll to, but it still reposts, so texts
            // added later get rolled. Example: 3 texts and currentIndex 2 give (2 + 1) % 3 = 0,
            // back to the first.
            if (textList.size() > 1) {
                showIndex((currentIndex + 1) % textList.size());
            }
            handler.postDelayed(this, stillTime);
        }
    };

    public MyVerticalTextview(Context context) {
        this(context, null);
    }

    public MyVerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory must be set before any text is shown, because the switcher builds both of
        // the views it swaps through makeView.
        setFactory(this);
        applyAnimations();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check keeps the -1 of an empty list from reaching the listener.
                if (onItemClickListener != null && currentIndex >= 0
                        && currentIndex < textList.size()) {
                    onItemClickListener.onItemClick(currentIndex);
                }
            }
        });
    }

    @Override
    public View makeView() {
        // Called once for each of the switcher's two views, so both get the same single-line,
        // ellipsized style.
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setSingleLine(true);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        t.setTextColor(Color.DKGRAY);
        t.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        return t;
    }

    /** The texts to show, in order. The first one is shown at once if none is shown yet. */
    public void setTextList(List<String> titles) {
        // The caller's items are copied into textList, so later changes to the caller's list are
        // not seen.
        textList.clear();
        if (titles != null) {
            textList.addAll(titles);
        }
        if (textList.isEmpty()) {
            currentIndex = -1;
            // setCurrentText changes the shown text without animating, unlike setText in
            // showIndex.
            setCurrentText("");
        } else if (currentIndex < 0 || currentIndex >= textList.size()) {
            currentIndex = 0;
            setCurrentText(textList.get(0));
        } else {
            setCurrentText(textList.get(currentIndex));
        }
    }

    /** How long (ms) each text stays before the next one comes in. */
    public void setTextStillTime(long time) {
        // At least 1 ms, so a zero or negative time cannot make the runnable repost with no delay.
        stillTime = Math.max(1, time);
    }

    /** How long (ms) the roll from one text to the next takes. */
    public void setAnimTime(long time) {
        animTime = Math.max(0, time);
        // An animation keeps the duration it was built with, so new animations are made and
        // installed.
        applyAnimations();
    }

    /** Starts rolling through the texts (again from where it is). */
    public void startAutoScroll() {
        autoScrolling = true;
        // Removing the callback first keeps a second call from starting a second rolling chain.
        handler.removeCallbacks(next);
        handler.postDelayed(next, stillTime);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void showIndex(int index) {
        currentIndex = index;
        setText(textList.get(index));
    }

    private void applyAnimations() {
        // The in animation starts one own height below (y 1) and ends in place (y 0); the out
        // animation goes from place to one height above (y -1).
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animTime);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animTime);
        setInAnimation(in);
        setOutAnimation(out);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A roll started before the detach restarts here with a full still time.
        if (autoScrolling) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, stillTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the main-looper Handler from running the roll for a view that is no longer
        // attached.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
