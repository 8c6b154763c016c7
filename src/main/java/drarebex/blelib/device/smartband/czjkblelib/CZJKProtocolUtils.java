/*
 * Builds fixed-size 20-byte command packets for a wristband and writes them through the static
 * CZJKViseBluetooth instance. init must run first: it sets that static field and turns connect and
 * disconnect status strings into EventBus BaseEvent posts. Byte 0 of each packet is a command
 * group and byte 1 a code within it. The getters use group 0x02 and the setters 0x03; other groups
 * cover upgrade, binding, reminders, finding the device and the camera. Arguments follow from byte
 * 2 and unused bytes stay zero. Reminders are longer messages split into several such packets and
 * sent with a pause between them.
 */
package drarebex.blelib.device.smartband.czjkblelib;

import android.content.Context;

import com.util.LOG;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import drarebex.blelib.model.Alarm;
import drarebex.blelib.model.BaseEvent;
import drarebex.blelib.model.DoNotDisturb;
import drarebex.blelib.model.LongSit;
import drarebex.blelib.model.Unit;
import drarebex.blelib.utils.HexUtil;

public class CZJKProtocolUtils {
    private static CZJKProtocolUtils protocolUtils;
    /**
     * Static and shared by all callers. It is null until init runs, so every other method needs
     * init to have been called first.
     */
    public static CZJKViseBluetooth viseBluetooth;

    /**
     * Double-checked creation of the instance. The connection object is not created here but in
     * init.
     */
    public static CZJKProtocolUtils getInstance() {

        if (protocolUtils == null) {
            synchronized (CZJKProtocolUtils.class) {
                if (protocolUtils == null) {
                    protocolUtils = new CZJKProtocolUtils();

                }
            }
        }
        return protocolUtils;
    }


