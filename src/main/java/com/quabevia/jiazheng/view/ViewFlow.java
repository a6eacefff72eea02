package com.quabevia.jiazheng.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * Horizontal paging view for banners. It shows one adapter item at a time and keeps the item on
 * each side of it loaded, so a drag shows the neighbour. A fling or a drag past half the width
 * moves one page. The banner adapters answer Integer.MAX_VALUE for more than one banner, so the
 * flow starts in the middle of that range on a multiple of the real banner count (the side
 * buffer) and can be paged either way. An indicator set with setFlowIndicator follows the page.
 */
public class ViewFlow extends AdapterView<Adapter> {

    /**
     * Told the adapter position of the page shown after every switch.
     */
    public interface ViewSwitchListener {

        void onSwitched(View view, int position);
    }

    /**
     * Same callback as ViewSwitchListener, under the name FlowScrollListener extends.
     */
    public interface FlowListener extends ViewSwitchListener {
    }

    private static final int SNAP_VELOCITY = 1000;
    private static final int INVALID_SCREEN = -1;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;

    private Adapter mAdapter;
    private DataSetObserver mDataSetObserver;
    /**
     * The loaded pages: the current one and at most one on each side, in adapter order.
     */
    private LinkedList<View> mLoadedViews;
    private LinkedList<View> mRecycledViews;
    private int mCurrentAdapterIndex;
    private int mCurrentBufferIndex;
    private int mNextScreen = INVALID_SCREEN;
    /**
     * The real number of pages (banners) behind an endless adapter.
     */
    private int mSideBuffer = 0;

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchState = TOUCH_STATE_REST;
    private float mLastMotionX;
    private float mLastMotionY;
    private int mTouchSlop;
    private int mMaximumVelocity;
    private boolean touching = false;

    private FlowIndicator mIndicator;

    private Handler handler;
    private long timeSpan = 3000;
    private boolean autoFlow = false;
    private Runnable autoFlowRunnable;

