/*
 * Pull tracking is handed to a MyCusListView.RefreshHeader, added as the list's first,
 * unselectable header row, and onTouchEvent acts on the code the header returns. Every group is
 * expanded when an adapter is set and again on each change that adapter reports. As a result,
 * groups added by a data change open as well.
 */
package com.quabevia.jiazheng.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView with the same pull to refresh as MyCusListView: a drag down at the top past
 * the header's height calls onRefresh, and refreshComplete hides the header again.
 */
public class ExPandCusListView extends ExpandableListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private MyCusListView.RefreshHeader header;
    private OnRefreshListener onRefreshListener;

    public ExPandCusListView(Context context) {
        super(context);
        init(context);
    }

    public ExPandCusListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExPandCusListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        header = new MyCusListView.RefreshHeader(context);
        // Added in init, so the header exists before any adapter is set.
        addHeaderView(header.view, null, false);
    }

    @Override
    public void setAdapter(final ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter == null) {
            return;
        }
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                expandAll(adapter);
            }
        });
        expandAll(adapter);
    }

    private void expandAll(ExpandableListAdapter adapter) {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandGroup(i);
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void refreshComplete() {
        header.setState(MyCusListView.RefreshHeader.DONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Position 0 is the header row itself, so a pull can start only while the header is the
        // first visible row. With canRefresh false the header still moves, but a release ends as
        // RELEASED.
        int result = header.onTouchEvent(ev, getFirstVisiblePosition() == 0,
                onRefreshListener != null);
        if (result == MyCusListView.RefreshHeader.START_REFRESH) {
            // START_REFRESH is returned only when canRefresh was true, so the listener is non-null
            // here.
            onRefreshListener.onRefresh();
        }
        if (result == MyCusListView.RefreshHeader.NOT_USED) {
            return super.onTouchEvent(ev);
        }
        // A pull is not a scroll or a tap of the row under the finger.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        if (result == MyCusListView.RefreshHeader.PULLING) {
            // Holds the header row at the top of the list while it is being pulled.
            setSelection(0);
        }
        // Every event of a pull, including its release, is reported as consumed.
        return true;
    }
}
