/*
 * A stand-in YC smart band, played through Robolectric's Bluetooth shadows and the band SDK
 * stand-in's link: it advertises, accepts the connection, keeps the settings, alarms, profile,
 * screen mode and reminders the app writes, and answers the requests for its nights and its
 * activity records from what it is given, computing distance and calories from the steps and the
 * profile it was written.
 */
package com.drarebex.host;

import android.bluetooth.BluetoothDevice;

import com.veryfit.multi.nativeprotocol.ProtocolUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class YcBand {

    public final String mac;
    public final String name;
    private final BluetoothDevice device;
    private BleAir.Link link;
    /** The settings written, by command ("0307" goal, "032A" screen mode...): their bytes. */
    public final Map<String, byte[]> settings = new LinkedHashMap<>();
    /** The alarms written, by slot: state, hour, minute, repeat. */
    public final Map<Integer, int[]> alarms = new TreeMap<>();
    /** The profile written: age, height, weight, sex, step length; null until written. */
    public int[] profile;
    /** The reminders shown: the app type, then the fields. */
    public final List<String[]> reminders = new ArrayList<>();
    /** The wearer's 10-minute records, by start (ms): steps, heart rate, active minutes. */
    private final Map<Long, int[]> records = new TreeMap<>();
    /** The wearer's sleep phases, by start (ms): minutes, 1 deep or 0 light. */
    private final Map<Long, int[]> phases = new TreeMap<>();
    private ByteArrayOutputStream incoming = new ByteArrayOutputStream();

    public YcBand(String mac, String name) {
        this.mac = mac;
        this.name = name;
        device = BleAir.device(mac, name);
    }

    public void advertise() throws InterruptedException {
        BleAir.advertise(device, BleAir.record(name, new byte[]{0x0A, (byte) 0xA0}));
    }

    /** The wearer's records from that time, 10 minutes each: steps (up to 255), heart rate, active minutes. */
    public void wear(Date from, int count, int steps, int heartRate, int activeMinutes) {
        for (int i = 0; i < count; i++) {
            records.put(from.getTime() + i * 600000L, new int[]{steps, heartRate, activeMinutes});
        }
    }

    /** A sleep phase; phases that follow each other make one night. */
    public void sleep(Date from, int minutes, boolean deep) {
        phases.put(from.getTime(), new int[]{minutes, deep ? 1 : 0});
    }

    /** Accepts the connection the app has opened, and offers the band's service. */
    public void acceptConnection() throws InterruptedException {
        link = BleAir.accept(device, ProtocolUtils.SERVICE_UUID, ProtocolUtils.WRITE_UUID, ProtocolUtils.NOTIFY_UUID, this::received);
        link.connect();
        BleAir.settle();
    }

    /** The band comes back in range: the open connection is up again. */
    public void reconnect() throws InterruptedException {
        link.connect();
        BleAir.settle();
    }

    /** Reassembles what the app writes: each frame goes behind its length (2 bytes, little-endian). */
    private synchronized void received(byte[] part) {
        incoming.write(part, 0, part.length);
        byte[] air = incoming.toByteArray();
        int length = (air[0] & 0xFF) | (air[1] & 0xFF) << 8;
        if (air.length - 2 < length) {
            return;
        }
        incoming = new ByteArrayOutputStream();
        byte[] frame = new byte[length];
        System.arraycopy(air, 2, frame, 0, length);
        String command = String.format("%02X%02X", frame[0], frame[1]);
        byte[] data = new byte[length - 2];
        System.arraycopy(frame, 2, data, 0, data.length);
        switch (command) {
            case "0217":
                nights();
                break;
            case "0206":
                history(seconds(data, 0), seconds(data, 4));
                break;
            case "0304":
                alarms.put((int) data[0], new int[]{data[1], data[2], data[3], data[4] & 0xFF});
                break;
            case "0305":
                profile = new int[]{data[0], data[1] & 0xFF, data[2] & 0xFF, data[3], data[4] & 0xFF};
                break;
            case "0501":
                String[] fields = new String(data, 1, data.length - 1, StandardCharsets.UTF_8).split("\0");
                String[] reminder = new String[fields.length + 1];
                reminder[0] = String.valueOf(data[0]);
                System.arraycopy(fields, 0, reminder, 1, fields.length);
                reminders.add(reminder);
                break;
            default:
                settings.put(command, data);
                break;
        }
    }

    private static long base() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2000, 0, 1, 0, 0, 0);
        return c.getTimeInMillis();
    }

    private static long seconds(byte[] data, int at) {
        return (data[at] & 0xFFL) | (data[at + 1] & 0xFFL) << 8 | (data[at + 2] & 0xFFL) << 16 | (data[at + 3] & 0xFFL) << 24;
    }

    private static void put(ByteArrayOutputStream out, long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((int) (value >> (8 * i)));
        }
    }

    /** The records between the two times (seconds from 2000), 14 bytes each. */
    private void history(long from, long to) {
        status(0x06, 0x00);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Long, int[]> record : records.entrySet()) {
            long s = (record.getKey() - base()) / 1000;
            if (s < from || s > to) {
                continue;
            }
            int steps = record.getValue()[0];
            int metres = profile == null ? 0 : steps * profile[4] / 100;
            int kcal = profile == null ? 0 : Math.round(profile[2] * metres / 1000f * 1.036f);
            put(out, s, 4);
            out.write(steps);
            put(out, kcal, 2);
            out.write(metres);
            out.write(record.getValue()[1]);
            out.write(record.getValue()[2]);
            put(out, 0, 4);
        }
        message(0x06, out.size(), out.toByteArray());
        status(0x06, 0xFF);
    }

    /**
     * Each night: a 20-byte head (tag, length, begin, end, two unused words, deep and light
     * minutes), then its phases, 8 bytes each (F1 deep or F2 light, start, seconds).
     */
    private void nights() {
        status(0x17, 0x00);
        ByteArrayOutputStream blocks = new ByteArrayOutputStream();
        List<Map.Entry<Long, int[]>> night = new ArrayList<>();
        for (Map.Entry<Long, int[]> phase : phases.entrySet()) {
            Map.Entry<Long, int[]> last = night.isEmpty() ? null : night.get(night.size() - 1);
            if (last != null && last.getKey() + last.getValue()[0] * 60000L != phase.getKey()) {
                night(blocks, night);
                night.clear();
            }
            night.add(phase);
        }
        night(blocks, night);
        message(0x17, 4 + blocks.size(), blocks.toByteArray());
        status(0x17, 0xFF);
    }

    private static void night(ByteArrayOutputStream blocks, List<Map.Entry<Long, int[]>> night) {
        if (night.isEmpty()) {
            return;
        }
        int deep = 0;
        int light = 0;
        for (Map.Entry<Long, int[]> phase : night) {
            deep += phase.getValue()[1] == 1 ? phase.getValue()[0] : 0;
            light += phase.getValue()[1] == 0 ? phase.getValue()[0] : 0;
        }
        Map.Entry<Long, int[]> last = night.get(night.size() - 1);
        put(blocks, 1, 2);
        put(blocks, 20 + 8 * night.size(), 2);
        put(blocks, (night.get(0).getKey() - base()) / 1000, 4);
        put(blocks, (last.getKey() + last.getValue()[0] * 60000L - base()) / 1000, 4);
        put(blocks, 0, 4);
        put(blocks, deep, 2);
        put(blocks, light, 2);
        for (Map.Entry<Long, int[]> phase : night) {
            blocks.write(phase.getValue()[1] == 1 ? 0xF1 : 0xF2);
            put(blocks, (phase.getKey() - base()) / 1000, 4);
            put(blocks, phase.getValue()[0] * 60L, 3);
        }
    }

    /** The band shows the day so far: steps, distance in metres and calories. */
    public void live(int steps, int metres, int kcal) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x02);
        frame.write(0x05);
        put(frame, 0, 2);
        put(frame, steps, 3);
        put(frame, 0, 3);
        put(frame, metres, 3);
        put(frame, kcal, 3);
        send(0, frame.toByteArray());
    }

    private void status(int code, int status) {
        send(0, new byte[]{0x02, (byte) code, 0, 0, (byte) status});
    }

    private void message(int code, int length, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x02);
        out.write(code);
        put(out, length, 2);
        out.write(data, 0, data.length);
        send(1, out.toByteArray());
    }

    /** Notifies the frame (0 a status, 1 data, then the frame) behind its length, 20 bytes at a time. */
    private synchronized void send(int kind, byte[] frame) {
        ByteArrayOutputStream air = new ByteArrayOutputStream();
        put(air, frame.length + 1, 2);
        air.write(kind);
        air.write(frame, 0, frame.length);
        byte[] bytes = air.toByteArray();
        for (int at = 0; at < bytes.length; at += 20) {
            byte[] part = new byte[Math.min(20, bytes.length - at)];
            System.arraycopy(bytes, at, part, 0, part.length);
            link.send(part);
        }
    }
}
