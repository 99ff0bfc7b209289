// Stand-in for the Hyphenate IM SDK's date helper: today's times as hours and minutes, older ones with the date.
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String getTimestampString(Date date) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String full = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        return full.startsWith(today) ? full.substring(11) : full;
    }
}
