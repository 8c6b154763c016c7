/*
 * Holds one scale reading: derived body values (moisture, bone, muscle, BMR, fat, heart rate) plus
 * raw per-limb impedances that can be run through CSBiasAPI.cs_bias_v331 on demand. getcSBiasResp
 * sums the impedances into five hand-trunk-foot paths plus the four-electrode value, picks device
 * code 4 or 8 from result, and hands everything to setUserInfo, which makes the library call. The
 * response is computed afresh on each call; the cSBiasResp field is written only by its setter and
 * read only by toString.
 */
package com.drarebex.senssuncloudv3.bean;

import android.support.annotation.Keep;

import chipsea.bias.v331.CSBiasAPI;

@Keep
public class SSFatBean {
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
    @Keep
    float heartRate;
    @Keep
    long dateTime;
    @Keep
    int flag;
    @Keep
    String pin;
    @Keep
    String sys;
    //result==1：4电极算法
    //result==2：8电极算法
    @Keep
    int result;
    /**
     * Raw impedance readings kept as ints; getcSBiasResp adds them in int arithmetic before any
     * scaling, so each sum must fit in an int.
     */
    @Keep
    int rightHandImpedance;
    @Keep
    int leftHandImpedance;
    @Keep
    int leftFootImpedance;
    @Keep
    int rightFootImpedance;
    @Keep
    int trunkImpedance;
    /**
     * Passed on alone as the four-electrode resistance rather than summed with the limb readings.
     */
    @Keep
    int fourImpedance;

    CSBiasAPI.CSBiasV331Resp cSBiasResp;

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

    public int getLeftHandImpedance() {
        return leftHandImpedance;
    }

    public void setLeftHandImpedance(int leftHandImpedance) {
        this.leftHandImpedance = leftHandImpedance;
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

    /**
     * Combines this bean's impedances with the caller's sex, age, height and weight; returns null
     * when result is neither 1 nor 2, so callers must handle null.
     */
    public CSBiasAPI.CSBiasV331Resp getcSBiasResp(int sex, int age, int height, float weight) {
        //result==1：4电极算法
        //result==2：8电极算法
        float resistance_lr = ((leftHandImpedance + rightHandImpedance) / 10.0f);
        // Each path joins one hand, the trunk and one foot, e.g. leftHand 5000, trunk 300,
        // leftFoot 4700 gives 10000 / 10.0f = 1000.0; setUserInfo multiplies by 10 again, so the
        // library receives the integer sums.
        float resistance_llrl = ((leftHandImpedance + trunkImpedance + leftFootImpedance) / 10.0f);
        float resistance_llrr = ((leftHandImpedance + trunkImpedance + rightFootImpedance) / 10.0f);
        float resistance_rlrl = ((rightHandImpedance + trunkImpedance + leftFootImpedance) / 10.0f);
        float resistance_rlrr = ((rightHandImpedance + trunkImpedance + rightFootImpedance) / 10.0f);
        float resistance_four = (fourImpedance / 10.0f);

        // Both branches pass identical resistances; only the device code differs, 4 for result 1
        // and 8 for result 2.
        if (result == 1) {
            return setUserInfo(sex, age, height, weight, 4, resistance_lr, resistance_llrl, resistance_llrr, resistance_rlrl, resistance_rlrr, resistance_four);
        } else if (result == 2) {
            return setUserInfo(sex, age, height, weight, 8, resistance_lr, resistance_llrl, resistance_llrr, resistance_rlrl, resistance_rlrr, resistance_four);
        }
        // Any other result, including the 0 of a fresh bean, yields null without a library call.
        return null;
    }

    public void setcSBiasResp(CSBiasAPI.CSBiasV331Resp cSBiasResp) {
        this.cSBiasResp = cSBiasResp;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getRightHandImpedance() {
        return rightHandImpedance;
    }

    public void setRightHandImpedance(int rightHandImpedance) {
        this.rightHandImpedance = rightHandImpedance;
    }

    public int getLeftFootImpedance() {
        return leftFootImpedance;
    }

    public void setLeftFootImpedance(int leftFootImpedance) {
        this.leftFootImpedance = leftFootImpedance;
    }

    public int getRightFootImpedance() {
        return rightFootImpedance;
    }

    public void setRightFootImpedance(int rightFootImpedance) {
        this.rightFootImpedance = rightFootImpedance;
    }

    public int getTrunkImpedance() {
        return trunkImpedance;
    }

    public void setTrunkImpedance(int trunkImpedance) {
        this.trunkImpedance = trunkImpedance;
    }

    public int getFourImpedance() {
        return fourImpedance;
    }

    public void setFourImpedance(int fourImpedance) {
        this.fourImpedance = fourImpedance;
    }

    /**
     * Stores nothing on the bean; it forwards to CSBiasAPI.cs_bias_v331 and returns that response.
     */
    public CSBiasAPI.CSBiasV331Resp setUserInfo(int sex, int age, int h, float w, int
            deviceCode, float rl, float llrl, float llrr, float rlrl, float rlrr, float four) {
        // Weight is cast to int, dropping the fraction (72.9 becomes 72); each resistance is
        // multiplied by 10 and rounded, so 1000.0 becomes 10000; the six trailing arguments are
        // always 0.
        return CSBiasAPI.cs_bias_v331(sex, age, h, (int)w, deviceCode
                , Math.round(rl * 10.0f), Math.round(llrl * 10.0f), Math.round(llrr * 10.0f)
                , Math.round(rlrl * 10.0f), Math.round(rlrr * 10.0f), Math.round(four * 10.0f)
                , 0, 0, 0, 0, 0, 0);
    }

    /**
     * Includes cSBiasResp through its own toString, or "null" when it was never set.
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
                ", rightHandImpedance=" + rightHandImpedance +
                ", leftHandImpedance=" + leftHandImpedance +
                ", leftFootImpedance=" + leftFootImpedance +
                ", rightFootImpedance=" + rightFootImpedance +
                ", trunkImpedance=" + trunkImpedance +
                ", fourImpedance=" + fourImpedance +
                ", cSBiasResp=" + cSBiasResp +
                '}';
    }
}
