/*
 * A stand-in CZJK smart band, played through Robolectric's Bluetooth shadows so that the app's own
 * scan and GATT code runs: it advertises, accepts the app's connection, keeps the settings, alarms
 * and profile the app writes and the reminders it sends, and answers each hour of history asked
 * for with its 10-minute slots, whose distance and calories it computes from the steps it is given
 * and the profile it was written.
 */
package com.drarebex.host;

import android.bluetooth.BluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import drarebex.blelib.device.smartband.czjkblelib.CZJKViseBluetooth;

public class CzjkBand {

    public final String mac;
    public final String name;
    private final BluetoothDevice device;
    private BleAir.Link link;
    /** The settings written, by command ("0311" time mode, "0325" automatic heart rate...): their bytes. */
    public final Map<String, byte[]> settings = new LinkedHashMap<>();
    /** The alarms written, by slot: state, hour, minute, repeat. */
    public final Map<Integer, int[]> alarms = new TreeMap<>();
    /** The profile written: height, weight, sex, step length, age; null until written. */
    public int[] profile;
    /** The reminders shown: app id, then title and text. */
    public final List<String[]> reminders = new ArrayList<>();
    public int battery = 80;
    /** What the wearer did, by 10-minute slot start: steps, heart rate, active minutes. */
    private final Map<String, int[]> slots = new TreeMap<>();
    private ByteArrayOutputStream reminder;
    private String reminderTitle;

    public CzjkBand(String mac, String name) {
        this.mac = mac;
        this.name = name;
        device = BleAir.device(mac, name);
    }

    public void advertise() throws InterruptedException {
        BleAir.advertise(device, BleAir.record(name, new byte[]{0x0A, (byte) 0xF0}));
    }

    /** The wearer's slots from that time: each with those steps, heart rate and active minutes. */
    public void wear(Date from, int count, int steps, int heartRate, int activeMinutes) {
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        for (int i = 0; i < count; i++) {
            slots.put(new SimpleDateFormat("yyyyMMddHHmm").format(c.getTime()), new int[]{steps, heartRate, activeMinutes});
            c.add(Calendar.MINUTE, 10);
        }
    }

    /** Accepts the connection the app has opened, and offers the band's service. */
    public void acceptConnection() throws InterruptedException {
        link = BleAir.accept(device, CZJKViseBluetooth.SERVICE_UUID, CZJKViseBluetooth.CHARACTERISTIC_WRITE_UUID,
                CZJKViseBluetooth.CHARACTERISTIC_NOTIFY_UUID, this::received);
        link.connect();
        for (int i = 0; i < 40 && !CZJKViseBluetooth.getInstance().isConnected(); i++) {
            BleAir.settle();
        }
    }

    /** Lets the app send all it has queued for the band (up to a minute). */
    public void settle() throws InterruptedException {
        List<String> queue = CZJKViseBluetooth.getInstance().getmSendDataList();
        for (int i = 0; i < 6000 && !queue.isEmpty(); i++) {
            BleAir.settle();
        }
        BleAir.settle();
    }

    private void received(byte[] frame) {
        int module = frame[0] & 0xFF;
        int code = frame[1] & 0xFF;
        String command = String.format("%02X%02X", module, code);
        if (module == 0x02 && code == 0x08) {
            history(frame);
        } else if (module == 0x02 && code == 0x01) {
            send(new byte[]{0x02, 0x01, 1, 2});
        } else if (module == 0x02 && code == 0x05) {
            send(new byte[]{0x02, 0x05, (byte) battery, 0});
        } else if (module == 0x03 && code == 0x02) {
            alarms.put((int) frame[2], new int[]{frame[3], frame[4], frame[5], frame[6] & 0xFF});
            send(new byte[]{frame[0], frame[1], frame[2], 0});
        } else if (module == 0x03 && code == 0x10) {
            profile = new int[]{frame[2] & 0xFF, frame[3] & 0xFF, frame[4], frame[5] & 0xFF, frame[6]};
            send(new byte[]{frame[0], frame[1], 0});
        } else if (module == 0x05 && code == 0x03) {
            remind(frame);
            send(new byte[]{frame[0], frame[1], 0});
        } else {
            byte[] value = new byte[18];
            System.arraycopy(frame, 2, value, 0, 18);
            settings.put(command, value);
            send(new byte[]{frame[0], frame[1], 0});
        }
    }

    /** A reminder's parts: 00 start, 01 title, 02 text, 03 stop, each with the app id at byte 3. */
    private void remind(byte[] frame) {
        switch (frame[2]) {
            case 0:
                reminder = new ByteArrayOutputStream();
                reminderTitle = null;
                break;
            case 1:
            case 2:
                if (frame[2] == 2 && reminderTitle == null) {
                    reminderTitle = text(reminder);
                    reminder = new ByteArrayOutputStream();
                }
                reminder.write(frame, 4, 16);
                break;
            default:
                reminders.add(new String[]{String.valueOf(frame[3]), reminderTitle, text(reminder)});
                break;
        }
    }

    private static String text(ByteArrayOutputStream out) {
        return new String(out.toByteArray(), StandardCharsets.UTF_8).replace("\0", "");
    }

    /**
     * The hour asked for (yy MM dd HH): six 10-minute slots, each steps (2 bytes), calories,
     * distance in metres (2 bytes), heart rate and active minutes; no slot for an hour not worn.
     */
    private void history(byte[] frame) {
        String hour = String.format("20%02d%02d%02d%02d", frame[2], frame[3], frame[4], frame[5]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(frame, 0, 6);
        boolean worn = false;
        for (int i = 0; i < 6; i++) {
            worn |= slots.containsKey(hour + String.format("%02d", i * 10));
        }
        out.write(worn ? 6 : 0);
        out.write(worn ? 2 + 6 * 7 : 2);
        for (int i = 0; worn && i < 6; i++) {
            int[] slot = slots.get(hour + String.format("%02d", i * 10));
            int steps = slot == null ? 0 : slot[0];
            int metres = profile == null ? 0 : steps * profile[3] / 100;
            int kcal = profile == null ? 0 : Math.round(profile[1] * metres / 1000f * 1.036f);
            out.write(steps & 0xFF);
            out.write(steps >> 8);
            out.write(kcal);
            out.write(metres & 0xFF);
            out.write(metres >> 8);
            out.write(slot == null ? 0 : slot[1]);
            out.write(slot == null ? 0 : slot[2]);
        }
        send(out.toByteArray());
    }

    /** Notifies the reply, 20 bytes at a time. */
    private void send(byte[] reply) {
        for (int at = 0; at < reply.length; at += 20) {
            byte[] part = new byte[Math.min(20, reply.length - at)];
            System.arraycopy(reply, at, part, 0, part.length);
            link.send(part);
        }
    }
}
