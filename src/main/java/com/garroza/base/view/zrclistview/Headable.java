/*
 * Contract for a header that draws itself on a canvas, reports its height and current state, and
 * can show a result to the user another way.
 */
package com.garroza.base.view.zrclistview;

import android.content.Context;
import android.graphics.Canvas;

public interface Headable {

    /**
     * State codes passed to stateChange and returned by getState.
     */
    int STATE_REST = 0;
    int STATE_LOADING = 1;
    int STATE_PULL = 4;
    int STATE_RELEASE = 5;
    int STATE_SUCCESS = 2;
    int STATE_FAIL = 3;

    void stateChange(int state, String message);

    int getHeight();

    int getState();

    boolean draw(Canvas canvas, int width, int height, int boardHeight, int scrollDistance);

    void toastResultInOtherWay(Context context, int type);

}
