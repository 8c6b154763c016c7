/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview) with the members this app calls,
 * which no registry serves: a picker in a dialog, over the layout it is given, whose wheels are
 * NumberPickers placed in the layout's "optionspicker" or "timepicker" container.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;

public abstract class BasePickerView {

    protected final Context context;
    protected final View contentView;
    protected final Dialog dialog;
    private OnDismissListener onDismissListener;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener, int containerId) {
        this.context = context;
        if (layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
            if (customListener != null) {
                customListener.customLayout(contentView);
            }
        } else {
            LinearLayout root = new LinearLayout(context);
            root.setId(containerId);
            contentView = root;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        });
    }

    /** Adds a wheel to the layout's container. */
    protected NumberPicker addWheel(int containerId, boolean cyclic) {
        View found = contentView.findViewById(containerId);
        ViewGroup container = found instanceof ViewGroup ? (ViewGroup) found : (ViewGroup) contentView;
        NumberPicker wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(cyclic);
        container.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Hands the wheels' choice to the select listener. */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Dialog getmDialog() {
        return dialog;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }
}
