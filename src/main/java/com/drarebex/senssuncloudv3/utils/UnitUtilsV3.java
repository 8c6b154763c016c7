/*
 * Converts weights held in kilograms, and heights held in centimetres, into strings or numbers for
 * the units chosen in GlobalV3.sysUnit, GlobalV3.sysHeightUnit and GlobalV3.sysDivision. Stone
 * goes from kilograms to pounds to stone through kgToSt and lbToSt, with fixed results at 30 kg
 * and 200 kg so that a round trip returns the same number. init must run before any call that
 * appends a unit label read from resources.
 */
package com.drarebex.senssuncloudv3.utils;

import android.content.Context;
import android.text.TextUtils;

import com.drarebex.senssuncloudv3.activity.common.GlobalV3;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import drarebex.blelib.R;

/**
 * 单位转化工具
 */
public class UnitUtilsV3 {

    /**
     * Null until init is called; getStrWeightByUnit, getStrHeightByUnit and getRawWeight read
     * string resources through it.
     */
    public static Context mContext;

    public static void init(Context c){
        mContext =c;
    }

    /**
     * A stone-and-pound pair; toLb gives total pounds, so 4 st 10 lb is 66 lb.
     */
    public static class LtImpl{
        public int st;
        public float lb;
        public float toLb(){
            return lb + 14 * st;
        }
        public String toString(){
            // A negative part puts one minus sign in front of both absolute values, so st -1 and
            // lb -3 give "-1st3.0lb".
            if(lb < 0 || st < 0) {
                return "-" + Math.abs(st) + "st" + Math.abs(lb) + "lb";
            }
            return st + "st" + lb + "lb";
        }

    }

    public enum UnitType{
        KG(0), LB(1),Jin(3);
           public int index;
        UnitType(int index){
            this.index = index;
        }
    }

    /**
     * Rounds to the nearest 0.02 lb and then to one decimal: 70 kg gives 154.32 after the first
     * step and 154.3 after the second. 30 and 200 return exactly 66 and 440, the values that
     * lbToKg and lbToSt also pin.
     */
    public static float kgToLb(float lb){
        if(lb ==  30) return 66;//防止取整造成结果差异
        if(lb == 200) return 440;

        //换算结果取偶数位后保留一位小数
        lb = Math.round(lb/0.4535924f * 100 /2) / 100f * 2f;
        lb = (float) Math.round(lb * 10) / 10f;
        return lb;
    }

    public static float lbToKg (float lb){
        // Computed before the pinned cases, which override it for 66 and 440; 100 lb gives 45.4
        // kg.
        float l = (float) Math.round( 0.4535924f * lb * 10) / 10f;

        if(lb == 66) return 30;//防止取整造成结果差异
        if(lb == 440) return 200;

        return l;
    }

    /**
     * Stone values inherit the kgToLb rounding, so 30 kg and 200 kg reach the fixed 66 lb and 440
     * lb cases in lbToSt.
     */
    public static LtImpl kgToSt(float kg){
       float lb = UnitUtilsV3.kgToLb(kg);
       LtImpl st = new LtImpl();
       return lbToSt(lb);
    }

    public static LtImpl lbToSt(float l){
        LtImpl ret = new LtImpl();
        ret.lb = l % 14;
        ret.st = Math.round((l - ret.lb)/14f);
        // Rounds the pound part to the nearest 0.2; a remainder of 13.95 becomes 14.0, which the
        // next check turns into one more stone and 0 lb.
        ret.lb= (float) Math.round(ret.lb * 10 /2) / 10f * 2f;
        if(ret.lb >= 14){
            ret.st += 1;
            ret.lb -= 14;
        }

        // These overrides match the pinned outputs of kgToLb: 4 × 14 + 10 = 66 and 31 × 14 + 6 =
        // 440.
        if(l == 66){
            ret.st = 4;
            ret.lb = 10;//防止取整造成结果差异
        }
        if(l == 440){
            ret.st = 31;
            ret.lb = 6;//防止取整造成结果差异
        }
        return ret;
    }

    /**
     * Goes through total pounds, so 4 st 10 lb returns exactly 30 kg via the pinned case in
     * lbToKg.
     */
    public static float stToKg(LtImpl st){
        float lb = st.toLb();
        return lbToKg(lb);
    }

