package com.drarebex.senssuncloudv3.bean;

/**
 * One batch of data points on the cloud: the points of one measurement.
 */
public class BatchIdBean {
    public String batchId;

    public String getBatchId() {
        return batchId;
    }
}
