/*
 * Translates between device item codes and the numbered sensor-value slots of a ScaleRecord,
 * choosing the mapping by the record's scale type. setValue cleans an incoming reading and writes
 * it into the slot picked for that type and code; limitCheck reads the same slot back, and
 * getValue wraps that read with null handling, number parsing and display formatting.
 * CompareReplace merges a new record into an already saved duplicate by keeping the larger value
 * in each slot and setting the saved record's send status to Edit when something changed. The slot
 * tables in setValue and limitCheck have to be kept matching, or a value written under one code is
 * read back from another slot. No state is held; every method is static and works only on its
 * arguments.
 */
package com.drarebex.dbgreendao.util;

import android.text.TextUtils;
import android.util.Log;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.bean.WeightDataBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Stateless helper: all members are static and share no fields, so calls can be made in any order
 * on any record.
 */
public class RecordControl {
    /**
     * Stores one reading into the record: the value is first cleaned (except for item "52"), then
     * the record's scale type selects a code table and the item code selects one of the numbered
     * slots. Codes not listed for the type, and types not listed, leave the record untouched, so
     * an unknown code is silently dropped rather than reported.
     */
    public static void setValue(ScaleRecord scaleRecord, String sensorValueItem, String sensorValue) {
        // Item "52" is kept exactly as received, even if empty or non-numeric, because it is
        // stored as text. getValue returns it unformatted and CompareReplace guards its slot for
        // the same reason.
        if ("52".equals(sensorValueItem)) {
            Log.v("aaa", "hetai-->");
        } else {
            // Null or empty input becomes "0", so every other slot always receives a parseable
            // number string.
            sensorValue = TextUtils.isEmpty(sensorValue) ? "0" : sensorValue;
            try {
                // Negative readings are clamped to "0", and anything Float cannot parse (for
                // example "abc") also becomes "0" through the catch. A valid value keeps its
                // original text: "12.50" is stored as "12.50", not reformatted.
                sensorValue = Float.valueOf(sensorValue) < 0 ? "0" : sensorValue;
            } catch (Exception e) {
                sensorValue = "0";
            }
        }
        // getScaleType drives the dispatch; types 27 and 30 are accepted but store nothing, and
        // any other type falls out of the switch with the record unchanged.
        switch (scaleRecord.getScaleType()) {
            case 1://人体秤
                // Code order does not follow slot order: weight "02" goes to slot 01 but body
                // water "06" goes to slot 02 and BMI "03" to slot 03. limitCheck must use the
                // identical pairs to read them back.
                switch (sensorValueItem) {
                    case "02"://体重
                        scaleRecord.setSensorValue_01(sensorValue);
                        break;
                    case "03"://BMI
                        scaleRecord.setSensorValue_03(sensorValue);
                        break;
                    case "04"://体脂率
                        scaleRecord.setSensorValue_04(sensorValue);
                        break;
                    case "06"://体水分
                        scaleRecord.setSensorValue_02(sensorValue);
                        break;
                    case "11"://肌肉率
                        scaleRecord.setSensorValue_05(sensorValue);
                        break;
                    case "12"://骨量
                        scaleRecord.setSensorValue_06(sensorValue);
                        break;
                    case "13"://基础代谢
                        scaleRecord.setSensorValue_07(sensorValue);
                        break;
                    case "21"://体年龄
                        scaleRecord.setSensorValue_08(sensorValue);
                        break;
                    case "32"://内脏脂肪
                        scaleRecord.setSensorValue_09(sensorValue);
                        break;
                    case "18":
                        scaleRecord.setSensorValue_10(sensorValue);//皮下脂肪率
                        break;
                    case "39":
                        scaleRecord.setSensorValue_11(sensorValue);//平均每日摄入量
                        break;
                    case "45":
                        scaleRecord.setSensorValue_12(sensorValue);//蛋白质
                        break;
                    // The same code means different things per type: "171" fills slot 13 here,
                    // while on a type 23 record it fills slot 02.
                    case "171":
                        scaleRecord.setSensorValue_13(sensorValue);//轻体重
                        break;

                    case "46":
                        scaleRecord.setSensorValue_14(sensorValue);//蛋白质标准值
                        break;
                    case "47":
                        scaleRecord.setSensorValue_15(sensorValue);//脂肪标准值
                        break;
                    case "48":
                        scaleRecord.setSensorValue_16(sensorValue);//糖水平
                        break;
                    case "50":
                        scaleRecord.setSensorValue_17(sensorValue);//每日卡路里摄入标准值
                        break;
                    case "51":
                        scaleRecord.setSensorValue_18(sensorValue);//代谢年龄健康
                        break;
                    // Slot 19 therefore may hold uncleaned text, which is why the slot-19
                    // comparison in CompareReplace is wrapped in a try.
                    case "52":
                        scaleRecord.setSensorValue_19(sensorValue);//代谢年龄健康评定
                        break;
                    // Item "65" goes to slot 24, which lies outside the 01 to 20 range that
                    // CompareReplace merges.
                    case "65":
                        scaleRecord.setSensorValue_24(sensorValue);//胎儿
                        break;
                }
                break;
            case 2://体温枪

                // Type 2 uses its own code set; the slots it fills are numbered 01 to 18 and are
                // chosen per code, not in code order.
                switch (sensorValueItem) {
                    case "07": //"摄氏度";
                        scaleRecord.setSensorValue_01(sensorValue);
                        break;
                    case "09": //"华氏度";
                        scaleRecord.setSensorValue_02(sensorValue);
                        break;
                    case "15": //"预测高烧";
                        scaleRecord.setSensorValue_04(sensorValue);
                        break;
                    case "17": //"周围环境温度";
                        scaleRecord.setSensorValue_08(sensorValue);
                        break;
                    case "19": //"周围环境";
                        scaleRecord.setSensorValue_06(sensorValue);
                        break;
                    case "20": //"测量模式";
                        scaleRecord.setSensorValue_07(sensorValue);
                        break;
                    case "33": //"周围环境温度";
                        scaleRecord.setSensorValue_11(sensorValue);
                        break;
                    case "34": //"测量模式";
                        scaleRecord.setSensorValue_12(sensorValue);
                        break;
                    case "37": //"低电量";
                        scaleRecord.setSensorValue_15(sensorValue);
                        break;
                    case "38": //"电量显示";
                        scaleRecord.setSensorValue_16(sensorValue);
                        break;
                    case "22": //"更换电池";
                        scaleRecord.setSensorValue_03(sensorValue);
                        break;
                    case "36": //"体温枪型号";
                        scaleRecord.setSensorValue_14(sensorValue);
                        break;
                    // Code "30" writes slot 17 and "31" writes slot 18; limitCheck reads "30" from
                    // slot 17 and "31" from slot 18, so the pair round-trips.
                    case "30": //"测量次数(序号)";
                        scaleRecord.setSensorValue_17(sensorValue);
                        break;
                    case "31": //"testDate";
                        scaleRecord.setSensorValue_18(sensorValue);
                        break;
                    case "25": //"运行模式";
                        scaleRecord.setSensorValue_10(sensorValue);
                        break;
                    case "24": //"上次关机原因";
                        scaleRecord.setSensorValue_09(sensorValue);
                        break;
                    case "35": //"量温次数界面，没有实际作用";
                        scaleRecord.setSensorValue_13(sensorValue);
                        break;
                    case "23": //"人体工学支架";
                        scaleRecord.setSensorValue_05(sensorValue);
                        break;
                }
                break;

            case 21://血压仪
                // Codes are three digits here; systolic "001" goes to slot 01, pulse "071" to slot
                // 02 and diastolic "091" to slot 03.
                switch (sensorValueItem) {
                    case "001": //"收缩压";
                        scaleRecord.setSensorValue_01(sensorValue);
                        break;
                    case "091": //"舒张压";
                        scaleRecord.setSensorValue_03(sensorValue);
                        break;
                    case "071": //"脉搏";
                        scaleRecord.setSensorValue_02(sensorValue);
                        break;
                    case "221": //"脉率状态";
                        scaleRecord.setSensorValue_04(sensorValue);
                        break;
                    case "151": //"测量状态";
                        scaleRecord.setSensorValue_05(sensorValue);
                        break;
                }

                break;
            case 22://心跳仪
                // Both "231" and "232" are stored, in slots 02 and 03 respectively, so neither
                // overwrites the other.
                switch (sensorValueItem) {
                    case "002": //"脉率";
                        scaleRecord.setSensorValue_01(sensorValue);
                        break;
                    case "231": //"血氧";
                        scaleRecord.setSensorValue_02(sensorValue);
                        break;
                    case "232": //"血氧";
                        scaleRecord.setSensorValue_03(sensorValue);
                        break;
                }
                break;

            case 23://血糖仪
                // This table has no break after it, so control continues into the type 24 table
                // below for every type 23 reading.
                switch (sensorValueItem) {
                    case "003": //"血糖(mmol/L)";
                        scaleRecord.setSensorValue_01(sensorValue);
                        break;
                    case "171": //"血糖(mg/dl)";
                        scaleRecord.setSensorValue_02(sensorValue);
                        break;
                    case "004": //"电量";
                        scaleRecord.setSensorValue_03(sensorValue);
                        break;
                    case "301": //"测量时间（日期）";
                        scaleRecord.setSensorValue_04(sensorValue);
                        break;
                    case "311": //"测量类型（餐前餐后）";
                        scaleRecord.setSensorValue_05(sensorValue);
                        break;
                }
                // falls through to the scale keys below
            case 24://单片机绑定的秤
                // Reached by type 24 and, through the fall-through, by type 23. A type 23 record
                // given code "03" therefore writes slot 03, the same slot its own code "004" uses,
                // while limitCheck for type 23 reads only its five own codes.
                switch (sensorValueItem) {

                    case "02"://体重
                        scaleRecord.setSensorValue_01(sensorValue);
                        break;
                    case "03"://BMI
                        scaleRecord.setSensorValue_03(sensorValue);
                        break;
                    case "04"://体脂率
                        scaleRecord.setSensorValue_04(sensorValue);
                        break;
                    case "06"://体水分
                        scaleRecord.setSensorValue_02(sensorValue);
                        break;
                    case "11"://肌肉率
                        scaleRecord.setSensorValue_05(sensorValue);
                        break;
                    case "12"://骨量
                        scaleRecord.setSensorValue_06(sensorValue);
                        break;
                    case "13"://基础代谢
                        scaleRecord.setSensorValue_07(sensorValue);
                        break;
                    case "21"://体年龄
                        scaleRecord.setSensorValue_08(sensorValue);
                        break;
                    case "32"://内脏脂肪
                        scaleRecord.setSensorValue_09(sensorValue);
                        break;
                    case "18":
                        scaleRecord.setSensorValue_10(sensorValue);//皮下脂肪率
                        break;
                    case "39":
                        scaleRecord.setSensorValue_11(sensorValue);//平均每日摄入量
                        break;
                }
                break;
            case 25://提醒之家
                // Only code "44" is stored for type 25, in slot 01.
                switch (sensorValueItem) {
                    case "44": //"药盒号";
                        scaleRecord.setSensorValue_01(sensorValue);
                        break;
                }

                break;
            // Types 27 and 30 end here without storing anything, so readings sent for them are
            // dropped.
            case 27://助听器遥控器

                break;

            case 30://血压仪

                break;
        }
    }

