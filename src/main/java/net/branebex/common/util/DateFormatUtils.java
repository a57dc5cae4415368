/*
 * Converts between dates and strings with a caller-supplied DateFormat, and reads the current
 * wall-clock time in milliseconds.
 */
package net.branebex.common.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * 日期与文字的转换
 */
public class DateFormatUtils {

    /**
     * 当前时间(毫秒)
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 按format解析, 解析失败返回null
     */
    public static Date string2Date(String time, DateFormat format) {
        try {
            // parse may stop before the end of the string and still succeed; only text whose start
            // can't be parsed yields null.
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }
}
