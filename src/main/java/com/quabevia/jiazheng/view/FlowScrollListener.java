package com.quabevia.jiazheng.view;

/**
 * Adds scroll offsets and the owning flow to the ViewFlow.FlowListener callbacks.
 */
public interface FlowScrollListener extends ViewFlow.FlowListener{

	/**
	 * 设置flow
	 * 
	 * @param flow
	 */
	void setViewFlow(ViewFlow flow);
	
	/**
	 * 滚动时更新指示
	 * 
	 * @param l
	 * @param t
	 * @param oldl
	 * @param oldt
	 */
	void onScrolled(int l, int t, int oldl, int oldt);

}