    public ViewFlow(Context context) {
        super(context);
        init();
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Sets up scrolling and the auto flow timer. The pages loaded and the position are kept, so
     * calling it again on a flow that already shows pages does not clear them.
     */
    public void init() {
        // The lists are created only once, so calling init again keeps the pages and the position.
        if (mLoadedViews == null) {
            mLoadedViews = new LinkedList<View>();
            mRecycledViews = new LinkedList<View>();
        }
        mScroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        // The handler and runnable are made once, so removeCallbacks always matches the runnable
        // that was posted.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            autoFlowRunnable = new Runnable() {
                @Override
                public void run() {
                    flowToNext();
                    // The runnable posts itself again only while autoFlow is set; every start
                    // removes the pending post first, so only one chain of ticks runs.
                    if (autoFlow) {
                        handler.postDelayed(this, timeSpan);
                    }
                }
            };
        }
    }

    /**
     * Time between two automatic page changes, in milliseconds.
     */
    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
        // A running timer restarts, so the next page change comes one new span from now.
        if (autoFlow) {
            handler.removeCallbacks(autoFlowRunnable);
            handler.postDelayed(autoFlowRunnable, timeSpan);
        }
    }

    /**
     * The real page count: the number of indicator dots, and the step the endless start position
     * is aligned to.
     */
    public void setmSideBuffer(int sideBuffer) {
        this.mSideBuffer = sideBuffer;
        if (mIndicator != null) {
            // Refreshes the indicator so it takes up the new page count.
            mIndicator.onSwitched(getSelectedView(), mCurrentAdapterIndex);
        }
    }

    /**
     * Number of distinct pages: the side buffer when set, otherwise the adapter's count.
     */
    int getViewsCount() {
        if (mSideBuffer > 0) {
            return mSideBuffer;
        }
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    /**
     * Pages forward every time span until the flow is detached; a touch holds it for that tick.
     */
    public void startAutoFlowTimer() {
        autoFlow = true;
        handler.removeCallbacks(autoFlowRunnable);
        handler.postDelayed(autoFlowRunnable, timeSpan);
    }

    private void flowToNext() {
        // A skipped tick does not stop the timer; the next tick tries again.
        if (touching || mAdapter == null || mLoadedViews.size() < 2) {
            return;
        }
        // A tick never interrupts a page change that is still scrolling.
        if (!mScroller.isFinished()) {
            return;
        }
        // There is a right neighbour unless the current page is the adapter's last.
        if (mCurrentBufferIndex < mLoadedViews.size() - 1) {
            snapToScreen(mCurrentBufferIndex + 1);
        } else {
            // A finite adapter starts over at its first page.
            setSelection(0);
        }
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        mIndicator = flowIndicator;
        mIndicator.setViewFlow(this);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mDataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    resetViews(mCurrentAdapterIndex);
                }

                @Override
                public void onInvalidated() {
                    resetViews(mCurrentAdapterIndex);
                }
            };
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // A new adapter starts at the start position; data changes (374, 379) keep the current
        // index.
        resetViews(startPosition());
    }

    /**
     * For an endless adapter (far more items than pages) the middle of its range, on a multiple
     * of the page count so the first banner shows first; otherwise the first item.
     */
    private int startPosition() {
        if (mAdapter == null) {
            return 0;
        }
        int count = mAdapter.getCount();
        // Only an adapter with more than twice the page count counts as endless. Example: count
        // 100 and 3 pages give middle 50, started at 48, a multiple of 3.
        if (mSideBuffer > 0 && count / mSideBuffer > 2) {
            int middle = count / 2;
            return middle - middle % mSideBuffer;
        }
        return 0;
    }

    @Override
    public View getSelectedView() {
        if (mLoadedViews == null || mCurrentBufferIndex >= mLoadedViews.size()) {
            return null;
        }
        return mLoadedViews.get(mCurrentBufferIndex);
    }

    @Override
    public int getSelectedItemPosition() {
        return mCurrentAdapterIndex;
    }

    @Override
    public void setSelection(int position) {
        resetViews(position);
    }

    /**
     * Reloads the pages around position and shows it without scrolling.
     */
    private void resetViews(int position) {
        // Any running scroll and pending switch are dropped before the pages are rebuilt.
        mScroller.forceFinished(true);
        mNextScreen = INVALID_SCREEN;
        // Old pages go to the recycle list so makeView can hand them to the adapter as
        // convertView.
        for (View view : mLoadedViews) {
            mRecycledViews.add(view);
        }
        mLoadedViews.clear();
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (count == 0) {
            mCurrentAdapterIndex = 0;
            mCurrentBufferIndex = 0;
            requestLayout();
            return;
        }
        // An out-of-range position is clamped to the first or last item.
        if (position < 0) {
            position = 0;
        } else if (position >= count) {
            position = count - 1;
        }
        mCurrentAdapterIndex = position;
        mCurrentBufferIndex = 0;
        // The window is position - 1, position, position + 1, cut at the ends. The current page
        // sits at buffer index 0 for the first item and at 1 otherwise.
        if (position > 0) {
            mLoadedViews.add(makeView(position - 1, true));
            mCurrentBufferIndex = 1;
        }
        mLoadedViews.add(makeView(position, true));
        if (position < count - 1) {
            mLoadedViews.add(makeView(position + 1, true));
        }
        // Recycled pages that were not reused are dropped, not kept for later.
        mRecycledViews.clear();
        layoutPages();
        requestLayout();
        notifySwitched();
    }

    private View makeView(int position, boolean addToEnd) {
        View convertView = mRecycledViews.isEmpty() ? null : mRecycledViews.removeFirst();
        View child = mAdapter.getView(position, convertView, this);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Index 0 for a left neighbour keeps the child order the same as the mLoadedViews order.
        addViewInLayout(child, addToEnd ? -1 : 0, params, true);
        return child;
    }

    private void notifySwitched() {
        if (mIndicator != null) {
            mIndicator.onSwitched(getSelectedView(), mCurrentAdapterIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childHeightSpec = heightMode == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(height, heightMode);
        // Every page is exactly the flow's width.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            // AT_MOST takes the tallest page capped at the space given; UNSPECIFIED takes the
            // tallest page.
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(tallest, height) : tallest;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutPages();
    }

    /**
     * Puts page i at i widths from the left and scrolls to the current page unless a scroll is
     * running.
     */
    private void layoutPages() {
        int width = getWidth();
        int height = getHeight();
        // There is no width before the first layout, so page positions cannot be worked out yet.
        if (width == 0) {
            return;
        }
        for (int i = 0; i < mLoadedViews.size(); i++) {
            View child = mLoadedViews.get(i);
            if (child.getMeasuredWidth() != width) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            // Page i spans i to i + 1 widths. Example: width 720 puts pages at 0, 720 and 1440,
            // and buffer index 1 scrolls to 720.
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // A running snap or drag keeps its own scroll position.
        if (mScroller.isFinished() && mTouchState == TOUCH_STATE_REST) {
            scrollTo(mCurrentBufferIndex * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mLastMotionX);
                float dy = Math.abs(ev.getY() - mLastMotionY);
                // Only a drag past the touch slop that is more sideways than upright is taken from
                // the children.
                if (mTouchState == TOUCH_STATE_REST && dx > mTouchSlop && dx > dy) {
                    startDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                touching = false;
                break;
        }
        // Events are stolen from the children only once a drag has started.
        return mTouchState == TOUCH_STATE_SCROLLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_REST) {
                    float dx = Math.abs(ev.getX() - mLastMotionX);
                    if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mLastMotionY)) {
                        startDrag(ev);
                    }
                }
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    int deltaX = (int) (mLastMotionX - ev.getX());
                    mLastMotionX = ev.getX();
                    // The drag is clamped to the loaded pages, so it cannot show space past the
                    // first or last page.
                    int maxX = (mLoadedViews.size() - 1) * getWidth();
                    int newX = Math.max(0, Math.min(maxX, getScrollX() + deltaX));
                    scrollTo(newX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityX = (int) mVelocityTracker.getXVelocity();
                    // The velocity is in px per second. A positive value is a swipe to the right,
                    // which goes to the previous page; a flick under 1000 px/s snaps to the
                    // nearest page instead.
                    if (velocityX > SNAP_VELOCITY && mCurrentBufferIndex > 0) {
                        snapToScreen(mCurrentBufferIndex - 1);
                    } else if (velocityX < -SNAP_VELOCITY
                            && mCurrentBufferIndex < mLoadedViews.size() - 1) {
                        snapToScreen(mCurrentBufferIndex + 1);
                    } else {
                        snapToDestination();
                    }
                }
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    snapToDestination();
                }
                endTouch();
                break;
        }
        return true;
    }

    private void touchDown(MotionEvent ev) {
        touching = true;
        mLastMotionX = ev.getX();
        mLastMotionY = ev.getY();
        if (!mScroller.isFinished()) {
            // A touch during a page change finishes it at once.
            mScroller.abortAnimation();
            scrollTo(mScroller.getFinalX(), 0);
            finishSwitch();
            mTouchState = TOUCH_STATE_SCROLLING;
        } else {
            mTouchState = TOUCH_STATE_REST;
        }
    }

    private void startDrag(MotionEvent ev) {
        mTouchState = TOUCH_STATE_SCROLLING;
        mLastMotionX = ev.getX();
        if (getParent() != null) {
            // Once a drag has started, a scrolling parent cannot take the gesture back.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void endTouch() {
        mTouchState = TOUCH_STATE_REST;
        touching = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void snapToDestination() {
        int width = getWidth();
        if (width == 0) {
            return;
        }
        // Rounds to the nearest page. Example: width 720 and scrollX 1100 give (1100 + 360) / 720
        // = 2.
        snapToScreen((getScrollX() + width / 2) / width);
    }

    private void snapToScreen(int whichScreen) {
        int width = getWidth();
        // The target never leaves the loaded window, so it is at most one page from the current
        // page, as finishSwitch assumes.
        whichScreen = Math.max(0, Math.min(whichScreen, mLoadedViews.size() - 1));
        mNextScreen = whichScreen;
        int delta = whichScreen * width - getScrollX();
        // Takes 2 ms per pixel, capped at 600 ms. Example: 200 px takes 400 ms and 720 px takes
        // 600 ms.
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 600));
        invalidate();
        // With no distance to cover, the switch is applied now instead of on the next draw.
        if (delta == 0) {
            mScroller.abortAnimation();
            finishSwitch();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else if (mNextScreen != INVALID_SCREEN) {
            finishSwitch();
        }
    }

    /**
     * Moves the loaded window to the page the scroll ended on: loads the next neighbour and drops
     * the page that is now two away.
     */
    private void finishSwitch() {
        if (mNextScreen == INVALID_SCREEN) {
            return;
        }
        // Only the sign matters; the window moves one page at a time.
        int direction = mNextScreen - mCurrentBufferIndex;
        mNextScreen = INVALID_SCREEN;
        if (direction == 0 || mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        if (direction > 0) {
            mCurrentAdapterIndex++;
            mCurrentBufferIndex++;
            // After stepping right the current page would be at buffer index 2. Dropping the first
            // page brings it back to 1, and layoutPages then scrolls one width left, so the same
            // page stays on screen.
            if (mCurrentBufferIndex > 1) {
                View old = mLoadedViews.removeFirst();
                removeViewInLayout(old);
                mRecycledViews.add(old);
                mCurrentBufferIndex--;
            }
            if (mCurrentAdapterIndex + 1 < count) {
                mLoadedViews.addLast(makeView(mCurrentAdapterIndex + 1, true));
            }
        } else {
            mCurrentAdapterIndex--;
            mCurrentBufferIndex--;
            // After stepping left, a page two to the right of the current page is dropped.
            if (mLoadedViews.size() - 1 - mCurrentBufferIndex > 1) {
                View old = mLoadedViews.removeLast();
                removeViewInLayout(old);
                mRecycledViews.add(old);
            }
            // Adding the left neighbour at the front shifts the current page back to buffer index
            // 1.
            if (mCurrentAdapterIndex > 0) {
                mLoadedViews.addFirst(makeView(mCurrentAdapterIndex - 1, false));
                mCurrentBufferIndex++;
            }
        }
        // Only this call's makeView could reuse the dropped page; leftovers are discarded.
        mRecycledViews.clear();
        layoutPages();
        requestLayout();
        notifySwitched();
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (mIndicator != null && getViewsCount() > 0) {
            // Scroll position as if page p of the real pages were at p widths, so the indicator
            // needs no knowledge of the loaded window.
            int offset = (mCurrentAdapterIndex % getViewsCount() - mCurrentBufferIndex) * getWidth();
            mIndicator.onScrolled(h + offset, v, oldh + offset, oldv);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // autoFlow outlives detaching, so a flow attached again resumes paging.
        if (autoFlow) {
            handler.removeCallbacks(autoFlowRunnable);
            handler.postDelayed(autoFlowRunnable, timeSpan);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the pending tick is removed; autoFlow stays set for the next attach.
        handler.removeCallbacks(autoFlowRunnable);
    }
}
