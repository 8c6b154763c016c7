package com.drarebex.senssuncloudv3.bean;

import android.content.Context;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssunlife.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Body-composition estimates from the user's sex, age, height, weight and the scale's impedance,
 * and the ranges the report draws them against. Sex 1 is male; every other value is female.
 * Text arguments are numbers as text.
 */
public class CountMetricalData {

    /** How a value stands against its range: label, colour and label background. */
    public enum ResultStatus {
        LOW(R.string.status_low, R.color.status_low, R.drawable.bg_status_low),
        NORMAL(R.string.status_normal, R.color.status_normal, R.drawable.bg_status_normal),
        HIGH(R.string.status_high, R.color.status_high, R.drawable.bg_status_high),
        VERY_HIGH(R.string.status_very_high, R.color.status_very_high, R.drawable.bg_status_very_high),
        EXCELLENT(R.string.status_excellent, R.color.status_excellent, R.drawable.bg_status_excellent);

        private final int value;
        private final int color;
        private final int background;

        ResultStatus(int value, int color, int background) {
            this.value = value;
            this.color = color;
            this.background = background;
        }

        /** The label's string resource. */
        public int Value() {
            return value;
        }

        public int ColorRes() {
            return color;
        }

        public int BackgroundRes() {
            return background;
        }
    }

    /** The measures with a range; each lists the statuses of its range's bands in order. */
    public enum Mode {
        WEIGHT, BMI, FAT, FATWEIGHT, SUBFAT, MUSCLE, MUSCLEWEIGHT, BONE, BONEMUSCLE, BONEWEIGHT,
        MOISTURE, VISCERALFAT, PROTEIN, BMR, AMR, LEAN_BODY_MASS;

        public List<ResultStatus> RangeStr() {
            switch (this) {
                case WEIGHT:
                case BMI:
                case FAT:
                case FATWEIGHT:
                    return Arrays.asList(ResultStatus.LOW, ResultStatus.NORMAL, ResultStatus.HIGH, ResultStatus.VERY_HIGH);
                case LEAN_BODY_MASS:
                    return Arrays.asList(ResultStatus.LOW, ResultStatus.LOW, ResultStatus.NORMAL, ResultStatus.HIGH);
                case MUSCLE:
                case MUSCLEWEIGHT:
                case BONEMUSCLE:
                case PROTEIN:
                case BMR:
                case AMR:
                    return Arrays.asList(ResultStatus.LOW, ResultStatus.NORMAL, ResultStatus.EXCELLENT);
                default:
                    return Arrays.asList(ResultStatus.LOW, ResultStatus.NORMAL, ResultStatus.HIGH);
            }
        }
    }

