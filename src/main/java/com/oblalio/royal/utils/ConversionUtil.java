/*
 * Formats Date values as text in the default time zone, using a new SimpleDateFormat on each call
 * so that no formatter is shared between threads.
 */
package com.oblalio.royal.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期转换
 */
public class ConversionUtil {

    /**
     * 日期转成 yyyy-MM-dd HH:mm:ss
     */
    public static String dateToStrLong(Date dateDate) {
        // HH is the 24-hour clock, so 1 p.m. prints as 13.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(dateDate);
    }

    /**
     * 日期转成 yyyy-MM-dd
     */
    public static String dateToStr(Date dateDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(dateDate);
    }
}
