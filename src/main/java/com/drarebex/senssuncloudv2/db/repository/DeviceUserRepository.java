/*
 * Stores a user's pin for a device in device_user. The pair (device_id, user_id) is the key, so
 * writing the same pair again replaces the earlier pin.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.ContentValues;
import android.content.Context;

import com.drarebex.dbgreendao.model.DeviceUser;
import com.drarebex.senssuncloudv2.db.DBHelper;

/**
 * The users' pins on the bound cloud scales.
 */
public class DeviceUserRepository {

    public static void insertOrUpdate(Context context, DeviceUser deviceUser) {
        ContentValues values = new ContentValues();
        values.put("device_id", deviceUser.getDeviceId());
        values.put("user_id", deviceUser.getUserId());
        values.put("pin", deviceUser.getPin());
        DBHelper.db(context).replace("device_user", null, values);
    }
}