    public void init(Context context) {
        viseBluetooth = CZJKViseBluetooth.getInstance();
        viseBluetooth.init(context);

        viseBluetooth.setOnServiceDisplayStatus(new CZJKViseBluetooth.OnServiceDisplayStatus() {
            @Override
            public void OnStatus(String str) {
                // Same dash format as elsewhere: the second part must be "status" and the third
                // selects connect or disconnect; any other value posts nothing.
                String[] strings = str.split("-");
                if (strings[1].equals("status")) {
                    switch (strings[2]) {
                        case "connect":
                            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.STATE_CONNECTED));
                            break;
                        case "disconnect":
                            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.STATE_DISCONNECTED));
                            break;
                    }
                }
            }
        });
    }

    public void connect(String address) {
        viseBluetooth.connect(address);
    }

    public void Disconnect() {
        // Skips the disconnect request when the device already reports no connection.
        if (isConnDevice()) {
            viseBluetooth.disconnect();
        }
    }

    public void clear() {
        viseBluetooth.clear();
    }


    private void write(byte[] bytes) {
        // Null packets are skipped.
        if (bytes != null)
            viseBluetooth.write(bytes);
    }

    /**
     * Packet with only a group and a code byte. For example, sendCmd(0x02, 0x05) writes 02 05
     * followed by 18 zero bytes.
     */
    private void sendCmd(byte moudle, byte code) {
        byte[] bles = new byte[20];
        bles[0] = moudle;
        bles[1] = code;
        for (int i = 2; i < 20; i++) {
            bles[i] = 0;
        }
        write(bles);
    }

    /**
     * @return    true已连接，false未连接
     */
    public boolean isConnDevice() {
        return viseBluetooth.isConnected();
    }


    /**
     * 升级手环
     */
    public void OTA() {
        // Empties the list returned by getmSendDataList before writing, so entries still in it are
        // dropped ahead of the upgrade command.
        viseBluetooth.getmSendDataList().clear();
        sendCmd((byte) 0x01, (byte) 0x01);

    }

    /**
     * 固件信息
     */
    public void getFW() {
        sendCmd((byte) 0x02, (byte) 0x01);
    }

    /**
     * 时间查询
     */
    public void getTime() {
        sendCmd((byte) 0x02, (byte) 0x03);
    }

    /**
     * 手环电量查询
     */
    public void getElectricity() {
        sendCmd((byte) 0x02, (byte) 0x05);
    }

    /**
     * 实时数据
     * 在APP手动测量步数、心率或者血氧时使用
     */
    public void getLiveData() {
        sendCmd((byte) 0x02, (byte) 0x07);
    }

    /**
     * 历史数据
     * @param dates 格式 年月日 eg:20180713
     */
    public void getHisData(List<String> dates) {
        // Each date string sends its own packet, two digits per byte: "20180713" puts 20, 18, 7,
        // 13 into bytes 2 to 5. A string shorter than eight characters, or with non-digits in its
        // first eight, throws. Packets for earlier dates in the list have already been written by
        // then.
        for (String date : dates) {
            byte[] bles = new byte[20];
            bles[0] = (byte) 0x02;
            bles[1] = (byte) 0x08;
            bles[2] = (byte) Integer.parseInt(date.substring(0, 2));
            bles[3] = (byte) Integer.parseInt(date.substring(2, 4));
            bles[4] = (byte) Integer.parseInt(date.substring(4, 6));
            bles[5] = (byte) Integer.parseInt(date.substring(6, 8));
            for (int i = 6; i < 20; i++) {
                bles[i] = 0;
            }
            write(bles);
        }
    }

    /**
     * 历史心率查询
     */
    public void getHeartRate(boolean isBrief) {
        byte[] bles = new byte[20];
        bles[0] = (byte) 0x02;
        bles[1] = (byte) 0x09;
        // true sets byte 2 to 1, false to 0.
        bles[2] = (byte) (isBrief ? 1 : 0);
        for (int i = 3; i < 20; i++) {
            bles[i] = 0;
        }
        write(bles);
    }


    /**
     * 高压低压查询
     */
    public void getBlood() {
        byte[] bles = new byte[20];
        bles[0] = (byte) 0x02;
        bles[1] = (byte) 0x10;
        bles[2] = (byte) 0x01;
        for (int i = 3; i < 20; i++) {
            bles[i] = 0;
        }
        write(bles);
    }


    /**
     * 闹钟查询
     */
    public void getAlarm(int alamrId) {
        byte[] bles = new byte[20];
        bles[0] = (byte) 0x02;
        bles[1] = (byte) 0x12;
        // Only the low 8 bits of the id are sent.
        bles[2] = (byte) alamrId;
        for (int i = 3; i < 20; i++) {
            bles[i] = 0;
        }
        write(bles);
    }
    /**
     * 用户身体参数
     */
    public void getUserInfo() {
        sendCmd((byte) 0x02, (byte) 0x13);
    }

    /**
     * 时制查询
     */
    public void getUnit() {
        sendCmd((byte) 0x02, (byte) 0x14);
    }
    /**
     * 久坐查询
     */
    public void getLongSit() {
        sendCmd((byte) 0x02, (byte) 0x15);
    }
    /**
     * 心率检测模式查询
     */
    public void getHeartRateMode() {
        sendCmd((byte) 0x02, (byte) 0x16);
    }
    /**
     * 抬手识别功能查询
     */
    public void getUPHandGesture() {
        sendCmd((byte) 0x02, (byte) 0x17);
    }
    /**
     * 免打扰
     */
    public void getDoNotDisturb() {
        sendCmd((byte) 0x02, (byte) 0x18);
    }

    /**
     * 手机与手环时间同步
     */
    public void setTime(int year, int month, int day, int hour, int min, int sec, int week) {
        // Each value keeps only its low 8 bits, so a year of 2018 is sent as 0xE2. Packet order is
        // year, month, day, hour, minute, second, weekday.
        byte[] bles = new byte[20];
        bles[0] = (byte) 0x03;
        bles[1] = (byte) 0x01;
        bles[2] = (byte) year;
        bles[3] = (byte) month;
        bles[4] = (byte) day;
        bles[5] = (byte) hour;
        bles[6] = (byte) min;
        bles[7] = (byte) sec;
        bles[8] = (byte) week;
        for (int i = 9; i < 20; i++) {
            bles[i] = 0;
        }
        write(bles);
    }

    /**
     * 设备绑定
     */
    public void setBind() {
        // Only group 0x04 and code 0x01 are set; every other byte is zero.
        byte[] bles = new byte[20];
        bles[0] = (byte) 0x04;
        bles[1] = (byte) 0x01;
        for (int i = 9; i < 20; i++) {
            bles[i] = 0;
        }
        write(bles);
    }

    /**
     * 设置闹钟
     */
    public void setAlarm(List<Alarm> alarms) {
        // A null or empty list writes nothing; otherwise one packet is written per alarm, in list
        // order.
        if (alarms == null || alarms.size() == 0) return;
        for (Alarm alarm : alarms) {
            write(getBytes(alarm));
        }
    }
    /**
     * Layout is id, state, hour, minute and repeat byte. The time must be colon-separated text:
     * "07:30" gives hour 7 and minute 30, and text without a colon makes times[1] throw. The
     * repeat value is turned into one byte by HexUtil.binaryToAlgorism.
     */
    private byte[] getBytes(Alarm alarm) {

        byte[] bles = new byte[20];
        bles[0] = (byte) 0x03;
        bles[1] = (byte) 0x02;
        bles[2] = (byte) (alarm.getAlarmId());
        bles[3] = (byte) (alarm.getState());
        String[] times = alarm.getTime().split(":");
        int hour =  Integer.parseInt(times[0]);
        int min =  Integer.parseInt(times[1]);
        bles[4] = (byte) (hour);
        bles[5] = (byte) (min);
        bles[6] = (byte) HexUtil.binaryToAlgorism(alarm.getRepeat());
        for (int i = 7; i < 20; i++) {
            bles[i] = 0;
        }
        return bles;
    }

    public void setAlarm(Alarm alarm) {
        // Builds the same packet as getBytes(Alarm) and writes it directly.
        byte[] bles = new byte[20];
        bles[0] = (byte) 0x03;
        bles[1] = (byte) 0x02;
        bles[2] = (byte) (alarm.getAlarmId());
        bles[3] = (byte) (alarm.getState());
        String[] times = alarm.getTime().split(":");
        int hour =  Integer.parseInt(times[0]);
        int min =  Integer.parseInt(times[1]);
        bles[4] = (byte) (hour);
        bles[5] = (byte) (min);
        bles[6] = (byte) HexUtil.binaryToAlgorism(alarm.getRepeat());
        for (int i = 7; i < 20; i++) {
            bles[i] = 0;
        }
        write(bles);
    }
    /**
     * 用户身体参数设置
     */
    public void setUserInfo(int age, int height, int weight, int male, int steplong) {
        // Byte order differs from parameter order: height, weight, male and steplong come first,
        // then age in byte 6.
        byte[] bles = new byte[20];
        bles[0] = (byte) 0x03;
        bles[1] = (byte) 0x10;
        bles[2] = (byte) height;
        bles[3] = (byte) weight;
        bles[4] = (byte) male;
        bles[5] = (byte) steplong;
        bles[6] = (byte) age;
        for (int i = 7; i < 20; i++) {
            bles[i] = 0;
        }
        write(bles);
    }

    /**
     * 时制设置
     * @param unit
     */
    public void setUnit(Unit unit) {
        // Byte 2 carries getUnit and byte 3 carries getTimeMode.
        byte[] bles = new byte[20];
        bles[0] = (byte) 0x03;
        bles[1] = (byte) 0x11;
        bles[2] = (byte) unit.getUnit();
        bles[3] = (byte) unit.getTimeMode();
        for (int i = 4; i < 20; i++) {
            bles[i] = 0;
        }
        write(bles);
    }

    /**
     * 久坐设置
     */
    public void setLongSit(LongSit longSit) {
        byte[] bles = new byte[20];
        bles[0] = (byte) 0x03;
        bles[1] = (byte) 0x20;
        bles[2] = (byte) longSit.getStartHour();
        bles[3] = (byte) longSit.getStartMinute();
        bles[4] = (byte) longSit.getEndHour();
        bles[5] = (byte) longSit.getEndMinute();
        // The interval is sent as two bytes, low byte first: 300 becomes 0x2C then 0x01. Bits
        // above the lower 16 are not sent.
        bles[6] = (byte) (longSit.getInterval() & 0xff);
        bles[7] = (byte) (longSit.getInterval() >> 8);
        // Repeat uses the same HexUtil conversion as the alarm packet.
        bles[8] = (byte) HexUtil.binaryToAlgorism(longSit.getRepeat());
        for (int i = 9; i < 20; i++) {
            bles[i] = 0;
        }
        write(bles);
    }
    /**
     * 心率检测模式设置
     */
    public void setHeartRateAuto(boolean open) {
        byte[] bles = new byte[20];
        bles[0] = (byte) 0x03;
        bles[1] = (byte) 0x25;
        bles[2] = (byte) (open ? 1 : 0);
        for (int i = 3; i < 20; i++) {
            bles[i] = 0;
        }
        write(bles);
    }
    /**
     * 抬手识别功能设置
     */
    public void setUPHandGesture(boolean open) {
        byte[] bles = new byte[20];
        bles[0] = (byte) 0x03;
        bles[1] = (byte) 0x28;
        bles[2] = (byte) (open ? 1 : 0);
        for (int i = 3; i < 20; i++) {
            bles[i] = 0;
        }
        write(bles);
    }
    /**
     * 免打扰功能
     */
    public void setDoNotDisturb(DoNotDisturb doNotDisturb) {
        byte[] bles = new byte[20];
        bles[0] = (byte) 0x03;
        bles[1] = (byte) 0x29;
        // Byte 2 is 1 when enabled, followed by start hour, start minute, end hour and end minute.
        bles[2] = (byte) (doNotDisturb.isOpen() ? 1 : 0);
        bles[3] = (byte)doNotDisturb.getStartHour();
        bles[4] = (byte)doNotDisturb.getStartMinute();
        bles[5] = (byte)doNotDisturb.getEndHour();
        bles[6] = (byte)doNotDisturb.getEndMinute();
        for (int i = 7; i < 20; i++) {
            bles[i] = 0;
        }
        write(bles);
    }


    /**
     * 设置手环提醒
     */
    public void Remind(String appname, String content, int appid) {
        // The message has four parts, all made of 20-byte packets with 05 03 in bytes 0 and 1 and
        // the appid in byte 3. They are a start packet (marker 00 in byte 2), name packets (01),
        // content packets (02) and a stop packet (03).
        byte[] start = getStart(appid);
        byte[] namebytes = getName(appname, appid);
        byte[] contentbytes = getContent(content, appid);
        byte[] stop = getStop(appid);
        byte[] realbytes1 = HexUtil.arraycat(start, namebytes);
        byte[] realbytes2 = HexUtil.arraycat(contentbytes, stop);
        byte[] realbytes = HexUtil.arraycat(realbytes1, realbytes2);
        // Every part is a whole number of 20-byte packets, so the division leaves no remainder. A
        // name and content of up to 16 encoded bytes each give 4 packets.
        int count = realbytes.length / 20;
        for (int i = 0; i < count; i++) {
            byte[] bytes = new byte[20];
            System.arraycopy(realbytes, i * 20, bytes, 0, 20);
            write(bytes);
            try {
                // Pauses 100 ms after each packet, blocking the calling thread. An interrupt is
                // printed and sending continues.
                Thread.sleep(100);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private byte[] getStart(int appid) {
        byte[] bles = new byte[20];
        bles[0] = (byte) 0x05;
        bles[1] = (byte) 0x03;
        bles[2] = (byte) 0x00;
        bles[3] = (byte) appid;
        for (int i = 4; i < 20; i++) {
            bles[i] = 0;
        }
        return bles;
    }

    private byte[] getName(String appname, int appid) {
        // Names made only of digits are encoded through getNumberHexString. All others, including
        // an empty name, go through HexUtil.hz2utf.
        if (appname.matches("[0-9]+")) {
            return getBytes(true, appid, getNumberHexString(appname));
        } else {
            return getBytes(true, appid, HexUtil.hz2utf(appname));
        }

    }

    private byte[] getContent(String content, int appid) {
        // Null or empty content still yields one content packet with marker 02 and no payload, so
        // the message always has a content part.
        if (content != null && content.length() != 0) {
            return getBytes(false, (byte) appid, HexUtil.hz2utf(content));
        } else {
            byte[] bles = new byte[20];
            bles[0] = (byte) 0x05;
            bles[1] = (byte) 0x03;
            bles[2] = (byte) 0x02;
            bles[3] = (byte) appid;
            for (int i = 4; i < 20; i++) {
                bles[i] = 0;
            }
            return bles;
        }

    }

    private byte[] getStop(int appid) {
        byte[] bles = new byte[20];
        bles[0] = (byte) 0x05;
        bles[1] = (byte) 0x03;
        bles[2] = (byte) 0x03;
        bles[3] = (byte) appid;
        for (int i = 4; i < 20; i++) {
            bles[i] = 0;
        }
        return bles;
    }


    /**
     * 返回的是utf-8的16进制
     */
    private byte[] getNumberHexString(String str) {

        // Each int from HexUtil.string2ASCII is narrowed to one byte, and the array is also
        // logged.
        int[] j = HexUtil.string2ASCII(str);
        LOG.e(Arrays.toString(j));
        byte[] bytes = new byte[j.length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) j[i];
        }
        return bytes;
    }


    /**
     * Splits data into 16-byte slices, each prefixed by the 4-byte header 05 03, marker, appid,
     * giving 20-byte packets. With 20 data bytes, count is 2: the first packet carries bytes 0 to
     * 15, and the second carries bytes 16 to 19 plus 12 zero bytes, 40 bytes in total. Empty data
     * gives count 0 and an empty result.
     */
    private byte[] getBytes(boolean name, int appid, byte[] data) {
        byte[] shuju = new byte[4];
        shuju[0] = (byte) 0x05;
        shuju[1] = (byte) 0x03;
        if (name) { // 如果是名字，则以01开头，否则已02开头
            shuju[2] = (byte) 0x01;
        } else {
            shuju[2] = (byte) 0x02;
        }
        shuju[3] = (byte) appid;
        // 需要多少个进行传输
        int count;
        // Ceiling division: 32 bytes give 2 packets, 33 give 3.
        if (data.length % 16 == 0) {
            count = data.length / 16;
        } else {
            count = data.length / 16 + 1;
        }
        // Packets are collected as hex text and parsed back with hexStringToBytes at the end.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < count; i++) {
            if (i == count - 1) {
                if (data.length % 16 == 0) {
                    byte[] bytes = new byte[16];
                    System.arraycopy(data, i * 16, bytes, 0, 16);
                    stringBuffer.append(HexUtil.bytesToHexString(HexUtil.arraycat(shuju, bytes)));
                } else {
                    // 补零
                    int length = data.length % 16;
                    byte[] bytes = new byte[length];
                    System.arraycopy(data, i * 16, bytes, 0, length);
                    // Pads the last slice to 16 bytes so every packet stays 20 bytes long.
                    byte[] bytes1 = new byte[16 - length];
                    for (int j = 0; j < bytes1.length; j++) {
                        bytes1[j] = 0x00;
                    }
                    byte[] realbytes = HexUtil.arraycat(bytes, bytes1);
                    stringBuffer.append(HexUtil.bytesToHexString(HexUtil.arraycat(shuju, realbytes)));
                }
            } else {
                byte[] bytes = new byte[16];
                System.arraycopy(data, i * 16, bytes, 0, 16);
                stringBuffer.append(HexUtil.bytesToHexString(HexUtil.arraycat(shuju, bytes)));
            }
        }
        return HexUtil.hexStringToBytes(stringBuffer.toString());
    }


    /**
     * 寻找设备
     */
    public void findBle() {
        sendCmd((byte) 0x06, (byte) 0x04);
    }


    /**
     * 进入拍照
     */
    public void enterCamera() {
        byte[] bles = new byte[20];
        bles[0] = (byte) 0x07;
        bles[1] = (byte) 0x01;
        // Byte 2 value 0x07 enters camera mode; outCamera sends the same packet with 0x08 instead.
        bles[2] = (byte) 0x07;
        for (int i = 3; i < 20; i++) {
            bles[i] = 0;
        }
        write(bles);
    }

    /**
     * 退出拍照
     */
    public void outCamera() {
        byte[] bles = new byte[20];
        bles[0] = (byte) 0x07;
        bles[1] = (byte) 0x01;
        bles[2] = (byte) 0x08;
        for (int i = 3; i < 20; i++) {
            bles[i] = 0;
        }
        write(bles);
    }
}
