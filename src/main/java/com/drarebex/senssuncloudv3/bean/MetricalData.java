/*
 * Builds one body-composition result from a scale reading and a user profile, holding every metric
 * as a string. A ScaleRecord is first turned into positional values looked up by key through
 * RecordControl, or the values are passed in directly. The long constructors then keep measured
 * values that agree with the CountMetricalData formulas (checked by checkDeviation) and compute
 * the rest. When fat is out of range, they instead substitute a fixed profile through AbnormalPro4
 * or AbnormalPro75. getNewMetricalData later re-derives the same object in place for a new fat
 * value, and setUserInfo separately scales profile and impedance values for
 * CSBiasAPI.cs_bias_v331.
 */
package com.drarebex.senssuncloudv3.bean;

import android.text.TextUtils;

import chipsea.bias.v331.CSBiasAPI;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.util.LOG;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;

/**
 * Serializable holder whose string fields are filled only by the constructors and
 * getNewMetricalData; apart from heartRate and weightDivision, there are no setters.
 */
public class MetricalData implements Serializable {
    private String DeviceId;//设备类型
    private String ZuKang;//阻抗
    private String WeightKG;//体重（kg）
    private String Bmi;//bmi
    private String Fat;//脂肪率（%）
    private String FatWeight;//脂肪量
    private String Moisture;//水分含量（%）
    private String Muscles;//肌肉率（%）
    private String MuscleWeight;//肌肉量
    private String Bone;//骨量(%)
    private String BoneWeight;//骨重
    private String BMR;//BMR基础代谢率卡（kcal）
    private String AMR;//AMR活跃代谢率卡（kcal）
    /**
     * In the abnormal-fat profiles this holds weight times a fixed factor divided by 100, not the
     * fixed percentage itself.
     */
    private String Subfat;//皮下脂肪（%）
    private String BodyScore;//身体得分
    private String BoneMuscle;//骨骼肌率
    private String BoneMuscleWeight;//骨骼肌重
    private String VisceralFat;//内脏脂肪
    private String Protein;//蛋白质
    private String BodyAge;//身体年龄
    private String BodyType;//身体类型
    private String heartRate;//心率
    private String weightDivision;//身体倾向分析：如体轻肌少
    private String  impedance12; // 实测阻抗
    private String  impedance13; // 实测阻抗
    private String  impedance14; // 实测阻抗
    private String  impedance23; // 实测阻抗
    private String  impedance24; // 实测阻抗


    public String getZ12(){
        return impedance12;
    }
    public String getZ13(){
        return impedance13;
    }
    public String getZ14(){
        return impedance14;
    }
    public String getZ23(){
        return impedance23;
    }
    public String getZ24(){
        return impedance24;
    }

    /**
     * Delegates to the long constructor without a language flag. The RecordControl keys map by
     * position onto its parameters: 18 to ZuKang, 02 to weight, 06 to BMI, 03 to fat, 04 to
     * FatWeight, 11 to muscles, 12 to BoneWeight, 13 to BMR, 21 to AMR, 39 to body score, 45 to
     * weightDivision, 171 to heartRate, and 46, 47, 48, 50, 51 to impedances 12, 13, 14, 23, 24.
     * The record must be non-null because getDeviceId is called on it directly.
     */
    public MetricalData(UserVo vo, ScaleRecord record){
        this(vo,
                record.getDeviceId(),
                RecordControl.getValue(record, "18"),
                RecordControl.getValue(record, "02"),
                RecordControl.getValue(record, "06"),
                RecordControl.getValue(record, "03"),
                RecordControl.getValue(record, "04"),
                RecordControl.getValue(record, "11"),
                RecordControl.getValue(record, "12"),
                RecordControl.getValue(record, "13"),
                RecordControl.getValue(record, "21"),
                RecordControl.getValue(record, "39"),
                RecordControl.getValue(record, "45"),
                RecordControl.getValue(record, "171"),
                RecordControl.getValue(record, "46"),
                RecordControl.getValue(record, "47"),
                RecordControl.getValue(record, "48"),
                RecordControl.getValue(record, "50"),
                RecordControl.getValue(record, "51"));
    }

    /**
     * Uses the same key-to-parameter mapping as the two-argument constructor but delegates to the
     * language-flag constructor, which takes its fat branch from the raw fat value and reads the
     * user's height back from weight and BMI.
     */
    public MetricalData(boolean isEnglish, UserVo vo, ScaleRecord record){
        this(isEnglish, vo,
                record.getDeviceId(),
                RecordControl.getValue(record, "18"),
                RecordControl.getValue(record, "02"),
                RecordControl.getValue(record, "06"),
                RecordControl.getValue(record, "03"),
                RecordControl.getValue(record, "04"),
                RecordControl.getValue(record, "11"),
                RecordControl.getValue(record, "12"),
                RecordControl.getValue(record, "13"),
                RecordControl.getValue(record, "21"),
                RecordControl.getValue(record, "39"),
                RecordControl.getValue(record, "45"),
                RecordControl.getValue(record, "171"),
                RecordControl.getValue(record, "46"),
                RecordControl.getValue(record, "47"),
                RecordControl.getValue(record, "48"),
                RecordControl.getValue(record, "50"),
                RecordControl.getValue(record, "51"));
    }

