package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text with a drawable beside it, at the size set for it.
 */
public class DrawableTextView extends AppCompatTextView {

    private int rightWidth;
    private int rightHeight;

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRightWidth(int rightWidth) {
        this.rightWidth = rightWidth;
    }

    public void setRightHeight(int rightHeight) {
        this.rightHeight = rightHeight;
    }

    /** Shows the drawable after the text, at the right width and height set. */
    public void setDrawableRight(Drawable drawable) {
        drawable.setBounds(0, 0, rightWidth, rightHeight);
        setCompoundDrawables(null, null, drawable, null);
    }
}
