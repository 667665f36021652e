/*
 * Three flags gate the work. loading, refreshing and noMore must all be clear, and a callback set,
 * before a bottom load starts; a pull-down only needs refreshing clear. A bottom load is triggered
 * either by a scroll coming to rest at the bottom or by an upward drag released there. The
 * pull-down strip is made by growing the top padding by pullOffset and painting headerView by hand
 * into that gap in dispatchDraw. After each callback the screen must call hideFootView or
 * showFootView, or the flag stays set and later requests are refused.
 */
package cn.obvato.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.obvato.manmanapp.R;

/**
 * The app's paged list. Scrolling (or pulling up) to the last row shows a "loading" footer and
 * asks the {@link Callback} for the next page ({@link Callback#loadData}); pulling the list down
 * from its top shows a strip above the rows and asks for a reload ({@link Callback#downData})
 * when released far enough. The screen ends either with {@link #hideFootView()}; {@link
 * #showFootView()} leaves the footer showing that there is nothing more to load.
 *
 * The strip is not a list header and the footer is the last footer, so the adapter positions
 * of the rows and of the screens' own headers are as the screens count them.
 */
public class CustomerListView extends ListView implements AbsListView.OnScrollListener {

    /** What the list asks of its screen. */
    public interface Callback {
        /** Pulled down and released: reload from the first page. */
        void downData();

        /** Reached the bottom: load the next page. */
        void loadData();
    }

    /**
     * The strip opens at half the finger's speed: a 120px drag gives a 60px offset.
     */
    private static final int PULL_RESISTANCE = 2;

    /**
     * With no callback, both loading and pulling are switched off: startLoading returns early and
     * the pull condition in onTouchEvent requires it.
     */
    private Callback callback;
    /**
     * The list is its own registered scroll listener; a screen's listener is kept here and called
     * after the list's own handling of each event.
     */
    private OnScrollListener userScrollListener;

    private View footerView;
    /**
     * footerView stays attached at all times and only this inner view is shown or hidden, so the
     * footer count and the adapter positions never change between loads.
     */
    private View footerContent;
    private ProgressBar footerProgress;
    private TextView footerText;
    private boolean footerAdded = false;

    private View headerView;
    private TextView headerText;
    /**
     * Both the drawn height of the strip and the pull distance that arms a reload. It is read from
     * the footer height dimension, so the strip and the footer share one size.
     */
    private int headerHeight;
    /**
     * Top padding without the pull; the real top padding is always basePaddingTop + pullOffset,
     * kept so by setPullOffset and the setPadding override.
     */
    private int basePaddingTop;

    private boolean loading = false;
    private boolean refreshing = false;
    private boolean noMore = false;

    /**
     * -1 means no gesture is being tracked. lastY gives the distance of each move, and downY the
     * whole travel measured at release.
     */
    private float lastY = -1;
    private float downY = -1;
    /**
     * While true, moves go to the strip and are kept from ListView, so the rows do not scroll as
     * the strip opens.
     */
    private boolean pulling = false;
    private int pullOffset = 0;
    private final int touchSlop;

    public CustomerListView(Context context) {
        this(context, null);
    }

