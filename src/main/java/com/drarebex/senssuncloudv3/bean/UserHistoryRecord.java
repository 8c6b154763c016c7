/*
 * Tracks paging through one sensor type's history: current page index, a start time and whether
 * fetching has finished. Records compare equal by sensor type alone, so equals-based lookups such
 * as List.contains treat any two records of one type as the same.
 */
package com.drarebex.senssuncloudv3.bean;

import android.support.annotation.Nullable;

public class UserHistoryRecord {
    String startTime;
    boolean isFinish;
    String sensorType;
    /**
     * The initializer 1 is always replaced, since the single constructor assigns pageIndex from
     * its argument.
     */
    int pageIndex = 1;

    public UserHistoryRecord(String sensorType, int pageIndex, boolean isFinish) {
        this.sensorType = sensorType;
        this.pageIndex = pageIndex;
        this.isFinish = isFinish;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public String getSensorType() {
        return sensorType;
    }

    public void setSensorType(String sensorType) {
        this.sensorType = sensorType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Moves to the next page by one, with no upper bound.
     */
    public void add() {
        pageIndex++;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof UserHistoryRecord) {
            UserHistoryRecord tem = (UserHistoryRecord) obj;
            // Compares sensorType only, ignoring page, start time and finish state; the other
            // record's sensorType must be non-null or this throws NullPointerException.
            return tem.getSensorType().equals(sensorType);
        }
        return false;
    }
}
