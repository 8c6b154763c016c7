package com.drarebex.senssuncloudv2.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    public static String getFormatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
