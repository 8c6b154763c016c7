/*
 * Holds one weight measurement as strings: weight plus fat, hydration, BMI, muscle, bone, BMR and
 * AMR from the constructor. Every getter except getWeight passes its value through checkNull, so a
 * null or empty field reads as "0". getWeight instead parses the weight and formats it through
 * UnitUtilsV3.getStrWeightByUnit, while getWeightKG returns the stored string with the checkNull
 * default.
 */
package com.drarebex.senssuncloudv3.bean;

import android.text.TextUtils;

import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;

public class WeightDataBean {
    String weight;
    String fat;
    String hydration;
    String bmi;
    String muscle;
    String bone;
    String bmr;
    String amr;
    private String VisceralFat;
    private String Subfat;
    private String BoneMuscle;
    private String heartRate;
    private String BodyAge;
    private String Protein;
    private String BodyType;
    private String weightDivision;
    private String BodyScore;

    /**
     * Sets only the eight basic values; the private fields declared above stay null.
     */
    public WeightDataBean(String weight, String fat, String hydration, String bmi, String muscle
            , String bone, String bmr, String amr) {
        this.weight = weight;
        this.fat = fat;
        this.hydration = hydration;
        this.bmi = bmi;
        this.muscle = muscle;
        this.bone = bone;
        this.bmr = bmr;
        this.amr = amr;
    }

    public void init() {


    }

    /**
     * Float.valueOf throws for null, empty or non-numeric text, so unlike the other getters this
     * one needs weight to hold a number, e.g. "" raises NumberFormatException rather than giving
     * "0".
     */
    public String getWeight() {
        Float float_weight = Float.valueOf(weight);
        String str_weight = UnitUtilsV3.getStrWeightByUnit(weight);
        return str_weight;
    }

    /**
     * Returns the stored weight as given, or "0" if null or empty, without passing it through
     * UnitUtilsV3.
     */
    public String getWeightKG() {
        return checkNull(weight);
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getFat() {
        return checkNull(fat);
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getHydration() {
        return checkNull(hydration);
    }

    public void setHydration(String hydration) {
        this.hydration = hydration;
    }

    public String getBmi() {
        return checkNull(bmi);
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getMuscle() {
        return checkNull(muscle);

    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public String getBone() {
        return checkNull(bone);
    }

    public void setBone(String bone) {
        this.bone = bone;
    }

    public String getBmr() {
        return checkNull(bmr);
    }

    public void setBmr(String bmr) {
        this.bmr = bmr;
    }

    public String getAmr() {
        return checkNull(amr);
    }

    public void setAmr(String amr) {
        this.amr = amr;
    }

    /**
     * TextUtils.isEmpty is true for null and "", so both become "0"; a string of spaces is not
     * empty and is returned unchanged.
     */
    private String checkNull(String str) {
        if (TextUtils.isEmpty(str))
            str = "0";
        return str;
    }
}