    /**
     * Fills metrics from the raw arguments, chooses between the zero-fat, low-fat, high-fat and
     * normal paths using the raw fat argument, and, on the normal path, computes only values that
     * are absent or not positive. Unlike the other long constructor, it does not compare fat
     * against the formula and has no device-type exemption for the abnormal profiles.
     */
    public MetricalData(boolean isEnglish, UserVo vo, String deviceId,String ZuKang, String WeightKG, String bmi,
                        String Fat,String FatWeight, String Muscles,String BoneWeight,
                        String BMR,String AMR,
                        String BodyScore, String weightDivision, String heartRate,
                        String  impedance12,String  impedance13,String  impedance14,String  impedance23,String  impedance24){

        DeviceId = deviceId;
        this.ZuKang = ZuKang;
        this.WeightKG = WeightKG;
        Bmi = bmi;
        this.Fat = Fat;
        // The FatWeight argument lands in Moisture and the BoneWeight argument lands in Bone; the
        // other long constructor uses the same two slots for its moisture and bone comparisons, so
        // both constructors read these positions the same way.
        Moisture = FatWeight;
        this.Muscles = Muscles;
        Bone = BoneWeight;
        this.BMR = BMR;
        this.AMR = AMR;
        this.BodyScore = BodyScore;
        this.weightDivision = weightDivision;
        this.heartRate = heartRate;
        this.impedance12 = impedance12;
        this.impedance13 = impedance13;
        this.impedance14 = impedance14;
        this.impedance23 = impedance23;
        this.impedance24 = impedance24;

        // Every formula in this constructor reads oldVo, the object returned by clone(), so the
        // height derived below is set there and not on vo.
        UserVo oldVo = null;
        try {
            oldVo = (UserVo) vo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // 由体重和 BMI 反推身高
        if (!Bmi.equals("0") && !Bmi.equals("")) {
            // BMI is kg per square metre, so the square root of weight divided by BMI gives height
            // in metres; for example, 70 kg at BMI 22.9 gives about 1.748.
            double height = Math.sqrt((Float.valueOf(WeightKG) / Float.valueOf(Bmi)));
            // Rounds the metres to two decimals and converts them to whole centimetres, so 1.748
            // becomes 1.75 and then "175".
            oldVo.setHeight("" + (int) (new BigDecimal(height).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() * 100));
        }

        // A null or zero fat value clears every derived metric and the impedances to "0", so
        // screens show zeros instead of formula guesses.
        if (Fat == null || new BigDecimal(Fat).floatValue() == 0) {

            this.FatWeight = "0";
            this.Moisture = "0";
            this.Muscles = "0";
            MuscleWeight = "0";
            Bone = "0";
            this.BoneWeight = "0";
            this.BMR = "0";
            this.AMR = "0";
            Subfat = "0";
            this.BodyScore = "0";
            BoneMuscle = "0";
            BoneMuscleWeight = "0";
            VisceralFat = "0";
            Protein = "0";
            BodyAge = "0";
            BodyType = "0";

            this.impedance12 = "0";
            this.impedance13 = "0";
            this.impedance14 = "0";
            this.impedance23 = "0";
            this.impedance24 = "0";

        } else if (new BigDecimal(Fat).floatValue() <= 4) {
            // The threshold uses the raw argument, so any value from just above 0 to 4 inclusive
            // is replaced by the fixed low-fat profile; AbnormalPro4 takes its weight from the
            // WeightKG field already set above.
            AbnormalPro4(oldVo,  deviceId, ZuKang,  WeightKG,  bmi,
                     Fat, FatWeight,  Muscles, BoneWeight,
                     BMR, AMR,  BodyScore,  weightDivision,  heartRate,
                     impedance12, impedance13, impedance14,impedance23,impedance24);


        } else if (new BigDecimal(Fat).floatValue() >= 75) {
            // Fat at or above 75 is replaced by the fixed high-fat profile, with no device-type
            // exception in this constructor.
            AbnormalPro75(oldVo,  deviceId, ZuKang,  WeightKG,  bmi,
                     Fat, FatWeight,  Muscles, BoneWeight,
                     BMR, AMR,  BodyScore,  weightDivision,  heartRate,
                     impedance12, impedance13, impedance14,impedance23,impedance24);

        } else {
            // Only values at or below zero are recomputed; a positive measured bone value is kept
            // as is, without a deviation check.
            if (Bone != null && Float.valueOf(Bone) <= 0) {
                Bone = String.format(Locale.CHINA, "%.1f", CountMetricalData.CountBone(DeviceId, Fat, oldVo));
            }
            if (this.Muscles != null && Float.valueOf(this.Muscles) <= 0) {
                this.Muscles = String.format(Locale.CHINA, "%.1f", CountMetricalData.CountMuscle(DeviceId, Fat, oldVo));
            }
            if (Moisture != null && Float.valueOf(Moisture) <= 0) {
                // Moisture is formatted with Locale.ENGLISH and the rest with Locale.CHINA; both
                // use a dot as the decimal separator, so the Float.valueOf parses further down
                // accept either.
                Moisture = String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountMoisture(DeviceId, ZuKang, Fat, WeightKG, oldVo));
            }
            // BMR must be settled before AMR, because the AMR formula on the next step takes
            // this.BMR as its input.
            if (this.BMR != null && Float.valueOf(this.BMR) <= 0) {
                this.BMR = String.valueOf(CountMetricalData.CountBMR(DeviceId, WeightKG, oldVo));
            }
            if (this.AMR != null && Float.valueOf(this.AMR) <= 0) {
                this.AMR = String.valueOf(CountMetricalData.CountAMR(DeviceId, this.BMR, oldVo));
            }
            // Protein has no constructor parameter, so the field is still null here and the
            // formula always supplies it, using the moisture, muscles and bone values settled
            // above.
            if (Protein != null) {
                Protein = this.Protein;
            } else {
                Protein = String.format(Locale.CHINA, "%.1f", CountMetricalData.CountProtein(DeviceId, WeightKG, ZuKang, Fat, Moisture, this.Muscles, Bone, oldVo));
            }

            // The body score argument is kept when non-null; otherwise the formula derives it from
            // fat and the cloned profile.
            this.BodyScore = (this.BodyScore == null) ? String.valueOf(CountMetricalData.CountBodyScore(DeviceId, Fat, oldVo)) : this.BodyScore;
            // Muscle mass is weight times the muscle percentage divided by 100; for example, 60 kg
            // at 45.5% gives "27.3".
            MuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.Muscles) / 100);
            this.BoneWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(Bone) / 100);
            // Subfat, BoneMuscle, VisceralFat and BodyType have no constructor parameters, so each
            // of these null checks takes the formula branch.
            Subfat = (Subfat == null) ? String.format(Locale.CHINA, "%.1f", CountMetricalData.CountSubFat(DeviceId, WeightKG, Fat, oldVo)) : Subfat;
            BoneMuscle = (BoneMuscle == null) ? String.format(Locale.CHINA, "%.1f", CountMetricalData.CountBoneMuscle(DeviceId, WeightKG, Moisture, this.Muscles, oldVo)) : BoneMuscle;
            // Depends on BoneMuscle, which is computed on the previous line, so these two steps
            // cannot be swapped.
            BoneMuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(BoneMuscle) / 100);
            VisceralFat = (VisceralFat == null) ? String.valueOf(CountMetricalData.CountVisceralFat(DeviceId, WeightKG, ZuKang, oldVo)) : VisceralFat;
            BodyType = (BodyType == null) ? String.valueOf(CountMetricalData.CountBodyType(DeviceId, Fat, this.Muscles, oldVo,WeightKG)) : BodyType;
            this.FatWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(Fat) / 100);
            // BodyAge is still empty here, so it is computed; this must come after VisceralFat,
            // which the body-age formula reads.
            BodyAge = (!TextUtils.isEmpty(BodyAge)) ? BodyAge : String.valueOf(CountMetricalData.CountBodyAge(DeviceId, Fat, this.Muscles, VisceralFat, oldVo));
        }
    }


    /**
     * Default path used by the ScaleRecord constructor. It replaces null weight and impedance
     * values with "0", checks fat against the formula, and either substitutes an abnormal profile
     * or checks each measured metric against its formula, keeping it only when within tolerance.
     * Unlike the language-flag constructor, this one uses vo directly, without a clone or a height
     * taken from BMI.
     */
    public MetricalData(UserVo vo, String deviceId,String ZuKang, String WeightKG, String bmi,
                        String Fat,String FatWeight, String Muscles,String BoneWeight,
                        String BMR,String AMR,
                        String BodyScore, String weightDivision, String heartRate,
                        String  impedance12,String  impedance13,String  impedance14,String  impedance23,String  impedance24) {
        this.weightDivision = weightDivision;
        this.heartRate = heartRate;
        DeviceId = deviceId;

        // Defaulting null values to "0" matters because the formula calls and the Float.valueOf
        // parses below would otherwise receive null.
        this.ZuKang = ZuKang == null ? "0" : ZuKang;
        this.WeightKG = WeightKG == null ? "0" : WeightKG;
        // BMI is computed from weight and the profile only when none was measured; a measured BMI
        // is kept without any check.
        this.Bmi = bmi == null ? String.format(Locale.CHINA, "%.1f", CountMetricalData.CountBmi(this.WeightKG, vo)) : bmi;
        // Keeps the measured fat only if it lies within 0.8 of the formula value; for example,
        // "22.5" against a formula value of 22.0 gives 225 versus 220, so it is kept, while "24.0"
        // gives 240, so "22.0" is used. Null or empty fat always takes the formula value.
        this.Fat = (checkDeviation(Fat, CountMetricalData.CountFat(deviceId, this.ZuKang, this.WeightKG, vo) * 10)) ? Fat : String.format(Locale.CHINA, "%.1f", CountMetricalData.CountFat(deviceId, this.ZuKang, this.WeightKG, vo) * 1f);

        LOG.e("Fat",":"+this.Fat);
        // Nonzero fat at or below 4, or fat at or above 75, is replaced by a fixed profile, except
        // for SS_BLE_Super_fat_Scale2, whose readings take the normal path. Zero fat takes the
        // zero-fat branch below. The tests use this.Fat, the value after the formula check.
        if (new BigDecimal(this.Fat).floatValue() != 0 && new BigDecimal(this.Fat).floatValue() <= 4 && DeviceSensor.GetDevice(deviceId) != DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
            // AbnormalPro4 reads the weight from this.WeightKG, which has already been defaulted
            // above, and the profile vo passed here.
            AbnormalPro4(vo, deviceId,ZuKang, WeightKG, bmi,
                     Fat, FatWeight, Muscles,BoneWeight,
                    BMR,  AMR,
                    BodyScore,  weightDivision,  heartRate,
                     impedance12,impedance13,impedance14,impedance23,impedance24);
        } else if (new BigDecimal(this.Fat).floatValue() >= 75 && DeviceSensor.GetDevice(deviceId) != DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
            AbnormalPro75(vo, deviceId,ZuKang, WeightKG, bmi,
                     Fat, FatWeight, Muscles,BoneWeight,
                    BMR,  AMR,
                    BodyScore,  weightDivision,  heartRate,
                    impedance12,impedance13,impedance14,impedance23,impedance24);

        } else {

            // A zero fat value after the formula check lands here and clears every derived metric
            // to "0".
            if (this.Fat == null || new BigDecimal(this.Fat).floatValue() == 0) {
                this.FatWeight = "0";
                this.Moisture = "0";
                this.Muscles = "0";
                MuscleWeight = "0";
                Bone = "0";
                this.BoneWeight = "0";
                this.BMR = "0";
                this.AMR = "0";
                Subfat = "0";
                this.BodyScore = "0";
                BoneMuscle = "0";
                BoneMuscleWeight = "0";
                VisceralFat = "0";
                Protein = "0";
                BodyAge = "0";
                BodyType = "0";
                // On this zero-fat path, the impedances are stored exactly as passed, null
                // included, whereas the normal path below turns null or empty into "0".
                this.impedance12 = impedance12;
                this.impedance13 = impedance13;
                this.impedance14 = impedance14;
                this.impedance23 = impedance23;
                this.impedance24 = impedance24;
            } else {

                // Fat mass uses the fat value accepted above, so with 70 kg and 20.0% the result
                // is "14.0".
                this.FatWeight = String.format(Locale.CHINA, "%.1f",
                        Float.valueOf(this.WeightKG) * Float.valueOf(this.Fat) / 100);
                // The FatWeight argument carries the measured moisture; it is kept when within 0.8
                // of the moisture formula, and otherwise the formula value is formatted.
                this.Moisture = checkDeviation(FatWeight,
                        CountMetricalData.CountMoisture(deviceId, this.ZuKang, this.Fat, this.WeightKG, vo)*10)? FatWeight :String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountMoisture(deviceId, this.ZuKang, this.Fat, this.WeightKG, vo));
                this.Muscles = checkDeviation(Muscles,
                        CountMetricalData.CountMuscle(deviceId, this.Fat, vo)*10) ? Muscles : String.format(Locale.CHINA, "%.1f", CountMetricalData.CountMuscle(deviceId, this.Fat, vo));

                // The BoneWeight argument carries the measured bone percentage and is checked
                // against the bone formula in the same way.
                this.Bone = checkDeviation(BoneWeight,
                        CountMetricalData.CountBone(deviceId, this.Fat, vo)*10) ? BoneWeight : String.format(Locale.CHINA, "%.1f", CountMetricalData.CountBone(deviceId, this.Fat, vo));

                // Both formula values are computed once, so the BMR/AMR branches below can
                // recognise a measured value that actually matches the AMR formula.
                float countBMR = CountMetricalData.CountBMR(deviceId, this.WeightKG, vo) ; // 公式计算的参考值
                float  countAMR =  CountMetricalData.CountAMR(deviceId, String.valueOf(countBMR), vo); // 公式计算的参考值

                if (BMR != null && !BMR.equals("")) {
                    Float.valueOf(BMR); // 非数字时抛出 NumberFormatException

                    // 与公式值比较，判断测得值是基础代谢还是活跃代谢
                    if (checkDeviation(BMR,
                            CountMetricalData.CountBMR(deviceId, this.WeightKG, vo) * 10)) {
                        this.BMR = BMR;
                        // AMR is kept when supplied; otherwise it is derived from the accepted
                        // BMR.
                        this.AMR = AMR == null ? String.valueOf(CountMetricalData.CountAMR(deviceId, this.BMR, vo)) : AMR;

                    }else if (checkDeviation(BMR,countAMR * 10) ) {
                        this.BMR = String.valueOf(countBMR);  // 倒过来
                        this.AMR = BMR;

                    }
                    else {
                        // In this final comparison the formula value is not scaled by ten. The
                        // measurement is kept only when ten times it lies within 8 of the formula
                        // value, or when the formula gives 0; otherwise the formula BMR is used.
                        this.BMR = checkDeviation(BMR,
                                CountMetricalData.CountBMR(deviceId, this.WeightKG, vo)) ? BMR : String.valueOf(CountMetricalData.CountBMR(deviceId, this.WeightKG, vo));
                        this.AMR = AMR == null ? String.valueOf(CountMetricalData.CountAMR(deviceId, this.BMR, vo)) : AMR;
                    }

                } else {
                    // With BMR null or empty, checkDeviation returns false, so the formula BMR is
                    // always stored here.
                    this.BMR = checkDeviation(BMR,
                            CountMetricalData.CountBMR(deviceId, this.WeightKG, vo)) ? BMR : String.valueOf(CountMetricalData.CountBMR(deviceId, this.WeightKG, vo));
                    this.AMR = AMR == null ? String.valueOf(CountMetricalData.CountAMR(deviceId, this.BMR, vo)) : AMR;
                }



                // Protein, Subfat, BoneMuscle, VisceralFat, BodyAge and BodyType have no
                // parameters in this constructor, so these names read the still-null fields and
                // the formulas fill them. Protein relies on the moisture, muscle and bone values
                // settled above.
                this.Protein = (Protein != null) ? Protein : String.format(Locale.CHINA, "%.1f", CountMetricalData.CountProtein(deviceId, this.WeightKG, this.ZuKang, this.Fat, this.Moisture, this.Muscles,this.Bone, vo));
                this.BodyScore = (BodyScore == null) ? String.valueOf(CountMetricalData.CountBodyScore(deviceId, this.Fat, vo)) : BodyScore;
                this.MuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG) * Float.valueOf(this.Muscles) / 100);
                // Bone mass is derived from the bone percentage chosen above, so the BoneWeight
                // argument never reaches this field directly.
                this.BoneWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG) * Float.valueOf(this.Bone) / 100);

                this.Subfat = (Subfat == null) ? String.format(Locale.CHINA, "%.1f", CountMetricalData.CountSubFat(deviceId, this.WeightKG, this.Fat, vo)) : Subfat;
                this.BoneMuscle = (BoneMuscle == null) ? String.format(Locale.CHINA, "%.1f", CountMetricalData.CountBoneMuscle(deviceId, this.WeightKG, this.Moisture, this.Muscles, vo)) : BoneMuscle;
                // Must follow the BoneMuscle line, since it multiplies weight by that percentage.
                this.BoneMuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(this.WeightKG) * Float.valueOf(BoneMuscle) / 100);

                this.VisceralFat = (VisceralFat == null) ? String.valueOf(CountMetricalData.CountVisceralFat(deviceId, this.WeightKG, this.ZuKang, vo)) : VisceralFat;

                // Reads VisceralFat, which is set two steps earlier; moving this step above that
                // line would pass null to the body-age formula.
                this.BodyAge = !TextUtils.isEmpty(BodyAge) ? BodyAge : String.valueOf(CountMetricalData.CountBodyAge(deviceId, this.Fat, this.Muscles, VisceralFat, vo));
                this.BodyType = BodyType == null ? String.valueOf(CountMetricalData.CountBodyType(deviceId,  this.Fat, this.Muscles, vo,WeightKG)) : BodyType;

                /* 实测阻抗*/
                if(impedance12 != null && !impedance12.equals("")){
                    this.impedance12 = impedance12;
                }else{
                    this.impedance12 = "0";
                }
                if(impedance13 != null && !impedance13.equals("")){
                    this.impedance13 = impedance13;
                }else{
                    this.impedance13 = "0";
                }
                if(impedance14 != null && !impedance14.equals("")){
                    this.impedance14 = impedance14;
                }else{
                    this.impedance14 = "0";
                }
                if(impedance23 != null && !impedance23.equals("")){
                    this.impedance23 = impedance23;
                }else{
                    this.impedance23 = "0";
                }
                if(impedance24 != null && !impedance24.equals("")){
                    this.impedance24 = impedance24;
                }else{
                    this.impedance24 = "0";
                }
            }
        }
    }

    /**
     * Overwrites fat with 4.0 and the dependent metrics with one of two fixed profiles, chosen by
     * whether vo.getSex() is 1. Masses are derived from the WeightKG field, not from the argument.
     * BMR and AMR are kept when non-null and otherwise computed, and BodyAge and BodyType are
     * computed from the fixed values unless already set.
     */
    private void AbnormalPro4(UserVo vo, String deviceId, String zuKang, String weightKG, String bmi, String fat, String fatWeight, String moisture, String boneWeight, String BMR, String AMR, String bodyScore, String weightDivision, String heartRate, String impedance12, String impedance13, String impedance14, String impedance23, String impedance24) {
        // A sex value of 1 selects the first profile; any other value, including 0 or 2, selects
        // the second.
        if (vo.getSex() == 1) {
            this.Fat = "4.0";
            // Fat mass is weight times the fixed 4.0% divided by 100, so 70 kg gives "2.8".
            this.FatWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.Fat) / 100);
            this.Moisture = "66.0";
            this.Muscles = "91.0";
            this.MuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.Muscles) / 100);
            this.Bone = "5.0";
            this.BoneWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.Bone) / 100);
            this.BMR = BMR != null ? BMR : String.valueOf(CountMetricalData.CountBMR(deviceId, WeightKG, vo));
            this.AMR = AMR != null ? AMR : String.valueOf(CountMetricalData.CountAMR(deviceId, this.BMR, vo));
            this.Subfat = "3.6";
            // Replaces the fixed factor with weight times that factor divided by 100, so 60 kg
            // gives "2.2".
            this.Subfat = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.Subfat) / 100);
            this.BodyScore = "30";
            this.BoneMuscle = "59.0";
            this.BoneMuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.BoneMuscle) / 100);
            this.VisceralFat = "1";
            this.Protein = "25.0";
            // The fixed fat, muscle and visceral-fat values are set before this call, so the
            // body-age formula sees the profile values rather than the measured ones.
            this.BodyAge = (!TextUtils.isEmpty(BodyAge)) ? BodyAge : String.valueOf(CountMetricalData.CountBodyAge(deviceId, this.Fat, this.Muscles, this.VisceralFat, vo));
            this.BodyType = BodyType == null ? String.valueOf(CountMetricalData.CountBodyType(deviceId,  this.Fat, this.Muscles, vo,weightKG)) : BodyType;
        } else {
            this.Fat = "4.0";
            this.FatWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.Fat) / 100);
            this.Moisture = "66.5";
            this.Muscles = "90.2";
            this.MuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.Muscles) / 100);
            this.Bone = "5.8";
            this.BoneWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.Bone) / 100);
            this.BMR = BMR != null ? BMR : String.valueOf(CountMetricalData.CountBMR(deviceId, WeightKG, vo));
            this.AMR = AMR != null ? AMR : String.valueOf(CountMetricalData.CountAMR(deviceId, this.BMR, vo));
            this.Subfat = "3.5";
            this.Subfat = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.Subfat) / 100);
            this.BodyScore = "30";
            this.BoneMuscle = "56.6";
            this.BoneMuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.BoneMuscle) / 100);
            this.VisceralFat = "1";
            this.Protein = "23.7";
            this.BodyAge = (!TextUtils.isEmpty(BodyAge)) ? BodyAge : String.valueOf(CountMetricalData.CountBodyAge(deviceId, this.Fat, this.Muscles, this.VisceralFat, vo));
            this.BodyType = BodyType == null ? String.valueOf(CountMetricalData.CountBodyType(deviceId,  this.Fat, this.Muscles, vo,weightKG)) : BodyType;
        }
    }

    /**
     * Same structure as AbnormalPro4, but fat is fixed at 75.0 with its own high-fat profiles, and
     * a measured BMR survives only if it lies within 0.8 of the formula; AMR is kept when non-null
     * and otherwise derived from the chosen BMR.
     */
    private void AbnormalPro75(UserVo vo, String deviceId, String zuKang, String weightKG, String bmi, String fat, String fatWeight, String moisture, String boneWeight, String BMR, String AMR, String bodyScore, String weightDivision, String heartRate, String impedance12, String impedance13, String impedance14, String impedance23, String impedance24) {
        if (vo.getSex() == 1) {
            this.Fat = "75.0";
            this.FatWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.Fat) / 100);
            this.Moisture = "15.0";
            this.Muscles = "23.7";
            this.MuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.Muscles) / 100);
            this.Bone = "1.3";
            this.BoneWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.Bone) / 100);
            // A null or empty BMR fails checkDeviation, so the formula value is stored; for
            // example, a measured "1320" against a formula value of 1400 differs by 800 after
            // scaling and is replaced.
            this.BMR = checkDeviation(BMR,
                    CountMetricalData.CountBMR(deviceId, WeightKG, vo) * 10) ? BMR : String.valueOf(CountMetricalData.CountBMR(deviceId, WeightKG, vo));
            this.AMR = AMR != null ? AMR : String.valueOf(CountMetricalData.CountAMR(deviceId, this.BMR, vo));
            this.Subfat = "67.3";
            // Overwrites the fixed factor with a weight-scaled value, so 80 kg gives 80 × 67.3 /
            // 100, which is "53.8".
            this.Subfat = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.Subfat) / 100);
            this.BodyScore = "50";
            this.BoneMuscle = "17.9";
            this.BoneMuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.BoneMuscle) / 100);
            this.VisceralFat = "30";
            this.Protein = "8.7";
            this.BodyAge = (!TextUtils.isEmpty(BodyAge)) ? BodyAge : String.valueOf(CountMetricalData.CountBodyAge(deviceId, this.Fat, this.Muscles, this.VisceralFat, vo));
            this.BodyType = BodyType == null ? String.valueOf(CountMetricalData.CountBodyType(deviceId,  this.Fat, this.Muscles, vo,weightKG)) : BodyType;
        } else {
            this.Fat = "75.0";
            this.FatWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.Fat) / 100);
            this.Moisture = "18.0";
            this.Muscles = "23.4";
            this.MuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.Muscles) / 100);
            this.Bone = "1.6";
            this.BoneWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.Bone) / 100);
            this.BMR = checkDeviation(BMR,
                    CountMetricalData.CountBMR(deviceId, WeightKG, vo) * 10) ? BMR : String.valueOf(CountMetricalData.CountBMR(deviceId, WeightKG, vo));
            this.AMR = AMR != null ? AMR : String.valueOf(CountMetricalData.CountAMR(deviceId, this.BMR, vo));
            this.Subfat = "67.4";
            this.Subfat = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.Subfat) / 100);
            this.BodyScore = "50";
            this.BoneMuscle = "15.1";
            this.BoneMuscleWeight = String.format(Locale.CHINA, "%.1f", Float.valueOf(WeightKG) * Float.valueOf(this.BoneMuscle) / 100);
            this.VisceralFat = "30";
            this.Protein = "5.4";
            this.BodyAge = (!TextUtils.isEmpty(BodyAge)) ? BodyAge : String.valueOf(CountMetricalData.CountBodyAge(deviceId, this.Fat, this.Muscles, this.VisceralFat, vo));
            this.BodyType = BodyType == null ? String.valueOf(CountMetricalData.CountBodyType(deviceId,  this.Fat, this.Muscles, vo,weightKG)) : BodyType;
        }
    }

    // 将原值放大 10 倍后与公式值比较，差值不超过 8 视为可信；公式值为 0 时直接接受
    private boolean checkDeviation(String oridefString, float curFloat) {
        // Null or empty input returns false, which makes every caller fall back to its formula
        // value.
        if (TextUtils.isEmpty(oridefString)) return false;
        // Callers pass the formula already multiplied by ten, so the tolerance of 8 equals 0.8 in
        // the measured units; non-numeric text makes Float.valueOf throw NumberFormatException.
        float orideFloat = Float.valueOf(oridefString)*10;
        if(curFloat == 0)
            return true;
        if (Math.abs(orideFloat - curFloat) <= 8) {
            return true;
        }

        return false;
    }
