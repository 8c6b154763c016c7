package drarebex.blelib.device.smartband.ycblelib;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Bundle;

import com.veryfit.multi.ble.AppBleListener;
import com.veryfit.multi.ble.ProtocalCallBack;
import com.veryfit.multi.nativeprotocol.ProtocolUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import drarebex.blelib.model.Alarm;
import drarebex.blelib.model.BaseEvent;
import drarebex.blelib.model.BleDevice;
import drarebex.blelib.model.DoNotDisturb;
import drarebex.blelib.model.LongSit;
import drarebex.blelib.model.Unit;
import drarebex.blelib.utils.HexUtil;

/**
 * The YC band's protocol: connects through the band SDK, writes each command as a frame (module,
 * code, values) and posts the band's frames on EventBus as Bundles, under "Command" for a status
 * and "Mess" for data, as upper-case hex bytes. The band's first byte says which (0 a status, 1
 * data); times go as seconds from 2000-01-01 local time, little-endian.
 */
public class YCProtocolUtils {

    private static YCProtocolUtils mInstance;
    private boolean connected;
    private boolean linked;
    /** The connected band's model, such as "1736"; empty while unknown. */
    public String ModeId = "";

    public static synchronized YCProtocolUtils getInstance() {
        if (mInstance == null) {
            mInstance = new YCProtocolUtils();
        }
        return mInstance;
    }

    /** Whether the band's name is a YC band's ("ycband" or "id1" in it). */
    public static boolean isYcBand(String name) {
        String[] names = BleDevice.DeviceType.SportScale.BroadCasterName.split("-");
        String lower = name == null ? "" : name.toLowerCase(Locale.ENGLISH);
        return lower.contains(names[3]) || lower.contains(names[4]);
    }

    /** Links the band SDK (once); a band that connects or drops is posted as a BaseEvent. */
    public void init(Context context) {
        ProtocolUtils.getInstance().init(context);
        if (linked) {
            return;
        }
        linked = true;
        ProtocolUtils.getInstance().addBleListener(new AppBleListener() {
            @Override
            public void onBLEConnected(BluetoothGatt gatt) {
                connected = true;
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.STATE_CONNECTED));
            }

            @Override
            public void onBLEDisConnected(String lastMac) {
                connected = false;
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.STATE_DISCONNECTED));
            }
        });
        ProtocolUtils.getInstance().addProtocalCallBack(new ProtocalCallBack() {
            @Override
            public void healthData(byte[] frame) {
                String[] hex = new String[frame.length - 1];
                for (int i = 0; i < hex.length; i++) {
                    hex[i] = String.format("%02X", frame[i + 1]);
                }
                Bundle bundle = new Bundle();
                bundle.putStringArray(frame[0] == 0 ? "Command" : "Mess", hex);
                EventBus.getDefault().post(bundle);
            }
        });
    }

    public void connect(String mac) {
        ProtocolUtils.getInstance().connect(mac);
    }

    /** Whether a band is connected; false before any connection. */
    public boolean isConnDevice() {
        return connected;
    }

    public void Disconnect() {
        ProtocolUtils.getInstance().disconnect();
    }

    /** Writes module, code and the values (a byte each) to the connected band; dropped while none is. */
    private void write(int module, int code, int... values) {
        byte[] frame = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            frame[i] = (byte) values[i];
        }
        write(module, code, frame);
    }

    private void write(int module, int code, byte[] data) {
        if (connected) {
            ProtocolUtils.getInstance().write(HexUtil.arraycat(new byte[]{(byte) module, (byte) code}, data));
        }
    }

    private static int[] seconds(Calendar time) {
        Calendar base = Calendar.getInstance();
        base.clear();
        base.set(2000, 0, 1, 0, 0, 0);
        long s = (time.getTimeInMillis() - base.getTimeInMillis()) / 1000;
        return new int[]{(int) s, (int) (s >> 8), (int) (s >> 16), (int) (s >> 24)};
    }

    /** Asks for the nights the band has kept. */
    public void getSleepsData() {
        write(0x02, 0x17);
    }

    /** Asks for the activity records between the two times. */
    public void getHisData(Calendar from, Calendar to) {
        int[] a = seconds(from);
        int[] b = seconds(to);
        write(0x02, 0x06, a[0], a[1], a[2], a[3], b[0], b[1], b[2], b[3]);
    }

    /** A reminder of that app type: its title and text, each ending in a 0 byte. */
    public void Remind(int type, String title0, String text0) {
        Remind(type, title0 + text0);
    }

    /** A reminder of that app type: its fields, each ending in a 0 byte. */
    public void Remind(int type, String payload) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(type);
        byte[] text = payload.getBytes(StandardCharsets.UTF_8);
        data.write(text, 0, text.length);
        write(0x05, 0x01, data.toByteArray());
    }

    public void setPhoneSystem() {
        write(0x03, 0x01, 1);
    }

    public void setUnit(Unit unit) {
        write(0x03, 0x02, unit.getUnit(), unit.getTimeMode());
    }

    public void setTime(int year, int month, int day, int hour, int minute, int second) {
        write(0x03, 0x03, year, month, day, hour, minute, second);
    }

    public void setAlarm(Alarm alarm) {
        String[] time = alarm.getTime().split(":");
        write(0x03, 0x04, alarm.getAlarmId(), alarm.getState(), Integer.parseInt(time[0]), Integer.parseInt(time[1]),
                HexUtil.binaryToAlgorism(alarm.getRepeat()));
    }

    public void setUserInfo(int age, int height, int weight, int sex, int stepLength) {
        write(0x03, 0x05, age, height, weight, sex, stepLength);
    }

    public void setLongSit(LongSit longSit) {
        write(0x03, 0x06, longSit.getStartHour(), longSit.getStartMinute(), longSit.getEndHour(), longSit.getEndMinute(),
                longSit.getInterval(), longSit.getInterval() >> 8, HexUtil.binaryToAlgorism(longSit.getRepeat()));
    }

    /** A goal of that kind (0 steps), 4 bytes little-endian. */
    public void setTarget(int kind, int value) {
        write(0x03, 0x07, kind, value, value >> 8, value >> 16, value >> 24);
    }

    public void setHeartRateAuto(boolean open) {
        write(0x03, 0x08, open ? 1 : 0);
    }

    public void setDoNotDisturb(DoNotDisturb doNotDisturb) {
        write(0x03, 0x09, doNotDisturb.isOpen() ? 1 : 0, doNotDisturb.getStartHour(), doNotDisturb.getStartMinute(),
                doNotDisturb.getEndHour(), doNotDisturb.getEndMinute());
    }

    public void setHandChange(int hand) {
        write(0x03, 0x0A, hand);
    }

    public void setUPHandGesture(boolean open) {
        write(0x03, 0x0B, open ? 1 : 0);
    }

    /** Reminders on or off, the apps' switches as binary digits and the call reminder. */
    public void setNoticeSwitch(boolean open, String apps, String moreApps, int call) {
        write(0x03, 0x0C, open ? 1 : 0, HexUtil.binaryToAlgorism(apps), HexUtil.binaryToAlgorism(moreApps), call);
    }
}
