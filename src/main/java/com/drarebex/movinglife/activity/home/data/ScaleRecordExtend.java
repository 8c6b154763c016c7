/*
 * Serializable value object that holds the body-composition figures derived for one stored scale
 * record, keyed by that record's id. WeightExtendDataManager fills it and caches it. Every float
 * and the int age default to 0 until set, and toString lists every field except amr.
 */
package com.drarebex.movinglife.activity.home.data;

import java.io.Serializable;

public class ScaleRecordExtend implements Serializable {

    /**
     * Fixing the serialization id stops Java from deriving one from the class shape, so adding or
     * removing fields does not by itself make earlier serialized instances unreadable.
     */
    static final long serialVersionUID = 43L;


    /**
     * Boxed Long matching ScaleRecord ids, so it can serve directly as the cache key. It stays
     * null when never set, which the manager's dual-channel path allows when its library call
     * fails.
     */
    private Long id;
    private float boneMuscle;
    private float protein;
    private float visceralFat;
    private float subFat;
    private float leanBodyWeight;
    private float amr;
    private int age;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public float getBoneMuscle() {
        return boneMuscle;
    }

    public void setBoneMuscle(float boneMuscle) {
        this.boneMuscle = boneMuscle;
    }

    public float getProtein() {
        return protein;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public float getVisceralFat() {
        return visceralFat;
    }

    public void setVisceralFat(float visceralFat) {
        this.visceralFat = visceralFat;
    }

    public float getSubFat() {
        return subFat;
    }

    public void setSubFat(float subFat) {
        this.subFat = subFat;
    }

    public float getLeanBodyWeight() {
        return leanBodyWeight;
    }

    public void setLeanBodyWeight(float leanBodyWeight) {
        this.leanBodyWeight = leanBodyWeight;
    }

    @Override
    public String toString() {
        return "ScaleRecordExtend{" +
                "id=" + id +
                ", boneMuscle=" + boneMuscle +
                ", protein=" + protein +
                ", visceralFat=" + visceralFat +
                ", subFat=" + subFat +
                ", leanBodyWeight=" + leanBodyWeight +
                ", age=" + age +
                '}';
    }

    public float getAmr() {
        return amr;
    }

    public void setAmr(float amr) {
        this.amr = amr;
    }
}
