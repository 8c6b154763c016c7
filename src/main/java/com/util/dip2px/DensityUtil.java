/*
 * Converts between units using the display's density and scaledDensity, rounding to the nearest
 * value by adding 0.5 before truncating.
 */
package com.util.dip2px;

import android.content.Context;

/**
 * Unit conversions between dp, sp and pixels.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // At density 2.0, 10 dp gives 20.5, which truncates to 20 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int dp2sp(Context context, float dp) {
        // Rounds twice: first to whole pixels, then again after dividing by scaledDensity.
        return (int) (dip2px(context, dp) / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
