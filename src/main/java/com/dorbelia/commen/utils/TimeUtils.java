/*
 * Splits a millisecond duration into days, hours, minutes and seconds with integer division and
 * remainders, formatting each part as at least two digits. It also formats the current month.
 * Every duration is first clamped at zero.
 */
package com.dorbelia.commen.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Countdown parts take the time left in milliseconds; a negative time counts as zero.
 */
public class TimeUtils {
    private static final long SEC = 1000L;
    private static final long MIN = 60 * SEC;
    private static final long HOUR = 60 * MIN;
    /**
     * DAY is 86,400,000 ms. All the constants are long, so their products cannot overflow int.
     */
    private static final long DAY = 24 * HOUR;

    /** 3723000 -> "01:02:03"; hours are not wrapped at a day. */
    public static String getHourMinSec(long time) {
        long t = Math.max(time, 0);
        // Hours are total hours: 90061000 ms (1 day 1 h 1 min 1 s) gives "25:01:01". Past 99 hours
        // the field grows to three digits.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", t / HOUR, t % HOUR / MIN, t % MIN / SEC);
    }

    /** 3723000 -> "01时02分03秒": two digits before each of 时/分/秒. */
    public static String getHourMinSec2(long time) {
        long t = Math.max(time, 0);
        return String.format(Locale.CHINA, "%02d时%02d分%02d秒", t / HOUR, t % HOUR / MIN, t % MIN / SEC);
    }

    /** Whole days left, two digits. */
    public static String getDay(long time) {
        // With 90061000 ms this gives "01". getHour also gives "01", since it takes the remainder
        // after whole days.
        return String.format(Locale.CHINA, "%02d", Math.max(time, 0) / DAY);
    }

    /** Hours left within the day, two digits. */
    public static String getHour(long time) {
        return String.format(Locale.CHINA, "%02d", Math.max(time, 0) % DAY / HOUR);
    }

    public static String getMinute(long time) {
        return String.format(Locale.CHINA, "%02d", Math.max(time, 0) % HOUR / MIN);
    }

    public static String getSec(long time) {
        return String.format(Locale.CHINA, "%02d", Math.max(time, 0) % MIN / SEC);
    }

    /** e.g. "2024-07" */
    public static String getCurrentYearMonth() {
        // A new SimpleDateFormat is made on each call, because instances of that class are not
        // thread-safe to share.
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    }

    /** e.g. "2024年07月", as the month picker writes it */
    public static String getCurrentYearMonthChinese() {
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date());
    }

    /** Current month, 1-12. */
    public static int getMonth() {
        // Calendar months start at 0, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }
}
