/*
 * The air between the stand-in devices and the phone: adverts reach the app's running LE scans
 * through Robolectric's Bluetooth shadows.
 */
package com.drarebex.host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

public class BleAir {

    /** The phone's device object for that address, named as the device calls itself. */
    public static BluetoothDevice device(String mac, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        return device;
    }

    /** An advert record: the complete name and the manufacturer data. */
    public static byte[] record(String name, byte[] manufacturer) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        out.write(manufacturer.length + 1);
        out.write(0xFF);
        out.write(manufacturer, 0, manufacturer.length);
        byte[] bytes = name.getBytes();
        out.write(bytes.length + 1);
        out.write(0x09);
        out.write(bytes, 0, bytes.length);
        return out.toByteArray();
    }

    /** Hands the advert to every running scan, then lets the app's handlers run. */
    public static void advertise(BluetoothDevice device, byte[] record) throws InterruptedException {
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -50, SystemClock.elapsedRealtimeNanos());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(ScanSettingsCallbackType.ALL_MATCHES, result);
        }
        settle();
    }

    /** Lets the app's background threads and main-thread handlers finish. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** ScanSettings' callback types. */
    static final class ScanSettingsCallbackType {
        static final int ALL_MATCHES = 1;
    }
}
