/*
 * Turns a date string in a given SimpleDateFormat pattern into Unix seconds by dividing the parsed
 * milliseconds by 1000, and returns 0 when parsing fails.
 */
package com.telsarel.secondfond.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

    /**
     * 把指定格式的日期转成Unix时间（秒），解析失败时返回0
     */
    public static long commonChangeUnixDate(String format, String date) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
