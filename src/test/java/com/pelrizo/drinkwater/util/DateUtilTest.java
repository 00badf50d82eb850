/*
 * Checks DateUtil's boundaries against java.time values in the system zone: last week runs from
 * the Monday before this week's Monday at midnight to the following Sunday at 23:59:59, and today
 * starts at local midnight.
 */
package com.pelrizo.drinkwater.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;

public class DateUtilTest {

    private static long millis(java.time.LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void lastWeekRunsFromMondayToSundayBeforeThisWeek() {
        // previousOrSame keeps today if it is a Monday; for example, Wednesday the 10th gives
        // Monday the 8th, minus one week is Monday the 1st.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(1);
        assertEquals(millis(monday.atStartOfDay()), Long.parseLong(DateUtil.getLastWeekStartMillis()));
        assertEquals(millis(monday.plusDays(6).atTime(23, 59, 59)), Long.parseLong(DateUtil.getLastWeekEndMillis()));
        assertEquals(millis(LocalDate.now().atStartOfDay()), DateUtil.getTodayStartMillis());
    }
}
