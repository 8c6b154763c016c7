/*
 * Tracks one sensor's download: the item code is fixed at construction, while the caller sets the
 * time window and updates the state as the fetch goes on.
 */
package com.drarebex.senssuncloudv2.service.wifiScale;

import java.util.Date;

/**
 * One sensor's download: its item code, the time window, the page and its state (0 to fetch, -2
 * failed, 2 done).
 */
public class TmpObject {
    /**
     * Final, so each instance stands for one sensor for its whole life.
     */
    private final String sensorStr;
    private int pageIndex;
    private Date beginDate;
    private Date endDate;
    /**
     * Starts at 0, the to-fetch state.
     */
    private int dateStatus;

    public TmpObject(String sensorStr) {
        this.sensorStr = sensorStr;
    }

    public String getSensorStr() {
        return sensorStr;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getDateStatus() {
        return dateStatus;
    }

    public void setDateStatus(int dateStatus) {
        this.dateStatus = dateStatus;
    }
}
