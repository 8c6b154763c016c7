/*
 * A stand-in GATT body-fat scale, played through Robolectric's Bluetooth shadows so that the fat
 * scale library's own GATT code runs: it accepts the connection, offers its service, and when
 * stood on notifies the live and then the settled weight, in tenths of kg and of lb.
 */
package com.drarebex.host;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class FatScaleDevice {

    private static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String mac;
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    public FatScaleDevice(String mac, String name) {
        this.mac = mac;
        device = BleAir.device(mac, name);
    }

    /** Accepts the connection the app has opened, and offers the scale's service. */
    public void acceptConnection() throws InterruptedException {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.notifyConnection(mac);
        for (int i = 0; i < 10; i++) {
            BleAir.settle();
        }
    }

    /** The live weight rises to kg, then settles: FF A5, kg and lb tenths, A0 live or AA settled. */
    public void weigh(float kg) throws InterruptedException {
        for (int step = 1; step <= 3; step++) {
            int tenths = Math.round(kg * 10 * step / 3);
            int lb = Math.round(tenths * 2.2046f);
            notify.setValue(new byte[]{(byte) 0xFF, (byte) 0xA5, (byte) (tenths >> 8), (byte) tenths, (byte) (lb >> 8), (byte) lb,
                    (byte) (step < 3 ? 0xA0 : 0xAA), 0});
            app.onCharacteristicChanged(gatt, notify);
            BleAir.settle();
        }
    }
}
