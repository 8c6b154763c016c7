/*
 * An AppCompatTextView that switches to the default bold typeface right after inflation; any later
 * setTypeface call replaces it.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The dashboard's number text: a bold figure.
 */
public class WeightTextView extends AppCompatTextView {

    public WeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
