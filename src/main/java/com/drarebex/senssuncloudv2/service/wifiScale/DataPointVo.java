package com.drarebex.senssuncloudv2.service.wifiScale;

/**
 * One data point of a batch: the device, the item code and the value.
 */
public class DataPointVo {
    private String deviceId;
    private String dataPointType;
    private String value;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDataPointType() {
        return dataPointType;
    }

    public void setDataPointType(String dataPointType) {
        this.dataPointType = dataPointType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
