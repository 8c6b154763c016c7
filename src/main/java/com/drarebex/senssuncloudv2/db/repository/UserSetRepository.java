/*
 * Reads and writes the weight unit in user_set, one row per user_id. Both methods resolve the user
 * through MyApp.getCurrentUser, so they work on whoever is the current user at the time of the
 * call.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.DBHelper;

/**
 * The current user's settings.
 */
public class UserSetRepository {

    /** The current user's settings; the defaults when none are stored or no user is set yet. */
    public static UserSet getUserSetForUserId(Context context) {
        UserVo user = MyApp.getCurrentUser(context);
        UserSet set = new UserSet();
        if (user == null) {
            return set;
        }
        set.setUserId(user.getUserId());
        try (Cursor c = DBHelper.db(context).query("user_set", null, "user_id = ?",
                new String[]{String.valueOf(user.getUserId())}, null, null, null)) {
            // With no stored row the set keeps its default weight unit but already carries the
            // user's id, so saving it creates the row.
            if (c.moveToFirst()) {
                set.setWeightUnit(c.getInt(c.getColumnIndexOrThrow("weight_unit")));
            }
        }
        return set;
    }

    public static void insertOrUpdate(Context context, UserSet set) {
        ContentValues values = new ContentValues();
        String userId = set.getUserId();
        // A set without a user id is stored under the current user's id. With no current user
        // either, user_id is written as null.
        if (userId == null && MyApp.getCurrentUser(context) != null) {
            userId = MyApp.getCurrentUser(context).getUserId();
        }
        values.put("user_id", userId);
        values.put("weight_unit", set.getWeightUnit());
        // Replaces any existing row for that user.
        DBHelper.db(context).replace("user_set", null, values);
    }
}
