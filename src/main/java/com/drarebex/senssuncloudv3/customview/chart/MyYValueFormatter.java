/*
 * Formats y-axis values according to the sensor code given at construction. Codes "02", "1004" and
 * "1005" go through UnitUtilsV3 without a unit, four other codes are truncated to integers, and
 * all remaining codes get one decimal place.
 */
package com.drarebex.senssuncloudv3.customview.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;

import java.text.DecimalFormat;

public class MyYValueFormatter extends ValueFormatter {
    DecimalFormat decimalFormat;

    @Override
    public String getFormattedValue(float value) {
        return getValue(value);
    }

    public MyYValueFormatter() {
          decimalFormat = new DecimalFormat("0.0");
    }

    /**
     * Stays "02" when the no-argument constructor is used.
     */
    String sensorType = "02";
    public MyYValueFormatter(String sensorType) {
        decimalFormat = new DecimalFormat("0.0");
        this.sensorType = sensorType;
    }

    private String getValue(float value){
        if (  "02".equals(sensorType)  || "1004".equals(sensorType) || "1005".equals(sensorType) ){
        return UnitUtilsV3.getStrWeightByNoUnit(value);
    } else if ("06".equals(sensorType) ){
            return decimalFormat.format(value);
        }
        else if ("13".equals(sensorType) || "1007".equals(sensorType)) {
            // The cast truncates toward zero: 72.9 shows "72".
            return (int)value+"";

        }
        else if ("1003".equals(sensorType) || "1006".equals(sensorType)) {
            return (int)value+"";

        }
        else {
            // The "0.0" pattern keeps one decimal, so 72.46 shows "72.5".
            return decimalFormat.format(value)+"";
        }

    }

    public float min;
    public float max;


}
