/*
 * Builds a horizontal bottom bar with one tab per title read from the TabWidget styleable. Each
 * tab is inflated from tab_weight and gets an icon, its text and an indicator image. A click on a
 * tab calls selectTab, which asks the OnTabSelectedListener and only on approval recolors the tabs
 * through setTabsDisplay, so with no listener set, clicks change nothing. onMeasure makes the bar
 * at least as tall as its background drawable.
 */
package com.quabevia.jiazheng.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quabevia.jiazheng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部tab栏，tab文本从自定义属性中读取
 */
public class TabWidget extends LinearLayout {
	/**
	 * tabs图标
	 */
	private int[] tabIcons ;

	/**
	 * tabs的文本
	 */
	private CharSequence[] tabTitles;

	/**
	 * tabs的集合，点击事件将注册到此tab的布局中
	 */
	private List<View> tabContainers;

	/**
	 * These lists run parallel to tabContainers, indexed by tab position; each text view also
	 * carries its position as its tag.
	 */
	private List<CheckedTextView> tabViews;
	private List<ImageView> indicatorViews;

	/**
	 * 设置监听，切换tab前询问是否允许
	 */
	private OnTabSelectedListener listener;
	/**
	 * 从属性读取的选择项下标
	 */
	private int selectedIndex;
	
	/**
	 * Tabs are built from tabTitles, which this constructor never sets, so it builds the bar
	 * without any tabs.
	 */
	public TabWidget(Context context) {
		super(context);
		tabIcons = new int[] {R.drawable.tab_shenniu_selector,R.drawable.tab_order_selector,R.drawable.tab_personal_selector};
		tabViews = new ArrayList<CheckedTextView>();
		tabContainers  = new ArrayList<View>();
		indicatorViews = new ArrayList<ImageView>();
		selectedIndex = -1;
		
		initTabs(context);
	}

	public TabWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		tabIcons = new int[] {R.drawable.tab_shenniu_selector,R.drawable.tab_order_selector,R.drawable.tab_personal_selector};
		tabViews = new ArrayList<CheckedTextView>();
		tabContainers  = new ArrayList<View>();
		indicatorViews = new ArrayList<ImageView>();
		selectedIndex = -1;

		// 读取tabs的文字资源
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.TabWidget, defStyle, 0);
		// Styleable index 0 holds the tab titles; if it is missing or empty, no tabs are built.
		tabTitles = array.getTextArray(0);
		selectedIndex = array.getIndex(1);
		if (tabTitles != null && tabTitles.length > 0) {
			// The TypedArray is recycled on both branches, before any tab is inflated.
			array.recycle();

			initTabs(context);
		}else{
			array.recycle();
		}
	}

	public TabWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 初始化tab布局
	 */
	private void initTabs(Context context) {
		setOrientation(HORIZONTAL);
		setBackgroundResource(R.drawable.tab_dibu_bg_color);
		LayoutInflater inflater = LayoutInflater.from(context);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Width WRAP_CONTENT with weight 1 shares the bar's width evenly among the tabs.
		params.weight = 1;
		params.gravity = Gravity.CENTER;

		// tabIcons has three entries, so at most three titles work; a fourth would throw
		// ArrayIndexOutOfBoundsException at tabIcons[i].
		int length = tabTitles == null ? 0 : tabTitles.length;
		for (int i = 0; i < length; i++) {
			View v = inflater.inflate(R.layout.tab_weight, null);
			final CheckedTextView tv = (CheckedTextView) v.findViewById(R.id.item_name);
			tv.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(tabIcons[i]), null, null);

			tv.setText(tabTitles[i]);

			ImageView indicatorView = (ImageView) v.findViewById(R.id.indicate_img);

			addView(v, params);

			tv.setTag(i);
			tabViews.add(tv);

			indicatorViews.add(indicatorView);

			tabContainers.add(v);
			final int index = i;
			v.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});

			// The first tab starts checked. setTabsDisplay uses other colors, so after the first
			// selection every tab changes color.
			if (i == 0) {
				tv.setChecked(true);
				tv.setTextColor(Color.rgb(162,200,58));
			} else {
				tv.setChecked(false);
				tv.setTextColor(Color.rgb(107,107,107));
			}
		}
	}
	
	public void selectTab(int index){
		// A null listener blocks every switch, and the listener can veto a switch by returning
		// false. For example, selectTab(2) with approval checks tab 2 and unchecks tabs 0 and 1.
		if (listener != null && listener.canSelectTab(index)) {
			setTabsDisplay(index);
		}
	}

	/**
	 * 设置选中项，内部已刷新
	 */
	public void setTabsDisplay( int index) {
		int length = tabViews.size();
		CheckedTextView tv;
		for (int i = 0; i < length; i++) {
			tv = tabViews.get(i);
			// Tabs are matched by the tag set in initTabs; an index that matches no tab unchecks
			// them all.
			if ((Integer) tv.getTag() == index) {
				tv.setChecked(true);
				tv.setTextColor(Color.rgb(184, 133, 70));
			} else {
				tv.setChecked(false);
				tv.setTextColor(Color.rgb(155, 157, 158));
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = 0;
		int height = 0;

		if (widthSpecMode == MeasureSpec.EXACTLY) {
			width = widthSpecSize;
		}

		if (heightSpecMode == MeasureSpec.EXACTLY) {
			height = heightSpecSize;
		}

		// Width is the larger of what LinearLayout measured and an EXACTLY spec size. Height is
		// the larger of the background's intrinsic height and an EXACTLY spec size, so with
		// wrap_content the bar is as tall as its background.
		width = Math.max(getMeasuredWidth(), width);
		height = Math.max(getBackground().getIntrinsicHeight(), height);

		setMeasuredDimension(width, height);

	}

	public interface OnTabSelectedListener {
		/**
		 * 询问是否可以切换，是:确认切换;否:阻止切换
		 * 
		 * @param index
		 *            下标
		 */
		boolean canSelectTab(int index);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

}
