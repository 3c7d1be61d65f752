package app.ads;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the dates that feeds give (RFC 822 and ISO 8601) and formats them for display.
 */
public final class DateUtils2 {
    /**
     * Tried in this order and the first pattern that parses wins. Locale.US keeps English day and
     * month names readable whatever the device language. The last pattern has no zone, so such
     * text is read in the device's time zone.
     */
    private static final String[] PATTERNS = {"EEE, dd MMM yyyy HH:mm:ss Z", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss"};

    private DateUtils2() {
    }

    /** Milliseconds of a feed's date text; 0 when it can't be read. */
    public static long parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        for (String pattern : PATTERNS) {
            try {
                // A new formatter for each try, because SimpleDateFormat is not safe to share
                // between threads.
                Date parsed = new SimpleDateFormat(pattern, Locale.US).parse(date.trim());
                if (parsed != null) {
                    return parsed.getTime();
                }
            } catch (ParseException ignored) {
            }
        }
        // 0 stands for unreadable text, so a date exactly at the epoch is treated as unreadable
        // too.
        return 0;
    }

    /** The date as the device shows dates, or "" when the text can't be read. */
    public static String formatDate(String date) {
        long millis = parse(date);
        return millis == 0 ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(millis));
    }
}
