/*
 * Checks, under Robolectric, that DateUtil.differTime turns a past time string or a seconds
 * timestamp into minute, hour or day labels, or a bare date for older times, and that
 * diffDateYears counts whole years from a birthday.
 */
package juli.me.sys.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * Lists show how long ago a review, reply or like was made, and profiles show the age.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtilTest {

    /**
     * Formats now minus millis in the pattern the tests feed to differTime.
     */
    private static String ago(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void differTimeBuckets() {
        assertEquals("刚刚", DateUtil.differTime(ago(20 * 1000L)));
        // The extra 30 s shows that minutes are cut down, not rounded up: 5 min 30 s must still
        // read 5分钟前.
        assertEquals("5分钟前", DateUtil.differTime(ago(5 * 60 * 1000L + 30 * 1000L)));
        assertEquals("3小时前", DateUtil.differTime(ago(3 * 3600 * 1000L + 20 * 60 * 1000L)));
        assertEquals("2天前", DateUtil.differTime(ago(2 * 86400 * 1000L + 3 * 3600 * 1000L)));
        long fortyDays = 40 * 86400 * 1000L;
        // Forty days back is past the day buckets, so the label is the first ten characters,
        // yyyy-MM-dd, of the input itself.
        assertEquals(ago(fortyDays).substring(0, 10), DateUtil.differTime(ago(fortyDays)));
        // a Unix timestamp in seconds is read too
        long seconds = (System.currentTimeMillis() - 2 * 3600 * 1000L - 20 * 60 * 1000L) / 1000;
        assertEquals("2小时前", DateUtil.differTime(String.valueOf(seconds)));
    }

    @Test
    public void diffDateYearsCountsOnlyPassedBirthdays() {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -20);
        // The birthday is given with unpadded month and day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        assertEquals(20, DateUtil.diffDateYears(format.format(birth.getTime())));
        // One day later moves this year's birthday to tomorrow, so only 19 full years have passed.
        birth.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(19, DateUtil.diffDateYears(format.format(birth.getTime())));
        // A null birthday gives 0 rather than throwing.
        assertEquals(0, DateUtil.diffDateYears(null));
    }
}
