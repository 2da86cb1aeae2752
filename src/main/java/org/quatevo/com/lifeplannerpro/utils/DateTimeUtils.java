package org.quatevo.com.lifeplannerpro.utils;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/*
    Date and time helpers; days are calendar days in the device's time zone
 */
public class DateTimeUtils {

    public static boolean isToday(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True for any time before today's midnight.
     */
    public static boolean isBeforeToday(Date date) {
        Calendar startOfToday = Calendar.getInstance();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        return date.before(startOfToday.getTime());
    }

    /**
     * Ordering of the two dates: negative when date1 is before date2, 0 when equal, else positive.
     */
    public static int compareDates(Date date1, Date date2) {
        return date1.compareTo(date2);
    }

    public static String getTimeAM_PM(Calendar calendar, Context context) {
        return new SimpleDateFormat("hh:mm a", context.getResources().getConfiguration().locale)
                .format(calendar.getTime());
    }

    public static Calendar getMinutesFromNow(Calendar calendar, int minutes) {
        calendar.add(Calendar.MINUTE, minutes);
        return calendar;
    }

    public static Date parseDateLong(long dateLong) {
        return new Date(dateLong);
    }

    public static String getTodayLabel() {
        return formatDateLabel(Calendar.getInstance());
    }

    public static String getTomorrowLabel() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return formatDateLabel(calendar);
    }

    public static String getNowAmPm(Context context) {
        return getTimeAM_PM(Calendar.getInstance(), context);
    }

    /**
     * Short weekday name for a Calendar.DAY_OF_WEEK value, e.g. "Sun" for Calendar.SUNDAY.
     */
    public static String getDayofWeek(int dayOfWeek) {
        return new DateFormatSymbols(Locale.getDefault()).getShortWeekdays()[dayOfWeek];
    }

    private static String formatDateLabel(Calendar calendar) {
        // Same pattern as the dates picked on the event form.
        return new SimpleDateFormat("EEE MMM dd, yyyy", Locale.getDefault()).format(calendar.getTime());
    }
}
