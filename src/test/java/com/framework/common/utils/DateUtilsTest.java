/*
 * Checks DateUtils.formatTime against times computed from the current clock, so each expected text
 * is fixed relative to now, and formatDate against fixed strings. The boolean argument of
 * formatTime decides whether a date in the current year keeps its time of day.
 */
package com.framework.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The times that the lists show (comments, dynamics, notices): relative within a day, then the date
 * without the year in this year, with the year before it; and formatDate's millisecond strings.
 */
public class DateUtilsTest {
    private static final long MINUTE = 60 * 1000L;

    @Test
    public void formatTimeIsRelativeWithinADayThenADate() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtils.formatTime(now - 10 * 1000, true));
        // One second past five minutes, so the minute count is 5 whatever few milliseconds the
        // call takes.
        assertEquals("5分钟前", DateUtils.formatTime(now - 5 * MINUTE - 1000, true));
        assertEquals("3小时前", DateUtils.formatTime(now - 3 * 60 * MINUTE - 1000, false));

        Calendar lastYear = Calendar.getInstance();
        // 15 June of last year at 08:30: more than a day back and in another year, so only the
        // full date shows.
        lastYear.set(lastYear.get(Calendar.YEAR) - 1, Calendar.JUNE, 15, 8, 30);
        String year = String.valueOf(lastYear.get(Calendar.YEAR));
        assertEquals(year + "-06-15", DateUtils.formatTime(lastYear.getTimeInMillis(), true));

        Calendar thisYear = Calendar.getInstance();
        thisYear.set(Calendar.DAY_OF_YEAR, 1);
        thisYear.set(Calendar.HOUR_OF_DAY, 0);
        thisYear.set(Calendar.MINUTE, 5);
        // On 1 January the 00:05 time would be within a day of now and come out relative, so the
        // check is skipped then.
        if (now - thisYear.getTimeInMillis() > 24 * 60 * MINUTE) { // not on the year's first day
            assertEquals("01-01 00:05", DateUtils.formatTime(thisYear.getTimeInMillis(), true));
            assertEquals("01-01", DateUtils.formatTime(thisYear.getTimeInMillis(), false));
        }
    }

    @Test
    public void formatDateFormatsMillisecondStringsAndKeepsOthers() {
        long time = 1500000000000L;
        // A string of digits is read as milliseconds; the expected date uses the same pattern and
        // Locale.CHINA in the test's time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time), DateUtils.formatDate("" + time));
        assertEquals("2016-05-01", DateUtils.formatDate("2016-05-01"));
        assertEquals("", DateUtils.formatDate((String) null));
        assertEquals("05.01", DateUtils.formatDate("2016-05-01", "yyyy-MM-dd", "MM.dd"));
        // Text that does not parse with the given pattern comes back unchanged.
        assertEquals("昨天", DateUtils.formatDate("昨天", "yyyy-MM-dd", "MM.dd"));
    }
}
