package nongzi.hyzd.com.fxnz.base;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。除特别说明外日期字符串均为 "yyyy-MM-dd"。
 * 服务器时间可以是毫秒时间戳，也可以是 "yyyy-MM-dd HH:mm:ss"（或其前缀）形式的文本。
 */
public class DateTools {

    private static final String YMD = "yyyy-MM-dd";
    private static final String YMD_HMS = "yyyy-MM-dd HH:mm:ss";
    private static final String YMD_HM = "yyyy-MM-dd HH:mm";

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static String format(Calendar c) {
        return format(c.getTime(), YMD);
    }

    /**
     * 毫秒时间戳或日期文本转为 Date，无法识别时返回 null。
     */
    private static Date toDate(String time) {
        if (time == null) {
            return null;
        }
        String t = time.trim();
        if (t.length() == 0) {
            return null;
        }
        if (t.matches("-?\\d+")) {
            return new Date(Long.parseLong(t));
        }
        String[] patterns = {YMD_HMS, YMD_HM, YMD};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                sdf.setLenient(false);
                return sdf.parse(t.length() > pattern.length() ? t.substring(0, pattern.length()) : t);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * 服务器时间按 pattern 显示，null 返回 ""，无法识别时原样返回。
     */
    private static String display(String time, String pattern) {
        if (time == null) {
            return "";
        }
        Date date = toDate(time);
        return date == null ? time : format(date, pattern);
    }

    /** 今天 */
    public static String getNowDate() {
        return format(new Date(), YMD);
    }

    /** 本月第一天 */
    public static String getMonthFirst() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return format(c);
    }

    /** 本月最后一天 */
    public static String getMonthLast() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(c);
    }

    /** 本周第一天（周一） */
    public static String changeWeekFiest() {
        return format(weekMonday());
    }

    /** 本周最后一天（周日） */
    public static String chanWeekLast() {
        Calendar c = weekMonday();
        c.add(Calendar.DAY_OF_MONTH, 6);
        return format(c);
    }

    private static Calendar weekMonday() {
        Calendar c = Calendar.getInstance();
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7; // 周一 0 ... 周日 6
        c.add(Calendar.DAY_OF_MONTH, -back);
        return c;
    }

    /** 今年第一天 */
    public static String getCurrYearFirst() {
        return Calendar.getInstance().get(Calendar.YEAR) + "-01-01";
    }

    /** 今年最后一天 */
    public static String getCurrYearLast() {
        return Calendar.getInstance().get(Calendar.YEAR) + "-12-31";
    }

    /** 本季度第一天 */
    public static String getCurrentQuarterStartTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
        return format(c);
    }

    /** 本季度最后一天 */
    public static String getCurrentQuarterEndTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3 + 2);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(c);
    }

    /** 一个月前的今天 */
    public static String lastMonthDate() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        return format(c);
    }

    /**
     * 日期 one 晚于日期 two 时返回 true；相同或任一无法识别时返回 false。
     */
    public static boolean isDateOneBigger(String one, String two) {
        Date d1 = toDate(one);
        Date d2 = toDate(two);
        return d1 != null && d2 != null && d1.after(d2);
    }

    /** 服务器时间 -> "yyyy-MM-dd HH:mm:ss" */
    public static String getStrTime_ymd_hms(String time) {
        return display(time, YMD_HMS);
    }

    /** 服务器时间 -> "yyyy-MM-dd" */
    public static String getStrTime_ymd(String time) {
        return display(time, YMD);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" -> 毫秒时间戳文本，无法识别时原样返回。
     */
    public static String getTime1(String date) {
        Date d = toDate(date);
        return d == null ? date : String.valueOf(d.getTime());
    }

    /** 毫秒时间戳文本 -> "yyyy-MM-dd HH:mm"（回访时间的显示） */
    public static String getStrTime(String time) {
        return display(time, YMD_HM);
    }

    /** 服务器时间 -> 与 getStrTime 相同的 "yyyy-MM-dd HH:mm" 显示 */
    public static String getSection(String time) {
        return display(time, YMD_HM);
    }

    /** 日期文本或毫秒时间戳 -> Date，无法识别时返回 null */
    public static Date getTime3(String time) {
        return toDate(time);
    }

    private static Calendar deadline(String publishTime, int limitDays) {
        Date publish = toDate(publishTime);
        Calendar c = Calendar.getInstance();
        if (publish != null) {
            c.setTime(publish);
        }
        c.add(Calendar.DAY_OF_MONTH, limitDays);
        return c;
    }

    /** 发布时间加期限天数，"yyyy-MM-dd" */
    public static String getLastDate(String publishTime, int limitDays) {
        return format(deadline(publishTime, limitDays));
    }

    /** 从今天到截止日（发布时间加期限天数）剩余的天数，已过期为 0 */
    public static int getGapCount(String publishTime, int limitDays) {
        Calendar end = deadline(publishTime, limitDays);
        Calendar today = Calendar.getInstance();
        long days = (dayNumber(end) - dayNumber(today));
        return days > 0 ? (int) days : 0;
    }

    private static long dayNumber(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 12);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        long offset = d.getTimeZone().getOffset(d.getTimeInMillis());
        return (d.getTimeInMillis() + offset) / (24L * 60 * 60 * 1000);
    }
}
