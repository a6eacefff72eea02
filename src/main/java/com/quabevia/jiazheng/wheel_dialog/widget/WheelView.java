/*
 * Draws a vertical wheel of adapter items with the current item centred, and moves it from drag,
 * fling and snap distances. The current item and a pixel offset are shared state: doScroll adds
 * each distance to the offset and converts every whole item past the half-way point into a change
 * of currentItem, which notifies the changing listeners. Each onDraw rebuilds the item views for
 * the range around currentItem, reusing recycled ones, measures them and draws the list shifted so
 * currentItem sits in the middle plus the offset. The item height is taken from the first item
 * view once one is measured, and measuring, scrolling and tap handling all use it.
 */
package com.quabevia.jiazheng.wheel_dialog.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.quabevia.jiazheng.wheel_dialog.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮控件：竖直滚动的一列条目，中间一行是当前选中项。
 * <p>
 * The item views come from a {@link WheelViewAdapter} and sit in a vertical LinearLayout that is
 * drawn shifted by the scroll offset; views scrolled out are kept by {@link ViewRecycler} for
 * reuse. Dragging and flinging go through {@link WheelScroller}; when a scroll ends, the wheel
 * snaps so that the nearest item is in the middle.
 */
public class WheelView extends View {

    /** 默认显示的条目数 */
    private static final int DEF_VISIBLE_ITEMS = 5;

    /** 左右留白 */
    private static final int PADDING = 10;

    /** 中间选中行上下两条线的颜色 */
    private static final int CENTER_LINE_COLOR = 0xFFD0D0D0;

    /** 上下阴影的颜色：由不透明渐变到透明 */
    private static final int[] SHADOWS_COLORS = new int[]{0xEEFFFFFF, 0x99FFFFFF, 0x00FFFFFF};

    /** 当前选中项 */
    private int currentItem = 0;

    /** 显示的条目数 */
    private int visibleItems = DEF_VISIBLE_ITEMS;

    /** 条目高度，0 表示尚未算出 */
    private int itemHeight = 0;

    /**
     * Receives every touch event and reports distances and phases through scrollingListener.
     */
    private WheelScroller scroller;
    /** 是否正在滚动 */
    private boolean isScrollingPerformed;
    /** 滚动偏移：正数表示内容向下移动 */
    private int scrollingOffset;

    /** 容纳条目视图的布局 */
    private LinearLayout itemsLayout;
    /** itemsLayout 中第一个视图对应的索引 */
    private int firstItem;

    private WheelViewAdapter viewAdapter;
    /**
     * Holds views taken out of itemsLayout; getItemView hands them back to the adapter to be
     * reused.
     */
    private ViewRecycler recycle = new ViewRecycler(this);

    private Paint centerPaint;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    /**
     * LinkedLists keep listeners in the order they were added; a listener added twice is called
     * twice.
     */
    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

    /** 数据变化时刷新 */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public WheelView(Context context) {
        super(context);
        initData(context);
    }

    private void initData(Context context) {
        // Field initializers run before the constructor body, so scrollingListener is already set
        // here although it is declared below.
        scroller = new WheelScroller(getContext(), scrollingListener);
    }

    /** 滚动回调：拖动、惯性滚动和对齐都经过这里 */
    private WheelScroller.ScrollListener scrollingListener = new WheelScroller.ScrollListener() {
        @Override
        public void onScrollStart() {
            isScrollingPerformed = true;
        }

        @Override
        public void onScroll2(int distance) {
            doScroll(distance);
            // A fling may not run more than one wheel height past the items.
            int height = getHeight();
            // The offset only grows past the items at either end, where doScroll cannot change the
            // current item. For example, with a wheel height of 250 and an offset of 300, the
            // offset is clamped to 250 and the fling stops.
            if (scrollingOffset > height) {
                scrollingOffset = height;
                scroller.stopScroll();
            } else if (scrollingOffset < -height) {
                scrollingOffset = -height;
                scroller.stopScroll();
            }
        }

        @Override
        public void onTouchEnd() {
            // The current item is always the one nearest the middle, so snapping scrolls the
            // remaining offset away.
            if (Math.abs(scrollingOffset) > 1) {
                // An offset of one pixel or less is left for onScrollEnd to clear.
                scroller.startScroll(scrollingOffset, 0);
            }
        }

        @Override
        public void onScrollEnd() {
            isScrollingPerformed = false;
            // Dropping the leftover offset makes the next draw centre the current item exactly.
            scrollingOffset = 0;
            invalidate();
        }
    };

