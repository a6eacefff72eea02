package com.quabevia.jiazheng.wheel_dialog.widget;

/**
 * 定义选择值改变监听器
 */
public interface OnWheelChangedListener {
    /** 
     * 选择值改变监听
     * @param wheel 滚轮view
     * @param oldValue 旧值
     * @param newValue 新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
