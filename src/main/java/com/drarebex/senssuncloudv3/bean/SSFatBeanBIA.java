/*
 * Plain data holder for a bioimpedance reading: body-composition values (moisture, bone, muscle,
 * BMR, fat, subcutaneous and visceral fat, skeletal muscle, protein), heart rate, time, flag,
 * score, and encoded impedances per arm, leg and trunk at two frequencies. Unlike SSFatBean it
 * does no calculation; every method apart from toString is a plain getter or setter. No field
 * depends on another, so values can be set and read in any order.
 */
package com.drarebex.senssuncloudv3.bean;

import android.support.annotation.Keep;

@Keep
public class SSFatBeanBIA {
    private final static String TAG = "SSFatBean";

    @Keep
    float moisture;
    //骨量
    @Keep
    float bone;
    //肌肉量
    @Keep
    float muscles;
    //基础代谢
    @Keep
    float BMR;
    //脂肪率
    @Keep
    float fat;
    //皮下脂肪
    @Keep
    float subfat;
    //内脏脂肪
    @Keep
    int vfval;
    //骨骼肌
    @Keep
    float SkMuscleRate;
    //蛋白质
    @Keep
    float protein;
    @Keep
    float heartRate;
    @Keep
    long dateTime;
    @Keep
    int flag;

    /**
     * Encoded impedances at 20 kHz, one each for left and right arm, left and right leg and trunk,
     * held as long; this class stores them as given and never decodes them.
     */
    @Keep
    long bhZ20KhzLeftArmEnCode;
    @Keep
    long bhZ20KhzRightArmEnCode;
    @Keep
    long bhZ20KhzLeftLegEnCode;
    @Keep
    long bhZ20KhzRightLegEnCode;
    @Keep
    long bhZ20KhzTrunkEnCode;

    long bhZ100KhzLeftArmEnCode;
    long bhZ100KhzRightArmEnCode;
    long bhZ100KhzLeftLegEnCode;
    long bhZ100KhzRightLegEnCode;
    long bhZ100KhzTrunkEnCode;
    @Keep
    String pin;
    @Keep
    String sys;
    /**
     * Only stored here; unlike SSFatBean, nothing in this class branches on result.
     */
    @Keep
    int result;
    @Keep
    int score;


    public String getPin() {
        return pin;
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public float getMoisture() {
        return moisture;
    }

    public void setMoisture(float moisture) {
        this.moisture = moisture;
    }

    public float getBone() {
        return bone;
    }

    public void setBone(float bone) {
        this.bone = bone;
    }

    public float getMuscles() {
        return muscles;
    }

    public void setMuscles(float muscles) {
        this.muscles = muscles;
    }

    public float getBMR() {
        return BMR;
    }

    public void setBMR(float BMR) {
        this.BMR = BMR;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public float getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(float heartRate) {
        this.heartRate = heartRate;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public float getSubfat() {
        return subfat;
    }

    public void setSubfat(float subfat) {
        this.subfat = subfat;
    }

    public long getBhZ20KhzRightArmEnCode() {
        return bhZ20KhzRightArmEnCode;
    }

    public void setBhZ20KhzRightArmEnCode(long bhZ20KhzRightArmEnCode) {
        this.bhZ20KhzRightArmEnCode = bhZ20KhzRightArmEnCode;
    }

    public long getBhZ20KhzLeftArmEnCode() {
        return bhZ20KhzLeftArmEnCode;
    }

    public void setBhZ20KhzLeftArmEnCode(long bhZ20KhzLeftArmEnCode) {
        this.bhZ20KhzLeftArmEnCode = bhZ20KhzLeftArmEnCode;
    }

    public long getBhZ20KhzTrunkEnCode() {
        return bhZ20KhzTrunkEnCode;
    }

    public void setBhZ20KhzTrunkEnCode(long bhZ20KhzTrunkEnCode) {
        this.bhZ20KhzTrunkEnCode = bhZ20KhzTrunkEnCode;
    }

    public long getBhZ20KhzRightLegEnCode() {
        return bhZ20KhzRightLegEnCode;
    }

    public void setBhZ20KhzRightLegEnCode(long bhZ20KhzRightLegEnCode) {
        this.bhZ20KhzRightLegEnCode = bhZ20KhzRightLegEnCode;
    }

    public long getBhZ20KhzLeftLegEnCode() {
        return bhZ20KhzLeftLegEnCode;
    }

    public void setBhZ20KhzLeftLegEnCode(long bhZ20KhzLeftLegEnCode) {
        this.bhZ20KhzLeftLegEnCode = bhZ20KhzLeftLegEnCode;
    }

    public long getBhZ100KhzRightArmEnCode() {
        return bhZ100KhzRightArmEnCode;
    }

    public void setBhZ100KhzRightArmEnCode(long bhZ100KhzRightArmEnCode) {
        this.bhZ100KhzRightArmEnCode = bhZ100KhzRightArmEnCode;
    }

    public long getBhZ100KhzLeftArmEnCode() {
        return bhZ100KhzLeftArmEnCode;
    }

    public void setBhZ100KhzLeftArmEnCode(long bhZ100KhzLeftArmEnCode) {
        this.bhZ100KhzLeftArmEnCode = bhZ100KhzLeftArmEnCode;
    }

    public long getBhZ100KhzTrunkEnCode() {
        return bhZ100KhzTrunkEnCode;
    }

    public void setBhZ100KhzTrunkEnCode(long bhZ100KhzTrunkEnCode) {
        this.bhZ100KhzTrunkEnCode = bhZ100KhzTrunkEnCode;
    }

    public long getBhZ100KhzRightLegEnCode() {
        return bhZ100KhzRightLegEnCode;
    }

    public void setBhZ100KhzRightLegEnCode(long bhZ100KhzRightLegEnCode) {
        this.bhZ100KhzRightLegEnCode = bhZ100KhzRightLegEnCode;
    }

    public long getBhZ100KhzLeftLegEnCode() {
        return bhZ100KhzLeftLegEnCode;
    }

    public void setBhZ100KhzLeftLegEnCode(long bhZ100KhzLeftLegEnCode) {
        this.bhZ100KhzLeftLegEnCode = bhZ100KhzLeftLegEnCode;
    }

    public float getProtein() {
        return protein;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public float getSkMuscleRate() {
        return SkMuscleRate;
    }

    /**
     * The field name starts with a capital letter, so the parameter differs only in case and the
     * assignment needs no this prefix.
     */
    public void setSkMuscleRate(float skMuscleRate) {
        SkMuscleRate = skMuscleRate;
    }

    /**
     * Visceral fat is the one composition value held as an int rather than a float, so it carries
     * no fraction.
     */
    public int getVfval() {
        return vfval;
    }

    public void setVfval(int vfval) {
        this.vfval = vfval;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Prints only the fields shared with SSFatBean, under the same "SSFatBean{" prefix, so subfat,
     * vfval, SkMuscleRate, protein, score and all ten impedance codes are absent and log lines
     * from the two classes look alike.
     */
    @Override
    public String toString() {
        return "SSFatBean{" +
                "moisture=" + moisture +
                ", bone=" + bone +
                ", muscles=" + muscles +
                ", BMR=" + BMR +
                ", fat=" + fat +
                ", heartRate=" + heartRate +
                ", dateTime=" + dateTime +
                ", flag=" + flag +
                ", pin='" + pin + '\'' +
                ", sys='" + sys + '\'' +
                ", result=" + result +
                '}';
    }
}
