package com.drarebex.senssuncloudv2.utils;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import drarebex.blelib.model.Alarm;

public class Utils {

    public static String getFormatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** The band's alarms as the JSON they are stored in. */
    public static String SceneList2String(List<Alarm> alarms) {
        return JSON.toJSONString(alarms);
    }

    /** The alarms stored as JSON; null for no text. */
    public static List<Alarm> String2SceneList(String json) {
        return JSON.parseArray(json, Alarm.class);
    }
}
