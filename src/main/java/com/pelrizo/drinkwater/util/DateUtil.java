/*
 * Static helpers for time-of-day greetings and for turning dates into millisecond values. Every
 * method builds its own SimpleDateFormat or Calendar, so the default locale and time zone decide
 * the results. The day-boundary methods format a date as year-month-day text, add a fixed clock
 * time, and parse it back through parseToMillis. Errors show up as empty text, not as exceptions.
 */
package com.pelrizo.drinkwater.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /**
     * Picks by the current hour: before 12 the first greeting, 12 through 18 the second, and 19
     * onward the third, so 18:59 gives the second and 19:00 the third.
     */
    public static String getGreeting() {
        Calendar calendar = Calendar.getInstance(); //时间实例
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        if (hourOfDay < 12) {
            return "早上好";
        } else if (hourOfDay >= 12 && hourOfDay < 19) {
            return "下午好";
        } else {
            return "晚上好";
        }
    }

    /**
     * 将字符串转为时间戳
     */
    public static String parseToMillis(String time, String pattern) {
        // Returns the parsed instant as decimal text, or empty text when the pattern or input
        // cannot be parsed, because the exception is only printed.
        String ts = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date date = sdf.parse(time);
            ts = String.valueOf(date.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * Formats in the default time zone, so the same millis can give a different day on another
     * device setting.
     */
    public static String formatTime(long millis, String pattern) {
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 获取今天零点的毫秒值
     */
    public static long getTodayStartMillis() {
        //获取当前日历的实例
        Calendar calendar = Calendar.getInstance();
        //设置一周的第一天为周一，注意国内周一为第一天而Calendar中认为星期天才是一周中的第一天
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        //获取今天日期
        Date date = calendar.getTime();
        //获取今天日期格式化，保证时分秒为0
        String dateFormat = new SimpleDateFormat("yyyy-MM-dd").format(date);
        // Dropping the clock part and parsing it back as 00:00:00 gives local midnight, which
        // PlanFragment adds hour and minute offsets to.
        String times = parseToMillis(dateFormat + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        return Long.valueOf(times);
    }

    /**
     * 获取上周每周最后一天
     */
    public static String getLastWeekEndMillis() {
        //获得平台环境时间，即当前日期时间
        Calendar calendar = Calendar.getInstance();
        //设置一周的第一天为周一，注意国内周一为第一天而Calendar中认为星期天才是一周中的第一天
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        //设置当前日期使用add()方法, 将日期向过去推一周的日期
        calendar.add(Calendar.DATE, -7);
        //设置一周的开始日期为周一
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        //设置一周的结束日期为周日
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        //获取周末的当前日期
        Date date = calendar.getTime();
        //获取本周结束日期格式化23：59：59
        String dateFormat = new SimpleDateFormat("yyyy-MM-dd").format(date);
        // Going back seven days and then setting Sunday with Monday as the first day lands on the
        // Sunday that ends the previous week; for example, run on a Wednesday it gives the Sunday
        // before the last Monday, at 23:59:59.
        return parseToMillis(dateFormat + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取上周每周第一天
     */
    public static String getLastWeekStartMillis() {
        //获得平台环境时间，即当前日期时间
        Calendar calendar = Calendar.getInstance();
        //设置一周的第一天为周一，注意国内周一为第一天而Calendar中认为星期天才是一周中的第一天
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        //设置当前日期使用add()方法, 将日期向过去推一周的日期
        calendar.add(Calendar.DATE, -7);
        //设置一周的开始日期为周一
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        //获取周开始
        Date date = calendar.getTime();
        //设置一周的结束日期为周日
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        //获取周开始的当前日期格式化00：00
        String dateFormat = new SimpleDateFormat("yyyy-MM-dd").format(date);
        // The date is captured right after setting Monday, so the result is that Monday at
        // 00:00:00.
        return parseToMillis(dateFormat + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
    }
}
