package com.quabevia.jiazheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that lays its items out in one row: setItemSize gives the number of items, which
 * becomes the number of columns.
 */
public class HorizontalGridView extends GridView {

    public HorizontalGridView(Context context) {
        super(context);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItemSize(int itemSize) {
        // The column count equals the item count, so all items share one row. Call this again when
        // the count changes, or extra items wrap to a new row.
        setNumColumns(itemSize);
    }
}
