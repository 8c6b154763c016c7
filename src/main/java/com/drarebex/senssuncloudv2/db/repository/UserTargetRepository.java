/*
 * Reads and writes the current user's goals in user_target: the target weight and the daily steps,
 * both stored as text. A row exists once the profile has been saved through UserRepository, which
 * inserts the defaults "0" and "10000".
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.DBHelper;

/**
 * The current user's goals.
 */
public class UserTargetRepository {

    /** The current user's goals, or null when none are stored. */
    public static UserTarget getUserTargetForUserId(Context context) {
        UserVo user = MyApp.getCurrentUser(context);
        if (user == null) {
            // With no current user the result is null, the same as when no row is stored.
            return null;
        }
        try (Cursor c = DBHelper.db(context).query("user_target", null, "user_id = ?",
                new String[]{String.valueOf(user.getUserId())}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            UserTarget target = new UserTarget();
            target.setUserId(user.getUserId());
            target.setTargetWeight(c.getString(c.getColumnIndexOrThrow("target_weight")));
            target.setTargetSteps(c.getString(c.getColumnIndexOrThrow("target_steps")));
            return target;
        }
    }

    public static void insertOrUpdate(Context context, UserTarget target) {
        ContentValues values = new ContentValues();
        values.put("user_id", target.getUserId());
        values.put("target_weight", target.getTargetWeight());
        values.put("target_steps", target.getTargetSteps());
        // Replaces the whole row. The object must carry its user id and both goals, because a null
        // field overwrites the stored value and there is no fallback to the current user.
        DBHelper.db(context).replace("user_target", null, values);
    }
}
