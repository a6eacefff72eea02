/*
 * Shows a tab row that stays in step with a support ViewPager. setViewPager hooks one PageListener
 * into the pager and a DataSetObserver into its adapter. Adapter changes rebuild the tabs through
 * notifyDataSetChanged. Scroll and selection callbacks update currentPosition,
 * currentPositionOffset and selectedPosition, which onDraw and updateTabStyles read. onMeasure
 * picks between equal-width tabs and content-width tabs, and scrollToChild keeps the active tab in
 * view.
 */
package com.garroza.base.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row for a support ViewPager: one tab per page with the adapter's page title, an indicator
 * line under the current tab that follows the pager while it scrolls, and a tap on a tab shows
 * its page. When the tabs are wider than the strip it scrolls to keep the current tab in view.
 * The pager's page changes are passed on to the listener given to setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Colors are ARGB ints: 0xFF is fully opaque, while UNDERLINE_COLOR's 0x1A alpha makes a faint
     * black line.
     */
    private static final int TEXT_COLOR = 0xFF666666;
    private static final int SELECTED_TEXT_COLOR = 0xFFFF6600;
    private static final int INDICATOR_COLOR = 0xFFFF6600;
    private static final int UNDERLINE_COLOR = 0x1A000000;

    private final LinearLayout tabsContainer;
    private final Paint rectPaint;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * A single instance is kept so setViewPager can remove it from the previous pager before
     * adding it to a new one.
     */
    private final PageListener pageListener = new PageListener();
    /**
     * Fires when the bound adapter calls notifyDataSetChanged, so the tab set follows added or
     * removed pages.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };
    /**
     * Held only so the observer can be unregistered from this adapter when another pager is bound.
     */
    private PagerAdapter observedAdapter;

    private int tabCount;
    /**
     * The page left of the current scroll; onDraw starts the indicator here, unlike
     * selectedPosition, which only changes on onPageSelected and drives text color.
     */
    private int currentPosition = 0;
    private int selectedPosition = 0;
    /**
     * Fraction from 0 to 1 of the way from currentPosition to the next page, used to slide the
     * indicator.
     */
    private float currentPositionOffset = 0f;
    /**
     * Last value passed to scrollTo, so repeated scroll callbacks with the same target do not
     * scroll again.
     */
    private int lastScrollX = 0;

    private int tabTextSize;
    private int indicatorHeight;
    private int underlineHeight;
    private int tabPadding;
    /**
     * Gap kept left of the target tab when auto-scrolling, so part of the previous tab stays
     * visible.
     */
    private int scrollOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches tabsContainer to the strip's width, so the weight-1 tabs can share the full
        // width when they fit.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the underline and indicator would
        // never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
        // Casting truncates: 14sp at a scaled density of 2 gives 28 px, and 2dp at density 1.5
        // gives 3 px.
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, dm);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 绑定 ViewPager（须已设置 adapter），按页数生成标签
     */
    public void setViewPager(ViewPager pager) {
        // Unhooks the old pager so its scrolling no longer moves this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        // The adapter must already be set, because the tab count and titles come from it.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        // Stops the previous adapter's changes from rebuilding the tabs after it has been
        // replaced.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
        }
        observedAdapter = pager.getAdapter();
        observedAdapter.registerDataSetObserver(adapterObserver);
        notifyDataSetChanged();
    }

    /**
     * 页面切换的监听（ViewPager 的监听由本控件占用）
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The strip occupies the pager's listener slot itself, so this delegate receives each
        // callback only after the strip has updated its own state.
        this.delegatePageListener = listener;
    }

    /**
     * 标签文字大小，单位 px
     */
    public void setTextSize(int textSizePx) {
        // The value is raw pixels, applied with COMPLEX_UNIT_PX, so callers must convert sp or dp
        // themselves.
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    /**
     * Rebuilds every tab from the adapter, with a null title becoming an empty tab. It then resets
     * the indicator to the pager's current item with no offset.
     */
    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0f;
        updateTabStyles();
        // Posted because the new tabs have no layout yet, and getLeft would read 0 until the next
        // layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    /**
     * The tab keeps its page index. A tap calls setCurrentItem, which reaches onPageSelected
     * through pageListener, and that updates the colors.
     */
    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // 标签平分宽度，放不下时按内容宽度排开并可横向滚动
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    /**
     * Refreshes size and color of the first tabCount children; the selected tab gets the highlight
     * color.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTextColor(i == selectedPosition ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            }
        }
    }

    /**
     * After the normal measure, each tab is measured unconstrained to get its natural width. For
     * example, with a 360 px strip and five tabs of 90 px, 450 > 360, so the tabs switch to
     * content width and the strip becomes scrollable. Three such tabs (270 px) keep weight 1 and
     * get 120 px each. A zero width means the size is not known yet, so nothing changes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (tabCount == 0) {
            return;
        }
        int myWidth = getMeasuredWidth();
        int childWidth = 0;
        for (int i = 0; i < tabCount; i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            childWidth += tab.getMeasuredWidth();
        }
        if (myWidth > 0 && childWidth > myWidth) {
            // 放不下：每个标签按内容宽度
            boolean changed = false;
            for (int i = 0; i < tabCount; i++) {
                View tab = tabsContainer.getChildAt(i);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
                if (lp.weight != 0 || lp.width != LayoutParams.WRAP_CONTENT) {
                    lp.weight = 0;
                    lp.width = LayoutParams.WRAP_CONTENT;
                    changed = true;
                }
            }
            // Measures again only when a layout param actually changed, so later passes with
            // content-width tabs cost a single measure.
            if (changed) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Scrolls so the tab at position, plus offset pixels into it, sits scrollOffset from the left
     * edge. The first tab with no offset scrolls to 0. For example, a tab at left 300, offset 40
     * and scrollOffset 104 gives 236. HorizontalScrollView clamps the value to its scroll range.
     */
    private void scrollToChild(int position, int offset) {
        // Skips positions beyond the built tabs, such as a pager callback arriving before the tabs
        // are rebuilt.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /**
     * Draws in content coordinates, so the tab bounds from tabsContainer line up with the scrolled
     * tabs. The underline spans the whole container, and the indicator is drawn over it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // 底部细线
        rectPaint.setColor(UNDERLINE_COLOR);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // 当前标签下的指示线，滚动时向下一个标签过渡
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Blends the edges linearly toward the next tab. With the current tab at 0–120, the next
        // at 120–240 and offset 0.25, the line spans 30–150.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(INDICATOR_COLOR);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left of the scroll. The pixel offset passed on is the
            // fraction times that tab's width, so with a 200 px tab and 0.5 it scrolls 100 px into
            // it.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            // Redraws so the indicator follows every scroll step.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once scrolling stops, snaps the strip to the settled page, removing any partial
            // offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Sets both positions and clears the offset so the indicator rests fully under the new
            // tab before the redraw.
            selectedPosition = position;
            currentPosition = position;
            currentPositionOffset = 0f;
            updateTabStyles();
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