    private static float num(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean male(UserVo vo) {
        return vo.getSex() == 1;
    }

    private static float heightCm(UserVo vo) {
        return num(vo.getHeight());
    }

    private static float round1(float value) {
        return Math.round(value * 10) / 10f;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** kg / m². */
    public static float CountBmi(String kg, UserVo vo) {
        float h = heightCm(vo) / 100;
        return h <= 0 ? 0 : round1(num(kg) / (h * h));
    }

    /**
     * Body fat % from the impedance through the fat-free mass 0.485·H²/Z + 0.338·W + 5.32 (male)
     * or 0.475·H²/Z + 0.295·W + 5.49 (female), less 0.05 kg a year of age, H in cm, Z in ohms; 0
     * when the impedance, height or weight is missing.
     */
    public static float CountFat(String deviceId, String zuKang, String kg, UserVo vo) {
        float z = num(zuKang), w = num(kg), h = heightCm(vo);
        if (z <= 0 || w <= 0 || h <= 0) {
            return 0;
        }
        float ffm = (male(vo) ? 0.485f * h * h / z + 0.338f * w + 5.32f : 0.475f * h * h / z + 0.295f * w + 5.49f)
                - 0.05f * vo.getDistanceAge();
        return round1(clamp((w - ffm) / w * 100, 1, 90));
    }

    /** Body water %: 69 % of the fat-free share. */
    public static float CountMoisture(String deviceId, String zuKang, String fat, String kg, UserVo vo) {
        return round1((100 - num(fat)) * 0.69f);
    }

    /** Muscle %: the fat-free share less bone. */
    public static float CountMuscle(String deviceId, String fat, UserVo vo) {
        return round1(100 - num(fat) - CountBone(deviceId, fat, vo));
    }

    /** Bone %: 5.2 % (male) or 6.0 % (female) of the fat-free share. */
    public static float CountBone(String deviceId, String fat, UserVo vo) {
        return round1((100 - num(fat)) * (male(vo) ? 0.052f : 0.060f));
    }

    /** Basal metabolic rate in kcal (Mifflin-St Jeor). */
    public static float CountBMR(String deviceId, String kg, UserVo vo) {
        float bmr = 10 * num(kg) + 6.25f * heightCm(vo) - 5 * vo.getDistanceAge() + (male(vo) ? 5 : -161);
        return Math.max(0, Math.round(bmr));
    }

    /** Active metabolic rate: the BMR times the factor of the user's activity level 1..5. */
    public static float CountAMR(String deviceId, String bmr, UserVo vo) {
        return CountAMRbyEight(bmr, vo);
    }

    public static float CountAMRbyEight(String bmr, UserVo vo) {
        float[] factors = {1.2f, 1.375f, 1.55f, 1.725f, 1.9f};
        Integer activity = vo.getActivity();
        int level = activity == null ? 1 : (int) clamp(activity, 1, 5);
        return Math.round(num(bmr) * factors[level - 1]);
    }

    /** Protein %: muscle % less water %. */
    public static float CountProtein(String deviceId, String kg, String zuKang, String fat, String moisture,
                                     String muscles, String bone, UserVo vo) {
        return round1(Math.max(0, num(muscles) - num(moisture)));
    }

    /** 0..100: 100 at the ideal fat % (15 male, 25 female), 2 points off for each point away. */
    public static int CountBodyScore(String deviceId, String fat, UserVo vo) {
        float ideal = male(vo) ? 15 : 25;
        return (int) clamp(100 - Math.abs(num(fat) - ideal) * 2, 50, 100);
    }

    /** Subcutaneous fat in kg: 90 % of the fat mass. */
    public static float CountSubFat(String deviceId, String kg, String fat, UserVo vo) {
        return round1(num(kg) * 0.9f * num(fat) / 100);
    }

    /** Skeletal muscle as % of weight: 65 % (male) or 63 % (female) of the muscle %. */
    public static float CountBoneMuscle(String deviceId, String kg, String moisture, String muscles, UserVo vo) {
        return round1(num(muscles) * (male(vo) ? 0.65f : 0.63f));
    }

    /** Visceral fat level 1..30 from BMI and age. */
    public static int CountVisceralFat(String deviceId, String kg, String zuKang, UserVo vo) {
        float level = 0.4f * CountBmi(kg, vo) + 0.1f * vo.getDistanceAge() - (male(vo) ? 4 : 6);
        return (int) clamp(Math.round(level), 1, 30);
    }

    /** The age the composition looks like: the real age moved by fat and visceral fat. */
    public static int CountBodyAge(String deviceId, String fat, String muscles, String visceralFat, UserVo vo) {
        return bodyAge(num(fat), num(visceralFat), vo);
    }

    public static int CountBodyAgeByEight(String fat, String muscleKg, float visceralFat, UserVo vo) {
        return bodyAge(num(fat), visceralFat, vo);
    }

    private static int bodyAge(float fat, float visceralFat, UserVo vo) {
        float ideal = male(vo) ? 15 : 25;
        return (int) clamp(vo.getDistanceAge() + (fat - ideal) / 2 + (visceralFat - 9) / 2, 18, 80);
    }

    /**
     * One of nine body types, 1..9: the fat band (1 low, 2 normal, 3 high) times three plus the
     * muscle band (1 low, 2 normal, 3 high), less three; 0 without a fat value.
     */
    public static int CountBodyType(String deviceId, String fat, String muscles, UserVo vo, String kg) {
        float f = num(fat);
        if (f <= 0) {
            return 0;
        }
        float[] fatRange = GetRange(Mode.FAT, vo);
        float[] muscleRange = GetRange(Mode.MUSCLE, vo);
        int fatBand = f < fatRange[1] ? 1 : f < fatRange[2] ? 2 : 3;
        float m = num(muscles);
        int muscleBand = m < muscleRange[1] ? 1 : m < muscleRange[2] ? 2 : 3;
        return fatBand * 3 + muscleBand - 3;
    }

    /**
     * The weight in the user's unit (the setting's, else the app's) with the unit's label.
     */
    public static String GetDisplayUnit(String kg, UserSet userSet, ScaleRecord scaleRecord, Context context) {
        int unit = userSet == null ? GlobalV3.sysUnit : userSet.getWeightUnit();
        CountWeightV2 weight = new CountWeightV2(kg, CountWeightV2.KG,
                scaleRecord == null ? null : RecordControl.getValue(scaleRecord, "45"));
        switch (unit) {
            case 1:
                return weight.getLbWeight() + context.getString(R.string.unit_lb);
            case 2:
                return weight.getStWeight() + context.getString(R.string.unit_st) + weight.getStlbWeight()
                        + context.getString(R.string.unit_lb);
            case 3:
                return weight.getJinWeight() + context.getString(R.string.unit_g);
            default:
                return weight.getKgWeight() + context.getString(R.string.unit_kg);
        }
    }

    /** One decimal with a '.' separator. */
    public static String stringFormat(float value) {
        return String.format(Locale.ENGLISH, "%.1f", value);
    }

    /**
     * The band limits of the measure for the user, ascending: the scale's start, the thresholds
     * between the bands, the scale's end (five values for the four-band measures, four for the
     * three-band ones); null for a weight measure when the height or weight is unknown.
     */
    public static float[] GetRange(Mode mode, UserVo vo) {
        boolean male = male(vo);
        int older = vo.getDistanceAge() >= 40 ? 1 : 0;
        float h = heightCm(vo) / 100;
        float w = num(vo.getWeight());
        switch (mode) {
            case BMI:
                // The report's BMI bands (WeightReportView): 18.5, 23.5 and 28.
                return new float[]{10, 18.5f, 23.5f, 28, 40};
            case WEIGHT:
                return h <= 0 ? null : new float[]{10 * h * h, 18.5f * h * h, 23.5f * h * h, 28 * h * h, 40 * h * h};
            case FAT:
                return male ? new float[]{5, 11 + older, 21 + older, 26 + older, 45}
                        : new float[]{5, 21 + older, 31 + older, 36 + older, 50};
            case FATWEIGHT:
            case LEAN_BODY_MASS: {
                float[] fat = GetRange(Mode.FAT, vo);
                if (w <= 0) {
                    return null;
                }
                float[] out = new float[fat.length];
                for (int i = 0; i < fat.length; i++) {
                    out[i] = mode == Mode.FATWEIGHT ? w * fat[i] / 100 : w * (100 - fat[fat.length - 1 - i]) / 100;
                }
                return out;
            }
            case SUBFAT:
                return male ? new float[]{0, 8.6f, 16.7f, 30} : new float[]{0, 18.5f, 26.7f, 40};
            case MUSCLE:
                return male ? new float[]{50, 67, 82, 95} : new float[]{45, 60, 75, 90};
            case MUSCLEWEIGHT:
                return w <= 0 ? null : male ? new float[]{w * 0.5f, w * 0.67f, w * 0.82f, w * 0.95f}
                        : new float[]{w * 0.45f, w * 0.6f, w * 0.75f, w * 0.9f};
            case BONE:
                return new float[]{2, 3.5f, 5.5f, 8};
            case BONEWEIGHT:
                return male ? new float[]{1, 2.5f, 3.5f, 5} : new float[]{1, 1.8f, 2.8f, 4};
            case BONEMUSCLE:
                return male ? new float[]{30, 49, 59, 70} : new float[]{25, 40, 50, 60};
            case MOISTURE:
                return male ? new float[]{40, 55, 65, 75} : new float[]{40, 45, 60, 70};
            case VISCERALFAT:
                return new float[]{0, 9, 14, 30};
            case PROTEIN:
                return new float[]{5, 16, 20, 30};
            case BMR:
            case AMR: {
                float b = CountBMR(null, vo.getWeight(), vo);
                if (mode == Mode.AMR) {
                    b = CountAMR(null, String.valueOf(b), vo);
                }
                return new float[]{b * 0.6f, b * 0.95f, b * 1.3f, b * 1.8f};
            }
            default:
                return null;
        }
    }
}
