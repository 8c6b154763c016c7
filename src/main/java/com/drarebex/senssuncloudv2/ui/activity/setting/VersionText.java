/*
 * Reads versionName for the app's own package from the package manager, and answers an empty
 * string if the package is not found.
 */
package com.drarebex.senssuncloudv2.ui.activity.setting;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version's name.
 */
class VersionText {

    static String of(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
