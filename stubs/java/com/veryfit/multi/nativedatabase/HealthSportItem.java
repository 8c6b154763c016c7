/*
 * Stand-in for the YC band SDK's slot of activity (com.veryfit.multi.nativedatabase), which no
 * registry serves: its time, steps, calories, distance and active minutes.
 */
package com.veryfit.multi.nativedatabase;

import java.util.Date;

public class HealthSportItem {
    private Date date;
    private int stepCount;
    private int calory;
    private int distance;
    private int activeTime;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getCalory() {
        return calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }
}
