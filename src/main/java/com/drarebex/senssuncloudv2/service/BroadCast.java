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
}
