/*
 * Turns the server's time strings into a Date through parse, then renders it as relative text, as
 * a yyyy-MM-dd HH:mm string or as whole years of age; a Date also becomes a seconds timestamp.
 * Each public method falls back to the raw string, empty text or 0 when parse gives null.
 */
package juli.me.sys.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 * 服务器的时间是字符串：Unix 时间戳（秒或毫秒），或 yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm、yyyy-MM-dd。
 */
public class DateUtil {

    /**
     * The longest pattern comes first because SimpleDateFormat.parse may stop before the end of
     * the text, so trying yyyy-MM-dd first would accept a full date-time and drop its time.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 距现在的时间：刚刚、N分钟前、N小时前、N天前，30 天及以上显示日期；无法解析时原样返回
     */
    public static String differTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // A time in the future gives a negative diff, which lands in the first branch; integer
        // division floors the rest, so 150 minutes gives 2小时前.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 格式化为 yyyy-MM-dd HH:mm；无法解析时原样返回
     */
    public static String formatDateByFormat(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 由生日算周岁；生日为空或无法解析时为 0
     */
    public static int diffDateYears(String birthday) {
        Date date = parse(birthday);
        if (date == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        // Born 2000-06-15 and checked on 2024-06-14: 24 years, cut to 23 because the birthday has
        // not come yet this year.
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        // A birthday in the future would give a negative count, so it is raised to 0.
        return Math.max(years, 0);
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * 日期转为 Unix 时间戳（秒）
     */
    public static String formatTimesTampDate(Date date) {
        // Integer division drops the milliseconds, so 1500 ms gives "1".
        return String.valueOf(date.getTime() / 1000);
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String t = time.trim();
        // Ten digits or fewer count as seconds and more as milliseconds; a digit run too big for a
        // long throws NumberFormatException.
        if (t.matches("\\d+")) {
            long value = Long.parseLong(t);
            return new Date(t.length() <= 10 ? value * 1000 : value);
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict parsing rejects a text like month 13, so the loop moves on to the next
            // pattern.
            format.setLenient(false);
            try {
                return format.parse(t);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }
}
