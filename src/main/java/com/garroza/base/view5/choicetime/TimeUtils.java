/*
 * Builds the date and time lists for the choice dialogs from the device clock.
 * getWohleDayChoiceTime defines 19 half-hour slots from 9:00 to 18:00. currentTimeByposotion maps
 * the current time to a slot index or to one of the codes below. getchoiceDate and the two
 * getTodayChoiceTime methods use that code to decide whether today is offered and which of today's
 * slots remain. It also formats day offsets and Unix timestamps as date strings.
 */
package com.garroza.base.view5.choicetime;

import com.garroza.base.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeUtils {
	private static final String TAG = "JiaZhengUtils";
	//全时间段
	public static int allTimeChoice = 100;
	//当天最后一个
	public static int OneDayEnd = 888;
	//一天的开始
	public static int OneDayStartPastHalf = 999;
	/**
	 * These codes lie outside the slot range 0 to 18, so they never match a slot. 100 means before
	 * 8:00, 998 means 8:00 to 8:29 and 999 means 8:30 to 8:59.
	 */
	public static int OneDayStartPast = 998;
	
	public static boolean showRightNow = false;

	public static ArrayList<ChoiceDateBean> getchoiceDate() {

		ArrayList<ChoiceDateBean> result = new ArrayList<ChoiceDateBean>();

		// i is the day offset from today; each call to currentTimeByposotion reads the clock
		// again.
		for (int i = 0; i < 10; i++) {
			ChoiceDateBean serviceTime = new ChoiceDateBean();
			switch (i) {
			case 0:
				// Today is listed only for one of the codes or a positive slot index. From 17:00
				// the position is -1, so today is skipped and the list has 9 entries instead of
				// 10.
				if (currentTimeByposotion() == OneDayStartPast
						|| currentTimeByposotion() == OneDayStartPastHalf
						|| currentTimeByposotion() == TimeUtils.OneDayEnd) {
					serviceTime.title = "今天";
					serviceTime.currentDate = getLeftStanderTime(i);
					result.add(serviceTime);
				} else if (currentTimeByposotion() == allTimeChoice) {
					serviceTime.title = "今天";
					serviceTime.currentDate = getLeftStanderTime(i);
					result.add(serviceTime);
				} else if (currentTimeByposotion() > 0) {
					serviceTime.title = "今天";
					serviceTime.currentDate = getLeftStanderTime(i);
					result.add(serviceTime);
				}
				break;
			case 1:
				serviceTime.title = "明天";
				serviceTime.currentDate = getLeftStanderTime(i);
				result.add(serviceTime);
				break;
			case 2:
				serviceTime.title = "后天";
				serviceTime.currentDate = getLeftStanderTime(i);
				result.add(serviceTime);
				break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				serviceTime.title = getLeftShowTitle(i);
				serviceTime.currentDate = getLeftStanderTime(i);
				result.add(serviceTime);
				break;
			}
		}

		return result;
	}

	// 取出当天的
	public static ArrayList<ChoiceTimeBean> getTodayChoiceTime() {
		ArrayList<ChoiceTimeBean> result = new ArrayList<ChoiceTimeBean>();
		ArrayList<ChoiceTimeBean> wohleTime = getWohleDayChoiceTime();
		int index = currentTimeByposotion();
		// A position of -1, at 17:00 or later, gives an empty list.
		if (index >= 0) {
			// From 8:30 the 9:00 and 9:30 slots are dropped, leaving 10:00 onward; from 8:00 only
			// 9:00 is dropped.
			if (index == OneDayStartPastHalf) {
				result.add(get0HourArriveChoiceTimeBean());
				for (int i = 2; i < wohleTime.size(); i++) {
					result.add(wohleTime.get(i));
				}
			} else if (index == OneDayStartPast) {
				result.add(get0HourArriveChoiceTimeBean());
				for (int i = 1; i < wohleTime.size(); i++) {
					result.add(wohleTime.get(i));
				}
			} else if (index <= 15) {
				result.add(get0HourArriveChoiceTimeBean());
				// 去掉当前时间段和前一个时间段
				for (int i = index + 2; i < wohleTime.size(); i++) {
					result.add(wohleTime.get(i));
				}
			} else if (15 < index && index <= 16) {
				result.add(get0HourArriveChoiceTimeBean());
			} else if (index == OneDayEnd) {
				result.add(get0HourArriveChoiceTimeBean());
			} else if (index == allTimeChoice) {
				result = (ArrayList<ChoiceTimeBean>) wohleTime.clone();
			}
		}
		return result;
	}

	// 取出当天的
	public static ArrayList<ChoiceTimeBean> getTodayChoiceTimeNoContainHalf() {
		// Same selection as getTodayChoiceTime but without the leading 小时达 entry. OneDayEnd
		// matches no branch here and gives an empty list, and position 16 leaves only 18:00.
		ArrayList<ChoiceTimeBean> result = new ArrayList<ChoiceTimeBean>();
		ArrayList<ChoiceTimeBean> wohleTime = getWohleDayChoiceTime();
		int index = currentTimeByposotion();
		if (index >= 0) {
			if (index == OneDayStartPastHalf) {
				for (int i = 2; i < wohleTime.size(); i++) {
					result.add(wohleTime.get(i));
				}
			} else if (index == OneDayStartPast) {
				for (int i = 1; i < wohleTime.size(); i++) {
					result.add(wohleTime.get(i));
				}
			} else if (index <= 16) {
				// 去掉当前时间段和前一个时间段
				for (int i = index + 2; i < wohleTime.size(); i++) {
					result.add(wohleTime.get(i));
				}
			} else if (index == allTimeChoice) {
				result = (ArrayList<ChoiceTimeBean>) wohleTime.clone();
			}
		}
		return result;
	}

	public static ArrayList<ChoiceTimeBean> getWohleDayChoiceTime() {
		ArrayList<ChoiceTimeBean> result = new ArrayList<ChoiceTimeBean>();
		int x = 0;
		// Even i is on the hour and odd i is the half hour, after which the hour moves on, so i =
		// 0 is 9:00, i = 3 is 10:30 and i = 18 is 18:00. standTime has no zero padding; showTitle
		// passes the hour through DateUtils.convertDouble.
		for (int i = 0; i < 19; i++) {
			ChoiceTimeBean serviceTime = new ChoiceTimeBean();
			if (i % 2 == 0) {
				serviceTime.showTitle = DateUtils.convertDouble(9 + x) + ":00";
				serviceTime.standTime = (9 + x) + ":00";

			} else {
				serviceTime.showTitle = DateUtils.convertDouble(9 + x) + ":30";
				serviceTime.standTime = (9 + x) + ":30";
				x++;
			}
			result.add(serviceTime);
		}
		return result;
	}

	public static String getLeftShowTitle(int add) {
		// Adds add days to the current date in the default time zone; getLeftStanderTime does the
		// same with a yyyy-MM-dd pattern.
		SimpleDateFormat f = new SimpleDateFormat("MM月dd");
		Date current = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(current);
		calendar.add(calendar.DATE, add);
		current = calendar.getTime();
		return f.format(current);
	}

	public static String getLeftStanderTime(int add) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Date current = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(current);
		calendar.add(calendar.DATE, add);
		current = calendar.getTime();
		return f.format(current);
	}

	public static int currentTimeByposotion() {

		String HH = DateUtils.getCurrentHHDate();
		String mm = DateUtils.getCurrentMMDate();
		int realMin = Integer.parseInt(mm);
		int index = -1;
		int nowHH = Integer.parseInt(HH);

		// Before 8:00 this gives allTimeChoice, hours 9 to 16 round up to the next half-hour slot,
		// and 17:00 or later leaves -1.
		if (nowHH < 8) {
			index = TimeUtils.allTimeChoice;
		} else if (nowHH == 8) {
			if (realMin >= 30) {
				index = TimeUtils.OneDayStartPastHalf;
			} else {
				index = TimeUtils.OneDayStartPast;
			}
		} else if (nowHH <= 16) {
			// For example, 10:40 becomes "11:00" (slot 4), 10:10 becomes "10:30" (slot 3) and
			// 16:40 becomes "17:00" (slot 16).
			if (realMin >= 30) {
				nowHH = nowHH + 1;
				HH = nowHH + ":" + "00";
			} else {
				HH = nowHH + ":" + "30";
			}
			ArrayList<ChoiceTimeBean> time = TimeUtils.getWohleDayChoiceTime();
			boolean find = true;
			// find ends the loop at the first match; the slot times are all different, so the
			// first match is the only one.
			for (int i = 0; i < time.size() && find; i++) {
				ChoiceTimeBean times = time.get(i);
				if (times.standTime.equals(HH)) {
					index = i;
					find = false;
				}
			}
		} else if (nowHH < 17) {
			index = TimeUtils.OneDayEnd;
		}
		return index;
	}

	/**
	 * Marker entry for immediate delivery; ServiceTimeChoiceView looks for this text to set the
	 * immediate order type.
	 */
	public static ChoiceTimeBean get0HourArriveChoiceTimeBean() {
		ChoiceTimeBean bean = new ChoiceTimeBean();
		bean.showTitle = "小时达";
		bean.standTime = "小时达";
		return bean;
	}

	public static String validateInputOrderInfo(String executeOrderDate,
			String executeOrderTime, String thisOrderDate) {
		String tips = "";
		return tips;
	}

	/**
	 * 通过时间戳获取客户规定格式的时间
	 * 
	 * @param longTimeString 1401784924为10位 ； 1401786204431 为13位
	 * 
	 */
	public static String getPatternDateByLongTimeString(String longTimeString,
			String targetPattern) {
		String tagetString = "";

		long dateMillSecond = 0;
		// Any length other than 10 or 13 leaves the value 0 and returns an empty string, as does a
		// timestamp of zero. A non-numeric string of the right length makes Long.parseLong throw.
		if (longTimeString.length() == 10)
			dateMillSecond = Long.parseLong(longTimeString) * 1000;
		else if (longTimeString.length() == 13)
			dateMillSecond = Long.parseLong(longTimeString);

		if (dateMillSecond != 0) {
			Date d = new Date(dateMillSecond);
			// Formats in the default time zone and locale.
			SimpleDateFormat sdf = new SimpleDateFormat(targetPattern);
			tagetString = sdf.format(d);
		}

		return tagetString;
	}

}
