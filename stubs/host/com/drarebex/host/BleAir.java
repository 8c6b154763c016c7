/*
 * The air between the stand-in devices and the phone: adverts reach the app's running LE scans
 * through Robolectric's Bluetooth shadows.
 */
package com.drarebex.host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import org.robolectric.shadows.ShadowBluetoothGatt;

import static org.robolectric.Shadows.shadowOf;

public class BleAir {

    private static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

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

    /**
     * Accepts the connection the app has opened to the device: offers a service with a write and a
     * notify characteristic and hands each write to the device; connect() then completes it.
     */
    public static Link accept(BluetoothDevice device, UUID service, UUID write, UUID notify, Consumer<byte[]> onWrite) {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattCallback app = shadow.getGattCallback();
        BluetoothGattService offered = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notifying = new BluetoothGattCharacteristic(notify,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifying.addDescriptor(new BluetoothGattDescriptor(CCC_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        offered.addCharacteristic(new BluetoothGattCharacteristic(write,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        offered.addCharacteristic(notifying);
        shadow.addDiscoverableService(offered);
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                onWrite.accept(c.getValue());
            }
        });
        return new Link(gatt, app, notifying);
    }

    /** A device's accepted connection. */
    public static final class Link {
        public final BluetoothGatt gatt;
        private final BluetoothGattCallback app;
        private final BluetoothGattCharacteristic notify;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.gatt = gatt;
            this.app = app;
            this.notify = notify;
        }

        /** Tells the app that the link is up. */
        public void connect() {
            shadowOf(gatt).notifyConnection(gatt.getDevice().getAddress());
        }

        /** Notifies the value to the app. */
        public void send(byte[] value) {
            notify.setValue(value);
            app.onCharacteristicChanged(gatt, notify);
        }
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
