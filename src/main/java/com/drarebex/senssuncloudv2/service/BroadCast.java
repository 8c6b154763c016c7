package com.drarebex.senssuncloudv2.service;

import android.content.Context;
import android.content.Intent;

/**
 * The app's own broadcasts, delivered within the app.
 */
public class BroadCast {

    public static void Update(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }

    /** With a value, in the "value" extra. */
    public static void Update(Context context, String action, String value) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtra("value", value));
    }
}
