package com.quabevia.jiazheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with pull to refresh. Its refresh header is the list's first row (position 0), hidden
 * until the list, scrolled to the top, is dragged down. Released after a drag past the header's
 * height it stays showing "正在刷新..." and onRefresh is called; onRefreshComplete hides it.
 */
public class MyCusListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private RefreshHeader header;
    private OnRefreshListener onRefreshListener;

    public MyCusListView(Context context) {
        super(context);
        init(context);
    }

    public MyCusListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyCusListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        header = new RefreshHeader(context);
        // The header is row 0. It cannot be selected and has no data.
        addHeaderView(header.view, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Hides the refresh header after a refresh, whatever its outcome.
     */
    public void onRefreshComplete() {
        // DONE sets the top padding to -headerHeight, which hides the row.
        header.setState(RefreshHeader.DONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int result = header.onTouchEvent(ev, getFirstVisiblePosition() == 0,
                onRefreshListener != null);
        // START_REFRESH only comes when canRefresh was true, so the listener is not null here.
        if (result == RefreshHeader.START_REFRESH) {
            onRefreshListener.onRefresh();
        }
        if (result == RefreshHeader.NOT_USED) {
            return super.onTouchEvent(ev);
        }
        // A pull is not a scroll or a tap of the row under the finger.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        if (result == RefreshHeader.PULLING) {
            // Keeps the header row at the top while it is being pulled.
            setSelection(0);
        }
        return true;
    }

    /**
     * The pull-to-refresh header row and its drag handling, shared with ExPandCusListView.
     */
    static class RefreshHeader {

        /**
         * The header's display states. Only REFRESHING and DONE set the padding; the pull states
         * leave it to onTouchEvent.
         */
        static final int DONE = 0;
        static final int PULL_TO_REFRESH = 1;
        static final int RELEASE_TO_REFRESH = 2;
        static final int REFRESHING = 3;

        /** The event is not part of a pull; the list handles it. */
        static final int NOT_USED = 0;
        /** The event moved the header. */
        static final int PULLING = 1;
        /** The pull ended without a refresh. */
        static final int RELEASED = 2;
        /** The pull ended past the threshold: the owner calls its refresh listener. */
        static final int START_REFRESH = 3;

        /** Finger travel per pixel of header shown. */
        private static final int RATIO = 2;

        final LinearLayout view;
        private final TextView textView;
        private final ProgressBar progressBar;
        private final int headerHeight;
        private int state = DONE;
        /**
         * recording: the drag is being measured from startY. pulling: this gesture has moved the
         * header.
         */
        private boolean recording = false;
        private boolean pulling = false;
        private float startY;

        RefreshHeader(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            // The pull threshold. At density 2 the header is 100px, reached after 200px of finger
            // travel.
            headerHeight = (int) (50 * density);
            // The row is the fixed-height content plus a top padding, which a padding of
            // -headerHeight shrinks to nothing.
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            progressBar = new ProgressBar(context);
            int barSize = (int) (24 * density);
            LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(barSize, barSize);
            barParams.rightMargin = (int) (8 * density);
            content.addView(progressBar, barParams);
            textView = new TextView(context);
            textView.setTextColor(0xFF666666);
            textView.setTextSize(14);
            content.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            view.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    headerHeight));
            // The header starts hidden.
            setState(DONE);
        }

        void setState(int newState) {
            state = newState;
            switch (state) {
                case PULL_TO_REFRESH:
                    progressBar.setVisibility(View.GONE);
                    textView.setText("下拉刷新");
                    break;
                case RELEASE_TO_REFRESH:
                    progressBar.setVisibility(View.GONE);
                    textView.setText("松开刷新");
                    break;
                case REFRESHING:
                    progressBar.setVisibility(View.VISIBLE);
                    textView.setText("正在刷新...");
                    // While refreshing, the whole header stays shown until DONE.
                    setTopPadding(0);
                    break;
                default:
                    progressBar.setVisibility(View.GONE);
                    textView.setText("下拉刷新");
                    setTopPadding(-headerHeight);
                    break;
            }
        }

        private void setTopPadding(int top) {
            view.setPadding(0, top, 0, 0);
        }

        /**
         * Follows a drag that starts with the list at its top. atTop: the first row is in view.
         * canRefresh: a refresh listener is set.
         */
        int onTouchEvent(MotionEvent ev, boolean atTop, boolean canRefresh) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    pulling = false;
                    // Only a touch that starts with the list at its top is measured from here.
                    recording = atTop;
                    startY = ev.getY();
                    return NOT_USED;
                case MotionEvent.ACTION_MOVE:
                    // While a refresh runs, drags are left to the list and the header stays put.
                    if (state == REFRESHING) {
                        return NOT_USED;
                    }
                    // A drag that started lower begins measuring when the top row comes into view,
                    // counting from that point.
                    if (!recording && atTop) {
                        recording = true;
                        startY = ev.getY();
                    }
                    if (!recording) {
                        return NOT_USED;
                    }
                    float shown = (ev.getY() - startY) / RATIO;
                    // A move up, or no move at all, before any pull is a plain scroll.
                    if (shown <= 0 && !pulling) {
                        return NOT_USED;
                    }
                    pulling = true;
                    // Once pulling, moving back above the start keeps the header hidden but still
                    // takes the events.
                    if (shown < 0) {
                        shown = 0;
                    }
                    setTopPadding((int) shown - headerHeight);
                    int pullState = shown >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                    if (pullState != state) {
                        setState(pullState);
                    }
                    return PULLING;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    recording = false;
                    if (!pulling) {
                        return NOT_USED;
                    }
                    pulling = false;
                    // Only a release by ACTION_UP, past the threshold and with a listener set,
                    // starts a refresh. A cancel or a short pull hides the header.
                    if (state == RELEASE_TO_REFRESH && canRefresh
                            && (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        setState(REFRESHING);
                        return START_REFRESH;
                    }
                    setState(DONE);
                    return RELEASED;
            }
            // Other actions, such as a second finger, are left to the list.
            return NOT_USED;
        }
    }
}
