/*
 * Formats dates with a fixed set of patterns and wraps epoch millis in Date objects.
 */
package com.elrivia.oxygen.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public enum DatePattern {
        ONLY_MINUTE("yyyy-MM-dd HH:mm");

        private final String pattern;

        DatePattern(String pattern) {
            this.pattern = pattern;
        }
    }

    public static String dateToString(Date date, DatePattern pattern) {
        // Builds a new formatter per call, so callers share no formatter state; the default locale
        // and time zone apply.
        return new SimpleDateFormat(pattern.pattern, Locale.getDefault()).format(date);
    }

    public static Date getDateByTimeStamp(long millis) {
        return new Date(millis);
    }
}
