/*
 * Sets a drawable's bounds and returns that same drawable, so the call can be chained.
 */
package com.util.Bitmap;

import android.graphics.drawable.Drawable;

public class BitmapUtil {

    public static Drawable SetBound(Drawable drawable, int left, int top, int right, int bottom) {
        drawable.setBounds(left, top, right, bottom);
        return drawable;
    }
}
