/*
 * Adds a horizontal ProgressBar as a child of the WebView and drives it from the view's own
 * WebChromeClient. Each progress report goes through updateProgress, which shows and fills the bar
 * below 100 and hides it at 100. WebView places its children at absolute x and y, so
 * onScrollChanged moves the bar to the scroll offset to keep it at the visible top.
 */
package cn.obvato.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import cn.obvato.util.DisplayUtils;

/**
 * A WebView with a thin progress bar along its top edge that fills while a page loads and
 * disappears when it is done.
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The horizontal style gives a determinate bar; setMax(100) matches the 0-100 range that
        // onProgressChanged reports.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int height = DisplayUtils.dp2Px(context, 3);
        progressBar.setLayoutParams(
                new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
        // Installed during construction; a WebChromeClient set later by a caller replaces this
        // one, and the bar then no longer updates.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                updateProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /** Shows newProgress (0-100) in the bar; at 100 the bar is hidden. */
    void updateProgress(int newProgress) {
        if (newProgress >= 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            // Shows the bar again for a new load, since the last load hid it at 100.
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Keeps the bar at the visible top edge while the page scrolls.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // l and t are the scroll offsets in pixels. Example: after scrolling 500 px down, the bar
        // is placed at y 500, which is the top of what is visible.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