    /** 设置滚动插值 */
    public void setInterpolator(Interpolator interpolator) {
        scroller.setInterpolator(interpolator);
    }

    /** 设置显示的条目数，取奇数时当前项正好在中间 */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /** 设置数据适配器，当前项回到 0 */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Resets the current item without telling the changing listeners.
        currentItem = 0;
        invalidateWheel(true);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    protected void notifyClickListenersAboutClick(int item) {
        for (OnWheelClickedListener listener : clickingListeners) {
            listener.onItemClicked(this, item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项
     * @param index 条目索引；超出范围时忽略
     * @param animated true 时滚动过去
     */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemCount = viewAdapter.getItemsCount();
        // An index out of range is ignored rather than clamped.
        if (index < 0 || index >= itemCount) {
            return;
        }
        if (index != currentItem) {
            if (animated) {
                // The current item then changes step by step inside doScroll, so listeners hear
                // about each item passed. For example, going from 2 to 5 gives three onChanged
                // calls.
                scroll(index - currentItem, 0);
            } else {
                // The instant path drops any offset, and listeners are called once with the old
                // and new index.
                scrollingOffset = 0;
                int old = currentItem;
                currentItem = index;
                notifyChangingListeners(old, currentItem);
                invalidate();
            }
        }
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** 不循环 */
    public boolean isCyclic() {
        return false;
    }

    /**
     * 刷新滚轮
     * @param clearCaches true 时丢弃已回收的视图（换了数据时）
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            recycle.clearAll();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            // With the views and the offset gone, the next draw rebuilds the wheel from the
            // current item.
            scrollingOffset = 0;
        } else if (itemsLayout != null) {
            // An empty range sends every shown view back to the recycler.
            recycle.recycleItems(itemsLayout, firstItem, new WheelRange());
        }
        invalidate();
    }

    /**
     * 滚动若干个条目
     * @param itemsToScroll 正数向后（索引变大）滚动
     * @param time 毫秒，0 为默认时长
     */
    public void scroll(int itemsToScroll, int time) {
        // The pending offset is added, so the scroll ends on an item boundary. Example: an item
        // height of 40, an offset of 10 and 2 items give a distance of 90.
        int distance = itemsToScroll * getItemHeight() + scrollingOffset;
        scroller.startScroll(distance, time);
    }

    /**
     * 按滚动距离移动条目：偏移超过半个条目时当前项随之改变，所以当前项总是离中间最近的那一个。
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;

        int height = getItemHeight();
        // Example: item height 40, currentItem 3, ten items, offset 0 and delta 65. The offset
        // becomes 65, count is 1 and pos is 2. fixPos is 25, which is more than 20, so pos becomes
        // 1 and count becomes 2. Item 1 becomes current and the offset ends at 65 - 80 = -15.
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemsCount();

        int fixPos = scrollingOffset % height;
        // A remainder of up to half an item does not move the current item one more step.
        if (Math.abs(fixPos) <= height / 2) {
            fixPos = 0;
        }
        // At the ends the step is limited to the items that exist, so the overshoot stays in the
        // offset. For example, at item 0 an offset of 65 keeps count at 0 and the offset at 65.
        if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        } else if (pos > 0 && fixPos > 0) {
            pos--;
            count++;
        } else if (pos < itemCount - 1 && fixPos < 0) {
            pos++;
            count--;
        }

        // Saved first, because setCurrentItem(pos, false) sets scrollingOffset to 0.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        } else {
            invalidate();
        }
        // What is left after the whole items that changed the current item.
        scrollingOffset = offset - count * height;
    }

    /** 条目高度：取第一个条目视图的高度，没有时按显示条目数平分 */
    private int getItemHeight() {
        // Once a non-zero height is found it is kept.
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            if (itemHeight == 0) {
                itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
            }
            if (itemHeight != 0) {
                return itemHeight;
            }
        }
        // Used before any item view has a height. For example, 250 px and 5 items give 50. The
        // result is at least 1, so the divisions in doScroll and elsewhere never divide by zero.
        int height = getHeight() / visibleItems;
        return height > 0 ? height : 1;
    }

    /** 应当建出视图的索引范围：可见条目加上滚动偏移露出的条目 */
    private WheelRange getItemsRange() {
        int height = getItemHeight();
        // One item beyond the half of the visible count on each side. Example: 5 visible items and
        // currentItem 7 give 4 to 10. A positive offset of 30 with an item height of 40 adds one
        // item in front, so the range is 3 to 10 (count 8). Indices outside the adapter become
        // blank items.
        int half = visibleItems / 2 + 1;
        int first = currentItem - half;
        int last = currentItem + half;
        if (scrollingOffset > 0) {
            first -= (scrollingOffset + height - 1) / height;
        } else if (scrollingOffset < 0) {
            last += (-scrollingOffset + height - 1) / height;
        }
        return new WheelRange(first, last - first + 1);
    }

    /**
     * 按当前范围更新 itemsLayout：回收范围外的视图，在前后补上缺少的视图。
     */
    private void rebuildItems() {
        WheelRange range = getItemsRange();
        if (itemsLayout == null) {
            createItemsLayout();
        }
        if (itemsLayout.getChildCount() > 0) {
            // Views outside the range go back to the recycler, and the result becomes the new
            // index of the first remaining view.
            firstItem = recycle.recycleItems(itemsLayout, firstItem, range);
        }
        if (itemsLayout.getChildCount() == 0) {
            // With no views left, building starts at the range start, so the second loop fills the
            // whole range.
            firstItem = range.getStart();
        }
        // Items before the first shown one.
        for (int i = firstItem - 1; i >= range.getStart(); i--) {
            // addViewItem fails only when there is no adapter or it is empty, which ends both
            // loops.
            if (!addViewItem(i, true)) {
                break;
            }
            firstItem = i;
        }
        // Items after the last shown one.
        for (int i = firstItem + itemsLayout.getChildCount(); i <= range.getEnd(); i++) {
            if (!addViewItem(i, false)) {
                break;
            }
        }
    }

    private void createItemsLayout() {
        itemsLayout = new LinearLayout(getContext());
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
    }

    private boolean addViewItem(int index, boolean first) {
        View view = getItemView(index);
        if (view == null) {
            return false;
        }
        // Without parameters, each item takes the full width and its own height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (first) {
            itemsLayout.addView(view, 0);
        } else {
            itemsLayout.addView(view);
        }
        return true;
    }

    private boolean isValidItemIndex(int index) {
        return viewAdapter != null && index >= 0 && index < viewAdapter.getItemsCount();
    }

    /** 取索引对应的视图；范围外是空白条目 */
    private View getItemView(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return null;
        }
        if (!isValidItemIndex(index)) {
            // Blank rows stand in for indices before 0 and past the end, so the first and last
            // items can still sit in the middle.
            return viewAdapter.getEmptyItem(recycle.getEmptyItemView(), itemsLayout);
        }
        return viewAdapter.getItem(index, recycle.getItemView(), itemsLayout);
    }

