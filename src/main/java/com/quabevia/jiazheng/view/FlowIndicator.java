/*
 * Indicator contract that receives ViewFlow switch events and is given its flow and the flow's
 * scroll positions.
 */
package com.quabevia.jiazheng.view;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	void setViewFlow(ViewFlow view);

	void onScrolled(int h, int v, int oldh, int oldv);
}
