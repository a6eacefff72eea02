package com.garroza.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wheel-like picker of one value in minValue..maxValue, shown as three rows: the value before
 * (grey), the selected value and the value after (grey). Dragging up or down moves one value per
 * row height, and tapping the row before or after moves one step. Each change made by the user is
 * reported to the OnValueChangeListener, which also gets the EditText showing the selected value;
 * setValue does not report.
 */
public class NumberPicker extends LinearLayout {

    /**
     * 值变化的回调
     */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText edit);
    }

    private static final int SIDE_COLOR = 0xFFAAAAAA;
    private static final int SELECTED_COLOR = 0xFF333333;

    private TextView prevText;
    private EditText inputText;
    private TextView nextText;
    private View topLine;
    private View bottomLine;

    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private String[] displayedValues;
    private boolean wrapSelectorWheel = true;
    private OnValueChangeListener onValueChangeListener;

    private float lastY;
    private float downY;
    private float dragOffset;
    private boolean dragging;
    private int touchSlop;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the rows top to bottom as before, line, selected, line, after, so the selected value
     * sits between the two lines. Each of the three value rows is 40dp high.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        prevText = createRow(context, SIDE_COLOR, 15);
        inputText = new EditText(context);
        inputText.setGravity(Gravity.CENTER);
        inputText.setTextColor(SELECTED_COLOR);
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        inputText.setSingleLine(true);
        inputText.setBackgroundColor(Color.TRANSPARENT);
        // Not focusable or clickable, so no keyboard opens and a touch on the selected row reaches
        // the picker's own touch handling.
        inputText.setFocusable(false);
        inputText.setClickable(false);
        inputText.setPadding(0, 0, 0, 0);
        inputText.setMinHeight(dp(40));
        nextText = createRow(context, SIDE_COLOR, 15);
        topLine = createLine(context);
        bottomLine = createLine(context);

        addView(prevText, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        // At least one pixel high, since dp(1) rounds to 0 when the density is below 0.5.
        addView(topLine, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(1))));
        addView(inputText, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(1))));
        addView(nextText, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));

        prevText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeValueByOne(false);
            }
        });
        nextText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeValueByOne(true);
            }
        });
        updateText();
    }

    private TextView createRow(Context context, int color, int sp) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        row.setSingleLine(true);
        row.setClickable(true);
        return row;
    }

    private View createLine(Context context) {
        View line = new View(context);
        line.setBackgroundColor(0xFF2196F3);
        return line;
    }

    /**
     * Rounds to the nearest pixel: 40dp at density 2.75 is 110.5 before the cast, giving 110.
     */
    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Raising the minimum above the maximum moves the maximum up with it, and the value is clamped
     * up. Nothing is reported to the listener.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        if (value < minValue) {
            value = minValue;
        }
        updateText();
    }

    /**
     * Mirror of setMinValue: a lower maximum pulls the minimum and the value down with it.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        if (value > maxValue) {
            value = maxValue;
        }
        updateText();
    }

    /**
     * 设置当前值（超出范围时取边界值），不回调监听
     */
    public void setValue(int value) {
        // Clamped into range, e.g. 15 in 1..12 becomes 12.
        this.value = Math.max(minValue, Math.min(maxValue, value));
        updateText();
    }

    /**
     * 各个值显示的文字，第 i 个对应 minValue + i
     */
    public void setDisplayedValues(String[] displayedValues) {
        // If the array is shorter than the range, the values past its end show as an empty row.
        // Null goes back to plain numbers.
        this.displayedValues = displayedValues;
        updateText();
    }

    /**
     * 到头后是否从另一端接着转
     */
    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        this.wrapSelectorWheel = wrapSelectorWheel;
        updateText();
    }

    public void setOnValueChangedListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    /**
     * Wraps only with three or more values. With two, the rows before and after would both show
     * the other value, and with one they would show the value itself.
     */
    private boolean canWrap() {
        return wrapSelectorWheel && maxValue - minValue + 1 > 2;
    }

    /**
     * value 的下一个（increment）或上一个值；没有时为 Integer.MIN_VALUE
     */
    private int neighbour(int current, boolean increment) {
        // Integer.MIN_VALUE marks "no neighbour", and formatValue shows it as an empty row.
        int next = increment ? current + 1 : current - 1;
        if (next > maxValue) {
            return canWrap() ? minValue : Integer.MIN_VALUE;
        }
        if (next < minValue) {
            return canWrap() ? maxValue : Integer.MIN_VALUE;
        }
        return next;
    }

    private String formatValue(int v) {
        if (v == Integer.MIN_VALUE) {
            return "";
        }
        if (displayedValues != null) {
            int index = v - minValue;
            if (index >= 0 && index < displayedValues.length) {
                return displayedValues[index];
            }
            return "";
        }
        return String.valueOf(v);
    }

    private void updateText() {
        // Null only until init has built the rows.
        if (inputText == null) {
            return;
        }
        prevText.setText(formatValue(neighbour(value, false)));
        inputText.setText(formatValue(value));
        nextText.setText(formatValue(neighbour(value, true)));
    }

    private void changeValueByOne(boolean increment) {
        // At an end without wrapping, nothing changes and the listener is not called.
        int next = neighbour(value, increment);
        if (next == Integer.MIN_VALUE) {
            return;
        }
        int old = value;
        value = next;
        updateText();
        // The text is already updated when the listener runs, so the EditText it gets shows the
        // new value.
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, old, value, inputText);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The side rows are clickable and take the touch first. Once the finger moves past the
        // touch slop, the picker takes the gesture over and stops a parent such as a scroll view
        // from intercepting it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                // Same reset as in onTouchEvent, since a down on a side row never reaches it.
                dragOffset = 0;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = event.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                dragOffset = 0;
                dragging = false;
                // True on down, so the following moves and the up come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    dragOffset += y - lastY;
                    lastY = y;
                    // One value per selected-row height. The minimum of 1 makes the loops end even
                    // before layout, when the height is 0.
                    int step = Math.max(1, inputText.getHeight());
                    // 手指向上拖动显示后面的值，向下拖动显示前面的值
                    while (dragOffset <= -step) {
                        dragOffset += step;
                        changeValueByOne(true);
                    }
                    while (dragOffset >= step) {
                        dragOffset -= step;
                        changeValueByOne(false);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any part of a row left over is dropped; the value stays where the last whole
                // step put it.
                dragging = false;
                dragOffset = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
