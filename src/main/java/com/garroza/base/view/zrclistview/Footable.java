/*
 * Contract for a footer that reports its height and draws itself on a canvas.
 */
package com.garroza.base.view.zrclistview;

import android.graphics.Canvas;

public interface Footable {
    int getHeight();
    boolean draw(Canvas canvas, int width, int height, int canvasHeight, int scrollDistance);
}
