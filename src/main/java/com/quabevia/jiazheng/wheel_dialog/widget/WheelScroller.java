/*
 * Turns finger drags and flings into a stream of vertical pixel deltas sent to a ScrollListener
 * through onScroll2. Drags are forwarded directly from onTouchEvent; flings and startScroll run a
 * Scroller whose position is polled by a Handler that re-posts its own message until the animation
 * ends. A finished scroll phase is followed by a justify phase, and onScrollEnd fires only when
 * that ends, paired with one onScrollStart through isScrolling.
 */
package com.quabevia.jiazheng.wheel_dialog.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 当手指在控件上移动后给它的视图一个视觉反馈
 */
public class WheelScroller {
	/**
	 * 滚动事件监听接口
	 */
	public interface ScrollListener {
		  /**
	     * 当滚动结束做些事
	     */
	    void onScrollEnd();
	    
	 
	    /**
	     * 当滚动开始做些事
	     */
	    void onScrollStart();
		/**
		 * 滚动
		 * @param distance
		 */
		void onScroll2(int distance);
		
		/**
		 * 触摸结束，开始对齐前回调
		 */
		void onTouchEnd();
	}

	/** 滚动监听器 */
	private ScrollListener listener;

	/** 上下文 */
	private Context context;

	/** GestureDetector */
	private GestureDetector gestureDetector;

	/** Scroller */
	private Scroller scroller;

	/** 上次滚动的y偏移量 */
	private int lastScrollOffset;

	/** 最后触摸的y */
	private float lastTouchY;

	/** 是否正在滚动 */
	private boolean isScrolling;

	/** 滚动消息值 */
	private final int messageScroll = 0;

	/** 对齐消息值 */
	private final int messageJustify = 1;

	/**
	 * 设置滚动小部件
	 * @param context 上下文
	 * @param listener 监听器
	 */
	public WheelScroller(Context context, ScrollListener listener) {
		gestureDetector = new GestureDetector(context, gestureListener);
		// With long press disabled, a finger that is held still and then moved still produces
		// scroll events instead of a long press.
		gestureDetector.setIsLongpressEnabled(false);

		scroller = new Scroller(context);

		this.listener = listener;
		this.context = context;
	}

	/**
	 * 设置滚动插值
	 * @param interpolator 插值
	 */
	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		// The old Scroller is stopped first so a running animation cannot keep feeding deltas; the
		// stored context is needed to build the replacement.
		scroller = new Scroller(context, interpolator);
	}

	/**
	 * 开始对某个距离进行滚动
	 * @param distance 滚动距离
	 * @param time 滚动时间，为0时使用默认值
	 */
	public void startScroll(int distance, int time) {
		scroller.forceFinished(true);
		lastScrollOffset = 0;
		// A time of 0 falls back to 400 ms; the scroll starts at y 0, matching the offset reset
		// just above.
		scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
		setNextMessage(messageScroll);
		startScrolling();
	}

	/**
	 * 停止滚动
	 */
	public void stopScroll() {
		scroller.forceFinished(true);
	}

	/**
	 * 手势识别
	 */
	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		/**
		 * 滚动时直接返回true
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
			return true;
		}

		/**
		 * 开始滚动操作
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			lastScrollOffset = 0;
			// Velocity is negated and the handler reports lastScrollOffset - currY, so a downward
			// fling (positive velocityY) drives currY negative and yields positive deltas, the
			// same sign as a downward drag; the ±0x7FFFFFFF bounds leave y effectively unlimited.
			scroller.fling(0, lastScrollOffset, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
			setNextMessage(messageScroll);
			return true;
		}
	};

	/**
	 * 触摸事件处理
	 * @param event 触摸事件
	 * @return 总是返回true
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// 等待手指触摸
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// A new touch stops any animation and drops pending messages so the handler no longer
			// feeds deltas under the finger.
			scroller.forceFinished(true);
			clearMessages();
			break;
		// 读取触摸的点
		case MotionEvent.ACTION_MOVE:
			int distance = (int) (event.getY() - lastTouchY);
			if (distance != 0) {
				startScrolling();
				listener.onScroll2(distance);
				// lastTouchY only advances once a whole pixel was sent, so sub-pixel moves add up:
				// three moves of 0.4 reach 1.2 and send 1.
				lastTouchY = event.getY();
			}
			break;
		}

		// On ACTION_UP the detector returns true when onFling took the gesture, and that animation
		// justifies on its own; otherwise justify starts here.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}

		return true;
	}

	/**
	 * 设置下一个消息
	 * @param message 消息值
	 */
	private void setNextMessage(int message) {
		// Clearing both message kinds first keeps a single message chain running.
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	/**
	 * 清空所有消息
	 */
	private void clearMessages() {
		animationHandler.removeMessages(messageScroll);
		animationHandler.removeMessages(messageJustify);
	}

	/**
	 * 通知触摸结束并发送对齐消息
	 */
	private void justify() {
		listener.onTouchEnd();
		setNextMessage(messageJustify);
	}

	/**
	 * 开始滚动
	 */
	private void startScrolling() {
		if (!isScrolling) {
			isScrolling = true;
			listener.onScrollStart();
		}
	}

	/**
	 * 如果scrolling为true则触发事件
	 */
	void finishScrolling() {
		// Guarded by isScrolling so onScrollEnd fires once per onScrollStart.
		if (isScrolling) {
			listener.onScrollEnd();
			isScrolling = false;
		}
	}

	/**
	 * 动画处理器
	 */
	private Handler animationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			// Each message advances the Scroller and sends the change since the previous one;
			// currY going from 0 to -30 sends 30.
			int delta = lastScrollOffset - currY;
			lastScrollOffset = currY;
            if (delta != 0) {
				listener.onScroll2(delta);
			}

			// 距离终点不足1时强制结束滚动
			if (Math.abs(currY - scroller.getFinalY()) < 1) {   
			    int newY = scroller.getFinalY();
				scroller.forceFinished(true);
			}

			// An unfinished animation re-posts the same message; a finished scroll phase moves on
			// to justify, and a finished justify phase ends scrolling.
			if (!scroller.isFinished()) { 
			    animationHandler.sendEmptyMessage(msg.what);
			} else if (msg.what == messageScroll) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};

}
