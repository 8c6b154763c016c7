package com.drarebex.senssuncloudv2.db.repository;

import android.content.Context;
import android.database.Cursor;

import com.drarebex.dbgreendao.model.TMallBean;
import com.drarebex.senssuncloudv2.db.DBHelper;

/**
 * The advert secrets of Tmall broadcast scales.
 */
public class TMallRepository {

    /** The secret stored for that lowercase MAC, or null. */
    public static TMallBean getTMallByMAC(Context context, String mac) {
        try (Cursor c = DBHelper.db(context).query("tmall", null, "mac = ?", new String[]{mac}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            TMallBean bean = new TMallBean();
            bean.setMac(mac);
            bean.setDeviceSecret(c.getString(c.getColumnIndexOrThrow("device_secret")));
            return bean;
        }
    }
}
