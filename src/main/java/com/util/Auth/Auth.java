package com.util.Auth;

import android.content.Context;
import android.provider.Settings;

public class Auth {

    /**
     * Whether the user has granted this app notification access.
     */
    public static boolean isNotificationListenersEnabled(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(context.getPackageName());
    }
}