    /**
     * Builds a WeightDataBean from the values that MetricalData computes from the user and the
     * record. No slot is read directly here, so the result depends only on MetricalData's getters.
     */
    public static WeightDataBean getWeightBean(ScaleRecord scaleRecord, UserVo userVo) {
        MetricalData data = new MetricalData(true, userVo, scaleRecord);
        String WEIGHT = data.getWeightKG();//体重
        String BFR = data.getFat();//体脂率
        String TBW = data.getMoisture();//体水分
        String BMI = data.getBmi();//体质指数
        String MUSCLE_RATIO = data.getMuscles();//肌肉率
        String BONE = data.getBone();//骨量
        String BMR = data.getBMR();//基础代谢
        String AMR = data.getAMR();
        // The constructor takes its arguments by position in the order weight, fat, water, BMI,
        // muscle, bone, BMR, AMR; reordering the locals here would silently swap fields.
        return new WeightDataBean(WEIGHT, BFR, TBW, BMI, MUSCLE_RATIO, BONE, BMR, AMR);
    }

    //记录值处理
    public static String limitCheck(ScaleRecord scaleRecord, String sensorValueItem) {
        // Reads back the raw slot string that setValue stored for a type and code, or null when
        // the pair is unknown. An exception anywhere inside, such as getScaleType returning null
        // or a null record, is caught and turned into "0" at the end.
        try {
            // Every handled type returns from inside its case. Only an exception reaches the final
            // return, so a caller sees null for unknown pairs and "0" for failures.
            switch (scaleRecord.getScaleType()) {
                case 1://人体秤
                    switch (sensorValueItem) {
                        case "02"://体重
                            return scaleRecord.getSensorValue_01();
                        case "03"://BMI
                            return scaleRecord.getSensorValue_03();
                        case "04"://体脂率
                            return scaleRecord.getSensorValue_04();
                        case "06"://体水分
                            return scaleRecord.getSensorValue_02();
                        case "11"://肌肉
                            return scaleRecord.getSensorValue_05();
                        case "12"://骨量
                            return scaleRecord.getSensorValue_06();
                        case "13"://基础代谢
                            return scaleRecord.getSensorValue_07();
                        case "21"://体年龄
                            return scaleRecord.getSensorValue_08();
                        case "32"://内脏脂肪
                            return scaleRecord.getSensorValue_09();
                        case "18":
                            return scaleRecord.getSensorValue_10();//皮下脂肪率
                        case "39":
                            return scaleRecord.getSensorValue_11();//平均每日摄入量
                        case "45":
                            return scaleRecord.getSensorValue_12();//蛋白质
                        case "171":
                            return scaleRecord.getSensorValue_13();//轻体重

                        case "46":
                            return scaleRecord.getSensorValue_14();//蛋白质标准值
                        case "47":
                            return scaleRecord.getSensorValue_15();//脂肪标准值
                        case "48":
                            return scaleRecord.getSensorValue_16();//糖水平
                        case "50":
                            return scaleRecord.getSensorValue_17();//每日卡路里摄入标准值
                        case "51":
                            return scaleRecord.getSensorValue_18();//代谢年龄健康
                        case "52":
                            return scaleRecord.getSensorValue_19();//代谢年龄健康评定
                        case "65":
                            return scaleRecord.getSensorValue_24();//胎儿
                        //ex
                        case "1001":
                            // Codes "1001" to "1007" exist only for type 1 and read the extension
                            // object, not a slot; setValue has no matching codes. If
                            // scaleRecordExtend is null, the resulting NullPointerException is
                            // caught below and the method returns "0".
                            return String.valueOf(scaleRecord.scaleRecordExtend.getBoneMuscle());
                        case "1002":
                            return String.valueOf(scaleRecord.scaleRecordExtend.getProtein());
                        case "1003":
                            return String.valueOf(scaleRecord.scaleRecordExtend.getVisceralFat());
                        case "1004":
                            return String.valueOf(scaleRecord.scaleRecordExtend.getSubFat());
                        case "1005":
                            return String.valueOf(scaleRecord.scaleRecordExtend.getLeanBodyWeight());
                        case "1006":
                            return String.valueOf(scaleRecord.scaleRecordExtend.getAge());
                        case "1007":
                            return String.valueOf(scaleRecord.scaleRecordExtend.getAmr());
                    }
                    // An unknown code for this type gives null, which getValue then turns into
                    // "0".
                    return null;

                case 2://体温枪

                    switch (sensorValueItem) {
                        case "07": //"摄氏度";
                            return scaleRecord.getSensorValue_01();
                        case "09": //"华氏度";
                            return scaleRecord.getSensorValue_02();
                        case "15": //"预测高烧";
                            return scaleRecord.getSensorValue_04();
                        case "17": //"周围环境温度";
                            return scaleRecord.getSensorValue_08();
                        case "19": //"周围环境";
                            return scaleRecord.getSensorValue_06();
                        case "20": //"测量模式";
                            return scaleRecord.getSensorValue_07();
                        case "33": //"周围环境温度";
                            return scaleRecord.getSensorValue_11();
                        case "34": //"测量模式";
                            return scaleRecord.getSensorValue_12();
                        case "37": //"低电量";
                            return scaleRecord.getSensorValue_15();
                        case "38": //"电量显示";
                            return scaleRecord.getSensorValue_16();
                        case "22": //"更换电池";
                            return scaleRecord.getSensorValue_03();
                        case "36": //"体温枪型号";
                            return scaleRecord.getSensorValue_14();
                        // The slots match setValue, so "30" reads slot 17 and "31" reads slot 18.
                        case "30": //"testDate";
                            return scaleRecord.getSensorValue_17();
                        case "31": //"测量次数(序号)";
                            return scaleRecord.getSensorValue_18();
                        case "25": //"运行模式";
                            return scaleRecord.getSensorValue_10();
                        case "24": //"上次关机原因";
                            return scaleRecord.getSensorValue_09();
                        case "35": //"量温次数界面，没有实际作用";
                            return scaleRecord.getSensorValue_13();
                        case "23": //"人体工学支架";
                            return scaleRecord.getSensorValue_05();
                    }
                    return null;

                case 21: //血压仪

                    switch (sensorValueItem) {
                        case "001": //"收缩压";
                            return scaleRecord.getSensorValue_01();
                        case "091": //"舒张压";
                            return scaleRecord.getSensorValue_03();
                        case "071": //"脉搏";
                            return scaleRecord.getSensorValue_02();
                        case "221": //"脉率状态";
                            return scaleRecord.getSensorValue_04();
                        case "151": //"测量状态"; 0异常  1正常
                            return scaleRecord.getSensorValue_05();
                    }
                    return null;

                case 22: //心跳仪

                    switch (sensorValueItem) {
                        case "002": //"脉率";
                            return scaleRecord.getSensorValue_01();
                        case "231": //"血氧";
                            return scaleRecord.getSensorValue_02();
                        case "232": //"血氧";
                            return scaleRecord.getSensorValue_03();
                    }
                    return null;

                case 23: //血糖仪

                    // Unlike setValue, type 23 has no fall-through here: scale codes such as "02"
                    // on a type 23 record return null, even if setValue wrote a slot for them.
                    switch (sensorValueItem) {
                        case "003": //"血糖(mmol/L)";
                            return scaleRecord.getSensorValue_01();
                        case "171": //"血糖(mg/dl)";
                            return scaleRecord.getSensorValue_02();
                        case "004": //"电量";
                            return scaleRecord.getSensorValue_03();
                        case "301": //"测量时间（日期）";
                            return scaleRecord.getSensorValue_04();
                        case "311": //"测量类型（餐前餐后）";
                            return scaleRecord.getSensorValue_05();
                    }
                    return null;

                case 25: //提醒之家

                    switch (sensorValueItem) {
                        case "44": //"药盒号（从1开始）";
                            return scaleRecord.getSensorValue_01();
                    }
                    return null;

                // Type 27 never has stored values, so it always returns null; type 30 is not
                // listed and reaches default, also returning null.
                case 27:
                    //助听器遥控器
                    return null;
                case 24: //单片机绑定的秤

                    // Same eleven codes and slots as the first part of the type 1 table.
                    switch (sensorValueItem) {
                        case "02"://体重
                            return scaleRecord.getSensorValue_01();
                        case "03"://BMI
                            return scaleRecord.getSensorValue_03();
                        case "04"://体脂率
                            return scaleRecord.getSensorValue_04();
                        case "06"://体水分
                            return scaleRecord.getSensorValue_02();
                        case "11"://肌肉
                            return scaleRecord.getSensorValue_05();
                        case "12"://骨量
                            return scaleRecord.getSensorValue_06();
                        case "13"://基础代谢
                            return scaleRecord.getSensorValue_07();
                        case "21"://体年龄
                            return scaleRecord.getSensorValue_08();
                        case "32"://内脏脂肪
                            return scaleRecord.getSensorValue_09();
                        case "18":
                            return scaleRecord.getSensorValue_10();//皮下脂肪率
                        case "39":
                            return scaleRecord.getSensorValue_11();//平均每日摄入量
                    }
                    return null;

                default:
                    return null;

            }
        } catch (Exception e) {
            // Failures are only printed; control then leaves the try and the method returns "0".
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Concatenates each record's toString in list order with no separator; an empty list gives an
     * empty string.
     */
    public static String RecordListToString(List<ScaleRecord> recordList) {
        StringBuffer scaleRecordStringBuffer = new StringBuffer();
        for (int i = 0; i < recordList.size(); i++) {
            // There is no delimiter, so the output cannot be split back into records unless
            // toString marks its own bounds.
            scaleRecordStringBuffer.append(recordList.get(i).toString());
        }
        return scaleRecordStringBuffer.toString();

    }

    /**
     * 比较重复记录
     * @param scaleRecord new record
     * @param scaleRecordSaved existing record
     */
    public static void
    CompareReplace(ScaleRecord scaleRecord, ScaleRecord scaleRecordSaved) {
        // Merges a new record into a saved duplicate slot by slot for slots 01 to 20: a null slot
        // counts as "0", and the saved slot takes the new value only when it is numerically
        // greater. Example: new "70.5" versus saved "68.2" gives saved "70.5"; equal values change
        // nothing. Slots may end up coming from different records, and slots after 20, such as
        // slot 24, are not merged.
        if (new BigDecimal(scaleRecord.getSensorValue_01() == null ? "0" : scaleRecord.getSensorValue_01()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_01() == null ? "0" : scaleRecordSaved.getSensorValue_01()).floatValue()) {
            scaleRecordSaved.setSensorValue_01(scaleRecord.getSensorValue_01());
            // The send status is set to Edit only when at least one slot was raised; if nothing is
            // larger the saved record keeps its status.
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        // Each slot is handled the same way, one after another. Outside slot 19, an empty or
        // non-numeric string makes BigDecimal throw out of the method, leaving the earlier slots
        // already updated.
        if (new BigDecimal(scaleRecord.getSensorValue_02() == null ? "0" : scaleRecord.getSensorValue_02()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_02() == null ? "0" : scaleRecordSaved.getSensorValue_02()).floatValue()) {
            scaleRecordSaved.setSensorValue_02(scaleRecord.getSensorValue_02());
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        if (new BigDecimal(scaleRecord.getSensorValue_03() == null ? "0" : scaleRecord.getSensorValue_03()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_03() == null ? "0" : scaleRecordSaved.getSensorValue_03()).floatValue()) {
            scaleRecordSaved.setSensorValue_03(scaleRecord.getSensorValue_03());
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        if (new BigDecimal(scaleRecord.getSensorValue_04() == null ? "0" : scaleRecord.getSensorValue_04()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_04() == null ? "0" : scaleRecordSaved.getSensorValue_04()).floatValue()) {
            scaleRecordSaved.setSensorValue_04(scaleRecord.getSensorValue_04());
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        if (new BigDecimal(scaleRecord.getSensorValue_05() == null ? "0" : scaleRecord.getSensorValue_05()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_05() == null ? "0" : scaleRecordSaved.getSensorValue_05()).floatValue()) {
            scaleRecordSaved.setSensorValue_05(scaleRecord.getSensorValue_05());
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        if (new BigDecimal(scaleRecord.getSensorValue_06() == null ? "0" : scaleRecord.getSensorValue_06()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_06() == null ? "0" : scaleRecordSaved.getSensorValue_06()).floatValue()) {
            scaleRecordSaved.setSensorValue_06(scaleRecord.getSensorValue_06());
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        if (new BigDecimal(scaleRecord.getSensorValue_07() == null ? "0" : scaleRecord.getSensorValue_07()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_07() == null ? "0" : scaleRecordSaved.getSensorValue_07()).floatValue()) {
            scaleRecordSaved.setSensorValue_07(scaleRecord.getSensorValue_07());
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        if (new BigDecimal(scaleRecord.getSensorValue_08() == null ? "0" : scaleRecord.getSensorValue_08()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_08() == null ? "0" : scaleRecordSaved.getSensorValue_08()).floatValue()) {
            scaleRecordSaved.setSensorValue_08(scaleRecord.getSensorValue_08());
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }
        if (new BigDecimal(scaleRecord.getSensorValue_09() == null ? "0" : scaleRecord.getSensorValue_09()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_09() == null ? "0" : scaleRecordSaved.getSensorValue_09()).floatValue()) {
            scaleRecordSaved.setSensorValue_09(scaleRecord.getSensorValue_09());
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        if (new BigDecimal(scaleRecord.getSensorValue_10() == null ? "0" : scaleRecord.getSensorValue_10()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_10() == null ? "0" : scaleRecordSaved.getSensorValue_10()).floatValue()) {
            scaleRecordSaved.setSensorValue_10(scaleRecord.getSensorValue_10());
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        if (new BigDecimal(scaleRecord.getSensorValue_11() == null ? "0" : scaleRecord.getSensorValue_11()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_11() == null ? "0" : scaleRecordSaved.getSensorValue_11()).floatValue()) {
            scaleRecordSaved.setSensorValue_11(scaleRecord.getSensorValue_11());
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        if (new BigDecimal(scaleRecord.getSensorValue_12() == null ? "0" : scaleRecord.getSensorValue_12()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_12() == null ? "0" : scaleRecordSaved.getSensorValue_12()).floatValue()) {
            scaleRecordSaved.setSensorValue_12(scaleRecord.getSensorValue_12());
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        if (new BigDecimal(scaleRecord.getSensorValue_13() == null ? "0" : scaleRecord.getSensorValue_13()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_13() == null ? "0" : scaleRecordSaved.getSensorValue_13()).floatValue()) {
            scaleRecordSaved.setSensorValue_13(scaleRecord.getSensorValue_13());
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        if (new BigDecimal(scaleRecord.getSensorValue_14() == null ? "0" : scaleRecord.getSensorValue_14()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_14() == null ? "0" : scaleRecordSaved.getSensorValue_14()).floatValue()) {
            scaleRecordSaved.setSensorValue_14(scaleRecord.getSensorValue_14());
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        if (new BigDecimal(scaleRecord.getSensorValue_15() == null ? "0" : scaleRecord.getSensorValue_15()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_15() == null ? "0" : scaleRecordSaved.getSensorValue_15()).floatValue()) {
            scaleRecordSaved.setSensorValue_15(scaleRecord.getSensorValue_15());
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        if (new BigDecimal(scaleRecord.getSensorValue_16() == null ? "0" : scaleRecord.getSensorValue_16()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_16() == null ? "0" : scaleRecordSaved.getSensorValue_16()).floatValue()) {
            scaleRecordSaved.setSensorValue_16(scaleRecord.getSensorValue_16());
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        if (new BigDecimal(scaleRecord.getSensorValue_17() == null ? "0" : scaleRecord.getSensorValue_17()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_17() == null ? "0" : scaleRecordSaved.getSensorValue_17()).floatValue()) {
            scaleRecordSaved.setSensorValue_17(scaleRecord.getSensorValue_17());
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        if (new BigDecimal(scaleRecord.getSensorValue_18() == null ? "0" : scaleRecord.getSensorValue_18()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_18() == null ? "0" : scaleRecordSaved.getSensorValue_18()).floatValue()) {
            scaleRecordSaved.setSensorValue_18(scaleRecord.getSensorValue_18());
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

        // Slot 19 holds item "52" on type 1 records, which setValue stores without clean-up. An
        // empty or non-numeric value there cannot be compared, so slot 19 is then left as it is.
        try {
            if (new BigDecimal(scaleRecord.getSensorValue_19() == null ? "0" : scaleRecord.getSensorValue_19()).floatValue()
                    > new BigDecimal(scaleRecordSaved.getSensorValue_19() == null ? "0" : scaleRecordSaved.getSensorValue_19()).floatValue()) {
                scaleRecordSaved.setSensorValue_19(scaleRecord.getSensorValue_19());
                scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Slot 20 is compared like the others even though no setValue case writes it.
        if (new BigDecimal(scaleRecord.getSensorValue_20() == null ? "0" : scaleRecord.getSensorValue_20()).floatValue()
                > new BigDecimal(scaleRecordSaved.getSensorValue_20() == null ? "0" : scaleRecordSaved.getSensorValue_20()).floatValue()) {
            scaleRecordSaved.setSensorValue_20(scaleRecord.getSensorValue_20());
            scaleRecordSaved.setIsSend(ScaleRecord.IsSendType.Edit.Value());
        }

    }

    /**
     * Returns a display string for one reading: a null record or an empty or null stored value
     * gives "0", item "52" is returned raw, and the other codes are parsed and, on type 1 and 24
     * records, reformatted. The final step clamps negatives to "0".
     */
    public static String getValue(ScaleRecord scaleRecord, String sensorValueItem) {
        if (scaleRecord == null) return "0";
        // The lookup may return null for an unknown code, or "0" if it failed.
        String result = limitCheck(scaleRecord, sensorValueItem);
        // Item "52" skips all parsing and formatting, so its stored text, even null, is returned
        // as it is.
        if ("52".equals(sensorValueItem)) {
            return result;
        }
        // Locale.ENGLISH fixes the decimal separator to a dot, so the text can be parsed again by
        // Float.valueOf at the end whatever the device locale is.
        DecimalFormat DrarebexDecimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        if (TextUtils.isEmpty(result)) {
            return "0";
        }
        float value;
        try {
            // A value Float cannot parse becomes "0" with value 0, which later prints as "0" on
            // type 1 and 24 records.
            value = Float.valueOf(result);
        } catch (Exception e) {
            e.printStackTrace();
            result = "0";
            value = 0;
        }
        // Weight "02" and item "65" keep their stored text, so weight "65.40" is returned as
        // "65.40" and not rounded.
        if (!"02".equals(sensorValueItem)) {
            if (!"65".equals(sensorValueItem)) {
                // Reads the ScaleType field directly; a null type skips formatting instead of
                // throwing.
                if (scaleRecord.ScaleType != null) {
                    if (scaleRecord.ScaleType == 1 || scaleRecord.ScaleType == 24) {
                        // The cast truncates toward zero, so 25.6 gives 25; the fraction test
                        // below decides which form is used.
                        int intValue = (int) value;
                        // whole numbers are shown without a decimal part
                        if (Math.abs(value - intValue) < 0.001) {
                            result = intValue + "";
                        } else {
                            // Other values get exactly one decimal: 23.46 gives "23.5" and 7.04
                            // gives "7.0".
                            result = DrarebexDecimalFormat.format(value);
                        }
                    }
                }
            }
        }
        // A negative result, for example "-2.5" from a value stored by some other path, is
        // returned as "0"; by this point result is always parseable, so this line does not throw.
        result = Float.valueOf(result) < 0 ? "0" : result;
        return result;

    }


}
