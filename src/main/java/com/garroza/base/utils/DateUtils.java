package com.garroza.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and time formatting for the booking screens.
 */
public class DateUtils {

    /**
     * 一位数前面补 0，如 9 得 "09"
     */
    public static String convertDouble(int value) {
        if (value >= 0 && value < 10) {
            return "0" + value;
        }
        return String.valueOf(value);
    }

    /**
     * 当前小时 "HH"
     */
    public static String getCurrentHHDate() {
        return new SimpleDateFormat("HH").format(new Date());
    }

    /**
     * 当前分钟 "mm"
     */
    public static String getCurrentMMDate() {
        return new SimpleDateFormat("mm").format(new Date());
    }

    /**
     * 毫秒时间所在的星期：0 星期日，1 星期一 … 6 星期六（与 Date.getDay 相同）
     */
    public static int getDayByTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 两个 "HH:mm" 时间 {开始, 结束} 之间的毫秒数
     */
    public static long getTwoHourBetween(String[] times) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            Date start = format.parse(times[0].trim());
            Date end = format.parse(times[1].trim());
            return end.getTime() - start.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 毫秒时间按 pattern 格式化，如 "yyyy-MM-dd"
     */
    public static String getYYHHDDByTime(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * 日期按 pattern 格式化
     */
    public static String formatDateByDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