    /** 建好当前范围的视图并量出宽高 */
    private int calculateLayoutWidth(int widthSize, int mode) {
        rebuildItems();
        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The first pass finds the natural width of the items. The second pass measures them again
        // at the final width less the side padding.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = itemsLayout.getMeasuredWidth();
        if (mode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width += 2 * PADDING;
            width = Math.max(width, getSuggestedMinimumWidth());
            // Example: a natural width of 200 becomes 220 with padding; with AT_MOST 180 it is cut
            // to 180.
            if (mode == MeasureSpec.AT_MOST && widthSize < width) {
                width = widthSize;
            }
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width - 2 * PADDING, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = calculateLayoutWidth(widthSize, widthMode);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            if (itemHeight == 0 && itemsLayout.getChildAt(0) != null) {
                // When the height is free, the wheel is as tall as the visible items. For example,
                // 40 px times 5 gives 200.
                itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
            }
            height = Math.max(itemHeight * visibleItems, getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems(r - l, b - t);
    }

    private void layoutItems(int width, int height) {
        int itemsWidth = width - 2 * PADDING;
        // updateView lays itemsLayout out again at its full measured height before each draw.
        itemsLayout.layout(0, 0, itemsWidth, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            updateView();
            drawItems(canvas);
            drawCenterLines(canvas);
        }
        drawShadows(canvas);
    }

    /** 绘制前补齐并排好条目视图 */
    private void updateView() {
        rebuildItems();
        // Measures again, because rebuildItems may have changed the item views since onMeasure.
        calculateLayoutWidth(getWidth(), MeasureSpec.EXACTLY);
        // The items laid out one under another, as tall as they need.
        int itemsWidth = getWidth() - 2 * PADDING;
        int itemsHeight = itemsLayout.getMeasuredHeight();
        itemsLayout.layout(0, 0, itemsWidth, itemsHeight);
    }

    /** 把当前项画在中间，再按滚动偏移移动 */
    private void drawItems(Canvas canvas) {
        canvas.save();
        int height = getItemHeight();
        // Example: item height 40, wheel height 200, currentItem 7 and firstItem 3. top is 4 * 40
        // + (40 - 200) / 2 = 80. Translating by -80 puts item 7 at y 80 to 120, the middle row,
        // and the offset then moves it.
        int top = (currentItem - firstItem) * height + (height - getHeight()) / 2;
        canvas.translate(PADDING, -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    private void drawCenterLines(Canvas canvas) {
        if (centerPaint == null) {
            centerPaint = new Paint();
            centerPaint.setColor(CENTER_LINE_COLOR);
            centerPaint.setStrokeWidth(2);
        }
        int center = getHeight() / 2;
        // With a wheel height of 200 and items 40 tall, the lines are at 80 and 120 and frame the
        // middle item.
        int offset = getItemHeight() / 2;
        canvas.drawLine(0, center - offset, getWidth(), center - offset, centerPaint);
        canvas.drawLine(0, center + offset, getWidth(), center + offset, centerPaint);
    }

    private void drawShadows(Canvas canvas) {
        if (topShadow == null) {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
        }
        // Each shadow covers one and a half items at its edge. They are drawn after the items, and
        // even with no adapter.
        int height = (int) (1.5 * getItemHeight());
        topShadow.setBounds(0, 0, getWidth(), height);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or empty wheels still consume touches, so views below never get them.
        if (!isEnabled() || getViewAdapter() == null) {
            return true;
        }
        // The action is not masked, so pointer-down and pointer-up events of a second finger match
        // no case and go only to the scroller.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isScrollingPerformed) {
                    // A tap: the item under the finger, counted from the middle one.
                    int distance = (int) event.getY() - getHeight() / 2;
                    int height = getItemHeight();
                    // Rounds to the nearest item from the middle. Example: a wheel height of 200,
                    // item height 40 and a tap at y 130 give distance 30 and (30 + 20) / 40 = 1,
                    // the item below the current one. A tap at y 95 gives (-5 - 20) / 40 = 0.
                    int items = (distance > 0 ? distance + height / 2 : distance - height / 2) / height;
                    int tapped = currentItem + items;
                    // Taps on blank rows past the ends are not reported.
                    if (isValidItemIndex(tapped)) {
                        notifyClickListenersAboutClick(tapped);
                    }
                }
                break;
        }
        // Every event, including taps, also goes to the scroller, and its answer is the result of
        // this method.
        return scroller.onTouchEvent(event);
    }
}
