package com.drarebex.senssuncloudv2.service.wifiScale;

import java.util.Date;

/**
 * One row of a sensor's download: its batch, when it was taken and its value.
 */
public class SensorRecordVo {
    private String batchId;
    private Date timestamp;
    private String value;

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
