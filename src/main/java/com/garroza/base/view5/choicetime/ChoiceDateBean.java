/*
 * One entry on the date wheel: the text shown, and the date as yyyy-MM-dd.
 */
package com.garroza.base.view5.choicetime;

public class ChoiceDateBean {
    //标题 “今天，明天”
	public String title;
	//2015-01-01
	public String currentDate;
}
