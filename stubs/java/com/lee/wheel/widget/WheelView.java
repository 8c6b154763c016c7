/*
 * Stand-in for the wheel widget library (com.lee.wheel.widget), which no registry serves: the
 * wheel picker.
 */
package com.lee.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;

public class WheelView extends TosGallery {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
