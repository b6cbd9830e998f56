/*
 * Static helpers convert between epoch timestamps held in decimal strings and date text. They also
 * build relative "ago" labels, age labels and day/hour/minute/second breakdowns. Some methods take
 * milliseconds and others seconds, so the unit has to be checked per method. Every DateFormat is
 * created inside the call that uses it, so no formatter instance is shared between calls. Some
 * methods chain: timestampToRoughBeforeWeek and dealDateFormatLongTimestamp both turn "yyyy-MM-dd
 * HH:mm:ss" text into milliseconds through dayToLongTimestamp.
 */
package com.yang.base.utils.date;

import com.yang.base.utils.SpanBuilder;
import com.yang.base.utils.check.CheckUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private DateUtil() {
    }

    /**
     * Parses and formats in the JVM default time zone and, like any new SimpleDateFormat, is
     * lenient, so an out-of-range field such as month 13 rolls over instead of failing.
     */
    private static DateFormat newDayFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * The pattern includes seconds, so text parsed with it must carry them, for example
     * "2020-01-02 03:04:05"; a bare date fails to parse.
     */
    private static DateFormat newMinuteFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * yyyy 年份
     * MM 月
     * dd 天
     * HH 24小时
     * hh 12小时
     * mm 分钟
     * ss 秒
     * Z 时区
     * -----------
     * dd 当月的第几天
     * D  当年的第几天
     * W  当月第几周
     * w  当年第几周
     * EEE 星期几
     */
    private static DateFormat newDateFormat(String pattern) {
        return new SimpleDateFormat(pattern);
    }

    /**
     * 时间戳转为日期 返回yyyy-mm-dd 时间格式
     *
     * @param timestamp
     * @return String
     */
    public static String timestampToDay(String timestamp) {
        // Takes milliseconds since the epoch and renders the day in the default time zone; null or
        // empty input gives "" before any parsing.
        if (CheckUtil.isEmpty(timestamp)) {
            return "";
        }

        // Long.parseLong is not guarded, so non-numeric text throws NumberFormatException to the
        // caller.
        Date date = new Date(Long.parseLong(timestamp));
        DateFormat df = newDayFormat();
        return df.format(date);
    }

    /**
     * 时间戳转换为指定格式日期
     *
     * @param timestamp
     * @param format
     * @return String
     */
    public static String timestampToFormat(String timestamp, String format) {
        if (CheckUtil.isEmpty(timestamp)) {
            return "";
        }

        Date date = new Date(Long.parseLong(timestamp));
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException, which is not caught.
        DateFormat df = newDateFormat(format);
        return df.format(date);
    }

    /**
     * 将日期格式化为 yyyy-MM-dd
     *
     * @return
     */
    public static String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowTime = sdf.format(date);
        return nowTime;
    }

    /**
     * 粗略的时间戳转换 返回 XXX年前，XXX个月前，XXX周前，XXX天前，XXX小时前，XXX分钟前，刚刚
     *
     * @param timestamp
     * @return String
     */
    public static String timestampToRough(String timestamp) {
        // The input is milliseconds; null or empty input gives the "unknown" label instead of
        // throwing.
        if (CheckUtil.isEmpty(timestamp)) {
            return "未知";
        }
        // 时间戳转换
        long currentTime = System.currentTimeMillis();
        long lastTime = Long.parseLong(timestamp);

        // Elapsed whole seconds; a timestamp in the future gives a negative value, which falls
        // into the first branch and reads as "just now".
        long time = (currentTime - lastTime) / 1000;

        // Branches go from the smallest unit to the largest, with a month counted as 30 days and a
        // year as 365. For example, 90000 s is over a day but under a week, so 90000 / 86400 = 1
        // gives "1天前"; 40 days gives 3456000 / 2592000 = 1 month.
        if (time < 60) {// 刚刚
            return "刚刚";
        } else if (time < 3600) {// xx分钟前
            return (time / 60) + "分钟前";
        } else if (time < 24 * 3600) {// xx小时前
            return (time / 3600) + "小时前";
        } else if (time < 7 * 24 * 3600) {// xx天前
            return (time / (24 * 3600)) + "天前";
        } else if (time < 30 * 24 * 3600) {// xx周前
            return (time / (7 * 24 * 3600)) + "周前";
        } else if (time < 365 * 24 * 3600) {// xx月前
            return (time / (30 * 24 * 3600)) + "个月前";
        } else {// xx年前
            return (time / (365 * 24 * 3600)) + "年前";
        }
    }

    /**
     * 粗略的时间转换，一周内显示相对时间，超过一周返回原日期
     * @param timestamp
     * @return
     */
    public static String timestampToRoughBeforeWeek(String timestamp) {
        // Despite the parameter name, the input is "yyyy-MM-dd HH:mm:ss" text, which
        // dayToLongTimestamp turns into milliseconds.
        if (CheckUtil.isEmpty(timestamp)) {
            return "未知";
        }
        String longTimestamp = dayToLongTimestamp(timestamp);
        // 时间戳转换
        long currentTime = System.currentTimeMillis();
        // If the text did not parse, dayToLongTimestamp returned "" and this parse throws
        // NumberFormatException.
        long lastTime = Long.parseLong(longTimestamp);

        long time = (currentTime - lastTime) / 1000;

        if (time < 60) {// 刚刚
            return "刚刚";
        } else if (time < 3600) {// xx分钟前
            return (time / 60) + "分钟前";
        } else if (time < 24 * 3600) {// xx小时前
            return (time / 3600) + "小时前";
        } else if (time < 7 * 24 * 3600) {// xx天前
            return (time / (24 * 3600)) + "天前";
        } else {
            // At seven days or more, the caller's original date text is returned unchanged.
            return timestamp;
        }
    }

    /**
     * 通过生日时间戳（秒），获取年龄 例如 6个月、1岁8个月
     *
     * @param timestamp
     * @return String
     */
    public static String getAge(String timestamp) {
        if (CheckUtil.isEmpty(timestamp)) {
            return "未知";
        }

        long currentTime = System.currentTimeMillis();
        // The birthday is in seconds, so it is scaled to milliseconds before being compared with
        // the clock.
        long lastTime = Long.parseLong(timestamp) * 1000;

        long time = (currentTime - lastTime) / 1000;

        if (time < 60) {// 刚刚
            return "刚刚";
        } else if (time < 3600) {// xx分钟
            return (time / 60) + "分钟";
        } else if (time < 24 * 3600) {// xx小时
            return (time / 3600) + "小时";
        } else if (time < 7 * 24 * 3600) {// xx天
            return (time / (24 * 3600)) + "天";
        } else if (time < 30 * 24 * 3600) {// xx周
            return (time / (7 * 24 * 3600)) + "周";
        } else if (time < 365 * 24 * 3600) {// xx月
            // The variable holds the seconds left over after whole 30-day months, which are then
            // counted in weeks. For example, 45 days = 3888000 s gives 1 month with remainder
            // 1296000 / 604800 = 2 weeks, so "1个月2周".
            long month = time % (30 * 24 * 3600);
            long weeks = month / (7 * 24 * 3600);
            if (weeks == 0) {
                return (time / (30 * 24 * 3600)) + "个月";
            } else {
                return (time / (30 * 24 * 3600)) + "个月" + weeks + "周";
            }
        } else {// xx岁
            // The seconds left over after whole 365-day years are counted in 30-day months. For
            // example, 400 days gives 1 year with remainder 3024000 / 2592000 = 1, so "1岁1个月"; a
            // zero remainder month drops that part.
            long year = time % (365 * 24 * 3600);
            long month = year / (30 * 24 * 3600);
            if (month == 0) {
                return (time / (365 * 24 * 3600)) + "岁";
            } else {
                return (time / (365 * 24 * 3600)) + "岁" + month + "个月";
            }
        }
    }

    /**
     * 将时间转换成时间戳(传入的时候需要指定固定的yyyy－mm－dd 时间格式)
     *
     * @param dateString
     * @return String
     */
    public static String dayToTimestamp(String dateString) {
        // Returns seconds, not milliseconds, for midnight of the given day in the default time
        // zone; a ParseException is printed and leaves the result as "".
        DateFormat df = newDayFormat();
        Date date;
        String time = "";
        try {
            date = df.parse(dateString);
            long ts = date.getTime();
            time = String.valueOf(ts / 1000);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 将日期转成长型时间戳
     *
     * @param dateString
     * @return
     */
    public static String dayToLongTimestamp(String dateString) {
        // Unlike dayToTimestamp this returns milliseconds and guards null; unparseable text prints
        // the stack trace and yields "".
        if (dateString == null) {
            return "";
        }
        DateFormat df = newMinuteFormat();
        Date date;
        String time = "";
        try {
            date = df.parse(dateString);
            long ts = date.getTime();
            time = String.valueOf(ts);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    // Date to String
    public static String date2Strtime(Date d, String f) {
        // A null date gives ""; a null or empty pattern falls back to "yyyy-MM-dd HH:mm:ss".
        if (d == null) {
            return "";

        }
        String format = "yyyy-MM-dd HH:mm:ss";
        if (!CheckUtil.isEmpty(f)) {
            format = f;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(d);
    }

    /**
     * 获取当前的时间戳
     *
     * @return String
     */
    public static String currentTimeStamp() {
        long time = System.currentTimeMillis() / 1000;// 获取系统时间的10位的时间戳
        String str = String.valueOf(time);
        return str;
    }

    public static String getDate() {
        Date day = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(day);
        return date;
    }

    // 按自定义格式 返回 当前日期
    public static String getStringDate(String f) {
        Date day = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(f);
        String date = sdf.format(day);
        return date;
    }



    /**
     * <pre>
     * 计算两个日期之间的间隔
     * 日期参数格式由 f 指定
     * </pre>
     */
    public static String TimeDifference(String StartTime, String EndTime, String f) {
        // Both strings are parsed with the caller's pattern, and the span End minus Start is split
        // into days, hours, minutes and seconds. Zero parts are skipped, so 90061000 ms gives
        // "1天1小时1分钟1秒" and 3600000 ms gives "1小时". Equal times, or End before Start (every part is
        // then zero or negative), give "". Any exception, including a parse failure, also yields
        // "".
        try {
            SimpleDateFormat format = new SimpleDateFormat(f);
            Date str1 = format.parse(EndTime);
            // str1 -str2
            Date str2 = format.parse(StartTime);
            long diff = str1.getTime() - str2.getTime();
            // These products stay within int range (86400000 ms per day), and dividing the long
            // diff keeps the result long.
            long days = diff / (1000 * 60 * 60 * 24);// 求出天数
            long hours = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);// 求出小时
            long minutes = ((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);// 求出分钟
            long seconds = (((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) / 1000; // 求出秒

            String str = "";
            if (days > 0) {
                str += days + "天";
            }
            if (hours > 0) {
                str += hours + "小时";
            }
            if (minutes > 0) {
                str += minutes + "分钟";
            }
            if (seconds > 0) {
                str += seconds + "秒";
            }
            return str;
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * Uses the same decomposition as the string version but appends each number with proportion
     * 1.5 and its unit with proportion 0.9 to the builder. Zero parts are omitted. Parsing happens
     * before any append, so a parse failure returns the builder with nothing added.
     */
    public static SpanBuilder TimeDifferenceNew(String StartTime, String EndTime, String f) {
        SpanBuilder spanBuilder = new SpanBuilder();
        try {
            SimpleDateFormat format = new SimpleDateFormat(f);
            Date str1 = format.parse(EndTime);
            // str1 -str2
            Date str2 = format.parse(StartTime);
            long diff = str1.getTime() - str2.getTime();
            long days = diff / (1000 * 60 * 60 * 24);// 求出天数
            long hours = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);// 求出小时
            long minutes = ((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);// 求出分钟
            long seconds = (((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) / 1000; // 求出秒

            String str = "";
            if (days > 0) {
                str += days + "天";
                spanBuilder.append(String.valueOf(days)).setProportion(1.5f).append("天").setProportion(0.9f);
            }
            if (hours > 0) {
                str += hours + "小时";
                spanBuilder.append(String.valueOf(hours)).setProportion(1.5f).append("小时").setProportion(0.9f);
            }
            if (minutes > 0) {
                str += minutes + "分钟";
                spanBuilder.append(String.valueOf(minutes)).setProportion(1.5f).append("分钟").setProportion(0.9f);
            }
            if (seconds > 0) {
                spanBuilder.append(String.valueOf(seconds)).setProportion(1.5f).append("秒").setProportion(0.9f);
            }
        } catch (Exception e) {
        }
        return spanBuilder;
    }

    /**
     * <pre>
     * 将秒数转换为 X天X小时X分钟X秒
     * </pre>
     */
    public static String TimeDifference(int StartTime) {
        try {
            // The 1000L literal makes the product long, so large inputs such as 3000000 s give
            // 3000000000 ms instead of overflowing int.
            long millis = StartTime * 1000L;
            long days = millis / (1000 * 60 * 60 * 24);// 求出天数
            long hours = (millis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);// 求出小时
            long minutes = ((millis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);// 求出分钟
            long seconds = (((millis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) / 1000; // 求出秒

            String str = "";
            // Each part is added only when positive, so zero or negative input gives "".
            if (days > 0) {
                str += days + "天";
            }
            if (hours > 0) {
                str += hours + "小时";
            }
            if (minutes > 0) {
                str += minutes + "分钟";
            }
            if (seconds > 0) {
                str += seconds + "秒";
            }
            return str;
        } catch (Exception e) {
        }
        return "";
    }

    public static String TimeDifference(int StartTime, boolean secondOpen) {
        try {
            long millis = StartTime * 1000L;
            long days = millis / (1000 * 60 * 60 * 24);// 求出天数
            long hours = (millis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);// 求出小时
            long minutes = ((millis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);// 求出分钟
            long seconds = (((millis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) / 1000; // 求出秒

            String str = "";
            if (days > 0) {
                str += days + "天";
            }
            if (hours > 0) {
                str += hours + "小时";
            }
            if (minutes > 0) {
                str += minutes + "分钟";
            }
            // With secondOpen false the seconds part is dropped, so for example 59 gives "" and 61
            // gives "1分钟".
            if (seconds > 0 && secondOpen) {
                str += seconds + "秒";
            }
            return str;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * <pre>
     * 将秒数转换为 X天X小时X分钟X秒 的富文本
     * </pre>
     */
    public static SpanBuilder TimeDifferenceNew(int StartTime) {
        // The seconds input is split as in TimeDifference(int), and each nonzero number is
        // appended at proportion 1.5 followed by its unit at proportion 0.9.
        SpanBuilder spanBuilder = new SpanBuilder();
        try {
            long millis = StartTime * 1000L;
            long days = millis / (1000 * 60 * 60 * 24);// 求出天数
            long hours = (millis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);// 求出小时
            long minutes = ((millis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);// 求出分钟
            long seconds = (((millis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) / 1000; // 求出秒

            String str = "";
            if (days > 0) {
                str += days + "天";
                spanBuilder.append(String.valueOf(days)).setProportion(1.5f).append("天").setProportion(0.9f);
            }
            if (hours > 0) {
                str += hours + "小时";
                spanBuilder.append(String.valueOf(hours)).setProportion(1.5f).append("小时").setProportion(0.9f);
            }
            if (minutes > 0) {
                str += minutes + "分钟";
                spanBuilder.append(String.valueOf(minutes)).setProportion(1.5f).append("分钟").setProportion(0.9f);
            }
            if (seconds > 0) {
                spanBuilder.append(String.valueOf(seconds)).setProportion(1.5f).append("秒").setProportion(0.9f);
            }
        } catch (Exception e) {
        }
        return spanBuilder;
    }

    /**
     * <pre>
     * 将String 转换为Date
     * 源字符串格式由pattern指定
     * </pre>
     */
    public static Date getTimeDate(String flagDate, String pattern) {
        // The ParsePosition overload reports failure by returning null instead of throwing, and
        // text after the parsed portion is ignored.
        ParsePosition pos = new ParsePosition(0);

        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date time = dateFormat.parse(flagDate, pos);
        return time;
    }

    /**
     * 将 yyyy-MM-dd'T'HH:mm:ss.SSSXXX 格式的日期转成长型时间戳
     *
     * @return
     * @throws ParseException
     */
    public static String dealDateFormatLongTimestamp(String oldDate) throws ParseException {
        // Null or empty input gives "". Otherwise the ISO text with offset is parsed to an
        // instant, reformatted as "yyyy-MM-dd HH:mm:ss" in the default zone, and turned into
        // milliseconds by dayToLongTimestamp. A ParseException from the first two parses
        // propagates to the caller.
        if (oldDate == null || "".equals(oldDate)) {
            return "";
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
        Date date1 = df.parse(oldDate);
        // Date.toString writes English day and month abbreviations, so its output is re-parsed
        // with an English locale; parsing it with a default locale that uses other names would
        // fail.
        df = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.UK);
        Date date2 = df.parse(date1.toString());
        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dayToLongTimestamp(df.format(date2));
    }

    /**
     * 将 yyyy-MM-dd'T'HH:mm:ss.SSSXXX 格式的日期转成 yyyy-MM-dd HH:mm:ss
     *
     * @return
     * @throws ParseException
     */
    public static String dealDateFormat(String oldDate) throws ParseException {
        if (oldDate == null || "".equals(oldDate)) {
            return "";

        }
        // Follows the same path as dealDateFormatLongTimestamp but stops at the text. For example,
        // "2020-01-02T03:04:05.000+08:00" becomes "2020-01-02 03:04:05" when the default zone is
        // UTC+8.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
        Date date1 = df.parse(oldDate);
        df = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.UK);
        Date date2 = df.parse(date1.toString());
        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(date2);
    }

    private static String getTimeStr(Date currentDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentTime = sdf.format(currentDate);
        return currentTime;
    }

    public static String parseTimeStr(String dateaStr) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Parsing and reformatting normalizes the text, so lenient input such as "2020-1-5"
            // comes back as "2020-01-05"; a ParseException returns "-".
            dateaStr = df.format(df.parse(dateaStr));
        } catch (ParseException e) {
            return "-";
        }
        return dateaStr;
    }

    /**
     * Renders seconds as HH:mm:ss without wrapping hours at 24. For example, 3725 gives "01:02:05"
     * and 90000 gives "25:00:00"; non-numeric input throws NumberFormatException.
     */
    public static String parseTimeFromstemp(String second) {
        long ss = Long.parseLong(second);
        StringBuffer sb = new StringBuffer();
        long hour = ss / 3600; // 小时
        sb.append(hour < 10 ? "0" + hour : "" + hour).append(":");

        // This variable holds the seconds left within the current hour, which the next two appends
        // split into minutes and seconds.
        long minute = ss % 3600;// 分钟
        sb.append(minute / 60 < 10 ? "0" + minute / 60 : "" + minute / 60).append(":");
        // 秒
        sb.append(minute % 60 < 10 ? "0" + minute % 60 : "" + minute % 60);
        return sb.toString();
    }

    //返回true表示newData在oldDate之前
    public static boolean compareDate(String oldDate, String newData) {
        // Compares only whole days, and the test is strict, so equal dates return false; a parse
        // failure prints its stack trace and also returns false.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date old = simpleDateFormat.parse(oldDate);
            boolean beginTime = simpleDateFormat.parse(newData).before(old);
            if (beginTime) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
