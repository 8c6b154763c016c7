package com.drarebex.dbgreendao.model;

import java.io.Serializable;

import drarebex.blelib.model.BleDevice;

/**
 * A bound device: a scale or a band. Its deviceId starts with the device code (four hex digits)
 * that tells the model.
 */
public class DeviceSensor implements Serializable {

    /** How the app talks to a scale. */
    public enum ProtocolType {
        BROAD_DEFAULT, BLE_DEFAULT
    }

    /** Scale models by device code. */
    public enum DeviceTypeMode {
        SS_BLE_Scale("0200", BleDevice.DeviceType.CloudScale, ProtocolType.BLE_DEFAULT),
        SS_BLE_Scale_AC("0201", BleDevice.DeviceType.CloudScale, ProtocolType.BLE_DEFAULT),
        SS_BLE_Scale_AC_XH("0202", BleDevice.DeviceType.CloudScale, ProtocolType.BLE_DEFAULT),
        SS_BLE_Scale_AC_JHW("0203", BleDevice.DeviceType.CloudScale, ProtocolType.BLE_DEFAULT),
        SS_BLE_Super_fat_Scale2("0204", BleDevice.DeviceType.CloudScale, ProtocolType.BLE_DEFAULT),
        SS_BLE_Super_fat_Scale3("0205", BleDevice.DeviceType.CloudScale, ProtocolType.BLE_DEFAULT),
        SS_BroadCast_Scale_AC("0101", BleDevice.DeviceType.CloudScale, ProtocolType.BROAD_DEFAULT),
        SS_BroadCast_Scale_NO_Fat("0100", BleDevice.DeviceType.CloudScale, ProtocolType.BROAD_DEFAULT),
        SS_BroadCast_Scale_DC("0102", BleDevice.DeviceType.CloudScale, ProtocolType.BROAD_DEFAULT);

        public final String Code;
        public final BleDevice.DeviceType DataType;
        public final ProtocolType Protocol;

        DeviceTypeMode(String code, BleDevice.DeviceType dataType, ProtocolType protocol) {
            Code = code;
            DataType = dataType;
            Protocol = protocol;
        }
    }

    private String deviceId;
    private String name;
    private String MAC;
    private String modelID;
    private String pin;
    private int isOnLine;
    private int deviceType;
    private String sensors;

    /**
     * The model whose device code begins the given device id or manufacturer code; SS_BLE_Scale
     * when none does.
     */
    public static DeviceTypeMode GetDevice(String deviceId) {
        if (deviceId != null) {
            for (DeviceTypeMode mode : DeviceTypeMode.values()) {
                if (deviceId.toUpperCase().startsWith(mode.Code)) {
                    return mode;
                }
            }
        }
        return DeviceTypeMode.SS_BLE_Scale;
    }

    public DeviceTypeMode getDevice() {
        return GetDevice(deviceId);
    }

    public ProtocolType getProtocolType() {
        return getDevice().Protocol;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The MAC as the Bluetooth stack writes it, "AA:BB:CC:DD:EE:FF". */
    public String getMAC() {
        return MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    /** The MAC's 12 hex digits without separators. */
    public String getMacStr() {
        return MAC == null ? "" : MAC.replace(":", "");
    }

    /** The model number (band models such as "1742"); empty when unknown. */
    public String getModelID() {
        return modelID == null ? "" : modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public int getIsOnLine() {
        return isOnLine;
    }

    public void setIsOnLine(int isOnLine) {
        this.isOnLine = isOnLine;
    }

    /** The BleDevice.DeviceType TypeIndex: CloudScale for scales, SportScale for bands. */
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /** The sensor item codes the device reports, comma-separated. */
    public String getSensors() {
        return sensors;
    }

    public void setSensors(String sensors) {
        this.sensors = sensors;
    }
}
