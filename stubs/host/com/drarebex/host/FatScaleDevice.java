/*
 * A stand-in GATT body-fat scale, played through Robolectric's Bluetooth shadows so that the fat
 * scale library's own GATT code runs: it accepts the connection, offers its service, and when
 * stood on notifies the live and then the settled weight, in tenths of kg and of lb.
 */
package com.drarebex.host;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public class FatScaleDevice {

    private static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    private final BluetoothDevice device;
    private BleAir.Link link;

    public FatScaleDevice(String mac, String name) {
        device = BleAir.device(mac, name);
    }

    /** Accepts the connection the app has opened, and offers the scale's service. */
    public void acceptConnection() throws InterruptedException {
        link = BleAir.accept(device, SERVICE_UUID, WRITE_UUID, NOTIFY_UUID, frame -> { });
        link.connect();
        for (int i = 0; i < 10; i++) {
            BleAir.settle();
        }
    }

    /** The live weight rises to kg, then settles: FF A5, kg and lb tenths, A0 live or AA settled. */
    public void weigh(float kg) throws InterruptedException {
        for (int step = 1; step <= 3; step++) {
            int tenths = Math.round(kg * 10 * step / 3);
            int lb = Math.round(tenths * 2.2046f);
            link.send(new byte[]{(byte) 0xFF, (byte) 0xA5, (byte) (tenths >> 8), (byte) tenths, (byte) (lb >> 8), (byte) lb,
                    (byte) (step < 3 ? 0xA0 : 0xAA), 0});
            BleAir.settle();
        }
    }
}
