/*
 * Reads and writes user profiles in the user table, keyed by user_id. Saving a profile also
 * creates a user_target row with default goals unless the user already has one, so
 * UserTargetRepository finds goals for every saved user.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.db.DBHelper;

/**
 * The users' profiles.
 */
public class UserRepository {

    public static UserVo getUser(Context context, String userId) {
        // A null id cannot be bound as a query argument, so it returns null as if no user were
        // stored.
        if (userId == null) {
            return null;
        }
        try (Cursor c = DBHelper.db(context).query("user", null, "user_id = ?", new String[]{userId},
                null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            UserVo user = new UserVo();
            user.setUserId(userId);
            user.setName(c.getString(c.getColumnIndexOrThrow("name")));
            user.setSex(c.getInt(c.getColumnIndexOrThrow("sex")));
            user.setHeight(c.getString(c.getColumnIndexOrThrow("height")));
            user.setWeight(c.getString(c.getColumnIndexOrThrow("weight")));
            user.setBirthday(c.getString(c.getColumnIndexOrThrow("birthday")));
            int a = c.getColumnIndexOrThrow("activity");
            // The isNull check keeps a missing activity as null instead of turning it into a
            // number.
            user.setActivity(c.isNull(a) ? null : c.getInt(a));
            user.setPin(c.getString(c.getColumnIndexOrThrow("pin")));
            user.setCreateTime(c.getString(c.getColumnIndexOrThrow("create_time")));
            return user;
        }
    }

    public static void insertOrUpdate(Context context, UserVo user) {
        ContentValues values = new ContentValues();
        values.put("user_id", user.getUserId());
        values.put("name", user.getName());
        values.put("sex", user.getSex());
        values.put("height", user.getHeight());
        values.put("weight", user.getWeight());
        values.put("birthday", user.getBirthday());
        values.put("activity", user.getActivity());
        values.put("pin", user.getPin());
        values.put("create_time", user.getCreateTime());
        // Replaces the whole row for this user_id. Any field left null on the object is stored as
        // NULL.
        DBHelper.db(context).replace("user", null, values);
        // A new user starts with the default goals: 10000 steps a day and no target weight.
        ContentValues goals = new ContentValues();
        goals.put("user_id", user.getUserId());
        goals.put("target_weight", "0");
        goals.put("target_steps", "10000");
        // CONFLICT_IGNORE does nothing when goals already exist, so saving a profile again never
        // resets goals set through UserTargetRepository.
        DBHelper.db(context).insertWithOnConflict("user_target", null, goals, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
