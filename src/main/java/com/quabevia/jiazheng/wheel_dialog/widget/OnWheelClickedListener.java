/*
 * Callback that receives the WheelView and the index of the clicked item.
 */
package com.quabevia.jiazheng.wheel_dialog.widget;

public interface OnWheelClickedListener {

    public void onItemClicked(WheelView wheel, int itemIndex);
}
