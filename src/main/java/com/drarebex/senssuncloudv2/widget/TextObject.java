package com.drarebex.senssuncloudv2.widget;

import android.graphics.Typeface;

/**
 * One piece of a mixed-style text for FontTextView: its text, typeface (null for the app's
 * text font), color (-1 for the view's) and size in sp (-1 for the view's).
 */
public class TextObject {
    public String text;
    public Typeface Typeface;
    public int color;
    public int textSize;

    public TextObject(String text, Typeface typeface, int color, int textSize) {
        this.text = text;
        this.Typeface = typeface;
        this.color = color;
        this.textSize = textSize;
    }
}
