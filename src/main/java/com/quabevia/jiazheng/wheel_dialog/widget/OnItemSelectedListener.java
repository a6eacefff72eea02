package com.quabevia.jiazheng.wheel_dialog.widget;

/**
 * 点击选择项的时候回调这个接口
 */
public  interface OnItemSelectedListener {
 /**
  * 选择项回调
  * @param wheel 滚轮view
  * @param itemIndex 选择项索引
  */
    void onItemSelected(WheelView wheel, int itemIndex);
}
