package com.drarebex.senssuncloudv3.bean;

/**
 * One data point on the cloud: the device, the item code, the value and when it was taken (ms).
 */
public class SensorTypeBean {
    public String deviceId;
    public String dataPointType;
    public String value;
    public Long valueCreateTime;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDataPointType() {
        return dataPointType;
    }

    public String getValue() {
        return value;
    }

    public Long getValueCreateTime() {
        return valueCreateTime;
    }
}
