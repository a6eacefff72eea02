package com.quabevia.jiazheng.wheel_dialog.widget;

/**
 * 滚轮滚动事件监听器
 */
public interface OnWheelScrollListener {
    /**
     * 开始滚动监听
     * @param wheel 滚轮view
     */
    void onScrollingStarted(WheelView wheel);
    /**
     * 结束滚动监听
     * @param wheel 滚轮view
     */
    void onScrollingFinished(WheelView wheel);
}
