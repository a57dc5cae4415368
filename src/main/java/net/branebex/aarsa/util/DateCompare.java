/*
 * Reduces both dates to day strings and compares those, ignoring the time of day.
 */
package net.branebex.aarsa.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Compares two dates by calendar day (yyyy-MM-dd), the precision of the date search.
 */
public class DateCompare {

    /**
     * 1 if the first day is after the second, -1 if before, 0 on the same day.
     */
    public static int compareDates(Date first, Date second) {
        // Built on each call because SimpleDateFormat is not thread-safe; it uses the default time
        // zone, so the day depends on the device's zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        int result = format.format(first).compareTo(format.format(second));
        return Integer.compare(result, 0);
    }
}
