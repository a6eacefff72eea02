/*
 * Cycles through a list of strings in a two-view text switcher. Each new line slides up from below
 * while the old one slides out above. A Handler message that re-posts itself drives the cycle.
 * currentIndex is shared between that loop and the click listener, which reports the position
 * being shown. Callers set the list, then start scrolling; stopScroll cancels any pending switch.
 */
package com.quabevia.jiazheng.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.quabevia.jiazheng.R;

import java.util.ArrayList;

/**
 * 说明：自定义消息滚动显示控件
 * 效果：向上滚动切换
 * 用法：先定义属性文件中的属性，之后可在布局中设置属性值优先级大于属性中定义的值。
 */
public class AutoScrollTextView extends TextSwitcher implements
        ViewSwitcher.ViewFactory {
    /**
     * Delay in milliseconds between switches; defaults to 3000.
     */
    private int switchInterval;
    private int animationDuration;
    private int padding;
    private float textSize;
    private int textColor;

    private Handler handler;
    /**
     * -1 means nothing has been shown yet. Otherwise it keeps counting up and is reduced modulo
     * the list size wherever it is used.
     */
    private int currentIndex = -1;
    private Context context;
    private ArrayList<String> textList;

    private OnItemClickListener itemClickListener;


    public AutoScrollTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        switchInterval =3000;
        animationDuration = 300;
        padding = 20;
        this.context = context;
        TypedArray aArray = context.obtainStyledAttributes(attributeSet, R.styleable.AutoScrollTextView);
        // Dimension is in pixels and is converted back to sp, since setTextSize treats it as sp.
        textSize = aArray.getDimension(0, 14 * getResources().getDisplayMetrics().scaledDensity)
                / getResources().getDisplayMetrics().scaledDensity;
        // Padding is read in pixels with a default of 20 and is applied to all four sides of each
        // line.
        padding = (int) aArray.getDimension(1,20);
        // Styleable index 3 holds the interval and index 2 holds the animation duration.
        switchInterval = aArray.getInteger(3,3000);
        animationDuration = aArray.getInteger(2,300);
        textColor=aArray.getColor(4, getResources().getColor(R.color.recharge_notice));
        // Recycled only after every attribute has been read, since the array cannot be used after
        // this call.
        aArray.recycle();
        // initialize uses animationDuration, so it has to run after the attributes are read.
        initialize();
    }

    public AutoScrollTextView(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * 控件初始化方法
     */
    private void initialize() {
        textList = new ArrayList();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case SWITCH_MSG:
                        // With an empty list nothing changes, but the loop still re-posts itself
                        // and keeps polling until it is cancelled. With three items, currentIndex
                        // runs 0,1,2,3 and the items shown are 0,1,2,0.
                        if (textList.size() > 0) {
                            currentIndex++;
                            setText(textList.get(currentIndex
                                    % textList.size()));
                        }
                        handler.sendEmptyMessageDelayed(SWITCH_MSG,switchInterval);
                        break;
                    case CANCEL_MSG:
                        // Dropping the queued switch message breaks the self-posting loop.
                        handler.removeMessages(SWITCH_MSG);
                        break;
                }

            }
        };

        // The factory must be set before text is shown, because the switcher builds its two
        // children through makeView.
        setFactory(this);
        // The incoming line starts 300 px below and slides into place; the outgoing one moves 300
        // px up.
        Animation in = new TranslateAnimation(0.0F, 0.0F, 300.0F,0.0F);
        in.setDuration(animationDuration);
        in.setInterpolator(new AccelerateInterpolator());
        Animation out = new TranslateAnimation(0.0F, 0.0F, 0.0F,-300.0F);
        out.setDuration(animationDuration);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置需要滚动的数据集
     *
     * @param textList
     */
    public void setTextList(ArrayList<String> textList) {
        // The strings are copied into the view's own list, so later changes to the caller's list
        // do not affect the display.
        this.textList.clear();
        this.textList.addAll(textList);
        // Resetting the index makes the next switch show item 0.
        currentIndex = -1;
    }


    /**
     * 外部调用开启滚动方法
     */
    public void startScrollByList() {
        // Any pending switch is cleared first, so repeated starts never run two loops at once.
        handler.removeMessages(SWITCH_MSG);
        // Two or more items start the loop; a single item is shown statically; an empty list does
        // nothing.
        if (textList.size() > 1) {
            handler.sendEmptyMessage(SWITCH_MSG);
        } else if (textList.size() == 0) {

        } else {
            // Setting the index to 0 lets a click report position 0 for the single item.
            currentIndex = 0;
            setText(textList.get(0));
        }
    }
    private final static int SWITCH_MSG = 1001;
    private final static int CANCEL_MSG = 1002;
    /**
     * 外部调用停止滚动方法
     */
    public void stopScroll() {
        // Cancelling goes through the handler, so it runs on the same thread as the switch loop.
        this.handler.sendEmptyMessage(CANCEL_MSG);
    }

    @Override
    public View makeView() {
        // Called by the switcher for each of its two children, and each child gets its own click
        // listener.
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        textView.setMaxLines(1);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setClickable(true);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    if (textList.size() > 0) {
                        // No item has been shown yet, so there is no position to report.
                        if(currentIndex==-1){
                            return;
                        }

                        itemClickListener.onItemClick(currentIndex % textList.size());
                    }

                }

            }
        });
        return textView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * position是单前正在显示的滚动TextView的位置
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
