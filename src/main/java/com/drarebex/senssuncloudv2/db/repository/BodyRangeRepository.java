/*
 * Saves, lists and deletes girth measurements in body_range. Each row is keyed by an
 * autoincremented girth_id. insert writes that id back into the object, and delete matches rows
 * only by it. A record must therefore come from insert or getBodyRanges before it can be deleted.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.drarebex.dbgreendao.model.BodyRange;
import com.drarebex.senssuncloudv2.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The girth records.
 */
public class BodyRangeRepository {

    /** Stores the record and gives it its new girthId. */
    public static void insert(Context context, BodyRange bodyRange) {
        ContentValues values = new ContentValues();
        values.put("user_id", bodyRange.getUserId());
        values.put("record_date", bodyRange.getRecordDate());
        values.put("waist", bodyRange.getWaist());
        values.put("hip", bodyRange.getHip());
        values.put("bust", bodyRange.getBust());
        values.put("arm", bodyRange.getArm());
        values.put("thigh", bodyRange.getThigh());
        values.put("calf", bodyRange.getCalf());
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and that
        // value becomes the girthId.
        bodyRange.setGirthId(DBHelper.db(context).insert("body_range", null, values));
    }

    /** The user's records, newest first. */
    public static List<BodyRange> getBodyRanges(Context context, String userId) {
        List<BodyRange> list = new ArrayList<>();
        // String.valueOf turns a null userId into the text "null". That matches no real row, so
        // the result is an empty list instead of a binding error. The try block closes the cursor
        // even if a column lookup throws.
        try (Cursor c = DBHelper.db(context).query("body_range", null, "user_id = ?",
                new String[]{String.valueOf(userId)}, null, null, "record_date DESC")) {
            while (c.moveToNext()) {
                BodyRange bodyRange = new BodyRange();
                bodyRange.setGirthId(c.getLong(c.getColumnIndexOrThrow("girth_id")));
                bodyRange.setUserId(c.getString(c.getColumnIndexOrThrow("user_id")));
                bodyRange.setRecordDate(c.getLong(c.getColumnIndexOrThrow("record_date")));
                bodyRange.setWaist(c.getFloat(c.getColumnIndexOrThrow("waist")));
                bodyRange.setHip(c.getFloat(c.getColumnIndexOrThrow("hip")));
                bodyRange.setBust(c.getFloat(c.getColumnIndexOrThrow("bust")));
                bodyRange.setArm(c.getFloat(c.getColumnIndexOrThrow("arm")));
                bodyRange.setThigh(c.getFloat(c.getColumnIndexOrThrow("thigh")));
                bodyRange.setCalf(c.getFloat(c.getColumnIndexOrThrow("calf")));
                list.add(bodyRange);
            }
        }
        return list;
    }

    public static void delete(Context context, BodyRange bodyRange) {
        // Deletes the single row with this girth_id. A record that was never inserted matches
        // nothing.
        DBHelper.db(context).delete("body_range", "girth_id = ?", new String[]{String.valueOf(bodyRange.getGirthId())});
    }
}
