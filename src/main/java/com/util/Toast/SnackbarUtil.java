/*
 * Shows a short Snackbar with a string resource on the given parent, after painting its background
 * with a colour resource resolved against the activity.
 */
package com.util.Toast;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

public class SnackbarUtil {

    public static void showSnackbar(Activity activity, ViewGroup parent, int colorRes, int strRes) {
        Snackbar snackbar = Snackbar.make(parent, strRes, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        snackbar.show();
    }
}
