/*
 * Holds one user's goals as text, with no parsing or range checks; callers turn targetWeight and
 * targetSteps into numbers.
 */
package com.drarebex.dbgreendao.model;

/**
 * A user's goals: target weight in kg and daily steps.
 */
public class UserTarget {
    private String userId;
    /**
     * Being text, it may be null or empty as well as a number.
     */
    private String targetWeight;
    private String targetSteps;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(String targetWeight) {
        this.targetWeight = targetWeight;
    }

    public String getTargetSteps() {
        return targetSteps;
    }

    public void setTargetSteps(String targetSteps) {
        this.targetSteps = targetSteps;
    }
}
