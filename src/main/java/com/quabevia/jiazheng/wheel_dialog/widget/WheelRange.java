package com.quabevia.jiazheng.wheel_dialog.widget;

/**
 * 数字范围
 */
public class WheelRange {
 
    /** 开始数值 */
    private int start;
 
    /** 数值数量 */
    private int count;
 
    /** 
     * 设置数字范围
     */
    public WheelRange() {
        this(0, 0);
    }
 
    /** 
     * 设置数字范围
     * @param start 开始数值
     * @param count 数值数量
     */
    public WheelRange(int start, int count) {
        this.start = start;
        this.count = count;
    }
 
    /** 
     * 获取开始数值
     * @return 开始数值
     */
    public int getStart() {
        return start;
    }
 
    /** 
     * 获取结束数值
     * @return 结束数值
     */
    public int getEnd() {
        // Both bounds are inclusive. For example, start 3 and count 5 give an end of 7. With count
        // 0 the end is start - 1, so the range contains nothing.
        return getStart() + getCount() - 1;
    }
 
    /** 
     * 获取数字显示数量
     * @return 数字数量
     */
    public int getCount() {
        return count;
    }
 
    /** 
     * 判断一个数字是否在范围内
     * @param index 要判断的数字
     * @return true 包含在范围内
     */
    public boolean contains(int index) {
        return index >= getStart() && index <= getEnd();
    }
}
