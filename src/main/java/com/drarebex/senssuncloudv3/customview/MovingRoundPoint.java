/*
 * A RoundPoint subclass that adds nothing, so it draws the same filled circle, black until
 * setColor is called.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The moving-life chart marker's dot.
 */
public class MovingRoundPoint extends RoundPoint {

    public MovingRoundPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
