/*
 * Pairs a smart band with the app by opening a Bluetooth link to the MAC stored in the given
 * DeviceSensor. Pairing registers a link-state listener with ProtocolUtils and then asks
 * YCProtocolUtils to connect. PairingEnd removes that listener again. The listener calls it by
 * itself when the link drops, when sending data times out or when connecting times out, so no
 * further link events reach this object after those. Connecting and connected events and Bluetooth
 * errors are only logged and leave the listener in place. The device and the Context are fixed in
 * the constructor and kept for the object's lifetime.
 */
package com.drarebex.senssuncloudv2.utils;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.util.LOG;
import com.veryfit.multi.ble.AppBleListener;
import com.veryfit.multi.ble.ProtocalCallBack;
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
import com.veryfit.multi.nativeprotocol.ProtocolUtils;

import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;

public class PairingSmartBandForSensor {
    private final static String TAG = "PairingSmartBandForSensor";
    int Connect = 0;
    /**
     * Supplies the MAC address used by Pairing; it must not be null when Pairing runs.
     */
    private DeviceSensor deviceSensors;
    private Context mContext;


    /**
     * Describes a callback that reports a bind result as a success flag together with an int code.
     */
    public interface OnBind {
        void OnStatus(boolean status, int message);
    }

    public PairingSmartBandForSensor(Context context, DeviceSensor bands) {
        this.deviceSensors = bands;
        mContext = context;
    }

    /** Connects the band, listening to the link until pairing ends. */
    public void Pairing() {
        // The listener is added before connect is called, so events raised while the link is being
        // set up are not missed.
        ProtocolUtils.getInstance().addBleListener(appBleListener);
        YCProtocolUtils.getInstance().connect(deviceSensors.getMAC());
    }

    /**
     * Only detaches the listener; it does not close the Bluetooth link itself. It can be called
     * more than once, for example when a timeout is followed by a disconnect.
     */
    public void PairingEnd() {
        ProtocolUtils.getInstance().removeBleListener(appBleListener);
    }

    /**
     * Reacts to the link state. Disconnect, data-send timeout and connect timeout end pairing,
     * while error, connecting and connected only write to the log.
     */
    private AppBleListener appBleListener = new AppBleListener() {
        @Override
        public void onBLEConnected(BluetoothGatt gatt) {
            LOG.i(TAG, "连接成功---->");
        }

        @Override
        public void onBLEDisConnected(String lastMac) {
            // A dropped link ends pairing, so a later reconnect needs Pairing to be called again
            // to listen once more.
            PairingEnd();
        }

        @Override
        public void onServiceDiscover(BluetoothGatt gatt, int status) {

        }

        @Override
        public void onBlueToothError(int error) {
            LOG.i(TAG, "连接错误---->");
        }

        @Override
        public void onDataSendTimeOut(byte[] data) {
            // Unlike a Bluetooth error, a write that timed out ends pairing at once.
            PairingEnd();
        }

        @Override
        public void onBLEConnectTimeOut() {
            PairingEnd();
        }

        @Override
        public void onBLEConnecting(String mac) {
            LOG.i(TAG, "连接ing---->");
        }
    };


    private ProtocalCallBack protocalCallBack = new ProtocalCallBack() {
        @Override
        public void onSwitchDataAppStart(SwitchDataAppStartReply switchDataAppStartReply, int i) {

        }

        @Override
        public void onSwitchDataAppIng(SwitchDataAppIngReply switchDataAppIngReply, int i) {

        }

        @Override
        public void onSwitchDataAppEnd(SwitchDataAppEndReply switchDataAppEndReply, int i) {

        }

        @Override
        public void onSwitchDataAppRestore(SwitchDataAppRestoreReply switchDataAppRestoreReply, int i) {

        }

        @Override
        public void onSwitchDataAppPause(SwitchDataAppPauseReply switchDataAppPauseReply, int i) {

        }

        @Override
        public void onSwitchDataAppBleEnd(SwitchDataAppBleEnd switchDataAppBleEnd, int i) {

        }

        @Override
        public void onSwitchDataAppBlePause(SwitchDataAppBlePause switchDataAppBlePause, int i) {

        }

        @Override
        public void onSwitchDataAppBleRestore(SwitchDataAppBleRestore switchDataAppBleRestore, int i) {

        }

        @Override
        public void onSwitchDataBleStart(SwitchDataBleStart switchDataBleStart, int i) {

        }

        @Override
        public void onSwitchDataBleIng(SwitchDataBleIng switchDataBleIng, int i) {

        }

        @Override
        public void onSwitchDataBleEnd(SwitchDataBleEnd switchDataBleEnd, int i) {

        }

        @Override
        public void onSwitchDataBleRestore(SwitchDataBleRestore switchDataBleRestore, int i) {

        }

        @Override
        public void onSwitchDataBlePause(SwitchDataBlePause switchDataBlePause, int i) {

        }

        @Override
        public void healthData(byte[] bytes) {

        }

        @Override
        public void onDeviceInfo(BasicInfos basicInfos) {

        }

        @Override
        public void onWriteDataToBle(byte[] bytes) {

        }

        @Override
        public void onHealthHeartRate(HealthHeartRate healthHeartRate, HealthHeartRateAndItems healthHeartRateAndItems) {

        }

        @Override
        public void onHealthSport(HealthSport healthSport, HealthSportAndItems healthSportAndItems) {

        }

        @Override
        public void onActivityData(SportData sportData, int i) {

        }

        @Override
        public void onSleepData(healthSleep healthSleep, healthSleepAndItems healthSleepAndItems) {

        }

        @Override
        public void onGsensorParam(GsensorParam gsensorParam) {

        }

        @Override
        public void onHrSensorParam(HrSensorParam hrSensorParam) {

        }

        @Override
        public void onFuncTable(FunctionInfos functionInfos) {

        }

        @Override
        public void onLiveData(RealTimeHealthData realTimeHealthData) {

        }

        @Override
        public void onSysEvt(int i, int i1, int i2, int i3) {

        }

        @Override
        public void onMacAddr(byte[] bytes) {

        }

        @Override
        public void onLogData(byte[] bytes, boolean b) {

        }

        @Override
        public void onSensorData(byte[] bytes) {

        }
    };
}
