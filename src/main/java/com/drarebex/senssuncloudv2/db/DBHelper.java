/*
 * Creates and opens the app's single SQLite file and gives the repositories a writable handle
 * through db(). One helper is cached for the application context, so every repository shares the
 * same database. onCreate builds every table on the first open. Because VERSION is 1 and onUpgrade
 * is empty, a schema change needs both a version bump and upgrade steps.
 */
package com.drarebex.senssuncloudv2.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarebex.dbgreendao.model.ScaleRecord;

/**
 * The app's database: records, users, their settings, the bound devices, girth records
 * and the meal and sport plan.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String NAME = "senssun.db";
    private static final int VERSION = 1;
    private static DBHelper instance;

    /**
     * Synchronized so that two threads cannot each build a helper. getWritableDatabase opens the
     * file, creating it on first use, and SQLiteOpenHelper returns the same open database on later
     * calls.
     */
    public static synchronized SQLiteDatabase db(Context context) {
        Context app = context.getApplicationContext();
        // A new helper is built only when none exists or when a different application context
        // arrives.
        if (instance == null || instance.context != app) {
            instance = new DBHelper(app);
        }
        return instance.getWritableDatabase();
    }

    private final Context context;

    private DBHelper(Context context) {
        super(context, NAME, null, VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder slots = new StringBuilder();
        // The number of value columns follows ScaleRecord.SLOT_COUNT. A count of 3 gives ", v1
        // TEXT, v2 TEXT, v3 TEXT" after is_send. onCreate runs only for a new file, so a changed
        // count does not alter an installed table.
        for (int i = 1; i <= ScaleRecord.SLOT_COUNT; i++) {
            slots.append(", v").append(i).append(" TEXT");
        }
        db.execSQL("CREATE TABLE scale_record (id INTEGER PRIMARY KEY AUTOINCREMENT, scale_type INTEGER,"
                + " timestamp INTEGER, batch_id TEXT, device_id TEXT, user_id TEXT, sensors TEXT, is_send INTEGER"
                + slots + ")");
        // Columns are ordered as the record queries filter: by user, then type, then a time range
        // or time order.
        db.execSQL("CREATE INDEX scale_record_time ON scale_record (user_id, scale_type, timestamp)");
        db.execSQL("CREATE TABLE user (user_id TEXT PRIMARY KEY, name TEXT, sex INTEGER, height TEXT, weight TEXT,"
                + " birthday TEXT, activity INTEGER, pin TEXT, create_time TEXT)");
        db.execSQL("CREATE TABLE user_set (user_id TEXT PRIMARY KEY, weight_unit INTEGER)");
        db.execSQL("CREATE TABLE user_target (user_id TEXT PRIMARY KEY, target_weight TEXT, target_steps TEXT)");
        db.execSQL("CREATE TABLE device_sensor (device_id TEXT PRIMARY KEY, name TEXT, mac TEXT, model_id TEXT,"
                + " pin TEXT, is_online INTEGER, device_type INTEGER, sensors TEXT)");
        // One pin row per user per device. Writing the same pair again replaces the earlier row.
        db.execSQL("CREATE TABLE device_user (device_id TEXT, user_id TEXT, pin TEXT, PRIMARY KEY (device_id, user_id))");
        db.execSQL("CREATE TABLE tmall (mac TEXT PRIMARY KEY, device_secret TEXT)");
        db.execSQL("CREATE TABLE body_range (girth_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,"
                + " record_date INTEGER, waist REAL, hip REAL, bust REAL, arm REAL, thigh REAL, calf REAL)");
        db.execSQL("CREATE TABLE meal_plan_item (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, classify_name TEXT,"
                + " carbohydrate REAL, fat REAL, protein REAL)");
        db.execSQL("CREATE TABLE sport_plan_item (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, kcal REAL)");
    }

    /**
     * Left empty, an upgrade keeps the old tables exactly as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
