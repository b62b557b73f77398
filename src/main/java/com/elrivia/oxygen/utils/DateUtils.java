package com.elrivia.oxygen.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Creates a new formatter per call, with the default locale and time zone.
     */
    public static String formatTime(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Midnight of the day holding the given time, in the given zone (the default zone when null).
     */
    public static long getStartTimeOfDay(long millis, TimeZone zone) {
        // The same instant can fall on different days in different zones, so the zone decides
        // which midnight is returned.
        Calendar calendar = Calendar.getInstance(zone == null ? TimeZone.getDefault() : zone);
        calendar.setTimeInMillis(millis);
        // Clearing every field below the day gives, e.g., 15:30:12.345 → 00:00:00.000 of the same
        // day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