// 阻抗 体重  分类 年龄 性别
    public static CSBiasAPI.CSBiasV331Resp setUserInfo(UserVo vo, double weight, int index,
                                                       double cImpedance0, double cImpedance1, double cImpedance2, double cImpedance3, double cImpedance4,double cImpedance5) {
        // Height is stored as a string in the profile and is cut to a whole number when passed on,
        // so "175.8" reaches the routine as 175.
        float height = Float.valueOf(vo.getHeight());
        int sex = vo.getSex();
        int age = vo.getDistanceAge();
        // Weight is passed as a rounded integer in tenths, so 65.37 kg becomes 654.
        int weightValue = (int) Math.round(weight * 10);
        // A stored sex value of 2 is mapped to 0 for the routine; every other value passes through
        // unchanged.
        if (sex == 2)
            sex = 0;
        LOG.e("CSBiasV331Resp","height ="+height+"/sex ="+sex+"/age ="+age+"/weight ="+age+"/weight ="+age+"/cImpedance0 ="+cImpedance0+"/cImpedance1 ="+cImpedance1
        + "/cImpedance2 ="+cImpedance2+"/cImpedance3 ="+cImpedance3+"/cImpedance4 ="+cImpedance4+"/cImpedance5 ="+cImpedance5+"/");
        // Each impedance is scaled the same way as weight, by ten and rounded, so 500.26 becomes
        // 5003; the six trailing zeros fill the remaining parameters of cs_bias_v331.
        CSBiasAPI.CSBiasV331Resp resp = CSBiasAPI.cs_bias_v331(sex,
                age, (int) height,
                weightValue, index,
                (int) Math.round(cImpedance0 * 10),
                (int) Math.round(cImpedance1 * 10),
                (int) Math.round(cImpedance2 * 10),
                (int) Math.round(cImpedance3 * 10),
                (int) Math.round(cImpedance4 * 10),
                (int) Math.round(cImpedance5 * 10), 0,0,0,0,0,0);
        return resp;
    }


    public String getDeviceId() {
        return DeviceId;
    }

    public String getZuKang() {
        return ZuKang;
    }

    public String getWeightKG() {
        return WeightKG;
    }

    public String getBmi() {
        return Bmi;
    }

    public String getFat() {
        return Fat;
    }

    public String getFatWeight() {
        return FatWeight;
    }

    public String getMuscles() {
        return Muscles;
    }

    public String getMuscleWeight() {
        return MuscleWeight;
    }

    public String getMoisture() {
        return Moisture;
    }

    public String getBone() {
        return Bone;
    }

    public String getBoneWeight() {
        return BoneWeight;
    }

    public String getBMR() {
        return BMR;
    }

    public String getAMR() {
        return AMR;
    }

    public String getSubfat() {
        return Subfat;
    }

    public String getBodyScore() {
        return BodyScore;
    }

    public String getBoneMuscle() {
        return BoneMuscle;
    }

    public String getBoneMuscleWeight() {
        return BoneMuscleWeight;
    }

    public String getVisceralFat() {
        return VisceralFat;
    }

    public String getProtein() {
        return Protein;
    }

    public String getBodyAge() {
        return BodyAge;
    }

    public String getBodyType() {
        return BodyType;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }
    public String getWeightDivision() {
        return weightDivision;
    }
    public void setWeightDivision(String weightDivision) {
        this.weightDivision = weightDivision;
    }

    /**
     * Mutates this object in place for a new fat value and returns it, so any other holder of the
     * same reference sees the change. Moisture, muscles, bone and BMR keep their current values if
     * they lie within 0.8 of the formula for the new fat, and their masses are then re-derived.
     * The remaining metrics are recomputed only when null.
     */
    public MetricalData getNewMetricalData(String fat, UserVo oldVo){
        // The new fat value is taken as given, without a formula check or the abnormal-range
        // profiles the constructors apply.
        this.Fat = fat;
        this.FatWeight = String.format(Locale.ENGLISH, "%.1f",
                Float.valueOf(WeightKG)*Float.valueOf(this.Fat)/100);
        // A current moisture of "0", as set on the zero-fat path, is accepted whenever the
        // moisture formula returns 0; otherwise it differs by more than 0.8 and the formula value
        // replaces it.
        Moisture = checkDeviation(this.Moisture,
                CountMetricalData.CountMoisture(this.DeviceId, this.ZuKang, this.Fat, this.WeightKG, oldVo)*10)? Moisture :String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountMoisture(this.DeviceId, this.ZuKang, this.Fat, this.WeightKG, oldVo));
        this.Muscles = checkDeviation(this.Muscles,
                CountMetricalData.CountMuscle(this.DeviceId, this.Fat, oldVo)*10)? Muscles :String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountMuscle(this.DeviceId,this.Fat,oldVo));
        // Recomputed after Muscles because it multiplies weight by the muscle percentage just
        // chosen.
        this.MuscleWeight= String.format(Locale.ENGLISH, "%.1f",
                Float.valueOf(this.WeightKG)*Float.valueOf(this.Muscles)/100);
        this.Bone = checkDeviation(Bone,
                CountMetricalData.CountBone(this.DeviceId, this.Fat, oldVo)*10)? Bone :String.format(Locale.ENGLISH, "%.1f", CountMetricalData.CountBone(this.DeviceId,this.Fat,oldVo));
        this.BoneWeight= String.format(Locale.ENGLISH, "%.1f",
                Float.valueOf(this.WeightKG)*Float.valueOf(this.Bone)/100);

        // BMR is chosen before AMR; AMR is recomputed from it only when AMR is null, so an
        // existing AMR is kept even if BMR changed.
        this.BMR = checkDeviation(this.BMR,
                CountMetricalData.CountBMR(this.DeviceId, this.WeightKG, oldVo) * 10)? BMR :String.valueOf(CountMetricalData.CountBMR(this.DeviceId, this.WeightKG, oldVo));
        this.AMR = AMR == null? String.valueOf(CountMetricalData.CountAMR(this.DeviceId,  this.BMR, oldVo)): AMR;

        // Fields already set by a constructor are non-null, so these steps keep their values; only
        // null fields are recomputed for the new fat.
        this.Subfat = (Subfat == null )? String.format(Locale.ENGLISH, "%.1f",
                CountMetricalData.CountSubFat(this.DeviceId, this.WeightKG, this.Fat, oldVo)): Subfat;
        this.BodyScore = (BodyScore==null)?String.valueOf(CountMetricalData.CountBodyScore(this.DeviceId,
                this.Fat,oldVo)):BodyScore;
        this.BoneMuscle = (BoneMuscle==null) ? String.format(Locale.ENGLISH, "%.1f",
                CountMetricalData.CountBoneMuscle(this.DeviceId, this.WeightKG, this.Moisture, this.Muscles, oldVo))
                : BoneMuscle;
        this.VisceralFat = VisceralFat == null? String.valueOf(
                CountMetricalData.CountVisceralFat(this.DeviceId, this.WeightKG, this.ZuKang, oldVo)):VisceralFat;
        this.Protein = (Protein != null) ? Protein:String.format(Locale.ENGLISH, "%.1f",
                CountMetricalData.CountProtein(this.DeviceId,this.WeightKG,this.ZuKang,this.Fat, this.Moisture,this.Muscles,this.Bone,oldVo));
        // Unlike the constructors, which treat an empty BodyAge as absent, this step recomputes
        // BodyAge only when it is null.
        this.BodyAge = BodyAge==null? String.valueOf(CountMetricalData.CountBodyAge(this.DeviceId,this.Fat,this.Muscles,this.VisceralFat,oldVo)):BodyAge;
        this.BodyType = BodyType == null?String.valueOf(CountMetricalData.CountBodyType(this.DeviceId,this.Fat,this.Muscles,oldVo,WeightKG)):BodyType;

        return this;
    }

    public MetricalData getNewMetricalData(float fat, UserVo oldVo){
        // Converts the float by string concatenation, so 22.5f becomes "22.5" and 20f becomes
        // "20.0", and then reuses the string overload.
        return getNewMetricalData(fat + "", oldVo);
    }
}
