/*
 * Builds body-composition input for one weighing, either from a stored scale record or from values
 * passed one by one. When impedance JSON is present, its ten readings go through BIADataBean into
 * a BhBodyComposition calculator along with age, sex, height and weight. Those come from encoded
 * person JSON or, if it is absent, from the user profile and the BMI. Without impedance JSON,
 * weight and BMI are copied and most other metrics are set to "0".
 */
package com.drarebex.senssuncloudv3.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.besthealth.bhbodycompositionbia270.BhBodyComposition;
import com.besthealth.bhbodycompositionbia270.BuildConfig;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.util.MD5.Base64;

import java.io.Serializable;

public class MetricalBIAData implements Serializable {

    private String WeightKG;
    private String Bmi;
    private String FatWeight;
    private String Fat;
    private String Moisture;
    private String Muscles;
    private String MuscleWeight;
    private String Bone;
    private String BoneWeight;
    private String BMR;
    private String AMR;
    private String Subfat;
    private String BodyScore;
    private String BoneMuscle;
    private String BoneMuscleWeight;
    private String VisceralFat;
    private String Protein;
    private String BodyAge;
    private String BodyType;

    private String jsonInmpedance;
    private String jsonPerson;

    private String weightDivision;
    private String heartRate;

    private String DeviceId;



    public MetricalBIAData(UserVo user,ScaleRecord scaleRecord) {
        // Record codes map by position: "02" supplies weight, "06" BMI, "03" fat, "52" impedance
        // JSON and "53" person data, and the rest pass through as the numbered record strings.
        this(user, scaleRecord.getDeviceId(),RecordControl.getValue(scaleRecord, "02"),
                RecordControl.getValue(scaleRecord, "06"), RecordControl.getValue(scaleRecord, "03"),
                RecordControl.getValue(scaleRecord, "04"), RecordControl.getValue(scaleRecord, "11"),
                RecordControl.getValue(scaleRecord, "12"), RecordControl.getValue(scaleRecord, "13"),
                RecordControl.getValue(scaleRecord, "21"), RecordControl.getValue(scaleRecord, "39"),
                RecordControl.getValue(scaleRecord, "45"), RecordControl.getValue(scaleRecord, "52"),
                RecordControl.getValue(scaleRecord, "53"));
    }

