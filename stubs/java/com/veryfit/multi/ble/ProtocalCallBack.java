/*
 * Stand-in for the YC band SDK's protocol callback (com.veryfit.multi.ble), which no registry
 * serves: what the band sends. This band sends its frames through healthData, and what the app
 * writes through onWriteDataToBle. Each method does nothing unless overridden.
 */
package com.veryfit.multi.ble;

import com.veryfit.multi.entity.SportData;
import com.veryfit.multi.entity.SwitchDataAppBleEnd;
import com.veryfit.multi.entity.SwitchDataAppBlePause;
import com.veryfit.multi.entity.SwitchDataAppBleRestore;
import com.veryfit.multi.entity.SwitchDataAppEndReply;
import com.veryfit.multi.entity.SwitchDataAppIngReply;
import com.veryfit.multi.entity.SwitchDataAppPauseReply;
import com.veryfit.multi.entity.SwitchDataAppRestoreReply;
import com.veryfit.multi.entity.SwitchDataAppStartReply;
import com.veryfit.multi.entity.SwitchDataBleEnd;
import com.veryfit.multi.entity.SwitchDataBleIng;
import com.veryfit.multi.entity.SwitchDataBlePause;
import com.veryfit.multi.entity.SwitchDataBleRestore;
import com.veryfit.multi.entity.SwitchDataBleStart;
import com.veryfit.multi.nativedatabase.BasicInfos;
import com.veryfit.multi.nativedatabase.FunctionInfos;
import com.veryfit.multi.nativedatabase.GsensorParam;
import com.veryfit.multi.nativedatabase.HealthHeartRate;
import com.veryfit.multi.nativedatabase.HealthHeartRateAndItems;
import com.veryfit.multi.nativedatabase.HealthSport;
import com.veryfit.multi.nativedatabase.HealthSportAndItems;
import com.veryfit.multi.nativedatabase.HrSensorParam;
import com.veryfit.multi.nativedatabase.RealTimeHealthData;
import com.veryfit.multi.nativedatabase.healthSleep;
import com.veryfit.multi.nativedatabase.healthSleepAndItems;

public interface ProtocalCallBack {

    default void onSwitchDataAppStart(SwitchDataAppStartReply reply, int status) {
    }

    default void onSwitchDataAppIng(SwitchDataAppIngReply reply, int status) {
    }

    default void onSwitchDataAppEnd(SwitchDataAppEndReply reply, int status) {
    }

    default void onSwitchDataAppRestore(SwitchDataAppRestoreReply reply, int status) {
    }

    default void onSwitchDataAppPause(SwitchDataAppPauseReply reply, int status) {
    }

    default void onSwitchDataAppBleEnd(SwitchDataAppBleEnd reply, int status) {
    }

    default void onSwitchDataAppBlePause(SwitchDataAppBlePause reply, int status) {
    }

    default void onSwitchDataAppBleRestore(SwitchDataAppBleRestore reply, int status) {
    }

    default void onSwitchDataBleStart(SwitchDataBleStart reply, int status) {
    }

    default void onSwitchDataBleIng(SwitchDataBleIng reply, int status) {
    }

    default void onSwitchDataBleEnd(SwitchDataBleEnd reply, int status) {
    }

    default void onSwitchDataBleRestore(SwitchDataBleRestore reply, int status) {
    }

    default void onSwitchDataBlePause(SwitchDataBlePause reply, int status) {
    }

    /** A whole frame the band sent. */
    default void healthData(byte[] frame) {
    }

    default void onDeviceInfo(BasicInfos infos) {
    }

    /** A whole frame the app wrote to the band. */
    default void onWriteDataToBle(byte[] frame) {
    }

    default void onHealthHeartRate(HealthHeartRate heartRate, HealthHeartRateAndItems items) {
    }

    default void onHealthSport(HealthSport sport, HealthSportAndItems items) {
    }

    default void onActivityData(SportData data, int status) {
    }

    default void onSleepData(healthSleep sleep, healthSleepAndItems items) {
    }

    default void onGsensorParam(GsensorParam param) {
    }

    default void onHrSensorParam(HrSensorParam param) {
    }

    default void onFuncTable(FunctionInfos infos) {
    }

    default void onLiveData(RealTimeHealthData data) {
    }

    default void onSysEvt(int event, int a, int b, int c) {
    }

    default void onMacAddr(byte[] mac) {
    }

    default void onLogData(byte[] data, boolean end) {
    }

    default void onSensorData(byte[] data) {
    }
}
