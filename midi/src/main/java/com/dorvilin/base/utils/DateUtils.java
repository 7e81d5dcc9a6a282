package com.dorvilin.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * The date the text gives in the pattern; the current time if it cannot be read.
     */
    public static Date getStrToDate(String text, String pattern) {
        if (text != null) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            } catch (ParseException ignore) {
                // falls through to now
            }
        }
        return new Date();
    }

    /**
     * The text read with fromPattern and written with toPattern; "" if it cannot be read.
     */
    public static String getStrToStr(String text, String fromPattern, String toPattern) {
        if (text != null) {
            try {
                Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(text);
                return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
            } catch (ParseException ignore) {
                // falls through to ""
            }
        }
        return "";
    }
}
