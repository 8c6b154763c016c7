package com.drarebex.senssuncloudv2.db.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user's measurement records. An item code selects the records whose slot for that
 * code (as RecordControl maps it for the record type) holds a value; a code with no slot, such as
 * the computed 1001..1007, selects every record of the type.
 */
public class ScaleRecordRepository {

    private static final String TABLE = "scale_record";

    /** Records of the type between start and end (inclusive) holding the code, newest first. */
    public static List<ScaleRecord> getScaleRecordByTime(Context context, String code, int scaleType, long start, long end) {
        return query(context, code, scaleType, " AND timestamp BETWEEN ? AND ?",
                new String[]{String.valueOf(start), String.valueOf(end)}, "timestamp DESC", null);
    }

    /** The latest n records of the type holding the code, newest first. */
    public static List<ScaleRecord> getScaleRecordLast(Context context, String code, int scaleType, int n) {
        return getScaleRecordLast(context, code, scaleType, n, false);
    }

    /** The latest n records of the type holding the code, in time order when ascending. */
    public static List<ScaleRecord> getScaleRecordLast(Context context, String code, int scaleType, int n, boolean ascending) {
        List<ScaleRecord> list = query(context, code, scaleType, "", new String[0], "timestamp DESC", String.valueOf(n));
        if (ascending) {
            java.util.Collections.reverse(list);
        }
        return list;
    }

    /** The earliest n records of the type holding the code, oldest first. */
    public static List<ScaleRecord> getScaleRecordAsc(Context context, String code, int scaleType, int n) {
        return query(context, code, scaleType, "", new String[0], "timestamp ASC", String.valueOf(n));
    }

    /** Every record of the type holding the code, oldest first when ascending. */
    public static List<ScaleRecord> getScaleRecordForCloumnRecordType(Context context, String code, int scaleType, boolean ascending) {
        return query(context, code, scaleType, "", new String[0], ascending ? "timestamp ASC" : "timestamp DESC", null);
    }

    /** Records of the type whose value for the code equals the given text, oldest first. */
    public static List<ScaleRecord> getScaleRecordForCloumnTypeValue(Context context, String code, int scaleType, String value) {
        int slot = ScaleRecord.slotOf(scaleType, code);
        if (slot == 0) {
            return new ArrayList<>();
        }
        return query(context, code, scaleType, " AND v" + slot + " = ?", new String[]{value}, "timestamp ASC", null);
    }

    /** The record of the type with exactly that timestamp, or null. */
    public static ScaleRecord getScaleRecordForSignDateTime(Context context, Long timestamp, int scaleType) {
        if (timestamp == null) {
            return null;
        }
        List<ScaleRecord> list = query(context, null, scaleType, " AND timestamp = ?",
                new String[]{String.valueOf(timestamp)}, "id DESC", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stores a new record (its id is set) or updates the stored one with its id. */
    public static void insertOrUpdate(Context context, ScaleRecord record) {
        ContentValues values = new ContentValues();
        values.put("scale_type", record.getScaleType());
        values.put("timestamp", record.getTimestamp());
        values.put("batch_id", record.getBatchId());
        values.put("device_id", record.getDeviceId());
        values.put("user_id", record.getUserId() != null ? record.getUserId() : currentUserId(context));
        values.put("sensors", record.getSensors());
        values.put("is_send", record.getIsSend());
        for (int i = 1; i <= ScaleRecord.SLOT_COUNT; i++) {
            values.put("v" + i, record.getSlot(i));
        }
        if (record.getId() == null) {
            record.setId(DBHelper.db(context).insert(TABLE, null, values));
        } else {
            DBHelper.db(context).update(TABLE, values, "id = ?", new String[]{String.valueOf(record.getId())});
        }
    }

    public static void deleteScaleRecord(Context context, ScaleRecord record) {
        if (record.getId() != null) {
            DBHelper.db(context).delete(TABLE, "id = ?", new String[]{String.valueOf(record.getId())});
        } else if (record.getTimestamp() != null) {
            DBHelper.db(context).delete(TABLE, "timestamp = ? AND scale_type = ?",
                    new String[]{String.valueOf(record.getTimestamp()), String.valueOf(record.getScaleType())});
        }
    }

    private static String currentUserId(Context context) {
        UserVo user = MyApp.getCurrentUser(context);
        return user == null ? null : user.getUserId();
    }

    private static List<ScaleRecord> query(Context context, String code, int scaleType, String where,
                                           String[] whereArgs, String order, String limit) {
        StringBuilder selection = new StringBuilder("scale_type = ?");
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(scaleType));
        String userId = currentUserId(context);
        if (userId != null) {
            selection.append(" AND user_id = ?");
            args.add(userId);
        }
        int slot = code == null ? 0 : ScaleRecord.slotOf(scaleType, code);
        if (slot > 0) {
            selection.append(" AND v").append(slot).append(" IS NOT NULL");
        }
        selection.append(where);
        java.util.Collections.addAll(args, whereArgs);
        List<ScaleRecord> list = new ArrayList<>();
        try (Cursor c = DBHelper.db(context).query(TABLE, null, selection.toString(),
                args.toArray(new String[0]), null, null, order, limit)) {
            while (c.moveToNext()) {
                ScaleRecord r = new ScaleRecord(c.getInt(c.getColumnIndexOrThrow("scale_type")),
                        c.getInt(c.getColumnIndexOrThrow("is_send")));
                r.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                int t = c.getColumnIndexOrThrow("timestamp");
                r.setTimestamp(c.isNull(t) ? null : c.getLong(t));
                r.setBatchId(c.getString(c.getColumnIndexOrThrow("batch_id")));
                r.setDeviceId(c.getString(c.getColumnIndexOrThrow("device_id")));
                r.setUserId(c.getString(c.getColumnIndexOrThrow("user_id")));
                r.setSensors(c.getString(c.getColumnIndexOrThrow("sensors")));
                for (int i = 1; i <= ScaleRecord.SLOT_COUNT; i++) {
                    r.setSlot(i, c.getString(c.getColumnIndexOrThrow("v" + i)));
                }
                list.add(r);
            }
        }
        return list;
    }
}
