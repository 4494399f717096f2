package com.norrodor.lib;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.util.LunarUtil;

import java.util.Date;

/**
 * The Chinese lunar date of a moment, worked out by the lunar library (cn.6tail:lunar).
 */
public class SimpleLunarCalendar {

    private final Lunar lunar;
    public long timeInMillis;
    /** The year's stem and branch, e.g. 丙午. */
    public String cyclicalmYear;
    /** The solar term the date falls in. */
    public String chineseTwentyFourDay;
    /** The earthly branch of the hour. */
    public String chineseTime;

    public SimpleLunarCalendar(Date date) {
        lunar = Lunar.fromDate(date);
        timeInMillis = date.getTime();
        cyclicalmYear = lunar.getYearInGanZhi();
        chineseTwentyFourDay = lunar.getPrevJieQi(true).getName();
        chineseTime = lunar.getTimeZhi();
    }

    public int getYear() {
        return lunar.getYear();
    }

    /** A leap month, negative in the lunar library, counts as its month's number. */
    public int getMonth() {
        return Math.abs(lunar.getMonth());
    }

    public int getDay() {
        return lunar.getDay();
    }

    public String getDateString() {
        return lunar.toString();
    }

    public String getAnimalString() {
        return lunar.getYearShengXiao();
    }

    public String getDayString() {
        return lunar.getDayInChinese();
    }

    public String getYearString() {
        return lunar.getYearInChinese();
    }

    public String getMonthString() {
        return lunar.getMonthInChinese();
    }

    /** A number in Chinese digits, digit by digit: 2015 gives 二〇一五. */
    public static String getLunarYearString(int number) {
        StringBuilder chinese = new StringBuilder();
        for (char digit : String.valueOf(number).toCharArray()) {
            chinese.append(LunarUtil.NUMBER[digit - '0']);
        }
        return chinese.toString();
    }
}
