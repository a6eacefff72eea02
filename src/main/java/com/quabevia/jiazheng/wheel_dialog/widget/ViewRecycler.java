package com.quabevia.jiazheng.wheel_dialog.widget;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * View的回收利用类，包括 View 和 Empty View
 */
public class ViewRecycler {
 
    /** 要绑定的滚轮view */
    private WheelView wheel;
 
    /** 正常显示的条目列表 */
    private List<View> itemViews;
 
    /** 空的条目列表（空代表某个位置没有数据，添加了个空白条目） */
    private List<View> emptyViews;
 
    /** 
     * 初始化一个view的回收利用
     * @param wheel 滚轮view
     */
    public ViewRecycler(WheelView wheel) {
        this.wheel = wheel;
    }
     
    /**
     * 回收已经被销毁的item到回收列表，
     * 	移除不显示的条目视图，索引值不改变
     * 	移除currentItem上面的所有不显示视图，并增加currentItem值
     *
     * @param layout 容纳所有item view 的布局
     * @param firstItem	当前绘制的第一个索引值
     * @param range 应绘制项的数字索引范围
     * @return 新的应该要绘制的第一个索引值
     */
    public int recycleItems(LinearLayout layout, int firstItem, WheelRange range) {
        // index is the data position of child i. It advances on every pass, but i advances only
        // when a child is kept, because removing child i shifts the next child into slot i.
        int index = firstItem;
        for (int i = 0; i < layout.getChildCount();) {
            if (!range.contains(index)) {
                recycleView(layout.getChildAt(i), index);
                layout.removeViewAt(i);
                // Only removals before any kept child move the first drawn index. For example,
                // with firstItem 2 and range 4..9, the children for 2 and 3 are removed and 4 is
                // returned.
                if (i == 0) { // 移除的是最上面的那个，因此重新设置第一个索引值
                    firstItem++;
                }
            } else {
                i++; // 指向下一个可用项，移除后会自动指向下一个的
            }
            index++;
        }
        return firstItem;
    }
 
    /** 
     * 尝试取可用的item view
     * @return 正常显示条目的view，或NULL如果没有可用的
     */
    public View getItemView() {
        return pollView(itemViews);
    }
 
    /** 
     * 尝试取可用的empty item view。
     * @return 空的条目view，或NULL如果没有可用的
     */
    public View getEmptyItemView() {
        return pollView(emptyViews);
    }
 
    /** 
     * 清空全部
     */
    public void clearAll() {
        if (itemViews != null) {
            itemViews.clear();
        }
        if (emptyViews != null) {
            emptyViews.clear();
        }
    }
 
    /** 
     * 向列表中添加条目视图
     * @param view 要添加的view
     * @param cache 列表
     * @return 添加了view的列表
     */
    private List<View> addToList(View view, List<View> cache) {
        // Pools are created only on the first recycle, so the getters and clearAll handle null
        // lists.
        if (cache == null) {
            cache = new LinkedList<View>();
        }
         
        cache.add(view);
        return cache;
    }
 
    /** 
     * 回收一个item，加入到回收列表
     * @param view 要回收的条目view
     * @param index 条目索引
     */
    private void recycleView(View view, int index) {
        int count = wheel.getViewAdapter().getItemsCount();
        // Slots outside the data in a non-cyclic wheel go to a separate blank pool, so they are
        // never reused as real items.
        if ((index < 0 || index >= count) && !wheel.isCyclic()) {
            // 超出数据范围且不可循环，作为空条目回收
            emptyViews = addToList(view, emptyViews);
        } else {
            // In a cyclic wheel the index can be negative. For example, with count 10, -13 becomes
            // -3 and then 7.
            while (index < 0) {
                index = count + index;
            }
            index %= count; // 对于无限循环状态，发生数字放大，这里将其整形
            itemViews = addToList(view, itemViews);
        }
    }
 
    /** 
     * 从回收列表中取出一个条目
     * @param cache 存放条目的列表
     * @return 从列表中获取的条目
     */
    private View pollView(List<View> cache) {
        View view = null;
        // This returns null when the pool is missing or empty. Views are added at the end and
        // taken from the front.
        if (cache != null && cache.size() > 0) {
            view = cache.get(0);
            cache.remove(0);
        }
        return view;
    }
}
