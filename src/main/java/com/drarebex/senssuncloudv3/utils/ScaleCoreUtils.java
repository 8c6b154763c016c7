/*
 * Singleton that takes weight and body-composition packets from the BLE and broadcast scale
 * protocol libraries, turns them into a WeightBean, writes ScaleRecord rows through the
 * repositories and reports each step on EventBus. Packets arrive as fastjson objects through the
 * listeners set in the constructor and go to onWeighting, which parses them, tracks stability and,
 * when the JSON changes and onlyMeasure is off, calls writeRecord. writeRecord picks one of four
 * record writers from the device that connect stored, so connect has to run before readings are
 * written. The writers share weightBean, tempBean, deviceSensor, TimeStamp and the isSave and
 * isCheckFat flags. A main-thread runnable posts the pending reading as a dialog event when no
 * writer has saved it within timer_out, and saved weights also go to Fitbit and Google Fit when
 * those are enabled.
 */
package com.drarebex.senssuncloudv3.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import chipsea.bias.v331.CSBiasAPI;

import com.alibaba.fastjson.JSONObject;
import com.besthealth.bhbodycompositionbia270.BhBodyComposition;
import com.besthealth.bhbodycompositionbia270.BuildConfig;
import com.google.gson.Gson;
import com.jr.jrfitbitsdk.DefaultApiCallback;
import com.jr.jrfitbitsdk.GoogleFitUtils;
import com.jr.jrfitbitsdk.JRFitbitSDK;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.TMallBean;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.TMallRepository;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.service.BroadCast;
import com.drarebex.senssuncloudv2.service.ScaleBindService;
import com.drarebex.senssuncloudv2.service.WeightBean;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.BIADataBean;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.bean.SSFatBean;
import com.drarebex.senssuncloudv3.bean.SSFatBeanBIA;
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent;
import com.drarebex.senssuncloudv3.event.DeviceStatusEvent;
import com.drarebex.senssuncloudv3.event.ScaleDataEvent;
import com.drarebex.senssuncloudv3.event.UserChangeEvent;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import drarebex.blelib.device.scale.cloudblelib.BleCloudProtocolUtils;
import drarebex.blelib.device.scale.cloudbroadcastlib.BroadCastCloudProtocolUtils;
import drarebex.blelib.model.BleDevice;

/**
 * 功能描述：安卓平台接入体脂秤数据同步或透传使用这个类
 */

public class ScaleCoreUtils {

    private static final String TAG = "ScaleCoreUtils";
    /**
     * Single shared instance, built on the first getInstance call with the Context that call
     * passes; later calls ignore their argument.
     */
    private static ScaleCoreUtils mInstance;
    private Context mContext;
    /**
     * Current user, refreshed by the BLE packet listener on every packet and by the BIA and
     * broadcast writers; the BIA branch of onWeighting reads the mUser parameter instead, which
     * shadows this field.
     */
    private UserVo mUser;
    private boolean isConnect;
    /**
     * Set by the BLE packet listener: TYPE_BLE for 89, 82 and 8C packets alike, 0 for any other
     * packet type; broadcast packets leave it unchanged.
     */
    public static int currType;
    /**
     * Packet-source codes passed to onWeighting: 1 for broadcast packets, 2 for 89/82 BLE packets,
     * 3 for 8C BLE packets. The BLE listener passes 0 for any other type, which matches none of
     * them and so skips every type-specific branch.
     */
    private final int TYPE_BLE_BIA = 3;
    private final int TYPE_BLE = 2;
    private final int TYPE_BROADCAST = 1;
    /**
     * Last parsed bean whose pound weight was positive; later packets and the record writers
     * borrow its pound value when theirs is missing, and it also serves as the previous reading
     * for the stability counter.
     */
    private WeightBean tempBean;

    /**
     * When true, onWeighting still parses and posts readings but skips writeRecord, the runnable
     * saves nothing and sendUserInfo sends nothing.
     */
    private boolean onlyMeasure = false;

    /**
     * One event object reused for every post; obj carries the current WeightBean and obj2 the last
     * packet JSON.
     */
    private ScaleDataEvent scaleDataEvent = new ScaleDataEvent();
    /**
     * JSON text of the last packet passed to writeRecord, used to skip repeated identical packets.
     */
    private String temp;

    /**
     * Record time in milliseconds, cut down to a whole second: 1712345678901 becomes
     * 1712345678000. saveBroadcastData looks up and stamps its record with this value.
     */
    private long TimeStamp = Calendar.getInstance().getTimeInMillis() / 1000L * 1000L;
    /**
     * True once the current reading is saved or shown; it stops the runnable from firing twice and
     * is cleared again by an unstable packet or a connection change.
     */
    boolean isSave = false;
    /**
     * Delay in ms before the runnable fires after a stable reading; connect raises it to 8, 14 or
     * 20 s for BLE scales, and broadcast scales keep whatever value it already has.
     */
    int timer_out = 7 * 1000;