    public static String getStrWeightByUnit(String weight){
        float w;
        try{
            w = Float.valueOf(weight).floatValue();
        }catch (NumberFormatException e) {
            e.printStackTrace();
            return weight;
        }

        DecimalFormat df;
        // Two decimals when sysDivision is 1 or 2, one otherwise; English symbols keep the decimal
        // point a dot on every locale. Here the format is applied only to the kilogram case.
        if(GlobalV3.sysDivision == 1 || GlobalV3.sysDivision == 2){
            df  = new DecimalFormat("0.00",new DecimalFormatSymbols(Locale.ENGLISH));
        } else{
            df = new DecimalFormat("0.0",new DecimalFormatSymbols(Locale.ENGLISH));
        }
        String strWeight = "";

        // sysUnit 2 is stone, 1 is pounds, and 3 doubles the kilograms under the 斤 label; any
        // other value is kilograms. Pounds are appended as the raw float, not through the format.
        switch (GlobalV3.sysUnit) {
            case 2:
                LtImpl st = UnitUtilsV3.kgToSt(w);
                strWeight = st.toString();
                break;
            case 1:
                float lb = kgToLb(w);
                strWeight = lb + mContext.getString(R.string.unit_lb);
                break;
            case 3:
                w = 2f * w;
                strWeight = w + "斤";
                break;
            default:
                strWeight = df.format(w) + mContext.getString(com.drarebex.senssunlife.R.string.unit_kg);
                break;
        }

        return  strWeight;
    }


    public float subtractByUnit(float a, float b){
        return 0;
    }

    /**
     * The argument is treated as kilograms and cut to an int first, so 70.9 is handled as 70;
     * stone comes out as "st:lb" and no label is added.
     */
    public static String getStrWeightByNoUnit(float lb){

        String strWeight = "";

        switch (GlobalV3.sysUnit) {
            case 2:
                LtImpl st = UnitUtilsV3.kgToSt((int) lb);
                strWeight = st.st + ":" + st.lb;
                break;
            case 1:
                lb = kgToLb((int) lb);
                strWeight = lb + "";
                break;
            case 3:
                strWeight = 2 * (int) lb + "";
                break;
            default:
                strWeight = (int) lb + "";
                break;
        }

        return  strWeight;
    }

    /**
     * Same parsing and format choice as getStrWeightByUnit but with no labels: with sysDivision 0
     * and kilograms, "70" gives "70.0".
     */
    public static String getWeightByUnitWithoutUnit(String weight) {
        float w;
        try{
            w = Float.valueOf(weight).floatValue();
        }catch (NumberFormatException e) {
            e.printStackTrace();
            return weight;
        }

        DecimalFormat df;
        if(GlobalV3.sysDivision == 1 || GlobalV3.sysDivision == 2){
            df  = new DecimalFormat("0.00",new DecimalFormatSymbols(Locale.ENGLISH));
        } else{
            df = new DecimalFormat("0.0",new DecimalFormatSymbols(Locale.ENGLISH));
        }
        String strWeight = "";

        switch (GlobalV3.sysUnit) {
            case 2:
                LtImpl st = UnitUtilsV3.kgToSt(w);
                strWeight = st.st + ":" + st.lb;
                break;
            case 1:
                float lb = kgToLb(w);
                strWeight = lb + "";
                break;
            case 3:
                w = 2f * w;
                strWeight = df.format(w);
                break;
            default:
                strWeight = df.format(w);
                break;
        }

        return  strWeight;
    }


    /**
     * Returns 0 when the text does not parse. The pound and stone settings both yield total
     * pounds, and any unit other than 1, 2 or 3 returns the kilograms unchanged.
     */
    public static float getWeightByUnit(String weight) {
        float w;
        try{
            w = Float.valueOf(weight).floatValue();
        }catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }

        float weightFloat = w;

        switch (GlobalV3.sysUnit) {
            case 1:
            case 2:
              weightFloat =  kgToLb(w);
              break;
            case 3:
              weightFloat = 2f * w;
              break;
        }
        return weightFloat;
    }

    public static String getStrHeightByUnit(String height) {
        // Centimetres are returned as given with a space and a label; other settings need a
        // parseable number, since Float.valueOf is not guarded here.
        if(TextUtils.isEmpty(height)) return "";

        if(GlobalV3.sysHeightUnit == 0){
            return  height + " " + mContext.getString(com.drarebex.senssunlife.R.string.unit_cm);
        }

        float h = Float.valueOf(height).floatValue();
        // Rounds to the nearest half inch, then splits off whole feet: 170 cm is 66.93 in, rounded
        // to 67.0, giving "5ft7.0in".
        h = (float) Math.round( h /2.54f * 10 /5f) * 5 / 10f;

        float ins = h % 12;

        return Math.round((h - ins)/12f)  + "ft" + ins + "in";
    }

    /**
     * Returns a zero weight in the current unit; stone gives "0st0.0lb" and setting 3 uses the
     * unit_g label.
     */
    public static String getRawWeight(String weight) {
        String strWeight = "";

        switch (GlobalV3.sysUnit) {
            case 1:
                strWeight = kgToLb(0) + mContext.getString(R.string.unit_lb);
                break;
            case 2:
               strWeight = kgToSt(0).toString();
               break;
            case 3:
                strWeight = 0f + mContext.getString(com.drarebex.senssunlife.R.string.unit_g);
                break;
            default:
                strWeight = 0f + mContext.getString(com.drarebex.senssunlife.R.string.unit_kg);
                break;
        }

        return  strWeight;
    }
}
