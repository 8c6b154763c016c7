/*
 * Holds one weight as decimal strings in kilograms, pounds, and stones with leftover pounds,
 * converting from whichever unit a constructor receives and reformatting on read. The division
 * string sets display precision: "1" or "2" give kilograms to two decimals snapped to .x0 or .x5,
 * "2" also gives two-decimal pounds, and any other value gives one decimal. The first two
 * constructors turn an empty division into "-1", while the stone constructor leaves it null, which
 * the getters treat like any value other than "1" or "2". Both weight getters store their rounded
 * result back into the field, so a later call starts from that value.
 */
package com.drarebex.senssuncloudv3.bean;

import android.text.TextUtils;

import com.util.LOG;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CountWeightV2 implements Serializable {
    public static final String KG = "KG";
    public static final String LB = "LB";
    public static final String STLB = "STLB";
    private String lbWeight;
    private String stlbWeight;
    private String kgWeight;
    private String stWeight;
    private static final String TAG = "CountWeightV2";

    private String division;


    public float getJinWeight() {
        // Locale.ENGLISH fixes the separator as a dot so Float.valueOf can parse the formatted
        // text back; for example, "70.0" kg gives 140.0.
        return Float.valueOf(new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH)).format(Float.valueOf(kgWeight) * 2));
    }

    /**
     * 公斤 LB
     */
    public CountWeightV2(String weight, String unit, String division) {
        if (TextUtils.isEmpty(division)) {
            division = "-1";
        }
        this.division = division;
        // Only NumberFormatException is caught, and on it all four fields become "0". A unit that
        // matches no case leaves them null.
        try {
            switch (unit) {
                case KG://公斤
                    // Kilograms keep four decimals here and getKgWeight rounds them further on
                    // read. Pounds come from the static formatter, so "70" kg with division "-1"
                    // gives "154.3", 11 stone and "0.3" lb.
                    kgWeight = "" + new BigDecimal(Float.valueOf(weight)).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
                    lbWeight = getLbWeight("%.1f", kgWeight, division);
                    stWeight = "" + (int) (Float.valueOf(lbWeight) / 14);
                    stlbWeight = "" + new BigDecimal(Float.valueOf(lbWeight) - (Float.valueOf(stWeight) * 14)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    LOG.d(TAG, "CountWeightV2:lbWeight: " + lbWeight + "  stWeight:   " + stWeight + "  stlbWeight:  " + stlbWeight);
                    break;
                case LB://磅
                    // The pound input is kept without rounding, while kilograms use the 2.2046
                    // factor and one decimal.
                    lbWeight = "" + new BigDecimal(Float.valueOf(weight)).floatValue();
                    kgWeight = "" + Float.valueOf(String.valueOf(new BigDecimal(Float.valueOf(lbWeight) / 2.2046).setScale(1, BigDecimal.ROUND_HALF_UP)));
                    stWeight = "" + (int) (Float.valueOf(lbWeight) / 14);
                    stlbWeight = "" + new BigDecimal(Float.valueOf(lbWeight) - (Float.valueOf(stWeight) * 14)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            kgWeight = "0";
            lbWeight = "0";
            stWeight = "0";
            stlbWeight = "0";
        }
    }

    /**
     * Does the same conversions with a caller-chosen scale and the 2.2046 factor in both
     * directions. Nothing is caught, so a non-numeric weight throws NumberFormatException to the
     * caller.
     */
    public CountWeightV2(String weight, String unit, int scale, String division) {
        this.division = TextUtils.isEmpty(division) ? "-1" : division;
        switch (unit) {
            case KG://公斤
                kgWeight = "" + new BigDecimal(Float.valueOf(weight)).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
                lbWeight = "" + new BigDecimal(Float.valueOf(kgWeight) * 10 * 2.2046f / 10).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();//********四舍五入
                stWeight = "" + (int) (Float.valueOf(lbWeight) / 14);
                stlbWeight = "" + new BigDecimal(Float.valueOf(lbWeight) - (Float.valueOf(stWeight) * 14)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();

                break;
            case LB://磅
                lbWeight = "" + new BigDecimal(Float.valueOf(weight)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
                kgWeight = "" + Float.valueOf(String.valueOf(new BigDecimal((Float.valueOf(lbWeight)) / 2.2046f).setScale(scale, BigDecimal.ROUND_HALF_UP)));
                stWeight = "" + (int) (Float.valueOf(lbWeight) / 14);
                stlbWeight = "" + new BigDecimal(Float.valueOf(lbWeight) - (Float.valueOf(stWeight) * 14)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
                LOG.i("wwwwwwwww", stWeight + "CountWeight: 计算出来的st是?" + stlbWeight);
                break;
        }

    }

    /**
     * ST  STLB
     */
    public CountWeightV2(String st, String stlb, String unit, String division) {
        // Only STLB is handled, and division is never set, so the getters take the one-decimal
        // path. The stone and pound strings are stored as given; for example, "11" and "0" give
        // "154.0" lb and "69.9" kg.
        switch (unit) {
            case STLB://st:lb
                stWeight = st;
                stlbWeight = stlb;

                lbWeight = "" + (Float.valueOf(stWeight) * 14 + Float.valueOf(stlbWeight));
                kgWeight = "" + String.valueOf(new BigDecimal((Float.valueOf(lbWeight) / 2.2046)).setScale(1, BigDecimal.ROUND_HALF_UP));
                break;
        }
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getKgWeight() {
        // Example: "70.37" has 3 and 7 after the dot, and since 7 > 5 it becomes "70.40". Both
        // "70.32" and "70.30" become "70.35", because only a second digit above 5 rounds up. A
        // single fractional digit, as in "70.0", is left unchanged and printed as "70.00".
        if (division != null && (division.equals("1") || division.equals("2"))) {
            String[] weightPre = kgWeight.split("\\.");
            if (weightPre.length>=2 && weightPre[1].length() >= 2) {
                int value1 = Integer.valueOf(weightPre[1].substring(0, 1));
                int value2 = Integer.valueOf(weightPre[1].substring(1, 2));
                if (value2 > 5) {
                    kgWeight = weightPre[0] + "." + (value1 + 1) + "" + 0;
                } else {
                    kgWeight = weightPre[0] + "." + value1 + "" + 5;

                }

            }

            DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ENGLISH);
            DecimalFormat df = new DecimalFormat("0.00", dfs);
            dfs.setDecimalSeparator('.');
            return df.format(Float.valueOf(kgWeight));
        } else {
            DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ENGLISH);
            DecimalFormat df = new DecimalFormat("0.0", dfs);

            // Kilograms are stored rounded to one decimal before formatting, so later reads see
            // the rounded value.
            kgWeight = kgWeight = "" + new BigDecimal(Float.valueOf(kgWeight)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            dfs.setDecimalSeparator('.');
            return df.format(Float.valueOf(kgWeight));
        }

    }

    public void setKgWeight(String kgWeight) {
        this.kgWeight = kgWeight;
    }

    /**
     * Uses the same rounding and Locale.CHINA output as the identically shaped method in
     * CountWeight.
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

    /**
     * Kilograms are converted with 2.2046225 and the rounding is done on five times the pounds.
     * "%.0f" and division "0" both round that to an integer, giving 0.2-lb steps: 70 kg is 154.32
     * lb, 771.6 rounds to 772, and the result is 154.4. Other divisions keep one decimal and give
     * 154.32, and an empty or null format falls back to "%.1f".
     */
    public static String getLbWeight(String format, String weight, String divisionStr) {
        float kgValue = new BigDecimal(Float.valueOf(weight) * 2.2046225f).floatValue();
        if ("%.0f".equals(format)) {
            float stlbValueA = new BigDecimal(kgValue * 10 / 2).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();//********四舍五入
            float vv = stlbValueA / 10;
            float vvv = vv * 2;
            return String.format(Locale.ENGLISH, format, vvv);
        } else {

            if (TextUtils.isEmpty(format)) {
                format = "%.1f";
            }
            float stlbValueA = 0;
            if ("0".equals(divisionStr)) {
                stlbValueA = new BigDecimal(kgValue * 10 / 2).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();//********四舍五入
            } else {
                stlbValueA = new BigDecimal(kgValue * 10 / 2).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();//********四舍五入
            }

            float vv = stlbValueA / 10;
            float vvv = vv * 2;
            return String.format(Locale.ENGLISH, format, vvv);
        }
    }

    /**
     * Division "2" rounds the stored pounds to two decimals. Every other division, null included,
     * ignores the stored pounds and recomputes them from kilograms in 0.2-lb steps. So 70 kg reads
     * as "154.4" even though the KG constructor stored "154.3".
     */
    public String getLbWeight() {
        int scale = 1;
        if (division != null && division.equals("2")) {
            scale = 2;
        }
        if (division != null && division.equals("2")) {
            lbWeight = "" + new BigDecimal(lbWeight).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
            DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ENGLISH);
            DecimalFormat df = new DecimalFormat("0.00", dfs);
            dfs.setDecimalSeparator('.');
            return df.format(Float.valueOf(lbWeight));
        } else {


            float kgValue = new BigDecimal(Float.valueOf(kgWeight) * 2.2046225f).floatValue();
            float stlbValueA = new BigDecimal(kgValue * 10 / 2).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();//********四舍五入
            float vv = stlbValueA / 10;
            lbWeight = "" + new BigDecimal(vv * 2).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
            DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ENGLISH);
            DecimalFormat df = new DecimalFormat("0.0", dfs);
            dfs.setDecimalSeparator('.');
            return df.format(Float.valueOf(lbWeight));
        }


    }

    public void setLbWeight(String lbWeight) {
        this.lbWeight = lbWeight;
    }

    public String getStWeight() {
        return stWeight;
    }

    public void setStWeight(String stWeight) {
        this.stWeight = stWeight;
    }

    public String getStlbWeight() {
        return stlbWeight;
    }

    public void setStlbWeight(String stlbWeight) {
        this.stlbWeight = stlbWeight;
    }


}