    /**
     * Main-looper handler, so the runnable and the events it posts run on the UI thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    boolean isShowDialog;
    /**
     * Fallback that fires when no writer saved the reading within timer_out, or at once when a
     * writer rejects the reading; it marks the bean for a dialog and posts it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Drops any other pending copy, since writers and onWeighting may post it both delayed
            // and immediately.
            handler.removeCallbacks(runnable);
            // Needs a positive weight and an unsaved reading; after the first run isSave blocks
            // repeats until an unstable packet or connection change resets it.
            if (!isOnlyMeasure() && weightBean != null && weightBean.getWeightKG() > 0 && !isSave) {
                weightBean.setShowDialog(true);
                scaleDataEvent.obj = weightBean;
                isSave = true;
                // isSave is set even when the dialog event is not posted, so a hidden dialog still
                // counts as handled for this reading.
                if (isShowDialog) {
                    EventBus.getDefault().post(scaleDataEvent);
                }
                LOG.e(TAG, "run: runnable " + isSave);
            }
        }
    };

    /**
     * Parses one packet into a fresh weightBean, then the type branches add fat data, the
     * stable/unstable logic arms or cancels the runnable, and finally writeRecord and
     * postScaleData run. Numeric fields are integers in tenths: weight 655 means 65.5 kg.
     */
    private void onWeighting(JSONObject lastBroadCastData, int type,
                             UserVo mUser) {
        weightBean = new WeightBean();
        boolean isStable = false;
        Integer weight = null;
        int zuKang = 0;
        int lb = 0;
        Integer unit = null;
        int division = 0;
        SSFatBean ssFatBean = new SSFatBean();
        SSFatBeanBIA ssFatBeanBIA = new SSFatBeanBIA();
        LOG.e(TAG, "onWeighting:isSave  " + isSave);
        try {

            // fastjson returns null for a missing key, so each absent field falls back to false or
            // 0 instead of throwing on unboxing.
            isStable = lastBroadCastData.getBoolean("ifStable") == null?false:lastBroadCastData.getBoolean("ifStable");
            weight = lastBroadCastData.getInteger("weight") == null?0:lastBroadCastData.getInteger("weight");
            // Empty strings become 0, but a non-numeric string throws NumberFormatException; the
            // catch below then leaves the remaining setters uncalled and the bean partly filled.
            zuKang = TextUtils.isEmpty(lastBroadCastData.getString("zuKang")) ? 0 : Integer.valueOf(lastBroadCastData.getString("zuKang"));
            lb = lastBroadCastData.getInteger("lbWeight") == null ? 0 : lastBroadCastData.getInteger("lbWeight");
            unit = TextUtils.isEmpty(lastBroadCastData.getString("unit")) ? 0 : Integer.valueOf(lastBroadCastData.getString("unit"));
            division = TextUtils.isEmpty(lastBroadCastData.getString("division")) ? 0 : Integer.valueOf(lastBroadCastData.getString("division"));
            weightBean.setWeightKG(weight);
            // For division 1 or 2 the overload value is weight / 10 in integer math: raw 1234
            // gives 123; other divisions keep the raw weight.
            weightBean.setOverLoad(division == 1 || division == 2 ? weight / 10 : weight);
            weightBean.setWeightLB(lb);
            weightBean.setUnit(unit);
            weightBean.setDivision(division);
            weightBean.setZuKang(zuKang);
            weightBean.setStable(isStable);

        } catch (NumberFormatException e) {
            e.printStackTrace();
            LOG.e(TAG, "onWeighting: " + e.getMessage());
        }
        // Only broadcast and type-0 packets may change the app unit, and only when
        // GlobalV3.autoUnit is on; a unit that failed to parse stays null and is skipped.
        if (GlobalV3.autoUnit && unit != null && type != TYPE_BLE && type != TYPE_BLE_BIA) {
            // 改变系统的单位
            if ((unit != 0 && unit  - 1 != GlobalV3.sysUnit) || (unit == 0 && GlobalV3.sysUnit != 0)) {
                GlobalV3.sysUnit = unit  -1;
                // The new unit is saved to the user's settings and announced with UserChangeEvent
                // so screens redraw in it.
                UserSet userSet = UserSetRepository.getUserSetForUserId(mContext);
                userSet.setWeightUnit(GlobalV3.sysUnit);
                UserSetRepository.insertOrUpdate(mContext, userSet);
                EventBus.getDefault().post(new UserChangeEvent());
            }

        }

        // Plain BLE fat packet: marked as a fat test and forced stable, so this path always takes
        // the stable branch further down.
        if (type == TYPE_BLE) {
            weightBean.setDataType(WeightBean.DataType.SSDataTypeTestFat);
            weightBean.setStable(true);
            int leftHandImpedance = 0,
                    rightHandImpedance = 0,
                    leftFootImpedance = 0,
                    rightFootImpedance = 0,
                    trunkImpedance = 0,
                    fourImpedance = 0;
            String sys = null, pin = null;  // SSFatBean 类
            int result = 0, fat = 0, moisture = 0, muscles = 0, bone = 0, BMR = 0, heartRate = 0; // SSFatBean
            long dateTime = 0;


            // Segment impedances and fat values default to 0 when their keys are absent; only the
            // string fields result, pin and sys are parsed as text.
            leftHandImpedance = lastBroadCastData.getInteger("leftHandImpedance") == null ? 0 : lastBroadCastData.getInteger("leftHandImpedance");
            rightHandImpedance = lastBroadCastData.getInteger("rightHandImpedance") == null ? 0 : lastBroadCastData.getInteger("rightHandImpedance");
            leftFootImpedance = lastBroadCastData.getInteger("leftFootImpedance") == null ? 0 : lastBroadCastData.getInteger("leftFootImpedance");
            rightFootImpedance = lastBroadCastData.getInteger("rightFootImpedance") == null ? 0 : lastBroadCastData.getInteger("rightFootImpedance");
            trunkImpedance = lastBroadCastData.getInteger("trunkImpedance") == null ? 0 : lastBroadCastData.getInteger("trunkImpedance");
            fourImpedance = lastBroadCastData.getInteger("fourImpedance") == null ? 0 : lastBroadCastData.getInteger("fourImpedance");
            dateTime = lastBroadCastData.getLong("dateTime") == null ? 0 : lastBroadCastData.getLong("dateTime");
            result = TextUtils.isEmpty(lastBroadCastData.getString("result")) ? 0 : Integer.valueOf(lastBroadCastData.getString("result"));
            pin = TextUtils.isEmpty(lastBroadCastData.getString("pin")) ? null : lastBroadCastData.getString("pin");
            sys = TextUtils.isEmpty(lastBroadCastData.getString("sys")) ? null : lastBroadCastData.getString("sys");
            fat = lastBroadCastData.getInteger("fat") == null ? 0 : lastBroadCastData.getInteger("fat");
            moisture = lastBroadCastData.getInteger("moisture") == null ? 0 : lastBroadCastData.getInteger("moisture");
            muscles = lastBroadCastData.getInteger("muscles") == null ? 0 : lastBroadCastData.getInteger("muscles");
            bone = lastBroadCastData.getInteger("bone") == null ? 0 : lastBroadCastData.getInteger("bone");
            BMR = lastBroadCastData.getInteger("BMR") == null ? 0 : lastBroadCastData.getInteger("BMR");
            heartRate = lastBroadCastData.getInteger("heartRate") == null ? 0 : lastBroadCastData.getInteger("heartRate");
            // A sys of "00" means a live reading stamped at the current second; otherwise dateTime
            // is a seconds offset, so 60 moves the time back 60000 ms.
            if ("00".equals(sys)) {
                TimeStamp = Calendar.getInstance().getTimeInMillis() / 1000L * 1000L;
            } else {
                TimeStamp = Calendar.getInstance().getTimeInMillis() / 1000L * 1000L - dateTime * 1000L;
            }
            // With no zuKang in the packet, the four-electrode impedance in tenths fills it: 5000
            // becomes 500.
            if (weightBean.getZuKang() == 0) {
                weightBean.setZuKang(fourImpedance / 10);
            }
            // A packet without a pound value takes the last positive one from tempBean, so pound
            // display and the division 2/3 conversions in the writers still have a value.
            if (weightBean.getWeightLB() <= 0 && tempBean != null && tempBean.getWeightLB() > 0) {
                weightBean.setWeightLB(tempBean.getWeightLB());
                LOG.e(TAG, "onWeighting:  weightBean.setWeightLB(tempBean.getWeightLB());" );
            }

            ssFatBean.setMoisture(moisture);
            ssFatBean.setMuscles(muscles);
            ssFatBean.setBone(bone);
            ssFatBean.setBMR(BMR);
            ssFatBean.setHeartRate(heartRate);
            ssFatBean.setFat(fat);
            ssFatBean.setSys(sys);
            ssFatBean.setPin(pin);
            ssFatBean.setResult(result);
            ssFatBean.setDateTime(dateTime);
            ssFatBean.setLeftHandImpedance(leftHandImpedance);
            ssFatBean.setRightHandImpedance(rightHandImpedance);
            ssFatBean.setLeftFootImpedance(leftFootImpedance);
            ssFatBean.setRightFootImpedance(rightFootImpedance);
            ssFatBean.setTrunkImpedance(trunkImpedance);
            ssFatBean.setFourImpedance(fourImpedance);
        } else if (type == TYPE_BLE_BIA) {
            weight = lastBroadCastData.getInteger("weight") == null ? 0 : lastBroadCastData.getInteger("weight");
            weightBean.setWeightKG(weight);
            weightBean.setDataType(WeightBean.DataType.SSDataTypeTestFat);
            weightBean.setStable(true);
            Long BhZ20KhzRightArm = 0l,
                    BhZ20KhzLeftArm = 0l,
                    BhZ20KhzTrunk = 0l,
                    BhZ20KhzRightLeg = 0l,
                    BhZ20KhzLeftLeg = 0l,
                    BhZ100KhzRightArm = 0l,
                    BhZ100KhzLeftArm = 0l,
                    BhZ100KhzTrunk = 0l,
                    BhZ100KhzRightLeg = 0l,
                    BhZ100KhzLeftLeg = 0l;
            String sys = null, pin = null;  // SSFatBean 类
            int result = 0; // SSFatBean
            long dateTime = 0;
            BhZ20KhzRightArm = lastBroadCastData.getLong("20KhzRightArmEnCode") == null ? 0 : lastBroadCastData.getLong("20KhzRightArmEnCode");
            BhZ20KhzLeftArm = lastBroadCastData.getLong("20KhzLeftArmEnCode") == null ? 0 : lastBroadCastData.getLong("20KhzLeftArmEnCode");
            BhZ20KhzTrunk = lastBroadCastData.getLong("20KhzTrunkEnCode") == null ? 0 : lastBroadCastData.getLong("20KhzTrunkEnCode");
            BhZ20KhzRightLeg = lastBroadCastData.getLong("20KhzRightLegEnCode") == null ? 0 : lastBroadCastData.getLong("20KhzRightLegEnCode");
            BhZ20KhzLeftLeg = lastBroadCastData.getLong("20KhzLeftLegEnCode") == null ? 0 : lastBroadCastData.getLong("20KhzLeftLegEnCode");
            BhZ100KhzRightArm = lastBroadCastData.getLong("100KhzRightArmEnCode") == null ? 0 : lastBroadCastData.getLong("100KhzRightArmEnCode");
            BhZ100KhzLeftArm = lastBroadCastData.getLong("100KhzLeftArmEnCode") == null ? 0 : lastBroadCastData.getLong("100KhzLeftArmEnCode");
            BhZ100KhzTrunk = lastBroadCastData.getLong("100KhzTrunkEnCode") == null ? 0 : lastBroadCastData.getLong("100KhzTrunkEnCode");
            BhZ100KhzRightLeg = lastBroadCastData.getLong("100KhzRightLegEnCode") == null ? 0 : lastBroadCastData.getLong("100KhzRightLegEnCode");
            BhZ100KhzLeftLeg = lastBroadCastData.getLong("100KhzLeftLegEnCode") == null ? 0 : lastBroadCastData.getLong("100KhzLeftLegEnCode");
            dateTime = lastBroadCastData.getLong("dateTime") == null ? 0 : lastBroadCastData.getLong("dateTime");
            result = TextUtils.isEmpty(lastBroadCastData.getString("result")) ? 0 : Integer.valueOf(lastBroadCastData.getString("result"));
            pin = TextUtils.isEmpty(lastBroadCastData.getString("pin")) ? null : lastBroadCastData.getString("pin");
            sys = TextUtils.isEmpty(lastBroadCastData.getString("sys")) ? null : lastBroadCastData.getString("sys");
            if ("00".equals(sys)) {
                TimeStamp = Calendar.getInstance().getTimeInMillis() / 1000L * 1000L;
            } else {
                TimeStamp = Calendar.getInstance().getTimeInMillis() / 1000L * 1000L - dateTime * 1000L;
            }

            float BhBodyFatRate,
                    BhMuscleRate,
                    BhBMR,
                    BhBoneKg,
                    BhWaterKg;
            LOG.e(TAG, "onWeighting: " + weightBean.getWeightKG());
            // The library computes body composition from age, height, weight in kg and sex plus
            // the ten impedance codes set below.
            BhBodyComposition bhBodyComposition = new BhBodyComposition();
            new BuildConfig();
            bhBodyComposition.bhAge = mUser.getDistanceAge();
            bhBodyComposition.bhHeightCm = Float.valueOf(mUser.getHeight());
            // Weight arrives in tenths of a kilogram: 655 gives 65.5f.
            bhBodyComposition.bhWeightKg = ((float) weightBean.getWeightKG()) / 10;
            // User sex 2 maps to library sex 0 and 1 to 1; any other value leaves the library's
            // default untouched.
            if (mUser.getSex() == 2) {
                bhBodyComposition.bhSex = 0;
            } else if (mUser.getSex() == 1) {
                bhBodyComposition.bhSex = 1;
            }
            bhBodyComposition.bhZ20KhzRightArmEnCode = BhZ20KhzRightArm;
            bhBodyComposition.bhZ20KhzLeftArmEnCode = BhZ20KhzLeftArm;
            bhBodyComposition.bhZ20KhzTrunkEnCode = BhZ20KhzTrunk;
            bhBodyComposition.bhZ20KhzRightLegEnCode = BhZ20KhzRightLeg;
            bhBodyComposition.bhZ20KhzLeftLegEnCode = BhZ20KhzLeftLeg;
            bhBodyComposition.bhZ100KhzRightArmEnCode = BhZ100KhzRightArm;
            bhBodyComposition.bhZ100KhzLeftArmEnCode = BhZ100KhzLeftArm;
            bhBodyComposition.bhZ100KhzTrunkEnCode = BhZ100KhzTrunk;
            bhBodyComposition.bhZ100KhzRightLegEnCode = BhZ100KhzRightLeg;
            bhBodyComposition.bhZ100KhzLeftLegEnCode = BhZ100KhzLeftLeg;


            // A return of 0 takes the library outputs; any other code zeroes them, which then
            // sends fat 0 into the abnormal-value branch below.
            if (bhBodyComposition.getBodyComposition() == 0) {
                BhBodyFatRate = bhBodyComposition.bhBodyFatRate;
                // Water mass becomes a percentage of weight: 36 kg at 65.5 kg gives 54.96,
                // formatted "55.0". Locale.ENGLISH keeps a dot decimal separator so Float.valueOf
                // can parse the text in any device locale.
                float waterKg = bhBodyComposition.bhWaterKg*100 / bhBodyComposition.bhWeightKg;
                BhWaterKg = Float.valueOf(String.format(Locale.ENGLISH, "%.1f", waterKg));
                BhMuscleRate = bhBodyComposition.bhMuscleRate;
                // Bone mass as a percentage of weight, rounded to one decimal the same way: 2.8 kg
                // at 65.5 kg gives 4.27, stored as 4.3.
                BhBoneKg = bhBodyComposition.bhBoneKg*100 / bhBodyComposition.bhWeightKg;
                BhBoneKg = Float.valueOf(String.format(Locale.ENGLISH, "%.1f", BhBoneKg));
                BhBMR = bhBodyComposition.bhBMR;
            } else {
                BhBodyFatRate = 0;
                BhWaterKg = 0;
                BhMuscleRate = 0;
                BhBoneKg = 0;
                BhBMR = 0;
            }
            ssFatBeanBIA.setFat(BhBodyFatRate);
            // Fat at or below 4.0 or at or above 75.0 gets the fixed values from AbnormalBIA_Val
            // instead of the computed ones; fat 0 from a failed computation lands here too.
            if (BhBodyFatRate <= 4.0|| BhBodyFatRate >= 75.0) {
                // 过低或过高时用固定的异常值
                AbnormalBIA_Val(ssFatBeanBIA);
            } else {
                ssFatBeanBIA.setMoisture(BhWaterKg);
                ssFatBeanBIA.setMuscles(BhMuscleRate);
                ssFatBeanBIA.setBone(BhBoneKg);
                ssFatBeanBIA.setBMR(BhBMR);
                ssFatBeanBIA.setHeartRate(0);
            }

            ssFatBeanBIA.setSys(sys);
            ssFatBeanBIA.setPin(pin);
            ssFatBeanBIA.setResult(result);
            ssFatBeanBIA.setDateTime(dateTime);
            ssFatBeanBIA.setBhZ20KhzRightArmEnCode(BhZ20KhzRightArm);
            ssFatBeanBIA.setBhZ20KhzLeftArmEnCode(BhZ20KhzLeftArm);
            ssFatBeanBIA.setBhZ20KhzTrunkEnCode(BhZ20KhzTrunk);
            ssFatBeanBIA.setBhZ20KhzRightLegEnCode(BhZ20KhzRightLeg);
            ssFatBeanBIA.setBhZ20KhzLeftLegEnCode(BhZ20KhzLeftLeg);
            ssFatBeanBIA.setBhZ100KhzRightArmEnCode(BhZ100KhzRightArm);
            ssFatBeanBIA.setBhZ100KhzLeftArmEnCode(BhZ100KhzLeftArm);
            ssFatBeanBIA.setBhZ100KhzTrunkEnCode(BhZ100KhzTrunk);
            ssFatBeanBIA.setBhZ100KhzRightLegEnCode(BhZ100KhzRightLeg);
            ssFatBeanBIA.setBhZ100KhzLeftLegEnCode(BhZ100KhzLeftLeg);
        }
        // Stable reading: the send-info latch is reset and the runnable is restarted, so the
        // dialog fallback fires timer_out after the last stable packet unless a writer saves
        // first.
        if (weightBean.isStable()) {
            isSendInfo = false;
            weightBean.setDataType(WeightBean.DataType.SSDataTypeWeigh);
            if (handler != null) {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, timer_out);
            }
        } else {
            // Unstable reading: the current measurement starts over, so a later stable reading can
            // be saved and shown again.
            isSave = false;
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }

