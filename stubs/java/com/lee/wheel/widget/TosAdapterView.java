/*
 * Stand-in for the wheel widget library (com.lee.wheel.widget), which no registry serves: a view
 * that shows an adapter's rows and tells a listener which one is selected.
 */
package com.lee.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

public abstract class TosAdapterView<T extends Adapter> extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(TosAdapterView<?> parent);
    }

    public TosAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
