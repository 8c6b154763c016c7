package com.drarebex.dbgreendao.model;

/**
 * A user's display settings: weightUnit 0 kg, 1 lb, 2 st:lb, 3 jin.
 */
public class UserSet {
    private String userId;
    private int weightUnit;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }
}
