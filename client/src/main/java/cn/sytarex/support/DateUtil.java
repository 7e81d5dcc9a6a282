package cn.sytarex.support;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    private DateUtil() {
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getStringToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * The given time as yyyy-MM-dd HH:mm:ss.
     */
    public static String convertMillsToDataTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
