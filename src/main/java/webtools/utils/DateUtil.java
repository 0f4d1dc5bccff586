/*
 * Formats a date as year-month-day hours:minutes, building a new formatter on each call so no
 * SimpleDateFormat instance is shared.
 */
package webtools.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Silences the lint warning about building a SimpleDateFormat without an explicit locale.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {
    public static String getFormatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }
}
