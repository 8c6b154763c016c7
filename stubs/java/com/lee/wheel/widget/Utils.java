/*
 * Stand-in for the wheel widget library (com.lee.wheel.widget), which no registry serves.
 */
package com.lee.wheel.widget;

import android.content.Context;

public class Utils {

    /** The size in pixels of that many dp. */
    public static float pixelToDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
