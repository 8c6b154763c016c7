/*
 * A stand-in broadcast scale: it only advertises, each advert carrying a reading as the app's
 * broadcast protocol decodes it: division, weight in hundredths of a kg, impedance, a stable flag
 * with the unit, and a checksum byte.
 */
package com.drarebex.host;

import android.bluetooth.BluetoothDevice;

import java.util.Locale;

import drarebex.blelib.utils.HexUtil;

public class BroadcastScaleDevice {

    public final String mac;
    public final String name;
    private final String code;
    private final BluetoothDevice device;

    /** @param code the model's device code, four hex digits */
    public BroadcastScaleDevice(String mac, String name, String code) {
        this.mac = mac;
        this.name = name;
        this.code = code;
        device = BleAir.device(mac, name);
    }

    /** Advertises a reading: the weight in kg, the impedance in ohms, settled or not. */
    public void show(float kg, int impedance, boolean stable) throws InterruptedException {
        String payload = String.format(Locale.ENGLISH, "%02X%04X%04X%s1", 1, Math.round(kg * 100), impedance, stable ? "A" : "0");
        int sum = 0;
        for (int i = 0; i < payload.length(); i += 2) {
            sum += Integer.parseInt(payload.substring(i, i + 2), 16);
        }
        String manufacturer = code + payload + String.format(Locale.ENGLISH, "%02X", sum & 0xFF);
        BleAir.advertise(device, BleAir.record(name, HexUtil.hexStringToBytes(manufacturer)));
    }
}
