/*
 * SQLite helper for the band's activity slots, one table keyed by user and slot start text, so
 * saving the same user and start replaces the row. A single shared instance is kept and rebuilt
 * when a different application context arrives. The no-argument getInstance returns whichever
 * instance was built last, and gives null until the Context form has run once. selectData compares
 * yyyyMMddHHmm strings as text, so it only matches rows whose dates are stored in that same
 * fixed-width format.
 */
package drarebex.blelib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import drarebex.blelib.model.HealthSport;

/**
 * The band's own store: each user's activity slots, one row a slot start.
 */
public class DBTools extends SQLiteOpenHelper {

    private static DBTools instance;

    public static synchronized DBTools getInstance(Context context) {
        // Compares application contexts by identity; Contexts from the same app share one
        // application context, so usually one instance is kept.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DBTools(context.getApplicationContext());
        }
        return instance;
    }

    /** The store opened last, for the day builders that take no Context. */
    public static synchronized DBTools getInstance() {
        return instance;
    }

    private final Context context;

    private DBTools(Context context) {
        super(context, "blelib.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key makes (user_id, date) unique, which is what lets saveData
        // replace a row instead of adding a duplicate.
        db.execSQL("CREATE TABLE health_sport (user_id TEXT, date TEXT, calory INTEGER, step INTEGER, distance INTEGER,"
                + " distance2 INTEGER, heart_rate INTEGER, active_time INTEGER, PRIMARY KEY (user_id, date))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the slot, replacing what the same start held. */
    public void saveData(String userId, HealthSport sport) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("date", sport.getDate());
        values.put("calory", sport.getCalory());
        values.put("step", sport.getStep());
        values.put("distance", sport.getDistance());
        values.put("distance2", sport.getDistance2());
        values.put("heart_rate", sport.getHeartRate());
        values.put("active_time", sport.getActiveTime());
        // replace removes any row with the same user and date, then inserts; on failure it returns
        // -1 instead of throwing.
        getWritableDatabase().replace("health_sport", null, values);
    }

    /** The user's latest slot, or null. */
    public HealthSport selectLastData(String userId) {
        // Sorting the date text in descending order and limiting to one row yields the latest
        // slot.
        List<HealthSport> rows = select("user_id = ?", new String[]{userId}, "date DESC", "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The user's slots starting in the hours from that day's hour (month from 1; a day or hour
     * out of range rolls over, as Calendar does).
     */
    public List<HealthSport> selectData(String userId, int year, int month, int day, int hour, int hours) {
        Calendar from = Calendar.getInstance();
        // clear() also zeroes the seconds and milliseconds, so the start lands exactly on the
        // hour.
        from.clear();
        // Calendar months start at 0, hence month - 1. The Calendar is lenient, so month 3, day 32
        // rolls over to day 1 of month 4.
        from.set(year, month - 1, day, hour, 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        Calendar to = (Calendar) from.clone();
        // The end is exclusive: hour 8 with hours 2 covers starts from 0800 up to, but not
        // including, 1000.
        to.add(Calendar.HOUR_OF_DAY, hours);
        return select("user_id = ? AND date >= ? AND date < ?",
                new String[]{userId, format.format(from.getTime()), format.format(to.getTime())}, "date", null);
    }

    private List<HealthSport> select(String where, String[] args, String order, String limit) {
        List<HealthSport> rows = new ArrayList<>();
        // try-with-resources closes the cursor even when getColumnIndexOrThrow throws because a
        // column is absent.
        try (Cursor c = getReadableDatabase().query("health_sport", null, where, args, null, null, order, limit)) {
            while (c.moveToNext()) {
                // The columns are passed in the constructor's order: date, calory, step, distance,
                // distance2, heart rate, active time.
                rows.add(new HealthSport(c.getString(c.getColumnIndexOrThrow("date")),
                        c.getInt(c.getColumnIndexOrThrow("calory")), c.getInt(c.getColumnIndexOrThrow("step")),
                        c.getInt(c.getColumnIndexOrThrow("distance")), c.getInt(c.getColumnIndexOrThrow("distance2")),
                        c.getInt(c.getColumnIndexOrThrow("heart_rate")), c.getInt(c.getColumnIndexOrThrow("active_time"))));
            }
        }
        return rows;
    }
}
