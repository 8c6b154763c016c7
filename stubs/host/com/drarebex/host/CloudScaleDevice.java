/*
 * A stand-in BLE cloud scale, played through Robolectric's Bluetooth shadows so that the app's own
 * scan and GATT code runs: it advertises, accepts the app's connection, keeps the users the app
 * writes to it and, when stood on, notifies the live weight and then the final reading, whose
 * body fat it computes from the weight, the impedance and the profile of the user weighing.
 */
package com.drarebex.host;

import android.bluetooth.BluetoothDevice;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import drarebex.blelib.device.scale.cloudblelib.BleCloudProtocolUtils;
import drarebex.blelib.utils.HexUtil;

import static org.robolectric.Shadows.shadowOf;

public class CloudScaleDevice {

    public final String mac;
    public final String name;
    private final String code;
    private final BluetoothDevice device;
    private BleAir.Link link;
    /** The users written to the scale: pin to {sex, height, age}. */
    public final Map<String, int[]> users = new LinkedHashMap<>();
    public int capacity = 8;

    /** @param code the model's device code, four hex digits */
    public CloudScaleDevice(String mac, String name, String code) {
        this.mac = mac;
        this.name = name;
        this.code = code;
        device = BleAir.device(mac, name);
    }

    public void advertise() throws InterruptedException {
        BleAir.advertise(device, BleAir.record(name, HexUtil.hexStringToBytes(code + "0000")));
    }

    /** Accepts the connection the app has opened, and offers the scale's service. */
    public void acceptConnection() throws InterruptedException {
        link = BleAir.accept(device, BleCloudProtocolUtils.SERVICE_UUID, BleCloudProtocolUtils.WRITE_UUID,
                BleCloudProtocolUtils.NOTIFY_UUID, frame -> received(HexUtil.bytesToHexString(frame)));
        link.connect();
        BleAir.settle();
    }

    public void disconnect() throws InterruptedException {
        shadowOf(link.gatt).notifyDisconnection(mac);
        BleAir.settle();
    }

    private void received(String frame) {
        String fun = frame.substring(10, 14);
        String data = frame.substring(14, frame.length() - 2);
        switch (fun) {
            case BleCloudProtocolUtils.FUN_ADD_USER:
                users.put(data.substring(0, 4), new int[]{Integer.parseInt(data.substring(4, 6), 16),
                        Integer.parseInt(data.substring(6, 8), 16), Integer.parseInt(data.substring(8, 10), 16)});
                break;
            case BleCloudProtocolUtils.FUN_DEL_USER:
                users.remove(data);
                send(BleCloudProtocolUtils.FUN_DEL_REPLY, "0000");
                break;
            case BleCloudProtocolUtils.FUN_USER_LIST:
                StringBuilder list = new StringBuilder(String.format(Locale.ENGLISH, "%02X%02X", capacity, users.size()));
                for (String pin : users.keySet()) {
                    list.append(pin);
                }
                send("0387", list.toString());
                break;
            default:
                break;
        }
    }

    private void send(String fun, String data) {
        link.send(HexUtil.hexStringToBytes(BleCloudProtocolUtils.frame(fun, data)));
    }

    /**
     * The user with that pin stands on the scale: live weights rise to the weight, then the final
     * reading follows. The fat is the share of the weight that the fat-free mass
     * 0.485·H²/Z + 0.338·W + 5.32 (male) or 0.475·H²/Z + 0.295·W + 5.49 (female), less 0.05 kg a
     * year of age, leaves; 0 when the pin's profile is unknown.
     */
    public void weigh(String pin, float kg, int impedance) throws InterruptedException {
        stepOn(kg);
        settle(pin, kg, impedance);
    }

    /** The live weight rises to kg. */
    public void stepOn(float kg) throws InterruptedException {
        int tenths = Math.round(kg * 10);
        for (int step = 1; step <= 3; step++) {
            int w = tenths * step / 3;
            send("0380", String.format(Locale.ENGLISH, "%04X%04X%X%X", w, Math.round(w * 2.2046f), 1, 0));
            BleAir.settle();
        }
    }

    /** The final reading of the user with that pin. */
    public void settle(String pin, float kg, int impedance) throws InterruptedException {
        int tenths = Math.round(kg * 10);
        int fat = 0;
        int[] user = users.get(pin);
        if (user != null && impedance > 0) {
            float h = user[1];
            float ffm = (user[0] == 1 ? 0.485f * h * h / impedance + 0.338f * kg + 5.32f
                    : 0.475f * h * h / impedance + 0.295f * kg + 5.49f) - 0.05f * user[2];
            fat = Math.max(0, Math.round((kg - ffm) / kg * 1000));
        }
        int water = Math.round((1000 - fat) * 0.69f);
        int bone = Math.round((1000 - fat) * (user != null && user[0] == 1 ? 0.052f : 0.06f));
        int muscle = 1000 - fat - bone;
        int bmr = user == null ? 0 : Math.round(10 * kg + 6.25f * user[1] - 5 * user[2] + (user[0] == 1 ? 5 : -161));
        long now = System.currentTimeMillis() / 1000;
        send("0382", String.format(Locale.ENGLISH, "00%s%04X%04X%04X%04X%04X%04X%04X%08X00",
                pin, tenths, fat, impedance, water, muscle, bone, bmr, now));
        BleAir.settle();
    }
}
