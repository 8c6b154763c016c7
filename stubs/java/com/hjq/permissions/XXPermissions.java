/*
 * Stand-in for XXPermissions (com.hjq.permissions), which no registry serves: it answers from the
 * permissions the app holds; those it lacks are reported as denied.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class XXPermissions {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            permissions.add(name);
        }
        return this;
    }

    /**
     * Unlike XXPermissions, which shows the system dialog for permissions not yet granted, this
     * stub asks nothing and only reports those already held.
     */
    public void request(OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String name : permissions) {
            (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED ? granted : denied).add(name);
        }
        if (denied.isEmpty()) {
            callback.hasPermission(granted, true);
        } else {
            callback.noPermission(denied, false);
        }
    }
}
