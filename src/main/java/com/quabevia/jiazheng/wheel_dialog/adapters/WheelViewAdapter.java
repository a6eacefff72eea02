/*
 * Adapter contract that supplies a wheel with item views by index, an item count and an empty
 * filler view. It also lets the wheel register and unregister observers for data changes.
 */
package com.quabevia.jiazheng.wheel_dialog.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    /**
     * cachedView lets an implementation reuse an earlier view instead of creating one.
     */
    public View getItem(int index, View cachedView, ViewGroup parent);

    public int getItemsCount();

    public View getEmptyItem(View convertView, ViewGroup parent);

    public void registerDataSetObserver(DataSetObserver observer);

    public void unregisterDataSetObserver(DataSetObserver observer);

}
