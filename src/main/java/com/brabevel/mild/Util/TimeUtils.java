/*
 * Builds text from the device clock at call time: a compact timestamp with a number appended for
 * IDs, and a readable timestamp.
 */
package com.brabevel.mild.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * 根据时间和随机数生成ID: fourteen timestamp digits followed by a random number 0..10000.
     */
    public static String createID() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + RandomUtil.getRandomNum(0, 10000);
    }

    /**
     * Second precision, in the default time zone and locale.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
