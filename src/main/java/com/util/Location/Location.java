/*
 * Looks up the platform's navigation_bar_height dimension by name and returns it in pixels, or 0
 * when the platform defines no such resource.
 */
package com.util.Location;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Screen positions.
 */
public class Location {

    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
