/*
 * Stand-in for the besthealth eight-electrode body-composition library, which no registry serves.
 * It computes plain estimates from its inputs: the fat-free mass from height, weight and the
 * limbs' 50 kHz-ish impedance (the mean of the 20 kHz and 100 kHz codes, taken as ohms), and each
 * segment's share from its own impedance.
 */
package com.besthealth.bhbodycompositionbia270;

public class BhBodyComposition {

    public int bhAge;
    public float bhHeightCm;
    public float bhWeightKg;
    /** 0 female, 1 male. */
    public int bhSex;
    public long bhZ20KhzLeftArmEnCode, bhZ20KhzRightArmEnCode, bhZ20KhzLeftLegEnCode, bhZ20KhzRightLegEnCode, bhZ20KhzTrunkEnCode;
    public long bhZ100KhzLeftArmEnCode, bhZ100KhzRightArmEnCode, bhZ100KhzLeftLegEnCode, bhZ100KhzRightLegEnCode, bhZ100KhzTrunkEnCode;

    public float bhBodyFatRate, bhWaterKg, bhMuscleRate, bhBoneKg, bhBMR, bhBodyScore, bhSkeletalMuscleKg;
    public float bhProteinKg, bhVFAL, bhBodyFatSubCutKg;
    public float bhMuscleKgLeftArm, bhMuscleKgRightArm, bhMuscleKgTrunk, bhMuscleKgLeftLeg, bhMuscleKgRightLeg;
    public float bhBodyFatRateLeftArm, bhBodyFatRateRightArm, bhBodyFatRateTrunk, bhBodyFatRateLeftLeg, bhBodyFatRateRightLeg;
    public int bhBodyAge;

    private static float z(long z20, long z100) {
        return (z20 + z100) / 2f;
    }

    /**
     * Computes the outputs. @return 0 when done; 1 bad age, 2 bad height, 3 bad weight, 4 bad sex,
     * 9..12 a limb's impedance missing (left arm, right arm, left leg, right leg)
     */
    public int getBodyComposition() {
        if (bhAge <= 0 || bhAge > 120) return 1;
        if (bhHeightCm < 50 || bhHeightCm > 250) return 2;
        if (bhWeightKg <= 0) return 3;
        if (bhSex != 0 && bhSex != 1) return 4;
        float la = z(bhZ20KhzLeftArmEnCode, bhZ100KhzLeftArmEnCode), ra = z(bhZ20KhzRightArmEnCode, bhZ100KhzRightArmEnCode);
        float ll = z(bhZ20KhzLeftLegEnCode, bhZ100KhzLeftLegEnCode), rl = z(bhZ20KhzRightLegEnCode, bhZ100KhzRightLegEnCode);
        float trunk = Math.max(1, z(bhZ20KhzTrunkEnCode, bhZ100KhzTrunkEnCode));
        if (la <= 0) return 9;
        if (ra <= 0) return 10;
        if (ll <= 0) return 11;
        if (rl <= 0) return 12;
        boolean male = bhSex == 1;
        float whole = (la + ra + ll + rl) / 2 + trunk;
        float w = bhWeightKg, h = bhHeightCm;
        float ffm = Math.min(w * 0.95f, (male ? 0.485f * h * h / whole + 0.338f * w + 5.32f
                : 0.475f * h * h / whole + 0.295f * w + 5.49f) - 0.05f * bhAge);
        bhBodyFatRate = (w - ffm) / w * 100;
        bhWaterKg = ffm * 0.73f;
        bhBoneKg = ffm * 0.055f;
        float soft = ffm - bhBoneKg;
        bhMuscleRate = soft / w * 100;
        bhSkeletalMuscleKg = soft * 0.55f;
        bhProteinKg = ffm * 0.19f;
        bhBMR = 370 + 21.6f * ffm;
        bhBodyScore = Math.max(50, 100 - Math.abs(bhBodyFatRate - (male ? 15 : 25)) * 2);
        bhVFAL = Math.max(1, Math.min(30, bhBodyFatRate * 0.5f - (male ? 5 : 10) + bhAge * 0.1f));
        bhBodyFatSubCutKg = (w - ffm) * 0.9f;
        bhBodyAge = (int) Math.max(18, Math.min(80, bhAge + (bhBodyFatRate - (male ? 15 : 25)) / 2));
        float arm = (la + ra) / 2, leg = (ll + rl) / 2;
        bhMuscleKgLeftArm = soft * 0.055f * arm / la;
        bhMuscleKgRightArm = soft * 0.055f * arm / ra;
        bhMuscleKgLeftLeg = soft * 0.18f * leg / ll;
        bhMuscleKgRightLeg = soft * 0.18f * leg / rl;
        bhMuscleKgTrunk = soft * 0.46f;
        bhBodyFatRateLeftArm = bhBodyFatRate * la / arm;
        bhBodyFatRateRightArm = bhBodyFatRate * ra / arm;
        bhBodyFatRateLeftLeg = bhBodyFatRate * ll / leg;
        bhBodyFatRateRightLeg = bhBodyFatRate * rl / leg;
        bhBodyFatRateTrunk = bhBodyFatRate;
        return 0;
    }
}
