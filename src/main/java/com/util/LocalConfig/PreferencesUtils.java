/*
 * Reads or writes one key in a named private preferences file, choosing the typed getter or putter
 * from the type code. Any code other than 1 to 4 is handled as a String. Callers must box values
 * in the matching type, because the casts throw ClassCastException otherwise.
 */
package com.util.LocalConfig;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's SharedPreferences files. Type codes: 1 int, 2 boolean, 3 float,
 * 4 long, 5 String.
 */
public class PreferencesUtils {

    public static Object readConfig(Context context, String file, String key, Object defValue, int type) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        switch (type) {
            case 1:
                // A null default becomes 0, false or 0f. The casts demand an Integer, Boolean or
                // Float, so a Long default under code 1 throws.
                return sp.getInt(key, defValue == null ? 0 : (Integer) defValue);
            case 2:
                return sp.getBoolean(key, defValue != null && (Boolean) defValue);
            case 3:
                return sp.getFloat(key, defValue == null ? 0f : (Float) defValue);
            case 4:
                // Code 4 takes any Number as its default, so an Integer 5 works and is widened to
                // 5L.
                return sp.getLong(key, defValue == null ? 0L : ((Number) defValue).longValue());
            default:
                // A null default passes through here, so a missing key reads as null.
                return sp.getString(key, (String) defValue);
        }
    }

    /**
     * @param commit true writes at once, false in the background
     */
    public static void saveConfig(Context context, String file, String key, Object value, int type, boolean commit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        switch (type) {
            case 1:
                editor.putInt(key, (Integer) value);
                break;
            case 2:
                editor.putBoolean(key, (Boolean) value);
                break;
            case 3:
                editor.putFloat(key, (Float) value);
                break;
            case 4:
                editor.putLong(key, ((Number) value).longValue());
                break;
            default:
                // Non-String values are stored through String.valueOf, so an Integer 7 under code
                // 5 becomes "7". Storing null is the same as removing the key.
                editor.putString(key, value == null ? null : String.valueOf(value));
        }
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
