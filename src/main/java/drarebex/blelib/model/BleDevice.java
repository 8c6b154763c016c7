package drarebex.blelib.model;

import android.bluetooth.BluetoothDevice;

/**
 * A device seen by a scan: its advert, the kind its name tells and, once bound, its DeviceSensor.
 */
public class BleDevice {

    /**
     * Device kinds. BroadCasterName holds the lowercase name parts a device's name is matched on,
     * dash-joined; CloudScale lists every cloud scale's full name.
     */
    public enum DeviceType {
        BodyBroadScale("body-sbody", 1),
        BodyScale("senssun body", 2),
        FatScale("senssun fat-fat-sfat", 3),
        FoodScale("senssun food", 4),
        GrowthScale("senssun growth-sgrowth", 5),
        FatAlarmScale("fat alarm", 6),
        EightBodyScale("eight body", 7),
        BodyAlarmScale("body alarm", 8),
        Eqi99Scale("eqi-99", 9),
        Eqi912Scale("eqi-912", 10),
        SportScale("smart band-czjk-jeck-ycband-id1", 11),
        CloudScale("senssun cloud-cloud scale-ble scale", 12),
        NullScale("", 13),
        WiFiFatScale("wifi fat", 14);

        public final String BroadCasterName;
        public final int TypeIndex;

        DeviceType(String broadCasterName, int typeIndex) {
            BroadCasterName = broadCasterName;
            TypeIndex = typeIndex;
        }
    }

    private static final String TMALL_CODE = "01A8";

    private BluetoothDevice bluetoothDevice;
    private int rssi;
    private byte[] broadCast;
    private DeviceType deviceType;
    private String[] manuData = {"", ""};
    private Object object;
    private boolean selected;

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public byte[] getBroadCast() {
        return broadCast;
    }

    public void setBroadCast(byte[] broadCast) {
        this.broadCast = broadCast;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * @return [0] the device code (the first two bytes of the manufacturer data, as hex), [1] the
     * payload hex that follows it
     */
    public String[] getManuData() {
        return manuData;
    }

    /**
     * @param hex the manufacturer data as uppercase hex
     */
    public void setManuData(String hex) {
        int split = Math.min(4, hex.length());
        manuData = new String[]{hex.substring(0, split), hex.substring(split)};
    }

    /**
     * The reading of a Tmall scale, whose manufacturer data starts with Alibaba's company id
     * (01A8); null for other devices.
     */
    public TaoBaoBean getTaoBaoBean() {
        if (!TMALL_CODE.equals(manuData[0]) || manuData[1].length() < 12) {
            return null;
        }
        byte[] payload = new byte[manuData[1].length() / 2];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) Integer.parseInt(manuData[1].substring(2 * i, 2 * i + 2), 16);
        }
        return new TaoBaoBean(payload);
    }

    /** The DeviceSensor this device is stored as, once bound. */
    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
