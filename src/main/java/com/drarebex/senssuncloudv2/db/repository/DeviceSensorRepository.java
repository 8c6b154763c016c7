/*
 * Keeps one row per bound device in device_sensor, keyed by device_id. Every read goes through
 * query, which lists the most recently written rows first by rowid. getDeviceSensorByType
 * therefore returns the latest device of a type when several share it. insertOrUpdate replaces the
 * row by device_id, deleting the old row and inserting a new one, which moves the device to the
 * front of that order.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The bound devices.
 */
public class DeviceSensorRepository {

    /** The bound device of that BleDevice.DeviceType TypeIndex, or null. */
    public static DeviceSensor getDeviceSensorByType(Context context, int deviceType) {
        List<DeviceSensor> list = query(context, "device_type = ?", new String[]{String.valueOf(deviceType)});
        // Several devices may share a type. Only the first one, the latest written, is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    public static List<DeviceSensor> getAllDeviceSensors(Context context) {
        // A null selection and null args select every row.
        return query(context, null, null);
    }

    public static void insertOrUpdate(Context context, DeviceSensor device) {
        ContentValues values = new ContentValues();
        values.put("device_id", device.getDeviceId());
        values.put("name", device.getName());
        values.put("mac", device.getMAC());
        values.put("model_id", device.getModelID());
        values.put("pin", device.getPin());
        values.put("is_online", device.getIsOnLine());
        values.put("device_type", device.getDeviceType());
        values.put("sensors", device.getSensors());
        // INSERT OR REPLACE: an existing device_id loses its old row, and every column comes from
        // this object.
        DBHelper.db(context).replace("device_sensor", null, values);
    }

    /** Unbinds the device. */
    public static void delete(Context context, DeviceSensor device) {
        DBHelper.db(context).delete("device_sensor", "device_id = ?", new String[]{device.getDeviceId()});
    }


    private static List<DeviceSensor> query(Context context, String selection, String[] args) {
        List<DeviceSensor> list = new ArrayList<>();
        // rowid grows with each insert, so DESC puts the latest write first.
        try (Cursor c = DBHelper.db(context).query("device_sensor", null, selection, args, null, null, "rowid DESC")) {
            while (c.moveToNext()) {
                DeviceSensor d = new DeviceSensor();
                d.setDeviceId(c.getString(c.getColumnIndexOrThrow("device_id")));
                d.setName(c.getString(c.getColumnIndexOrThrow("name")));
                d.setMAC(c.getString(c.getColumnIndexOrThrow("mac")));
                d.setModelID(c.getString(c.getColumnIndexOrThrow("model_id")));
                d.setPin(c.getString(c.getColumnIndexOrThrow("pin")));
                d.setIsOnLine(c.getInt(c.getColumnIndexOrThrow("is_online")));
                d.setDeviceType(c.getInt(c.getColumnIndexOrThrow("device_type")));
                d.setSensors(c.getString(c.getColumnIndexOrThrow("sensors")));
                list.add(d);
            }
        }
        return list;
    }
}