    public CustomerListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public CustomerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);

        footerView = inflater.inflate(R.layout.w_customerlistview_footer, this, false);
        footerContent = footerView.findViewById(R.id.w_listview_footer_content);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.w_listview_footer_progress);
        footerText = (TextView) footerView.findViewById(R.id.w_listview_footer_text);
        // Calls super to skip this class's reordering override; added with no data and not
        // selectable, so item clicks never report the footer.
        super.addFooterView(footerView, null, false);
        footerAdded = true;
        setFooterDividersEnabled(false);

        // Inflated with no parent because it never becomes a child of the list; dispatchDraw
        // measures, lays out and draws it each frame.
        headerView = inflater.inflate(R.layout.w_customerlistview_header, null, false);
        headerText = (TextView) headerView.findViewById(R.id.w_listview_header_text);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.w_listview_footer_height);
        // Taken after the super constructor has applied any XML padding; later changes arrive
        // through the setPadding override.
        basePaddingTop = getPaddingTop();

        // super is needed because the override only stores a listener for forwarding.
        super.setOnScrollListener(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    /** Ends a load or a reload: the footer and the pull-down strip go away. */
    public void hideFootView() {
        loading = false;
        // Clearing noMore here reopens paging after showFootView, for example when a reload brings
        // back a full first page.
        noMore = false;
        footerContent.setVisibility(View.GONE);
        endRefresh();
    }

    /**
     * Ends a load or a reload and keeps the footer showing, without the spinner, that there is
     * nothing more to load.
     */
    public void showFootView() {
        loading = false;
        noMore = true;
        // The spinner is hidden and the text swapped; startLoading restores both the next time a
        // load starts.
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.w_listview_nomore);
        footerContent.setVisibility(View.VISIBLE);
        endRefresh();
    }

    /** True from the bottom being reached until the screen ends the load. */
    public boolean isLoading() {
        return loading;
    }

    /** True from a pull-down being released until the screen ends the reload. */
    public boolean isRefreshing() {
        return refreshing;
    }

    // ---- footers: the loading footer stays the last one ----

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        // Each new footer goes before the loading footer by detaching that one and appending it
        // again, so the loading or no-more text always shows below everything else.
        if (footerAdded) {
            super.removeFooterView(footerView);
        }
        super.addFooterView(v, data, isSelectable);
        super.addFooterView(footerView, null, false);
        footerAdded = true;
    }

    @Override
    public void addFooterView(View v) {
        addFooterView(v, null, true);
    }

    // ---- load more at the bottom ----

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the listener instead of registering it, so this list stays the only registered
        // listener and the screen's listener gets every event forwarded.
        userScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The bottom is checked only when scrolling comes to rest, so one fling asks for one page,
        // not one per frame.
        if (scrollState == SCROLL_STATE_IDLE && isAtBottom()) {
            startLoading();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private boolean hasRows() {
        ListAdapter adapter = getAdapter();
        // getAdapter includes headers and footers, and the loading footer is always among the
        // footers. Example: 1 header, 10 rows and 2 footers give 13 - 1 - 2 = 10 rows. An empty
        // list holding only the footer therefore never loads.
        return adapter != null
                && adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount() > 0;
    }

    /** True when the last row (the one before the footers) is in sight. */
    private boolean isAtBottom() {
        // Example: with 13 positions and 2 footers the last row is position 10, so the bottom
        // counts as reached once position 10 or any footer is in sight.
        return hasRows() && getLastVisiblePosition() >= getCount() - getFooterViewsCount() - 1;
    }

    private void startLoading() {
        // Each clause prevents a different case: a second request while one is in flight, a load
        // during a reload, a load after the end, a load with no screen, and a load on an empty
        // list.
        if (loading || refreshing || noMore || callback == null || !hasRows()) {
            return;
        }
        loading = true;
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(R.string.w_listview_loading);
        footerContent.setVisibility(View.VISIBLE);
        // The flag and footer are set before the callback, so a screen that ends the load at once
        // inside loadData is not overwritten afterwards.
        callback.loadData();
    }

    // ---- pull down to reload ----

    private boolean isAtTop() {
        if (getFirstVisiblePosition() != 0) {
            return false;
        }
        // Position 0 may be a screen's header rather than a row. An empty list counts as at the
        // top, so it can still be pulled down.
        return getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getY();
            downY = ev.getY();
            pulling = false;
            break;
        case MotionEvent.ACTION_MOVE: {
            // A move with no recorded down starts tracking here, so its dy is 0.
            if (lastY < 0) {
                lastY = ev.getY();
                downY = ev.getY();
            }
            float dy = ev.getY() - lastY;
            lastY = ev.getY();
            // Starting a pull needs a downward move at the top. Once pulling, any move keeps
            // adjusting the strip, so the finger can push it back shut.
            if (!refreshing && callback != null && (pulling || (dy > 0 && isAtTop()))) {
                // Integer division truncates: pullOffset 30 plus a dy of 20 gives 40, but a dy of
                // 1 or -1 adds nothing.
                int offset = pullOffset + (int) (dy / PULL_RESISTANCE);
                if (offset <= 0) {
                    // Pushed back past zero: the strip closes, and this same move falls through to
                    // ListView as normal scrolling.
                    setPullOffset(0);
                    pulling = false;
                } else {
                    pulling = true;
                    // Capped at three strip heights; the text switches to the release prompt once
                    // the offset reaches one strip height.
                    setPullOffset(Math.min(offset, headerHeight * 3));
                    headerText.setText(pullOffset >= headerHeight ? R.string.w_listview_release
                            : R.string.w_listview_pull);
                    return true;
                }
            }
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
            boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
            // Positive when the finger ended above where it went down.
            float dragged = downY < 0 ? 0 : downY - ev.getY();
            lastY = -1;
            downY = -1;
            if (pulling) {
                pulling = false;
                // Only an UP at a full strip height or more arms a reload; a CANCEL or a short
                // pull snaps the strip shut. When armed, the strip stays open at exactly
                // headerHeight until endRefresh.
                if (up && pullOffset >= headerHeight) {
                    refreshing = true;
                    setPullOffset(headerHeight);
                    headerText.setText(R.string.w_listview_refreshing);
                    callback.downData();
                } else {
                    setPullOffset(0);
                }
                // ListView saw the down and any moves made before pulling began. A synthetic
                // CANCEL clears its pressed row and scroll tracking, so releasing the pull causes
                // no click or fling.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
            // The upward drag must pass three touch slops; with a slop of 24px, more than 72px.
            // Here ListView handles the UP first, and loading starts after that.
            if (up && dragged > touchSlop * 3 && isAtBottom()) {
                // Pulled up at the bottom (also where the rows do not fill the list).
                boolean handled = super.onTouchEvent(ev);
                startLoading();
                return handled;
            }
            break;
        }
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Shared by both ending methods, so ending a bottom load also closes any open strip and clears
     * refreshing.
     */
    private void endRefresh() {
        refreshing = false;
        pulling = false;
        setPullOffset(0);
    }

    private void setPullOffset(int offset) {
        // An equal offset is skipped to avoid a padding change, which would request a new layout
        // for nothing.
        if (offset == pullOffset) {
            return;
        }
        pullOffset = offset;
        // super bypasses the override, which would otherwise overwrite basePaddingTop with a value
        // that includes the offset.
        super.setPadding(getPaddingLeft(), basePaddingTop + offset, getPaddingRight(),
                getPaddingBottom());
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding set from outside becomes the new base, and the current pull is added back on, so
        // an open strip stays open.
        basePaddingTop = top;
        super.setPadding(left, top + pullOffset, right, bottom);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pullOffset > 0 && getWidth() > 0) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // The header has no parent, so it is measured and laid out here before each draw, at
            // the width inside the horizontal padding.
            headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
            headerView.layout(0, 0, width, headerHeight);
            int save = canvas.save();
            // Places the strip's bottom edge at the top of the rows, and the clip keeps only its
            // lowest pullOffset pixels. Example with headerHeight 60, pullOffset 40 and base
            // padding 0: the canvas moves to y=-20, and the clip keeps 20..60, which shows on
            // screen as 0..40.
            canvas.translate(getPaddingLeft(), basePaddingTop + pullOffset - headerHeight);
            canvas.clipRect(0, headerHeight - pullOffset, width, headerHeight);
            headerView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
