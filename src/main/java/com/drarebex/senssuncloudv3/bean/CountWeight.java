/*
 * Converts a weight given in kilograms, in pounds, or in stones plus pounds into all of these
 * forms at once, with each constructor filling the four float fields from its own unit and
 * rounding half-up. Kilograms to pounds uses the factor 2.2046225, while pounds to kilograms
 * divides by 2.2046. A unit string that matches no case leaves every field at zero, and the static
 * pound formatter works from a bare kilogram value without an instance.
 */
package com.drarebex.senssuncloudv3.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;

public class CountWeight  implements Serializable {

    public static final String KG = "KG";
    public static final String LB = "LB";
    public static final String JIN = "JIN";
    public static final String STLB = "STLB";


    private float kgWeight;
    private float lbWeight;
    private float stlbWeight;
    private int stWeight;

    public float getJinWeight() {
        return kgWeight * 2;
    }


    public float getKgWeight() {
        return kgWeight;
    }


    /**
     * For "%.0f" it rounds to whole pound pairs: 70 kg gives 154.32 lb, halved to 77.16, rounded
     * to 77 and doubled to "154". Any other pattern rounds five times the pounds to one decimal,
     * so 771.6 becomes 154.32 and "%.1f" prints "154.3".
     */
    public static String getLbWeight(String decimal, float kgWeight) {
        float kgValue = new BigDecimal(kgWeight * 2.2046225f).floatValue();
        if (decimal.equals("%.0f")) {
            float stlbValueA = new BigDecimal(kgValue / 2.0f).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();//********四舍五入
            return String.format(Locale.CHINA, decimal, stlbValueA * 2);
        } else {
            float stlbValueA = new BigDecimal(kgValue * 10 / 2).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();//********四舍五入
            float vv = stlbValueA / 10;
            float vvv = vv * 2;
            return String.format(Locale.CHINA, decimal, vvv);
        }
    }


    public int getStWeight() {
        return stWeight;
    }

    public float getStlbWeight() {
        return stlbWeight;
    }

    public void setStlbWeight(float stlbWeight) {
        this.stlbWeight = stlbWeight;
    }

    public void setKgWeight(float kgWeight) {
        this.kgWeight = kgWeight;
    }

    public void setLbWeight(float lbWeight) {
        this.lbWeight = lbWeight;
    }

    public void setStWeight(int stWeight) {
        this.stWeight = stWeight;
    }

    /**
     * 公斤 LB
     */
    public CountWeight(float weight, String unit) {
        switch (unit) {
            case KG://公斤
                // A BigDecimal built from a float holds its exact binary value, so half-up
                // rounding acts on that value and not on the typed decimal.
                kgWeight = new BigDecimal(weight).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                lbWeight = new BigDecimal(kgWeight * 2.2046225f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                // The cast applies to lbWeight before the integer division, so 154.3 lb gives 154
                // / 14 = 11 stone, and 0.3 lb is left over for stlbWeight.
                stWeight = (int) lbWeight / 14;
                stlbWeight = new BigDecimal(lbWeight- (stWeight * 14)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                break;
            case LB://磅
                lbWeight = new BigDecimal(weight).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                kgWeight = Float.valueOf(String.valueOf(new BigDecimal(lbWeight / 2.2046).setScale(1, BigDecimal.ROUND_HALF_UP)));
                stWeight = (int) lbWeight / 14;
                // Unlike the kilogram case, this remainder is kept as the raw float difference
                // without rounding.
                stlbWeight = lbWeight - (stWeight * 14);

                break;
        }

    }

    /**
     * ST  STLB
     */
    public CountWeight(int st, int stlb, String unit) {
        switch (unit) {
            case STLB://st:lb
                stWeight = st;
                stlbWeight = stlb;
                lbWeight = stWeight * 14 + stlbWeight;
                // Example: 11 st 0 lb is 154 lb, and 154 / 2.2046 = 69.854, which is stored as
                // 69.9 kg.
                kgWeight = Float.valueOf(String.valueOf(new BigDecimal(lbWeight / 2.2046).setScale(1, BigDecimal.ROUND_HALF_UP)));
                break;
        }
    }
}
