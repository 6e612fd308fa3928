/*
 * Pins the outputs of DateTools and AINYTools with plain JUnit, without Robolectric. The
 * period-bound checks compute their expected ISO dates from LocalDate.now() on each run, so they
 * hold on any day, while the formatting and money checks use constant inputs.
 */
package nongzi.hyzd.com.fxnz.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Date and money rules the report, order and customer screens rely on. */
public class BaseToolsTest {

    @Test
    public void dateOneIsBiggerOnlyWhenLater() {
        // The comparison is strictly later, so equal dates give false, and a full time string is
        // compared down to the second.
        assertTrue(DateTools.isDateOneBigger("2024-03-02", "2024-03-01"));
        assertFalse(DateTools.isDateOneBigger("2024-03-01", "2024-03-02"));
        assertFalse(DateTools.isDateOneBigger("2024-03-01", "2024-03-01"));
        assertTrue(DateTools.isDateOneBigger("2024-03-01 10:00:01", "2024-03-01 10:00:00"));
    }

    @Test
    public void periodBoundsEncloseToday() {
        LocalDate today = LocalDate.now();
        assertEquals(today.toString(), DateTools.getNowDate());
        assertEquals(today.withDayOfMonth(1).toString(), DateTools.getMonthFirst());
        assertEquals(today.withDayOfMonth(today.lengthOfMonth()).toString(), DateTools.getMonthLast());
        // Weeks start on Monday and end six days later, on Sunday.
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        assertEquals(monday.toString(), DateTools.changeWeekFiest());
        assertEquals(monday.plusDays(6).toString(), DateTools.chanWeekLast());
        assertEquals(today.getYear() + "-01-01", DateTools.getCurrYearFirst());
        assertEquals(today.getYear() + "-12-31", DateTools.getCurrYearLast());
        // The quarter's first month is (month-1)/3*3+1; for month 8 that is 7/3=2, then 2*3+1=7.
        // The quarter ends three months later minus one day.
        LocalDate qStart = today.withMonth((today.getMonthValue() - 1) / 3 * 3 + 1).withDayOfMonth(1);
        assertEquals(qStart.toString(), DateTools.getCurrentQuarterStartTime());
        assertEquals(qStart.plusMonths(3).minusDays(1).toString(), DateTools.getCurrentQuarterEndTime());
        // The expectation uses minusMonths, which clamps to the last day of the month when the
        // earlier month is shorter.
        assertEquals(today.minusMonths(1).toString(), DateTools.lastMonthDate());
    }

    @Test
    public void inquiryDeadlineAndDaysLeft() {
        // getLastDate adds the given number of days to the date part and drops the time; here the
        // result crosses a month end.
        assertEquals("2024-02-02", DateTools.getLastDate("2024-01-30 10:00:00", 3));
        String yesterday = LocalDate.now().minusDays(1) + " 09:30:00";
        // A start one day ago with a three-day window leaves 2 days, and a long-past start gives 0
        // rather than a negative count.
        assertEquals(2, DateTools.getGapCount(yesterday, 3));
        assertEquals(0, DateTools.getGapCount("2020-01-01 00:00:00", 3));
    }

    @Test
    public void serverTimeIsReformattedForDisplay() {
        // A trailing ".0" fraction from the server is dropped, and null gives an empty string
        // instead of failing.
        assertEquals("2001-03-05 14:07:09", DateTools.getStrTime_ymd_hms("2001-03-05 14:07:09.0"));
        assertEquals("2001-03-05", DateTools.getStrTime_ymd("2001-03-05 14:07:09"));
        // getTime1 followed by getStrTime round-trips only to the minute, so the seconds are lost.
        assertEquals("2001-03-05 14:07", DateTools.getStrTime(DateTools.getTime1("2001-03-05 14:07:09")));
        assertEquals("", DateTools.getStrTime_ymd_hms(null));
    }

    @Test
    public void moneyDropsTrailingZerosAndDot() {
        // subZeroAndDot strips trailing zeros and a bare dot, and it writes 1.0E7 in plain digits
        // rather than scientific notation.
        assertEquals("3", AINYTools.subZeroAndDot(3.0));
        assertEquals("12.5", AINYTools.subZeroAndDot(12.50));
        assertEquals("10000000", AINYTools.subZeroAndDot(1.0E7));
        // subZeroAndDot1 rounds to two decimals, so 12345.678 becomes 12345.68, and it also
        // handles negatives and BigDecimal input.
        assertEquals("12345.68", AINYTools.subZeroAndDot1(12345.678));
        assertEquals("3.1", AINYTools.subZeroAndDot1(3.10));
        assertEquals("-1", AINYTools.subZeroAndDot1(-1.0));
        assertEquals("7.5", AINYTools.subZeroAndDot1(new BigDecimal("7.50")));
    }

    @Test
    public void listIsCommaJoined() {
        assertEquals("3,7", AINYTools.listToString(Arrays.asList("3", "7")));
        // An empty list joins to an empty string, with no separator.
        assertEquals("", AINYTools.listToString(Collections.<String>emptyList()));
    }
}
