/*
 * Sends startup settings to a smart band through one of two protocol singletons: CZJKProtocolUtils
 * synchronously, or YCProtocolUtils after a 5000 ms delay. Each path first looks up the SportScale
 * device record, the current user and the user's target, and sends nothing unless all three exist.
 * Both paths then send the time format, the current clock, eight alarm slots read from preferences
 * stored under the device id, and body data with a step length derived from height. The YC path
 * goes on to send long-sit, step goal, auto heart rate, do-not-disturb, dominant hand,
 * raise-to-wake and notification settings, each read from the "CZJK_smart" preferences or filled
 * with a default.
 */
package com.drarebex.senssuncloudv2.utils;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;

import com.alibaba.fastjson.JSON;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.util.LocalConfig.PreferencesUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.Alarm;
import drarebex.blelib.model.BleDevice;
import drarebex.blelib.model.DoNotDisturb;
import drarebex.blelib.model.LongSit;
import drarebex.blelib.model.Unit;

/**
 * Holds only static methods and keeps no fields, so every call reads fresh values from storage and
 * from the clock.
 */
public class SmartBand {
    /**
     * 手環初始化設置
     */
    public static void CZJKInit(Context context) {
        // The device id of this record is the key under which the alarm list is stored.
        DeviceSensor jeckssDevice = DeviceSensorRepository.getDeviceSensorByType(context, BleDevice.DeviceType.SportScale.TypeIndex);
        UserVo activeUser = MyApp.getCurrentUser(context);
        UserTarget userTarget = UserTargetRepository.getUserTargetForUserId(context);

        // Nothing is sent unless all three are present.
        if (jeckssDevice != null && activeUser != null && userTarget != null) {
            //unit  setting
            int timeFormat = DateFormat.is24HourFormat(context) ? 0 : 1;
            CZJKProtocolUtils.getInstance().setUnit(new Unit(0, timeFormat));
            //time setting
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so March comes back as 2 and is sent as 3.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);//24小时制
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            //星期(1~7)，手环中星期一为0，星期天为6
            int SDKWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Calendar gives Sunday as 1 through Saturday as 7, so subtracting 2 maps Monday to 0
            // and Wednesday (4) to 2, while Sunday becomes -1 and is turned into 6 on the next
            // line.
            int dialWeek = SDKWeek - 2;
            dialWeek = dialWeek == -1 ? 6 : dialWeek;
            int year = calendar.get(Calendar.YEAR) - 2000;//年是从2000开始算的
            CZJKProtocolUtils.getInstance().setTime(year, month, day, hour, minute, second, dialWeek);
            //alarm setting
            String jsonSt = (String) PreferencesUtils.readConfig(context, "alarmslist", jeckssDevice.getDeviceId(), Utils.SceneList2String(new ArrayList<Alarm>()), 5);
            // String2SceneList runs twice when it succeeds; a null result becomes an empty list so
            // the loop below still sends defaults.
            List<Alarm> alarmList = Utils.String2SceneList(jsonSt) == null ? new ArrayList<Alarm>() : Utils.String2SceneList(jsonSt);
            // Each id from 0 to 7 gets exactly one setAlarm call. The first stored alarm with a
            // matching id is used and later duplicates are ignored. Stored alarms with ids outside
            // 0 to 7 are never sent.
            for (int i = 0; i < 8; i++) {
                boolean isSave = false;
                Alarm alarm = null;
                for (Alarm mAlarm : alarmList) {
                    if (mAlarm.getAlarmId() == i) {
                        isSave = true;
                        alarm = mAlarm;
                        break;
                    }
                }
                if (isSave) {
                    CZJKProtocolUtils.getInstance().setAlarm(alarm);
                } else {
                    // An empty slot still gets an alarm with id i, an empty label, 08:00 and an
                    // all-zero repeat string; the final argument here is 2, while the YC path uses
                    // 0.
                    CZJKProtocolUtils.getInstance().setAlarm(new Alarm(i, "", "08:00", "00000000", 2));
                }
            }
            //user info setting 步长
            int height = new BigDecimal(activeUser.getHeightNoNull()).intValue();
            int weight = new BigDecimal(activeUser.getWeightNoNull()).intValue();
            // Only a sex value of 2 maps to 0; every other value, including unexpected ones, maps
            // to 1.
            int sex = activeUser.getSex() == 2 ? 0 : 1;        //性别为女，值变为 0
            int age = activeUser.getDistanceAge();
            // Step length is height times 0.413 for sex 2 and times 0.415 otherwise, truncated: a
            // height of 200 gives 82 and 83.
            int stepLength = activeUser.getSex() == 2 ? (int) (height * 0.413) : (int) (height * 0.415);
            CZJKProtocolUtils.getInstance().setUserInfo(age, height, weight, sex, stepLength);

        }

    }

    /**
     * Passing firstBind as true skips the phone-system command; every other step is the same
     * either way.
     */
    public static void NewYcInit(final Context mContext, final boolean firstBind) {
        // A Handler with no argument binds to the calling thread's Looper, so this must be called
        // on a thread that has one, such as the main thread. The lookups below run when the
        // delayed task fires, not when this method is called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!firstBind) {
                    //手机系统
                    YCProtocolUtils.getInstance().setPhoneSystem();
                }

                DeviceSensor jeckssDevice = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.SportScale.TypeIndex);
                UserVo activeUser = MyApp.getCurrentUser(mContext);
                UserTarget userTarget = UserTargetRepository.getUserTargetForUserId(mContext);


                if (jeckssDevice != null && activeUser != null && userTarget != null) {
                    //unit  setting  Unit(0, 0 24小时制 1 12小时制)
                    int timeFormat = DateFormat.is24HourFormat(mContext) ? 0 : 1;
                    YCProtocolUtils.getInstance().setUnit(new Unit(0, timeFormat));
                    //time setting
                    Calendar calendar = Calendar.getInstance();
                    int mYear = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);//24小时制
                    int minute = calendar.get(Calendar.MINUTE);
                    int second = calendar.get(Calendar.SECOND);
                    // Unlike the CZJK path, no weekday is sent; the year is still sent as an
                    // offset from 2000.
                    int year = mYear - 2000;
                    YCProtocolUtils.getInstance().setTime(year, month, day, hour, minute, second);
                    //alarm setting
                    String jsonSt = (String) PreferencesUtils.readConfig(mContext, "alarmslist", jeckssDevice.getDeviceId(), Utils.SceneList2String(new ArrayList<Alarm>()), 5);

                    List<Alarm> alarmList = Utils.String2SceneList(jsonSt) == null ? new ArrayList<Alarm>() : Utils.String2SceneList(jsonSt);

                    for (int i = 0; i < 8; i++) {
                        boolean isSave = false;
                        Alarm alarm = null;
                        for (Alarm mAlarm : alarmList) {
                            if (mAlarm.getAlarmId() == i) {
                                isSave = true;
                                alarm = mAlarm;
                                break;
                            }
                        }

                        if (isSave) {
                            YCProtocolUtils.getInstance().setAlarm(alarm);
                        } else {
                            // This is the same placeholder as in CZJKInit except for the final
                            // argument, which is 0 here.
                            Alarm jeckAlarm = new Alarm(i, "", "08:00", "00000000", 0);
                            YCProtocolUtils.getInstance().setAlarm(jeckAlarm);

                        }
                    }

                    //user info setting
                    int height = new BigDecimal(activeUser.getHeightNoNull()).intValue();
                    int age = activeUser.getDistanceAge();
                    int weight = new BigDecimal(activeUser.getWeightNoNull()).intValue();
                    int sex = activeUser.getSex() == 2 ? 0 : 1;   //性别为女，值变为 0

                    int stepLength;
                    // This tests the mapped sex rather than getSex(), which gives the same result
                    // because sex is 0 exactly when getSex() is 2.
                    if (sex == 0) {
                        stepLength = (int) (height * 0.413);
                    } else {
                        stepLength = (int) (height * 0.415);
                    }

                    YCProtocolUtils.getInstance().setUserInfo(age, height, weight, sex, stepLength);
                    //longsit 久坐设置
                    boolean ifLongSit = (boolean) PreferencesUtils.readConfig(mContext, "CZJK_smart", "JeckLongSit", Boolean.valueOf(false), 2);
                    // When long-sit is enabled, the saved JSON is parsed with fastjson, or a
                    // default LongSit is used if nothing was saved. When it is disabled, a default
                    // with an all-zero repeat string is sent instead.
                    if (ifLongSit) {
                        String jsonLongSit = (String) PreferencesUtils.readConfig(mContext, "CZJK_smart", "JeckLongSitMsg", null, 5);
                        LongSit longSit;
                        if (jsonLongSit != null) {
                            longSit = JSON.parseObject(jsonLongSit, LongSit.class);
                        } else {
                            longSit = new LongSit();
                        }
                        YCProtocolUtils.getInstance().setLongSit(longSit);
                    } else {
                        LongSit longSit = new LongSit();
                        longSit.setRepeat("00000000");
                        YCProtocolUtils.getInstance().setLongSit(longSit);
                    }

                    // The step goal is truncated to an int in the same way as height and weight.
                    YCProtocolUtils.getInstance().setTarget(0, new BigDecimal(userTarget.getTargetSteps()).intValue());
                    // This defaults to true, so auto heart rate is switched on when the preference
                    // has never been written.
                    boolean stepAutoHeart = (boolean) PreferencesUtils.readConfig(mContext, "CZJK_smart", "JeckHeartAuto", Boolean.valueOf(true), 2);
                    if (stepAutoHeart) {
                        YCProtocolUtils.getInstance().setHeartRateAuto(true);
                    } else {
                        YCProtocolUtils.getInstance().setHeartRateAuto(false);
                    }

                    //disturb 免扰设置
                    String jsonDisturb = (String) PreferencesUtils.readConfig(mContext, "CZJK_smart", "JeckNotDisturb", null, 5);
                    DoNotDisturb doNotDisturb;
                    // If no do-not-disturb JSON has been saved, a default DoNotDisturb object is
                    // sent.
                    if (jsonDisturb != null) {
                        doNotDisturb = JSON.parseObject(jsonDisturb, DoNotDisturb.class);
                    } else {
                        doNotDisturb = new DoNotDisturb();
                    }
                    YCProtocolUtils.getInstance().setDoNotDisturb(doNotDisturb);

                    //利手设置
                    boolean handSetting = (boolean) PreferencesUtils.readConfig(mContext, "CZJK_smart", "JeckDominantHand", Boolean.valueOf(true), 2);
                    // The preference defaults to true, which sends 0; a stored false sends 1.
                    if (handSetting) {
                        YCProtocolUtils.getInstance().setHandChange(0);
                    } else {
                        YCProtocolUtils.getInstance().setHandChange(1);
                    }

                    //举手亮屏设置
                    boolean RoS = (boolean) PreferencesUtils.readConfig(mContext, "CZJK_smart", "JeckUpHandGestrue", Boolean.valueOf(true), 2);
                    // Raise-to-wake also defaults to on when the preference is missing.
                    YCProtocolUtils.getInstance().setUPHandGesture(RoS);

                    //啟動時默認將所有消息提示开启
                    YCProtocolUtils.getInstance().setNoticeSwitch(true, "11111111", "11111111", 0);

                }
            }
        }, 5000);
    }
}
