/*
 * Holds a reading's profile as four plain fields with getters and setters. Nothing checks their
 * ranges, and a field that is never set stays 0.
 */
package com.drarebex.senssuncloudv3.bean;

/**
 * The profile an eight-electrode scale stores with a reading: age, gender, height, activity.
 */
public class BIAPerInfo {
    private int age;
    private int gender;
    private float height;
    private int activity;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }
}
