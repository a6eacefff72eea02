/*
 * Order type codes that the time choice passes to its callback: booking or immediate.
 */
package com.garroza.base.view5.choicetime;

public class TimeTypeConstant {
	//预约订单
    public final static int ORDER_TYPE_BOOKING = 2;
    //立即订单
    public final static int ORDER_TYPE_RIGHT_NOW = 1;
}
