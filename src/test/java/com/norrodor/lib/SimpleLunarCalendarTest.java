/*
 * Checks SimpleLunarCalendar at fixed China-time moments: the lunar new year of 2015, a date in a
 * leap month, and the digit-by-digit number strings.
 */
package com.norrodor.lib;

import org.junit.Test;

import java.time.OffsetDateTime;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SimpleLunarCalendarTest {

    private static SimpleLunarCalendar at(String chinaTime) {
        // The +08:00 offset fixes the instant, so results don't depend on the JVM's time zone.
        return new SimpleLunarCalendar(Date.from(OffsetDateTime.parse(chinaTime + "+08:00").toInstant()));
    }

    @Test
    public void firstDayOfTheGoatYear() {
        SimpleLunarCalendar calendar = at("2015-02-19T12:00:00");
        assertEquals(List.of(2015, 1, 1), List.of(calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        // Noon on 2015-02-19 is the first day of the first lunar month; noon falls in the 午 hour,
        // and the latest solar term is 雨水.
        assertEquals(List.of("乙未", "羊", "雨水", "午", "初一", "二〇一五", "正", "二〇一五年正月初一"),
                List.of(calendar.cyclicalmYear, calendar.getAnimalString(), calendar.chineseTwentyFourDay,
                        calendar.chineseTime, calendar.getDayString(), calendar.getYearString(),
                        calendar.getMonthString(), calendar.getDateString()));
        assertEquals(OffsetDateTime.parse("2015-02-19T12:00:00+08:00").toInstant().toEpochMilli(), calendar.timeInMillis);
    }

    @Test
    public void leapMonthCountsAsItsMonth() {
        // 2020-05-23 falls in a leap fourth month, which the library gives as -4.
        assertEquals(4, at("2020-05-23T12:00:00").getMonth());
    }

    @Test
    public void lunarYearStringGoesDigitByDigit() {
        assertEquals("二〇一五", SimpleLunarCalendar.getLunarYearString(2015));
        assertEquals("七", SimpleLunarCalendar.getLunarYearString(7));
    }
}
