/*
 * Places a refreshable view T under a refresh header in a vertical LinearLayout and turns a
 * downward drag at T's top into a refresh request. init builds the header, hidden by a negative
 * top padding, and then asks the subclass for T. onInterceptTouchEvent and onTouchEvent both watch
 * for a downward drag past the touch slop. Once one is seen, onTouchEvent turns finger travel into
 * header padding and moves between PULL_TO_REFRESH and RELEASE_TO_REFRESH. A release in
 * RELEASE_TO_REFRESH enters REFRESHING and calls the listener, and every touch is refused until
 * onRefreshComplete sets DONE.
 */
package com.quabevia.jiazheng.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A refresh header above a refreshable view T. While T is at its top, a drag down shows the
 * header; released after a drag past the header's height, the header stays showing "正在刷新..."
 * and the listener's onRefresh is called; onRefreshComplete hides it. Views given to this layout
 * in XML are put into T.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * In DONE the header's top padding is -headerHeight, which hides it. In REFRESHING the padding
     * is 0, so the header shows at full height. The two pull states leave the padding to
     * onTouchEvent.
     */
    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;

    /** Finger travel per pixel of header shown. */
    private static final int RATIO = 2;

    private T refreshableView;
    private LinearLayout headerView;
    private TextView headerText;
    private ProgressBar headerProgress;
    /**
     * Height of the header content in pixels, 50 dp; for example, a density of 2 gives 100. The
     * negative padding and the release threshold both use it.
     */
    private int headerHeight;
    private int state = DONE;
    private int touchSlop;
    private float initialX;
    private float initialY;
    /**
     * Set once a downward drag at the top has passed the slop. From then on, onTouchEvent owns the
     * gesture until UP or CANCEL.
     */
    private boolean beingDragged = false;
    private OnRefreshListener<T> onRefreshListener;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        // Header content is 50 dp tall, so the same pull distance works at any screen density.
        headerHeight = (int) (50 * density);

        // The header is its fixed-height content plus a top padding, which a padding of
        // -headerHeight shrinks to nothing.
        headerView = new LinearLayout(context);
        headerView.setOrientation(VERTICAL);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        int barSize = (int) (24 * density);
        LayoutParams barParams = new LayoutParams(barSize, barSize);
        barParams.rightMargin = (int) (8 * density);
        content.addView(headerProgress, barParams);
        headerText = new TextView(context);
        headerText.setTextColor(0xFF666666);
        headerText.setTextSize(14);
        content.addView(headerText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        headerView.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        // Calls super directly so the header is added to this layout and not routed through the
        // overriding addView.
        super.addView(headerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // This runs inside the base constructor, before the subclass's own field initializers, so
        // createRefreshableView must not rely on subclass fields.
        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 gives T all the height the header does not take.
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        // Sets the first text and the negative padding, so the header starts hidden.
        setState(DONE);
    }

    /**
     * Makes the view that holds the content and is pulled.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the refreshable view is at its top, where a drag down pulls the header.
     */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Hides the refresh header after a refresh, whatever its outcome.
     */
    public void onRefreshComplete() {
        setState(DONE);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children added before T exists, or when T cannot hold children, stay in this layout.
        // Otherwise, children given in XML end up inside T.
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * Only REFRESHING and DONE set the padding. The pull states change just the text and hide the
     * progress bar, since the drag sets the padding on each move.
     */
    private void setState(int newState) {
        state = newState;
        switch (state) {
            case PULL_TO_REFRESH:
                headerProgress.setVisibility(View.GONE);
                headerText.setText("下拉刷新");
                break;
            case RELEASE_TO_REFRESH:
                headerProgress.setVisibility(View.GONE);
                headerText.setText("松开刷新");
                break;
            case REFRESHING:
                headerProgress.setVisibility(View.VISIBLE);
                headerText.setText("正在刷新...");
                headerView.setPadding(0, 0, 0, 0);
                break;
            default:
                headerProgress.setVisibility(View.GONE);
                headerText.setText("下拉刷新");
                headerView.setPadding(0, -headerHeight, 0, 0);
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh runs, nothing is intercepted, so T scrolls as usual.
        if (state == REFRESHING) {
            return false;
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialY;
                float dx = Math.abs(ev.getX() - initialX);
                // dy must be positive and larger than the sideways travel. Upward drags, sideways
                // swipes and drags while T is scrolled down stay with T.
                if (!beingDragged && isReadyForPull() && dy > touchSlop && dy > dx) {
                    beingDragged = true;
                    // Measuring from here keeps the slop distance out of the header's growth, so
                    // the header starts opening from zero.
                    initialY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from T, and later events go to
        // onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == REFRESHING) {
            return false;
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on DOWN refuses the gesture, so no later event of it reaches
                // this method.
                if (!isReadyForPull()) {
                    return false;
                }
                initialX = ev.getX();
                initialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    float dy = ev.getY() - initialY;
                    // Reached when T did not consume the events itself; this is the same test as
                    // in onInterceptTouchEvent.
                    if (isReadyForPull() && dy > touchSlop && dy > Math.abs(ev.getX() - initialX)) {
                        beingDragged = true;
                        initialY = ev.getY();
                    }
                }
                if (beingDragged) {
                    // Example with headerHeight 100: a finger 150 px below initialY shows 75 px,
                    // so the padding is -25 and the state is PULL_TO_REFRESH. At 200 px it shows
                    // 100, which gives RELEASE_TO_REFRESH. Dragging back above initialY clamps to
                    // 0, which hides the header.
                    float shown = Math.max(0, (ev.getY() - initialY) / RATIO);
                    headerView.setPadding(0, (int) shown - headerHeight, 0, 0);
                    int pullState = shown >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                    // Changes the text only when the state flips, not on every move.
                    if (pullState != state) {
                        setState(pullState);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // A refresh starts only on a real UP in RELEASE_TO_REFRESH with a listener
                    // set. A CANCEL, a short pull or a missing listener collapses the header.
                    if (state == RELEASE_TO_REFRESH && onRefreshListener != null
                            && (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        setState(REFRESHING);
                        // The header stays open until the listener's side calls onRefreshComplete.
                        // Until then both touch methods return false.
                        onRefreshListener.onRefresh(this);
                    } else {
                        setState(DONE);
                    }
                    return true;
                }
                break;
        }
        return false;
    }
}