    public MetricalBIAData(UserVo user, String deviceId ,  String kg, String bmi, String Fat,String record04,
                           String record11,String record12,String record13,
                           String record21, String record39, String record45,
                           String jsonInmpedance,String jsonPerson) {
        BIADataBean biaDataBean = new BIADataBean();
        BIAPerInfo biaPerInfo = new BIAPerInfo();
        // The text "0" counts as no impedance data, the same as null.
        if (jsonInmpedance != null && !jsonInmpedance.equals("0")) {
            BhBodyComposition bhBodyComposition = new BhBodyComposition();
            new BuildConfig();

            // Each of the ten keys must hold an integer string. A missing key gives null, and
            // Long.valueOf then throws NumberFormatException, which is not caught here.
            JSONObject jsonObjectImpedance = JSON.parseObject(JSON.toJSON(jsonInmpedance).toString());
            biaDataBean.setZ1_20k(Long.valueOf(jsonObjectImpedance.getString("z1_20k")));
            biaDataBean.setZ2_20k(Long.valueOf(jsonObjectImpedance.getString("z2_20k")));
            biaDataBean.setZ3_20k(Long.valueOf(jsonObjectImpedance.getString("z3_20k")));
            biaDataBean.setZ4_20k(Long.valueOf(jsonObjectImpedance.getString("z4_20k")));
            biaDataBean.setZ5_20k(Long.valueOf(jsonObjectImpedance.getString("z5_20k")));

            biaDataBean.setZ1_100k(Long.valueOf(jsonObjectImpedance.getString("z1_100k")));
            biaDataBean.setZ2_100k(Long.valueOf(jsonObjectImpedance.getString("z2_100k")));
            biaDataBean.setZ3_100k(Long.valueOf(jsonObjectImpedance.getString("z3_100k")));
            biaDataBean.setZ4_100k(Long.valueOf(jsonObjectImpedance.getString("z4_100k")));
            biaDataBean.setZ5_100k(Long.valueOf(jsonObjectImpedance.getString("z5_100k")));

            // The numeric suffix fixes the body segment at both frequencies: 1 is left arm, 2
            // right arm, 3 left leg, 4 right leg and 5 trunk.
            bhBodyComposition.bhZ20KhzRightArmEnCode = biaDataBean.getZ2_20k();
            bhBodyComposition.bhZ20KhzLeftArmEnCode = biaDataBean.getZ1_20k();
            bhBodyComposition.bhZ20KhzTrunkEnCode = biaDataBean.getZ5_20k();
            bhBodyComposition.bhZ20KhzRightLegEnCode = biaDataBean.getZ4_20k();
            bhBodyComposition.bhZ20KhzLeftLegEnCode = biaDataBean.getZ3_20k();

            bhBodyComposition.bhZ100KhzRightArmEnCode = biaDataBean.getZ2_100k();
            bhBodyComposition.bhZ100KhzLeftArmEnCode = biaDataBean.getZ1_100k();
            bhBodyComposition.bhZ100KhzTrunkEnCode = biaDataBean.getZ5_100k();
            bhBodyComposition.bhZ100KhzRightLegEnCode = biaDataBean.getZ4_100k();
            bhBodyComposition.bhZ100KhzLeftLegEnCode = biaDataBean.getZ3_100k();

            int age = 0;
            int sex = 0;
            float height = 0;
            if (jsonPerson != null && !jsonPerson.equals("0")) {   // 有BIA 人体信息
                // Person data is Base64 text whose decoded bytes form a JSON object with keys a,
                // g, h and s, read as age, gender, height and activity.
                byte[] biaPersonByte = Base64.decode(jsonPerson);
                JSONObject jsonObjectPerson = JSON.parseObject(JSON.toJSON(new String(biaPersonByte)).toString());
                biaPerInfo.setAge(Integer.valueOf(jsonObjectPerson.getString("a")));
                biaPerInfo.setGender(Integer.valueOf(jsonObjectPerson.getString("g")));
                biaPerInfo.setHeight(Float.valueOf(jsonObjectPerson.getString("h")));
                biaPerInfo.setActivity(Integer.valueOf(jsonObjectPerson.getString("s")));
                age = biaPerInfo.getAge();
                sex = biaPerInfo.getGender();
                height = biaPerInfo.getHeight();
                biaPerInfo.getActivity();
            } else {
                // Height comes from BMI: weight / BMI is height in square metres, which is
                // square-rooted, rounded to two decimals and scaled to centimetres. Example: 70 kg
                // at BMI 22.86 gives 3.062, root 1.7499, rounded to 1.75, so 175 cm.
                age = user.getDistanceAge();
                float w = Float.valueOf(bmi);
                float h = Float.valueOf(kg) / w;
                height = Math.round((float) Math.sqrt(h) * 100) / 100f * 100;
                // Profile sex 2 maps to library value 0, and any other profile value maps to 1.
                if (user.getSex() == 2) {
                    sex = 0;/*单位性别 0-女 1-男*/
                } else {
                    sex = 1;
                }
            }
            bhBodyComposition.bhAge = age;
            bhBodyComposition.bhHeightCm = height;
            bhBodyComposition.bhWeightKg = Float.valueOf(kg);
            bhBodyComposition.bhSex = sex;
            int bodyComposition = bhBodyComposition.getBodyComposition();
            switch (bodyComposition) {
                case 0:

                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                default:
                    switch (bodyComposition) {
                        case 201:
                            break;
                        case 202:
                            break;
                        case 203:
                            break;
                        default:
                            break;
                    }
                    break;

            }

        } else {
            WeightKG = kg;
            Bmi = bmi;
            FatWeight = "0";
            Moisture = "0";
            Muscles = "0";
            MuscleWeight = "0";
            Bone = "0";
            BoneWeight = "0";
            BMR = "0";
            AMR = "0";
            Subfat = "0";
            BodyScore = "0";
            BoneMuscle = "0";
            BoneMuscleWeight = "0";
            VisceralFat = "0";
            Protein = "0";
            BodyAge = "0";
            BodyType = "0";
        }
    }


    /**
     * Returns false for empty text; otherwise it scales the value by ten and accepts it when
     * checkValue is 0 or within 8 of it. Example: "25.3" becomes 253, which is within 8 of 250 but
     * not of 240. The value is parsed before the zero check, so non-numeric text throws even then.
     */
    private boolean checkDeviation(String value, float checkValue) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        float vv = Float.valueOf(value);
        vv = vv * 10;
        if (checkValue == 0) {
            return true;
        }
        if (Math.abs(vv - checkValue) > 8) {
            return false;
        } else {
            return true;
        }
    }

}
