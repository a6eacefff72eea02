package com.garroza.base.view5.choicetime;

/**
 * One time slot of the right column, built by TimeUtils: showTitle is shown, e.g. "09:00";
 * standTime is what gets reported, without zero padding, e.g. "9:00" (or the pseudo-slot "小时达").
 */
public class ChoiceTimeBean {
	public String showTitle;
	/**
	 * Not always a time: the pseudo-slot holds text, so check before parsing it.
	 */
	public String standTime;
}
