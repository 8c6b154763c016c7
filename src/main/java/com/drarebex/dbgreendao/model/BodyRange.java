/*
 * Holds one user's girth record as plain fields with getters and setters, and does no checks or
 * conversions. Records are tied to a user by userId and ordered by recordDate.
 */
package com.drarebex.dbgreendao.model;

import java.io.Serializable;

/**
 * One girth measurement: the six girths in cm and when they were taken.
 */
public class BodyRange implements Serializable {
    /**
     * Boxed, so it can be null, unlike the float girths, which default to 0.
     */
    private Long girthId;
    private String userId;
    /**
     * Larger values sort first in EntityComparator.BodyRangeComp, which is how the list shows the
     * newest record at the top.
     */
    private long recordDate;
    /**
     * A girth that was never set reads as 0 rather than as missing.
     */
    private float waist;
    private float hip;
    private float bust;
    private float arm;
    private float thigh;
    private float calf;

    public Long getGirthId() {
        return girthId;
    }

    public void setGirthId(Long girthId) {
        this.girthId = girthId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(long recordDate) {
        this.recordDate = recordDate;
    }

    public float getWaist() {
        return waist;
    }

    public void setWaist(float waist) {
        this.waist = waist;
    }

    public float getHip() {
        return hip;
    }

    public void setHip(float hip) {
        this.hip = hip;
    }

    public float getBust() {
        return bust;
    }

    public void setBust(float bust) {
        this.bust = bust;
    }

    public float getArm() {
        return arm;
    }

    public void setArm(float arm) {
        this.arm = arm;
    }

    public float getThigh() {
        return thigh;
    }

    public void setThigh(float thigh) {
        this.thigh = thigh;
    }

    public float getCalf() {
        return calf;
    }

    public void setCalf(float calf) {
        this.calf = calf;
    }
}