            // User info goes to the scale once per step-on; weight returning to 0 re-arms the
            // latch for the next person.
            if (!isSendInfo && weight > 0) {
                isSendInfo = true;
                sendUserInfo(MyApp.getCurrentUser(mContext));
            }
            if (weight == 0) {
                isSendInfo = false;
            }
            // Counts consecutive unstable packets whose weight equals tempBean's; tempBean only
            // updates when pounds are positive, so packets without pounds compare against an older
            // reading.
            if (tempBean != null && tempBean.getWeightKG() == weightBean.getWeightKG()) {
                stableCount++;
            } else {
                stableCount = 0;
            }
            // The sixth equal unstable packet in a row (count 5) schedules the runnable, treating
            // a steady but never-stable reading as final.
            if (stableCount > 4) {
                if (handler != null) {
                    handler.postDelayed(runnable, timer_out);
                }
            }
        }
        // Only beans with a positive pound weight become the new reference for pound fallbacks and
        // the stability count.
        if (weightBean.getWeightLB() > 0) {
            tempBean = weightBean;
        }

        // The fat bean is always attached, empty for broadcast packets, so the writers can read
        // getSsFatBean without null checks.
        weightBean.setSsFatBean(ssFatBean);
        if (type == TYPE_BLE_BIA) {
            weightBean.setSsFatBeanBIA(ssFatBeanBIA);
        }
        // Broadcast packets keep the raw JSON for handlerBroadcastConnect and shift division down
        // by one. Raw division 1 becomes 0, so weight 655 becomes 65 and pounds come from
        // kgToLb(65); raw 2 becomes 1, weight stays 655 and pounds come from kgToLb(65).
        if (type == TYPE_BROADCAST) {
            this.lastBroadCastData = lastBroadCastData;
            weightBean.setDivision(weightBean.getDivision() - 1);
            if (weightBean.getDivision() <= 0) {
                weightBean.setWeightKG(weightBean.getWeightKG() / 10);
            }
            if (weightBean.getDivision() >= 1) {
                weightBean.setWeightLB(UnitUtilsV3.kgToLb(weightBean.getWeightKG() / 10));
            } else {
                weightBean.setWeightLB(UnitUtilsV3.kgToLb(weightBean.getWeightKG()));
            }
        }
        // Identical consecutive packets are written only once; the UI event below is still posted
        // for every packet.
        if (!lastBroadCastData.toJSONString().equals(temp)) {
            temp = lastBroadCastData.toJSONString();
            if (!onlyMeasure) {
                MyApp.getCurrentUser(mContext);

                // writeRecord may save, reject or schedule the runnable; its outcome is carried in
                // isSave, the runnable and the bean's scaleRecord.
                writeRecord(type);
            }
        }
        postScaleData();
    }

    /**
     * Publishes the current bean and last packet JSON on the shared event object without saving
     * anything.
     */
    public void postScaleData() {
        scaleDataEvent.obj = weightBean;
        scaleDataEvent.obj2 = temp;

        EventBus.getDefault().post(scaleDataEvent);
    }

    /**
     * Reruns the writer for the connected device with isCheckFat off, so a reading held back for
     * out-of-range fat is saved anyway, then clears the over-fat flag and republishes. A null
     * argument keeps the current bean.
     */
    public void postFatScaleData(WeightBean weightBean) {
        if (weightBean != null) {
            this.weightBean = weightBean;
        }
        isCheckFat = false;
        if (deviceSensor.getProtocolType() == DeviceSensor.ProtocolType.BROAD_DEFAULT) {
            broadcastScaleRecord();
        } else if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
            superScaleBIARecord();
        } else if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
            superScaleRecord();
        } else {
            bleScaleRecord();
        }
        // Runs after the writer even when it saved nothing, pushing the current weight to the user
        // object and fitness services.
        updateToPlatform();

        // The fat range check is restored for the following readings.
        isCheckFat = true;
        if (weightBean != null) {
            weightBean.setOverFat(false);
            // Lifts the ScaleService block on new measurements once the over-fat reading is
            // settled.
            ScaleService.isForbid = false;
        }
        scaleDataEvent.obj = weightBean;
        scaleDataEvent.obj2 = temp;

        EventBus.getDefault().post(scaleDataEvent);
    }

    /**
     * Saves a weight-only record for the current user and device and returns it; null when there
     * is no reading or no bound cloud scale.
     */
    public ScaleRecord saveWeight() {
        if (weightBean == null) {
            return null;
        }
        UserVo currentUser = MyApp.getCurrentUser(mContext);
        // BMI from the division-adjusted weight and height in metres: 65.5 kg at 170 cm gives 65.5
        // / 2.89 = 22.66, rounded half-up to 22.7.
        BigDecimal weightC = new BigDecimal(Float.valueOf(currentUser.getHeight()) / 100f);
        float bmi = Float.valueOf(weightBean.getDivisionWeightKG()) / (float) (weightC.floatValue() * weightC.floatValue());

        BigDecimal bigDecimal2 = new BigDecimal((double) bmi);
        bmi = bigDecimal2.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        String showBMI = bmi + "";
        final DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.CloudScale.TypeIndex);
        // Record time is now cut down to the second; a record already stored for that second is
        // updated and marked Edit rather than duplicated.
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000L * 1000L;
        if (deviceSensor == null) {
            return null;
        }

        ScaleRecord scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, timeStamp, 1);
        if (scaleRecord == null) {
            scaleRecord = new ScaleRecord(1, ScaleRecord.IsSendType.UnUP.Value());
        } else {
            scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        // A zero weight returns the record marked Finish without storing it or touching the
        // platforms.
        if (weightBean.getWeightKG() == 0) {
            scaleRecord.setIsSend(ScaleRecord.IsSendType.Finish.Value());
            return scaleRecord;
        }
        scaleRecord.setDeviceId(deviceSensor.getDeviceId());
        scaleRecord.setSensors(deviceSensor.getSensors());
        scaleRecord.setTimestamp(timeStamp);
        scaleRecord.setUserId(MyApp.getCurrentUser(mContext).getUserId());

        // Weight, BMI and division go under keys 02, 06 and 45, the same keys the fat writers use
        // for those values.
        RecordControl.setValue(scaleRecord, "02", weightBean.getDivisionWeightKG() + "");
        RecordControl.setValue(scaleRecord, "06", showBMI);
        RecordControl.setValue(scaleRecord, "45", weightBean.getDivision() + "");

        ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
        // DataSysnCompleteEvent plus GlobalV3.isRefresh tell the record screens that new data is
        // stored.
        EventBus.getDefault().post(new DataSysnCompleteEvent());
        GlobalV3.isRefresh = true;
        updateToPlatform();
        return scaleRecord;
    }

    /**
     * Routes one changed packet: incomplete readings are handled first, and complete ones go to
     * the writer for the connected device.
     */
    private void writeRecord(int type) {
        LOG.d(TAG, "writeRecord: " + new Gson().toJson(weightBean));
        // Anything but an 8C packet counts as incomplete when unstable or missing impedance or
        // weight; 8C packets always go on to the writers.
        if (TYPE_BLE_BIA != type && (weightBean.isStable() == false || weightBean.getZuKang() == 0 ||
                weightBean.getWeightKG() == 0)) {
            // Scales without fat measurement never send impedance, so a stable positive weight
            // from them is saved as weight-only here.
            if (weightBean.isStable() == true && weightBean.getWeightKG() > 0 && deviceSensor != null) {
                if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BroadCast_Scale_NO_Fat || DeviceSensor.GetDevice(deviceSensor.getDeviceId()).equals(DeviceSensor.DeviceTypeMode.SS_BLE_Scale)) {
                    bleScaleRecord();//仅体重的秤
                }
            }
            // Only TYPE_BLE can reach this, and the runnable then shows the reading at once
            // instead of waiting for timer_out.
            if (type == TYPE_BLE || TYPE_BLE_BIA == type) {
                if (handler != null) {
                   handler.post(runnable);
                }
            }
            return;
        }

        // Stamps the reading with the current second; broadcastScaleRecord and saveBroadcastData
        // use this field for their record time.
        TimeStamp = Calendar.getInstance().getTimeInMillis() / 1000L * 1000L;
        // deviceSensor is read without a null check, so connect must already have stored the
        // device.
        if (deviceSensor.getDevice() != null && !deviceSensor.getDevice().equals("")) {
            weightBean.setDeviceTypeMode(deviceSensor.getDevice());
            if (deviceSensor.getProtocolType() == DeviceSensor.ProtocolType.BROAD_DEFAULT) {
                broadcastScaleRecord();
            } else if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                superScaleBIARecord();
            } else if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
                superScaleRecord();
            } else {
                bleScaleRecord();
            }
            // Platforms are updated only when the writer actually stored a record, since they read
            // values back from it.
            if (weightBean.getScaleRecord() != null) {
                updateToPlatform();
            }
        }
    }

    /**
     * The division-adjusted weight is written onto the current user object, then sent to Fitbit
     * and Google Fit.
     */
    private void updateToPlatform() {
        UserVo mUser = MyApp.getCurrentUser(mContext);
        mUser.setWeight(weightBean.getDivisionWeightKG() + "");
        updateFitbit(weightBean);
        updateGoogleFit(weightBean);
    }

    /**
     * Writes a fat record for ordinary BLE scales and for weight-only devices. Raw fat, muscle,
     * bone and water are in tenths, so fat 235 becomes "23.5".
     */
    private void bleScaleRecord() {
        String fat = new BigDecimal(weightBean.getSsFatBean().getFat() / 10f).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        String weightKG = weightBean.getDivisionWeightKG();
        String muscles = null;
        String moisture = null;
        String bone = null;
        String bmr = null;
        String zuKang = "0";
        // For divisions 2 and 3 the kilogram value is recomputed from tempBean's pounds in tenths:
        // 1444 × 0.4535924 = 654.99, rounded to 655, giving "65.5".
        if (weightBean.getDivision() == 2 || weightBean.getDivision() == 3) {
            if (tempBean != null && tempBean.getWeightLB() != 0) {
                weightKG = String.valueOf(Math.round(tempBean.getWeightLB() * 0.4535924f / 10 * 10) / 10f);
                weightBean.setWeightLB(tempBean.getWeightLB());
            }
        }
        zuKang = new BigDecimal(weightBean.getZuKang()).toString();
        // Weight-only scales record impedance 0; other models keep the measured impedance and fill
        // the extra fields per model.
        switch (DeviceSensor.GetDevice(deviceSensor.getDeviceId())) {
            case SS_BLE_Scale:
                zuKang = "0";
                break;
            case SS_BLE_Scale_AC:
                zuKang = new BigDecimal(weightBean.getZuKang()).toString();
                break;
            default:
                zuKang = new BigDecimal(weightBean.getZuKang() + "").toString();
                fat = new BigDecimal(weightBean.getSsFatBean().getFat() / 10f).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                switch (DeviceSensor.GetDevice(deviceSensor.getDeviceId())) {
                    case SS_BLE_Scale_AC_XH://仅有 肌肉骨骼水份的秤
                        // This model reports muscle and bone as masses, turned into percentages of
                        // the weight in tenths: muscles 480 at weight 655 gives 73.3.
                        muscles = new BigDecimal(weightBean.getSsFatBean().getMuscles() * 100f / weightBean.getWeightKG()).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                        bone = new BigDecimal(weightBean.getSsFatBean().getBone() * 100f / weightBean.getWeightKG()).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                        moisture = new BigDecimal(weightBean.getSsFatBean().getMoisture() / 10f).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                        break;
                    case SS_BLE_Scale_AC_JHW: //仅有 肌肉骨骼水 并且具有换算功能的
                        // This model already reports percentages in tenths: muscles 480 becomes
                        // "48.0".
                        muscles = new BigDecimal(weightBean.getSsFatBean().getMuscles() / 10f).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                        bone = new BigDecimal(weightBean.getSsFatBean().getBone() / 10f).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                        moisture = new BigDecimal(weightBean.getSsFatBean().getMoisture() / 10f).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                        break;
                }
                bmr = weightBean.getSsFatBean().getBMR() + "";
                break;
        }
        // Fields no model case filled are derived from the raw value when it is positive and
        // otherwise stay null for MetricalData to handle.
        if ((bone == null) && (weightBean.getSsFatBean().getBone() > 0)) {
            bone = new BigDecimal(weightBean.getSsFatBean().getBone() / 10f).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        }
        if ((muscles == null) && (weightBean.getSsFatBean().getMuscles() > 0)) {
            muscles = new BigDecimal(weightBean.getSsFatBean().getMuscles() / 10f).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        }
        if ((moisture == null) && (weightBean.getSsFatBean().getMoisture() > 0)) {
            moisture = new BigDecimal(weightBean.getSsFatBean().getMoisture() / 10f).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        }
        if ((bmr == null) && (weightBean.getSsFatBean().getBMR() > 0)) {
            bmr = new BigDecimal(weightBean.getSsFatBean().getBMR()).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        }
        if ((fat == null) && (weightBean.getSsFatBean().getFat() > 0)) {
            fat = new BigDecimal(weightBean.getSsFatBean().getFat() / 10f).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        }
        LOG.e("info", weightBean.getSsFatBean().toString());
        // MetricalData turns the gathered strings into the final record values, including BMI, AMR
        // and body score.
        MetricalData metricalData = new MetricalData(mUser, deviceSensor.getDeviceId(), zuKang, weightKG, null, fat, moisture, muscles, bone, bmr, null, null,
                weightBean.getDivision() + "", weightBean.getSsFatBean().getHeartRate() + "", null, null, null, null, null);

        // A fat-capable scale that reports fat 0 saves nothing here and shows the reading through
        // the runnable at once.
        if (deviceSensor.getDevice() != DeviceSensor.DeviceTypeMode.SS_BroadCast_Scale_NO_Fat && !DeviceSensor.GetDevice(deviceSensor.getDeviceId()).equals(DeviceSensor.DeviceTypeMode.SS_BLE_Scale)) {
            if (Float.valueOf(metricalData.getFat()) == 0) {
                if (handler != null) {
                    handler.post(runnable);
                }
                return;
            }
        }

        // With the check on, fat at or below 4 or at or above 75 is held back: the bean is flagged
        // over-fat and the dialog timer cancelled, leaving postFatScaleData to save it.
        if (isCheckFat && (Float.valueOf(metricalData.getFat()) <= 4 || Float.valueOf(metricalData.getFat()) >= 75)) {
            weightBean.setOverFat(true);
            handler.removeCallbacks(runnable);
            return;
        }

        long timeStamp;
        // A sys code of "00" means a live reading at the current second. Otherwise the stored
        // seconds offset is subtracted, as in onWeighting.
        if ("00".equals(weightBean.getSsFatBean().getSys())) {
            timeStamp = Calendar.getInstance().getTimeInMillis() / 1000L * 1000L;
        } else {
            timeStamp = Calendar.getInstance().getTimeInMillis() / 1000L * 1000L - weightBean.getSsFatBean().getDateTime() * 1000L;
        }

        LOG.e(TAG, "bleScaleRecord: " + timeStamp);
        // A record already stored for the same second and type 1 is updated and marked Edit;
        // otherwise a new one starts as UnUP.
        ScaleRecord scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, timeStamp, 1);
        if (scaleRecord == null) {
            scaleRecord = new ScaleRecord(1, ScaleRecord.IsSendType.UnUP.Value());
        } else {
            scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        scaleRecord.setUserId(MyApp.getCurrentUser(mContext).getUserId());
        // Weight-only devices store weight and BMI; every other device also stores fat, water,
        // muscle, bone, BMR, impedance, AMR and body score.
        switch (DeviceSensor.GetDevice(deviceSensor.getDeviceId())) {
            case SS_BroadCast_Scale_NO_Fat:
            case SS_BLE_Scale:
                scaleRecord.setDeviceId(deviceSensor.getDeviceId());
                scaleRecord.setSensors(deviceSensor.getSensors());
                scaleRecord.setTimestamp(timeStamp);
                RecordControl.setValue(scaleRecord, "02", metricalData.getWeightKG());
                RecordControl.setValue(scaleRecord, "06", metricalData.getBmi());
                break;
            default:
                scaleRecord.setDeviceId(deviceSensor.getDeviceId());
                scaleRecord.setSensors(deviceSensor.getSensors());
                scaleRecord.setTimestamp(timeStamp);
                RecordControl.setValue(scaleRecord, "02", metricalData.getWeightKG());
                RecordControl.setValue(scaleRecord, "06", metricalData.getBmi());
                RecordControl.setValue(scaleRecord, "03", metricalData.getFat());
                RecordControl.setValue(scaleRecord, "04", metricalData.getMoisture());
                RecordControl.setValue(scaleRecord, "11", metricalData.getMuscles());
                RecordControl.setValue(scaleRecord, "12", metricalData.getBone());
                RecordControl.setValue(scaleRecord, "13", metricalData.getBMR());
                RecordControl.setValue(scaleRecord, "18", metricalData.getZuKang());
                RecordControl.setValue(scaleRecord, "21", metricalData.getAMR());
                RecordControl.setValue(scaleRecord, "39", metricalData.getBodyScore());
                // Division is stored only when it lies between 0 and 2.
                if (weightBean.getDivision() != -1) {
                    if (weightBean.getDivision() <= 2 && weightBean.getDivision() >= 0) {
                        RecordControl.setValue(scaleRecord, "45", metricalData.getWeightDivision());
                    }
                }
                // Heart rate −1 is skipped; 0, the default when the packet lacks it, is still
                // stored.
                if (weightBean.getSsFatBean().getHeartRate() != -1)
                    RecordControl.setValue(scaleRecord, "171", metricalData.getHeartRate());
                break;
        }
        ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
        EventBus.getDefault().post(new DataSysnCompleteEvent());
        GlobalV3.isRefresh = true;
        // Setting scaleRecord lets writeRecord and the platform updates read the stored values;
        // isSave and removeCallbacks stop the dialog fallback for this reading.
        weightBean.setScaleRecord(scaleRecord);
        isSave = true;
        handler.removeCallbacks(runnable);
    }

    /**
     * Replaces derived composition values with fixed sets when fat is at or below 4.0 or at or
     * above 75.0; fat strictly between them leaves the bean unchanged.
     */
    public static void AbnormalBIA_Val(SSFatBeanBIA ssFatBeanBIA){
        if (ssFatBeanBIA.getFat() <= 4.0) {
            ssFatBeanBIA.setMoisture(75.0f);
            ssFatBeanBIA.setSkMuscleRate(55.8f);
            ssFatBeanBIA.setBone(4.8f);
            ssFatBeanBIA.setProtein(15.0f);
            ssFatBeanBIA.setMuscles(90f);
            ssFatBeanBIA.setVfval(1);
            ssFatBeanBIA.setScore(30);
            ssFatBeanBIA.setSubfat(3.4f);
        } else if (ssFatBeanBIA.getFat() >= 75.0) {
            ssFatBeanBIA.setMoisture(12.5f);
            ssFatBeanBIA.setSkMuscleRate(11.9f);
            ssFatBeanBIA.setBone(2.1f);
            ssFatBeanBIA.setProtein(9.9f);
            ssFatBeanBIA.setMuscles(22.4f);
            ssFatBeanBIA.setVfval(30);
            ssFatBeanBIA.setScore(50);
            // Math.round on the double 63.75 yields 64 as a long.
            ssFatBeanBIA.setSubfat(Math.round(63.75));
        }
    }

    /**
     * Writes a record for 8C scales by rerunning the composition library on the stored impedance
     * codes. Fat at or below 0 triggers the runnable at once; out-of-range fat is held back like
     * in bleScaleRecord.
     */
    private void superScaleBIARecord() {
        UserVo mUser2 = (UserVo) MyApp.getCurrentUser(mContext);
        this.mUser = mUser2;
        if (weightBean.getSsFatBeanBIA().getFat() <= 0) {
            if (handler != null) {
                handler.post(runnable);
            }
            return;
        }
        new BigDecimal(weightBean.getSsFatBeanBIA().getFat()).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        weightBean.getDivisionWeightKG();
        float weightKG = weightBean.getWeightKG();
        String divisionWeightKG;
        // Division −1 means no division value, so kilograms come straight from tenths: 655 gives
        // "65.5".
        if (weightBean.getDivision() != -1) {
            divisionWeightKG = weightBean.getDivisionWeightKG();
        } else {
            divisionWeightKG = new BigDecimal(weightKG / 10f).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        }
        if (weightBean.getUnit() != 1) {
            weightBean.getUnit();
        }
        long dateTime = weightBean.getSsFatBeanBIA().getDateTime();
        String Sys = weightBean.getSsFatBeanBIA().getSys();
        float fat = weightBean.getSsFatBeanBIA().getFat();
        float weightKg = (float) (weightBean.getWeightKG() / 10.0);
        if (isCheckFat && (weightBean.getSsFatBeanBIA().getFat() <= 4.0 || weightBean.getSsFatBeanBIA().getFat() >= 75.0)) {
            weightBean.setOverFat(true);
            handler.removeCallbacks(runnable);

            return;
        }
        // Same time rule as onWeighting: "00", in any letter case, means now; otherwise dateTime
        // seconds are subtracted.
        long timeStamp;
        if ("00".equalsIgnoreCase(Sys)) {
            timeStamp = Calendar.getInstance().getTimeInMillis() / 1000L * 1000L;
        } else {
            timeStamp = Calendar.getInstance().getTimeInMillis() / 1000L * 1000L - dateTime * 1000L;
        }
        BhBodyComposition bhBodyComposition = new BhBodyComposition();
        new BuildConfig();
        bhBodyComposition.bhAge = mUser.getDistanceAge();
        bhBodyComposition.bhHeightCm = Float.valueOf(mUser.getHeight());
        bhBodyComposition.bhWeightKg = ((float) weightBean.getWeightKG()) / 10;
        if (mUser.getSex() == 2) {
            bhBodyComposition.bhSex = 0;
        } else if (mUser.getSex() == 1) {
            bhBodyComposition.bhSex = 1;
        }
        bhBodyComposition.bhZ20KhzRightArmEnCode = weightBean.getSsFatBeanBIA().getBhZ20KhzRightArmEnCode();
        bhBodyComposition.bhZ20KhzLeftArmEnCode = weightBean.getSsFatBeanBIA().getBhZ20KhzLeftArmEnCode();
        bhBodyComposition.bhZ20KhzTrunkEnCode = weightBean.getSsFatBeanBIA().getBhZ20KhzTrunkEnCode();
        bhBodyComposition.bhZ20KhzRightLegEnCode = weightBean.getSsFatBeanBIA().getBhZ20KhzRightLegEnCode();
        bhBodyComposition.bhZ20KhzLeftLegEnCode = weightBean.getSsFatBeanBIA().getBhZ20KhzLeftLegEnCode();
        bhBodyComposition.bhZ100KhzRightArmEnCode = weightBean.getSsFatBeanBIA().getBhZ100KhzRightArmEnCode();
        bhBodyComposition.bhZ100KhzLeftArmEnCode = weightBean.getSsFatBeanBIA().getBhZ100KhzLeftArmEnCode();
        bhBodyComposition.bhZ100KhzTrunkEnCode = weightBean.getSsFatBeanBIA().getBhZ100KhzTrunkEnCode();
        bhBodyComposition.bhZ100KhzRightLegEnCode = weightBean.getSsFatBeanBIA().getBhZ100KhzRightLegEnCode();
        bhBodyComposition.bhZ100KhzLeftLegEnCode = weightBean.getSsFatBeanBIA().getBhZ100KhzLeftLegEnCode();
        // Codes 1 to 4 and 9 to 12 break to the weight-and-fat record after the switch; 0 saves
        // the full record; any other code posts the runnable and returns without saving.
        int hasComposition = bhBodyComposition.getBodyComposition();
        switch (hasComposition) {
            // 这些状态下只保存体重与脂肪
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 10:
            case 11:
            case 12:
                break;
            default:
                ScaleRecord scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, timeStamp, 1);
                if (scaleRecord == null) {
                    LOG.i(TAG, "onReceivedValue: UnUP.Value()");
                    scaleRecord = new ScaleRecord(1, ScaleRecord.IsSendType.UnUP.Value());
                } else {
                    LOG.i(TAG, "onReceivedValue: Edit.Value()");
                    scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                }
                // Only code 0 continues; the lookup above has no effect for other codes because
                // the method returns before storing.
                if (hasComposition != 0) {
                    if (handler != null)
                        handler.post(runnable);
                    LOG.e(TAG, "superScaleRecord: cSBiasResp is null");
                    return;
                }
                scaleRecord.setDeviceId(deviceSensor.getDeviceId());
                scaleRecord.setSensors(deviceSensor.getSensors());
                scaleRecord.setTimestamp(timeStamp);
                scaleRecord.setUserId(MyApp.getCurrentUser(mContext).getUserId());
                RecordControl.setValue(scaleRecord, "02", weightKg + "");
                SSFatBeanBIA ssFatBeanBIA = new SSFatBeanBIA();
                ssFatBeanBIA.setFat(fat);
                // Fat from the bean is checked again here; out-of-range values take the fixed set
                // from AbnormalBIA_Val instead of the library outputs.
                if (fat <= 4.0 || fat >= 75.0) {
                    AbnormalBIA_Val(ssFatBeanBIA);
                } else {
                    // Water and bone become percentages of weight: 36 kg water at 65.5 kg gives
                    // 54.96; the body score is truncated to an int.
                    float moisture = bhBodyComposition.bhWaterKg * 100 / bhBodyComposition.bhWeightKg;
                    float muscles = bhBodyComposition.bhMuscleRate;
                    float bone = bhBodyComposition.bhBoneKg / bhBodyComposition.bhWeightKg * 100;
                    float bodyScore = bhBodyComposition.bhBodyScore;
                    ssFatBeanBIA.setMoisture(moisture);
                    ssFatBeanBIA.setMuscles(muscles);
                    ssFatBeanBIA.setBone(bone);
                    ssFatBeanBIA.setScore((int) bodyScore);
                }
                // BMI is formatted with a dot decimal separator via Locale.ENGLISH, so the stored
                // text reads the same in every locale.
                RecordControl.setValue(scaleRecord, "06", "" + String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountBmi(divisionWeightKG, mUser)));
                RecordControl.setValue(scaleRecord, "03", fat + "");
                RecordControl.setValue(scaleRecord, "04", ssFatBeanBIA.getMoisture() + "");
                RecordControl.setValue(scaleRecord, "11", ssFatBeanBIA.getMuscles() + "");
                RecordControl.setValue(scaleRecord, "12", ssFatBeanBIA.getBone() + "");
                RecordControl.setValue(scaleRecord, "13", bhBodyComposition.bhBMR + "");
                RecordControl.setValue(scaleRecord, "18", 0 + "");
                RecordControl.setValue(scaleRecord, "21", CountMetricalData.CountAMR(deviceSensor.getDeviceId(), bhBodyComposition.bhBMR + "", mUser) + "");
                RecordControl.setValue(scaleRecord, "39", ssFatBeanBIA.getScore() + "");
                // The ten impedance codes are stored as JSON under key 52: z1 and z2 are the left
                // and right arms, z3 and z4 the left and right legs, z5 the trunk, each at 20 kHz
                // and 100 kHz.
                BIADataBean biaDataBean = new BIADataBean();
                biaDataBean.setZ1_20k(weightBean.getSsFatBeanBIA().getBhZ20KhzLeftArmEnCode());
                biaDataBean.setZ2_20k(weightBean.getSsFatBeanBIA().getBhZ20KhzRightArmEnCode());
                biaDataBean.setZ5_20k(weightBean.getSsFatBeanBIA().getBhZ20KhzTrunkEnCode());
                biaDataBean.setZ3_20k(weightBean.getSsFatBeanBIA().getBhZ20KhzLeftLegEnCode());
                biaDataBean.setZ4_20k(weightBean.getSsFatBeanBIA().getBhZ20KhzRightLegEnCode());
                biaDataBean.setZ1_100k(weightBean.getSsFatBeanBIA().getBhZ100KhzLeftArmEnCode());
                biaDataBean.setZ2_100k(weightBean.getSsFatBeanBIA().getBhZ100KhzRightArmEnCode());
                biaDataBean.setZ5_100k(weightBean.getSsFatBeanBIA().getBhZ100KhzTrunkEnCode());
                biaDataBean.setZ3_100k(weightBean.getSsFatBeanBIA().getBhZ100KhzLeftLegEnCode());
                biaDataBean.setZ4_100k(weightBean.getSsFatBeanBIA().getBhZ100KhzRightLegEnCode());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("z1_20k", biaDataBean.getZ1_20k());
                jsonObject.put("z2_20k", biaDataBean.getZ2_20k());
                jsonObject.put("z3_20k", biaDataBean.getZ3_20k());
                jsonObject.put("z4_20k", biaDataBean.getZ4_20k());
                jsonObject.put("z5_20k", biaDataBean.getZ5_20k());
                jsonObject.put("z1_100k", biaDataBean.getZ1_100k());
                jsonObject.put("z2_100k", biaDataBean.getZ2_100k());
                jsonObject.put("z3_100k", biaDataBean.getZ3_100k());
                jsonObject.put("z4_100k", biaDataBean.getZ4_100k());
                jsonObject.put("z5_100k", biaDataBean.getZ5_100k());
                String json = jsonObject.toString();
                RecordControl.setValue(scaleRecord, "52", json + "");

                // Division is stored only in the 0 to 2 range, as in the other writers.
                if (weightBean.getDivision() != -1) {
                    if (weightBean.getDivision() <= 2 && weightBean.getDivision() >= 0) {
                        RecordControl.setValue(scaleRecord, "45", weightBean.getDivision() + "");
                    }
                }
                ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
                LOG.e("八电极", "superScaleRecord3: ScaleCoreUtils");
                EventBus.getDefault().post(new DataSysnCompleteEvent());
                GlobalV3.isRefresh = true;
                weightBean.setScaleRecord(scaleRecord);
                isSave = true;
                handler.removeCallbacks(runnable);
                return;

        }

        // Weight-and-fat record for the listed codes: the segment keys 46 to 51 and impedance 18
        // are set to 0, and water is stored as the library's water mass.
        ScaleRecord scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, timeStamp, 1);
        if (scaleRecord == null) {
            scaleRecord = new ScaleRecord(1, ScaleRecord.IsSendType.UnUP.Value());
        } else {
            scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        scaleRecord.setDeviceId(deviceSensor.getDeviceId());
        scaleRecord.setSensors(deviceSensor.getSensors());
        scaleRecord.setUserId(MyApp.getCurrentUser(mContext).getUserId());
        scaleRecord.setTimestamp(timeStamp);
        RecordControl.setValue(scaleRecord, "02", weightKg + "");

        RecordControl.setValue(scaleRecord, "46", 0 + "");
        RecordControl.setValue(scaleRecord, "47", 0 + "");
        RecordControl.setValue(scaleRecord, "48", 0 + "");
        RecordControl.setValue(scaleRecord, "50", 0 + "");
        RecordControl.setValue(scaleRecord, "51", 0 + "");

        RecordControl.setValue(scaleRecord, "18", 0 + "");
        RecordControl.setValue(scaleRecord, "03", fat + "");
        // Unlike the full record, key 04 here holds water in kilograms, not a percentage.
        RecordControl.setValue(scaleRecord, "04", bhBodyComposition.bhWaterKg + "");
        RecordControl.setValue(scaleRecord, "06", "" + String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountBmi(divisionWeightKG, mUser)));
        // This path stores without posting DataSysnCompleteEvent or setting isSave, so the dialog
        // timer keeps running.
        ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
        weightBean.setScaleRecord(scaleRecord);
    }

    /**
     * Writes a record for the Super fat Scale2 model. Segment impedances from the packet, in
     * tenths, are combined into body paths and passed with weight to MetricalData.setUserInfo,
     * whose result supplies bone, muscle, BMR and score.
     */
    private void superScaleRecord() {
        // Raw fat in tenths outside 40 to 750, that is 4.0 to 75.0, shows the reading through the
        // runnable at once and saves nothing.
        if ((weightBean.getSsFatBean().getFat() < 40) || (weightBean.getSsFatBean().getFat() > 750)) {//异常值
            if (handler != null) {
                handler.post(runnable);
            }
            return;
        }

        new BigDecimal(weightBean.getSsFatBean().getFat() / 10f).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        weightBean.getDivisionWeightKG();
        float weightKG = weightBean.getWeightKG();
        String divisionWeightKG;
        if (weightBean.getDivision() != -1) {
            divisionWeightKG = weightBean.getDivisionWeightKG();
        } else {
            divisionWeightKG = new BigDecimal(weightKG / 10f).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        }
        // Units 2 and 3 take kilograms from tempBean's pounds without rounding: 1444 gives about
        // 65.499.
        if (weightBean.getUnit() == 2 || weightBean.getUnit() == 3) {
            if (tempBean != null && tempBean.getWeightLB() != 0) {
                divisionWeightKG = String.valueOf(tempBean.getWeightLB() * 0.4535924f / 10);
                weightBean.setWeightLB(tempBean.getWeightLB());
            }
        }
        long dateTime = weightBean.getSsFatBean().getDateTime();
        String Sys = weightBean.getSsFatBean().getSys();
        String result = weightBean.getSsFatBean().getResult() + "";
        // Each segment impedance is divided by ten: raw 4000 becomes 400.0.
        float one = (float) (weightBean.getSsFatBean().getLeftHandImpedance() / 10.0);
        float two = (float) (weightBean.getSsFatBean().getRightHandImpedance() / 10.0);
        float three = (float) (weightBean.getSsFatBean().getLeftFootImpedance() / 10.0);
        float four = (float) (weightBean.getSsFatBean().getRightFootImpedance() / 10.0);
        float five = (float) (weightBean.getSsFatBean().getTrunkImpedance() / 10.0);
        int fourImpedance = weightBean.getSsFatBean().getFourImpedance();

        // 各路阻抗之和
        final float oneFive = one + five;
        final float twoFive = two + five;
        // Path sums pair segments: one 400.0 plus two 410.0 gives twelve = 810.0; six adds left
        // foot to one plus trunk, eleven adds right foot to two plus trunk.
        final float twelve = one + two;
        final float six = oneFive + three;
        final float seven = three + twoFive;
        final float ten = oneFive + four;
        final float eleven = twoFive + four;
        // The four-electrode impedance also comes in tenths and is stored under key 18.
        final float zuKang = (float) (fourImpedance / 10.0);


        float fat = (float) (weightBean.getSsFatBean().getFat() / 10.0);
        float moisture = (float) (weightBean.getSsFatBean().getMoisture() / 10.0);
        float bone;
        float muscles;
        float weightKg = (float) (weightBean.getWeightKG() / 10.0);

        long timeStamp;
        if ("00".equalsIgnoreCase(Sys)) {
            timeStamp = Calendar.getInstance().getTimeInMillis() / 1000L * 1000L;
        } else {
            timeStamp = Calendar.getInstance().getTimeInMillis() / 1000L * 1000L - dateTime * 1000L;
        }
        // Result "02" or "2" requests the 8-electrode calculation and "01" or "1" the 4-electrode
        // one; any other result stores only weight, fat, water and BMI with zero path values.
        if (result.equals("02") || "2".equals(result)) {
            cSBiasResp = MetricalData.setUserInfo(mUser, weightKg, 8, twelve, six, ten, seven, eleven, zuKang);
        } else if (result.equals("01") || "1".equals(result)) {
            cSBiasResp = MetricalData.setUserInfo(mUser, weightKg, 4, twelve, six, ten, seven, eleven, zuKang);
        } else {
            ScaleRecord scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, timeStamp, 1);
            if (scaleRecord == null) {
                scaleRecord = new ScaleRecord(1, ScaleRecord.IsSendType.UnUP.Value());
            } else {
                scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
            }
            scaleRecord.setDeviceId(deviceSensor.getDeviceId());
            scaleRecord.setSensors(deviceSensor.getSensors());
            scaleRecord.setUserId(MyApp.getCurrentUser(mContext).getUserId());
            scaleRecord.setTimestamp(timeStamp);
            RecordControl.setValue(scaleRecord, "02", weightKg + "");

            RecordControl.setValue(scaleRecord, "46", 0 + "");
            RecordControl.setValue(scaleRecord, "47", 0 + "");
            RecordControl.setValue(scaleRecord, "48", 0 + "");
            RecordControl.setValue(scaleRecord, "50", 0 + "");
            RecordControl.setValue(scaleRecord, "51", 0 + "");

            RecordControl.setValue(scaleRecord, "18", 0 + "");
            RecordControl.setValue(scaleRecord, "03", fat + "");
            RecordControl.setValue(scaleRecord, "04", moisture + "");
            RecordControl.setValue(scaleRecord, "06", "" + String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountBmi(divisionWeightKG, mUser)));
            // Like the BIA fallback, this record stores without setting isSave or cancelling the
            // runnable.
            ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
            weightBean.setScaleRecord(scaleRecord);
            return;
        }

        ScaleRecord scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, timeStamp, 1);
        if (scaleRecord == null) {
            LOG.i(TAG, "onReceivedValue: UnUP.Value()");
            scaleRecord = new ScaleRecord(1, ScaleRecord.IsSendType.UnUP.Value());
        } else {
            LOG.i(TAG, "onReceivedValue: Edit.Value()");
            scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        // Bone and muscle masses from the response become percentages of weight: bmc 2.8 at 65.5
        // kg gives 4.27.
        if (cSBiasResp != null && cSBiasResp.data != null) {
            bone = (float) (cSBiasResp.data.bmc * 100.0 / weightKg);
            muscles = (float) (cSBiasResp.data.slm * 100.0 / weightKg);
        } else {//对应 参数错误
            if (handler != null)
                handler.post(runnable);
            LOG.e(TAG, "superScaleRecord: cSBiasResp is null");
            return;
        }
        scaleRecord.setDeviceId(deviceSensor.getDeviceId());
        scaleRecord.setSensors(deviceSensor.getSensors());
        scaleRecord.setTimestamp(timeStamp);
        scaleRecord.setUserId(MyApp.getCurrentUser(mContext).getUserId());
        RecordControl.setValue(scaleRecord, "02", weightKg + "");
        RecordControl.setValue(scaleRecord, "06", "" + String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountBmi(divisionWeightKG, mUser)));
        RecordControl.setValue(scaleRecord, "03", fat + "");
        RecordControl.setValue(scaleRecord, "04", moisture + "");
        RecordControl.setValue(scaleRecord, "11", muscles + "");
        RecordControl.setValue(scaleRecord, "12", bone + "");
        RecordControl.setValue(scaleRecord, "13", "" + cSBiasResp.data.bmr);
        RecordControl.setValue(scaleRecord, "18", zuKang + "");
        RecordControl.setValue(scaleRecord, "21", "" + CountMetricalData.CountAMR(deviceSensor.getDeviceId(), "" + cSBiasResp.data.bmr, mUser));
        RecordControl.setValue(scaleRecord, "39", "" + cSBiasResp.data.sbc);
        // The five path sums go under keys 46, 47, 48, 50 and 51, the keys the fallback paths fill
        // with zeros.
        RecordControl.setValue(scaleRecord, "46", twelve + "");
        RecordControl.setValue(scaleRecord, "47", six + "");
        RecordControl.setValue(scaleRecord, "48", ten + "");
        RecordControl.setValue(scaleRecord, "50", seven + "");
        RecordControl.setValue(scaleRecord, "51", eleven + "");

        if (weightBean.getDivision() != -1) {
            if (weightBean.getDivision() <= 2 && weightBean.getDivision() >= 0) {
                RecordControl.setValue(scaleRecord, "45", weightBean.getDivision() + "");
            }
        }
        ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
        LOG.e("八电极", "superScaleRecord: ScaleCoreUtils");
        EventBus.getDefault().post(new DataSysnCompleteEvent());
        GlobalV3.isRefresh = true;
        weightBean.setScaleRecord(scaleRecord);
        isSave = true;
        handler.removeCallbacks(runnable);
        return;
    }

    /**
     * 广播协议 的数据记录
     */
    private void broadcastScaleRecord() {
        // Fat and the other values come from MetricalData, built from weight, impedance and
        // division only.
        mUser = MyApp.getCurrentUser(mContext);   //录入广播数据
        metricalData = new MetricalData(mUser, deviceSensor.getDeviceId(),
                weightBean.getZuKang() + "",
                weightBean.getDivisionWeightKG(), null, null,
                null, null, null, null, null, null, weightBean.getDivision() + "", null, null, null, null, null, null);
        LOG.e(TAG, "broadcastScaleRecord: " + metricalData.getWeightKG());
        // A broadcast reading whose computed fat is at or below 0 is shown through the runnable at
        // once without saving.
        if (Float.valueOf(metricalData.getFat()) <= 0) {
            if (handler != null)
                handler.post(runnable);
            return;
        }
        // Out-of-range fat is held back for postFatScaleData, the same rule as the BLE writers.
        if (isCheckFat && (Float.valueOf(metricalData.getFat()) <= 4 || Float.valueOf(metricalData.getFat()) >= 75)) {
            weightBean.setOverFat(true);
            handler.removeCallbacks(runnable);
            return;
        }
        // USER_INFO_DEFAULT acts as a one-shot flag: when set it is cleared and the reading saved
        // directly, skipping FatInterceptor.
        boolean isUserDefault = (boolean) PreferencesUtils.readConfig(mContext,
                "member", "USER_INFO_DEFAULT", false, 2);

        if (isUserDefault) {
            PreferencesUtils.saveConfig(mContext,
                    "member", "USER_INFO_DEFAULT", false, 2, true);
            saveBroadcastData();
            return;
        } else if (DeviceSensor.GetDevice(deviceSensor.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BroadCast_Scale_AC) {
            // Devices identified as SS_BroadCast_Scale_AC are saved directly without
            // FatInterceptor.
            saveBroadcastData();
            return;
        }
        // FatInterceptor compares the reading against the user; its result decides whether to
        // save, ask for a new user or do nothing.
        fatInterceptor = FatInterceptor.getInstance(mContext, mUser, metricalData);
        // Without the fat check, as in postFatScaleData, the interceptor's final data is saved
        // whatever its result.
        if (!isCheckFat) {
            metricalData = fatInterceptor.getEndMetricalData();
            saveBroadcastData();
        } else if (isCheckFat) {
            // Result 2 sends an app broadcast for a new user and saves nothing; 1, 3 and 4 save
            // the interceptor's data; any other result drops the reading.
            switch (fatInterceptor.getResult()) {
                case 2:
                    BroadCast.Update(mContext, "com.drarebex.senssunlife.ACTION_DATA_NEW_USER");
                    break;
                case 1:
                case 3:
                case 4:
                    metricalData = fatInterceptor.getEndMetricalData();
                    saveBroadcastData();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Stores metricalData under the TimeStamp set in writeRecord, so a second broadcast save in
     * the same second updates that record and marks it Edit.
     */
    public void saveBroadcastData() {
        ScaleRecord scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, TimeStamp, 1);
        if (scaleRecord == null) {
            scaleRecord = new ScaleRecord(1, ScaleRecord.IsSendType.UnUP.Value());
        } else {
            scaleRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        scaleRecord.setUserId(MyApp.getCurrentUser(mContext).getUserId());
        scaleRecord.setDeviceId(deviceSensor.getDeviceId());
        scaleRecord.setSensors(deviceSensor.getSensors());
        scaleRecord.setTimestamp(TimeStamp);
        // With no metricalData the prepared record is discarded unsaved and isSave stays false.
        if (metricalData == null) {
            return;
        }

        RecordControl.setValue(scaleRecord, "02", metricalData.getWeightKG());
        RecordControl.setValue(scaleRecord, "06", metricalData.getBmi());
        RecordControl.setValue(scaleRecord, "03", metricalData.getFat());
        RecordControl.setValue(scaleRecord, "04", metricalData.getMoisture());
        RecordControl.setValue(scaleRecord, "11", metricalData.getMuscles());
        RecordControl.setValue(scaleRecord, "12", metricalData.getBone());
        RecordControl.setValue(scaleRecord, "13", metricalData.getBMR());
        RecordControl.setValue(scaleRecord, "18", metricalData.getZuKang());
        RecordControl.setValue(scaleRecord, "21", metricalData.getAMR());
        RecordControl.setValue(scaleRecord, "39", metricalData.getBodyScore());
        RecordControl.setValue(scaleRecord, "45", metricalData.getWeightDivision());

        ScaleRecordRepository.insertOrUpdate(mContext, scaleRecord);
        weightBean.setScaleRecord(scaleRecord);
        isSave = true;
        GlobalV3.isRefresh = true;
        EventBus.getDefault().post(new DataSysnCompleteEvent());
        handler.removeCallbacks(runnable);
    }

    UserSet userSet;

    public boolean isOnlyMeasure() {
        return onlyMeasure;
    }

    public void setOnlyMeasure(boolean onlyMeasure) {
        this.onlyMeasure = onlyMeasure;
    }

    DeviceStatusEvent deviceStatusEvent = new DeviceStatusEvent();
    /**
     * Handles a connection change from either protocol: posts the state, starts the data sync and
     * the bind service for BLE, and resumes listening for broadcast scales.
     */
    private void onState(boolean isConnect,int type) {
        LOG.d(TAG, "serviceIntent:  " + isConnect);
        isDoConnect = false;
        this.isConnect = isConnect;
        // which = 1 marks this event as a scale status for its subscribers.
        deviceStatusEvent.which = 1;
        deviceStatusEvent.isConnect = isConnect;
        EventBus.getDefault().post(deviceStatusEvent);
        // After a BLE connect, syncData runs on the background BLE thread 1.5 s later; exceptions
        // there are logged so the thread survives.
        if (deviceSensor != null && this.isConnect && type  == TYPE_BLE) {
            final UserVo user = MyApp.getCurrentUser(mContext);
            bleHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LOG.d(TAG, "onState: AddUserInfo" + new Gson().toJson(user));
                        ScaleCoreUtils.this.syncData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LOG.e(TAG, "AddUserInfo出错了：null 或者 format出错");
                    }
                }
            }, 1500);
        }
        // A BLE scale that connects while still on the default pin "0001" and not online starts
        // the bind service.
        if (isConnect && deviceSensor != null && (type  == TYPE_BLE || TYPE_BLE_BIA == type) && "0001".equals(deviceSensor.getPin())
                && deviceSensor.getIsOnLine() == 0) {
            Intent intent = new Intent(mContext, ScaleBindService.class);
            mContext.startService(intent);
        }

        // On a broadcast disconnect the last packet may first be replayed as a stable reading
        // before connect listens again.
        if (type  == TYPE_BROADCAST) {
            handlerBroadcastConnect(isConnect);
            // Listening ends after 7 s without an advert: the bound broadcast scale is listened
            // for again.
            if (!isConnect && deviceSensor != null && deviceSensor.getProtocolType() == DeviceSensor.ProtocolType.BROAD_DEFAULT) {
                connect(deviceSensor);
            }
        }
        // Every connection change starts a new measurement, so the next reading can be saved and
        // shown.
        isSave = false;
    }

    /**
     * Asks a connected scale to send stored data with the current user's pin, using the command
     * for the device model; only the default command also sends the user profile.
     */
    public void syncData() {
        if (isConnect) {
            if (MyApp.getCurrentUser(mContext) == null) {
                return;
            }
            // deviceSensor is read without a null check, so syncData needs connect to have run.
            if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                BleCloudProtocolUtils.getInstance().SendDataCommun3(MyApp.getCurrentUser(mContext).getPin());
            } else if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
                BleCloudProtocolUtils.getInstance().SendDataCommun2(MyApp.getCurrentUser(mContext).getPin());
            } else {
                BleCloudProtocolUtils.getInstance().SendDataCommun(MyApp.getCurrentUser(mContext).getPin());
                sendUserInfo(MyApp.getCurrentUser(mContext));
            }
        }
    }

    /**
     * Sends the user's profile to a connected scale unless onlyMeasure is on; an empty pin is
     * first set to "0001" on the user object itself.
     */
    public void sendUserInfo(final UserVo user) {
        if (user == null) {
            return;
        }
        if (isConnect && !isOnlyMeasure()) {
            LOG.e(TAG, "sendUserInfo: ");
            // Weight text is parsed as a float and truncated: "65.8" sends 65.
            int weight = (int) Float.valueOf(user.getWeightNoNull()).floatValue();
            if (TextUtils.isEmpty(user.getPin())) {
                user.setPin("0001");
            }
            LOG.e(TAG, "sendUserInfo:getPin: " + user.getPin());
            // Sex 2 is sent as 0 and anything else as 1; the unit sent is GlobalV3.sysUnit. A
            // non-integer height text throws NumberFormatException here.
            BleCloudProtocolUtils.getInstance().AddUserInfo(user.getPin(), user.getSex() == 2 ? 0 : 1, Integer.valueOf(user.getHeightNoNull()),
                    user.getDistanceAge(), user.getActivity(), GlobalV3.sysUnit, weight
            );
        }
    }

    /**
     * 说明广播 连接不上的特殊处理
     */
    private void handlerBroadcastConnect(boolean isConnect) {
        // On a broadcast disconnect, replays the last packet for scales whose MAC matches the
        // prefix and an isInside range, provided the packet had no impedance; exceptions are
        // logged so disconnect handling continues.
        if (!isConnect) {
            try {
                deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.CloudScale.TypeIndex);
                if (deviceSensor == null) {
                    return;
                }
                String macStr = deviceSensor.getMacStr();
                if (macStr == null) {
                    return;
                }
                // Without a stored packet there is nothing to replay.
                if (lastBroadCastData == null || TextUtils.isEmpty(lastBroadCastData.toJSONString())) return;
                String mac = macStr.toUpperCase();
                // The characters after the first six of the upper-cased MAC are read as one hex
                // number; text that is not hex throws and is caught below.
                long id = Long.valueOf(mac.substring(6), 16);
                if (mac.startsWith("187A93") && isInside(id)) {

                    Integer weight = lastBroadCastData.getInteger("weight") == null ? 0 : lastBroadCastData.getInteger("weight");
                    Integer zuKang = TextUtils.isEmpty(lastBroadCastData.getString("zuKang")) ? 0 : Integer.valueOf(lastBroadCastData.getString("zuKang"));
                    // A packet that already has impedance was handled when it arrived and is not
                    // replayed.
                    if (zuKang != null && zuKang > 0) {
                        return;
                    }
                    if (weight != null && weight > 0) {
                        // A positive weight is marked stable so onWeighting can save it.
                        lastBroadCastData.put("ifStable", true);
                    }
                    // Impedance comes from key 18 of the latest stored record, or 200 when none
                    // exists; a non-numeric stored value throws and is caught.
                    List<ScaleRecord> scaleRecords = ScaleRecordRepository.getScaleRecordLast(mContext, "03", 1, 1);
                    if ((scaleRecords == null || scaleRecords.isEmpty())) {
                        lastBroadCastData.put("zuKang", 200);
                    } else {
                        ScaleRecord scaleRecord = scaleRecords.get(0);
                        String value = RecordControl.getValue(scaleRecord, "18");
                        lastBroadCastData.put("zuKang", Integer.valueOf(value));
                    }
                    if (lastBroadCastData != null) {
                        // The replay goes through the normal broadcast path, so the changed JSON
                        // passes the duplicate check and reaches writeRecord.
                        onWeighting(lastBroadCastData, TYPE_BROADCAST, mUser);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "这里有问题啦：" + e.getMessage());
            }
        }
    }

    /**
     * Inclusive bounds for isInside, each B field the lower end and the matching E field the upper
     * end of one range.
     */
    long serialMacB1 = Long.valueOf("9881C2", 16);
    long getSerialMacE1 = Long.valueOf("991569", 16);

    long serialMacB2 = Long.valueOf("977B62", 16);
    long getSerialMacE2 = Long.valueOf("97C535", 16);

    long serialMacB3 = Long.valueOf("96CF1E", 16);
    long getSerialMacE3 = Long.valueOf("96F821", 16);

    long serialMacB4 = Long.valueOf("95FB70", 16);
    long getSerialMacE4 = Long.valueOf("964543", 16);

    long serialMacB5 = Long.valueOf("99156A", 16);
    long getSerialMacE5 = Long.valueOf("995CC7", 16);

    long serialMacB6 = Long.valueOf("97C536", 16);
    long getSerialMacE6 = Long.valueOf("98173D", 16);

    long serialMacB7 = Long.valueOf("96A61A", 16);
    long getSerialMacE7 = Long.valueOf("96CF1D", 16);

    long serialMacB8 = Long.valueOf("966EB1", 16);
    long getSerialMacE8 = Long.valueOf("96981D", 16);

    long serialMacB9 = Long.valueOf("964544", 16);
    long getSerialMacE9 = Long.valueOf("966EB0", 16);

    /**
     * 返回如果满足条件：
     * true 表示：这个是 电极秤 进行处理
     * false 表示：这个不是电极秤 走原来逻辑
     */
    private boolean isInside(long feData) {
        if ((feData >= serialMacB1 && feData <= getSerialMacE1)) {
            return true;
        } else if ((feData >= serialMacB2 && feData <= getSerialMacE2)) {
            return true;
        } else if ((feData >= serialMacB3 && feData <= getSerialMacE3)) {
            return true;
        } else if ((feData >= serialMacB4 && feData <= getSerialMacE4)) {
            return true;
        } else if ((feData >= serialMacB5 && feData <= getSerialMacE5)) {
            return true;
        } else if ((feData >= serialMacB6 && feData <= getSerialMacE6)) {
            return true;
        } else if ((feData >= serialMacB7 && feData <= getSerialMacE7)) {
            return true;
        } else if ((feData >= serialMacB8 && feData <= getSerialMacE8)) {
            return true;
        } else if ((feData >= serialMacB9 && feData <= getSerialMacE9)) {
            return true;
        }

        return false;
    }

    /**
     * Gives this object a subscriber method, since greenrobot EventBus rejects register() on a
     * class without one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChange(UserChangeEvent event) {

    }

    /**
     * Skipped unless Google Fit is enabled and GlobalV3.isHasVpn is true; sends key 02 of the
     * bean's record with the current time.
     */
    private void updateGoogleFit(WeightBean bean) {

        if (!GlobalV3.isOpenGoogleFit(mContext) || !GlobalV3.isHasVpn()) return;
        // A bean with no stored record, or a weight that does not parse, ends in an exception
        // here.
        String value = RecordControl.getValue(bean.getScaleRecord(), "02");
        GoogleFitUtils.getInstance(mContext).updateWeight(System.currentTimeMillis(), Float.valueOf(value));
    }

    /**
     * Skipped unless the Fitbit SDK is authorized; logs weight from key 02 and fat from key 03 of
     * the bean's record.
     */
    private void updateFitbit(WeightBean bean) {
        if (!JRFitbitSDK.getInstance().isAuthorized()) {
            return;
        }
        String value = RecordControl.getValue(bean.getScaleRecord(), "02");
        Calendar calendar = Calendar.getInstance();
        // Date and time are sent as separate strings from the same Calendar instant, such as
        // "2024-05-01" and "08:30:00".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
        LOG.e(TAG, "onMsg: " + df.format(calendar.getTime()) + df2.format(calendar.getTime()));
        JRFitbitSDK.getInstance().logWeight(value, df.format(calendar.getTime()), df2.format(calendar.getTime()), new DefaultApiCallback() {
            @Override
            public void onLogWeight() {
                Log.d(TAG, "onLogWeight: ");
            }
        });
        String value3 = RecordControl.getValue(bean.getScaleRecord(), "03");
        JRFitbitSDK.getInstance().logFat(value3, df.format(calendar.getTime()), df2.format(calendar.getTime()), new DefaultApiCallback() {
            @Override
            public void onLogFat() {
                Log.d(TAG, "onLogFat: ");
            }
        });
    }

    /**
     * Controls whether the runnable posts its dialog event; with false, readings are still marked
     * saved.
     */
    public void setShowDialog(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
    }

    /**
     * Latch that makes onWeighting send user info only once per step-on.
     */
    boolean isSendInfo;
    /**
     * True from connect until the next connection-state callback.
     */
    boolean isDoConnect;
    /**
     * Last interceptor used by broadcastScaleRecord.
     */
    FatInterceptor fatInterceptor;
    /**
     * Values for the broadcast writers, built in broadcastScaleRecord and possibly replaced by
     * FatInterceptor before saveBroadcastData stores them.
     */
    private MetricalData metricalData;
    /**
     * Background looper from bleThread; onState posts the delayed syncData call to it.
     */
    private Handler bleHandler;
    private HandlerThread bleThread;
    /**
     * Last result of MetricalData.setUserInfo; superScaleRecord reads bone, muscle, BMR and score
     * from it.
     */
    CSBiasAPI.CSBiasV331Resp cSBiasResp;
    /**
     * Last broadcast packet, kept so handlerBroadcastConnect can replay it after a disconnect.
     */
    JSONObject lastBroadCastData;
    /**
     * Reading in progress, replaced on every packet by onWeighting and filled in by the writers.
     */
    private WeightBean weightBean;
    int stableCount = 0;   // 稳定的计数器
    /**
     * Fat range check for the writers: on by default, off only while postFatScaleData reruns a
     * writer.
     */
    boolean isCheckFat = true;

    /**
     * Bound scale set by connect, or reloaded by handlerBroadcastConnect; the writers choose their
     * branches from its device type and protocol.
     */
    private DeviceSensor deviceSensor;

    /**
     * Starts the BLE background thread, registers for events, initializes both protocol libraries
     * and wires their connection and data callbacks into onState and onWeighting.
     */
    private ScaleCoreUtils(Context context) {
        bleThread = new HandlerThread("BleThread");
        bleThread.start();
        bleHandler = new Handler(bleThread.getLooper());
        this.mContext = context;
        mUser = MyApp.getCurrentUser(context);
        // Registration happens once, since the instance is a singleton and is never unregistered.
        EventBus.getDefault().register(this);
        userSet = UserSetRepository.getUserSetForUserId(mContext);
        BleCloudProtocolUtils.getInstance().init(context);
        BroadCastCloudProtocolUtils.getInstance().init(context);
        BleCloudProtocolUtils.getInstance().setOnConnectState(new BleCloudProtocolUtils.OnConnectState() {
            @Override
            public void OnState(final boolean isConnect) {
                onState(isConnect, TYPE_BLE);
            }
        });
        BroadCastCloudProtocolUtils.getInstance().setOnConnectState(isConnect -> onState(isConnect, TYPE_BROADCAST));
        // BLE packets are routed by their Type field: 89 and 82 as plain BLE, 8C as BIA, anything
        // else as type 0, which gets no type-specific handling.
        BleCloudProtocolUtils.getInstance().setOnDisplayDATA(lastBroadCastData -> {
            mUser = MyApp.getCurrentUser(context);
            String type = lastBroadCastData.getString("Type");
            LOG.e(TAG, "OnDATA: " + type);
            if ("89".equals(type) || "82".equals(type)) {
                LOG.e(TAG, "OnDATA: " + lastBroadCastData.toJSONString());
                onWeighting(lastBroadCastData, TYPE_BLE, MyApp.getCurrentUser(mContext));
                currType = TYPE_BLE;
            } else if ("8C".equals(type)) {
                LOG.e(TAG, "OnDATABIA: " + lastBroadCastData.toJSONString());
                onWeighting(lastBroadCastData, TYPE_BLE_BIA, MyApp.getCurrentUser(mContext));
                currType = TYPE_BLE;
            } else {
                onWeighting(lastBroadCastData, 0, MyApp.getCurrentUser(mContext));
                currType = 0;
            }
        });
        // Every broadcast packet is handled as TYPE_BROADCAST.
        BroadCastCloudProtocolUtils.getInstance().setOnDisplayDATA(lastBroadCastData -> onWeighting(lastBroadCastData, 1, MyApp.getCurrentUser(mContext)));
    }

    /**
     * Lazily creates the singleton; the first caller's Context is kept for the instance's
     * lifetime.
     */
    public static ScaleCoreUtils getInstance(Context context) {
        if (mInstance == null)
            mInstance = new ScaleCoreUtils(context);
        return mInstance;
    }

    /**
     * Stores the device for the writers and connects through the matching protocol; a null device
     * is ignored.
     */
    public synchronized void connect(DeviceSensor deviceSensor) {
        if(deviceSensor == null) return;
        this.deviceSensor = deviceSensor;
        LOG.d(TAG, "connect: 开始连接");
        isDoConnect = true;
        switch (DeviceSensor.GetDevice(deviceSensor.getDeviceId())) {
            case SS_BroadCast_Scale_AC:
            case SS_BroadCast_Scale_NO_Fat:
            case SS_BroadCast_Scale_DC:
                // When GlobalV3.isTMall is set, the secret stored for this MAC replaces
                // MyApp.deviceSecret before listening starts.
                if (GlobalV3.isTMall) {//天猫设备用各自的 deviceSecret
                    TMallBean byInsertOrUpdate = TMallRepository.getTMallByMAC(mContext, deviceSensor.getMacStr().toLowerCase());
                    if (byInsertOrUpdate != null)
                        MyApp.deviceSecret = byInsertOrUpdate.getDeviceSecret();
                }
                BroadCastCloudProtocolUtils.getInstance().Connect(deviceSensor.getMAC(), MyApp.deviceSecret);
                break;
            default:
                // Any BLE device clears GlobalV3.isTMall and sets timer_out for its model before
                // connecting.
                GlobalV3.isTMall = false;
                if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                    //八电极秤
                    timer_out = 20 * 1000;
                } else if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
                    timer_out = 14 * 1000;
                } else {
                    timer_out = 8 * 1000;
                }
                BleCloudProtocolUtils.getInstance().Connect(deviceSensor.getMAC(), deviceSensor.getModelID());
                break;
        }
    }

    /**
     * Cancels the pending dialog fallback for the current reading.
     */
    public void  cancelFail(){
        handler.removeCallbacks(runnable);
    }
}
