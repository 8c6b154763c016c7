/*
 * Stand-in for the YC band SDK's protocol entry (com.veryfit.multi.nativeprotocol), which no
 * registry serves: it links to one band over GATT, writes the app's frames to it and hands the
 * band's frames to the callbacks, and keeps the band's screen mode. On the air each frame goes
 * behind its length (2 bytes, little-endian), 20 bytes a write or notification.
 */
package com.veryfit.multi.nativeprotocol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.veryfit.multi.ble.AppBleListener;
import com.veryfit.multi.ble.ProtocalCallBack;
import com.veryfit.multi.config.Constants;
import com.veryfit.multi.share.BleSharedPreferences;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProtocolUtils {

    public static final UUID SERVICE_UUID = UUID.fromString("00000aa0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("00000aa1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("00000aa2-0000-1000-8000-00805f9b34fb");
    private static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static ProtocolUtils instance;
    private final List<AppBleListener> bleListeners = new CopyOnWriteArrayList<>();
    private final List<ProtocalCallBack> callBacks = new CopyOnWriteArrayList<>();
    private Context context;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic write;
    private String mac;
    private int displayMode = Constants.VERTICAL_SCREEN_MODE;
    private ByteArrayOutputStream incoming = new ByteArrayOutputStream();

    public static synchronized ProtocolUtils getInstance() {
        if (instance == null) {
            instance = new ProtocolUtils();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addBleListener(AppBleListener listener) {
        bleListeners.add(listener);
    }

    public void removeBleListener(AppBleListener listener) {
        bleListeners.remove(listener);
    }

    public void addProtocalCallBack(ProtocalCallBack callBack) {
        callBacks.add(callBack);
    }

    public synchronized void connect(String mac) {
        if (gatt != null) {
            return;
        }
        this.mac = mac;
        for (AppBleListener listener : bleListeners) {
            listener.onBLEConnecting(mac);
        }
        gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).connectGatt(context, false, gattCallback);
    }

    public synchronized void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            closed();
        }
    }

    private synchronized void closed() {
        if (gatt == null) {
            return;
        }
        gatt.close();
        gatt = null;
        write = null;
        incoming = new ByteArrayOutputStream();
        for (AppBleListener listener : bleListeners) {
            listener.onBLEDisConnected(mac);
        }
    }

    /** Writes the frame to the band; false while no band is linked. */
    public synchronized boolean write(byte[] frame) {
        if (write == null) {
            return false;
        }
        for (ProtocalCallBack callBack : callBacks) {
            callBack.onWriteDataToBle(frame);
        }
        byte[] air = new byte[frame.length + 2];
        air[0] = (byte) frame.length;
        air[1] = (byte) (frame.length >> 8);
        System.arraycopy(frame, 0, air, 2, frame.length);
        for (int at = 0; at < air.length; at += 20) {
            byte[] part = new byte[Math.min(20, air.length - at)];
            System.arraycopy(air, at, part, 0, part.length);
            write.setValue(part);
            if (!gatt.writeCharacteristic(write)) {
                for (AppBleListener listener : bleListeners) {
                    listener.onDataSendTimeOut(frame);
                }
                return false;
            }
        }
        return true;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /** Sets the band's screen mode (frame 03 2A mode). */
    public void setDisplayMode(int mode) {
        displayMode = mode;
        write(new byte[]{0x03, 0x2A, (byte) mode});
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else {
                closed();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (g.getService(SERVICE_UUID) == null) {
                for (AppBleListener listener : bleListeners) {
                    listener.onBlueToothError(status);
                }
                disconnect();
                return;
            }
            BluetoothGattCharacteristic notify = g.getService(SERVICE_UUID).getCharacteristic(NOTIFY_UUID);
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor ccc = notify.getDescriptor(CCC_UUID);
            ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            g.writeDescriptor(ccc);
            write = g.getService(SERVICE_UUID).getCharacteristic(WRITE_UUID);
            BleSharedPreferences.getInstance().setIsBind(true);
            for (AppBleListener listener : bleListeners) {
                listener.onServiceDiscover(g, status);
                listener.onBLEConnected(g);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] part = characteristic.getValue();
            incoming.write(part, 0, part.length);
            byte[] air = incoming.toByteArray();
            int length = air.length < 2 ? Integer.MAX_VALUE : (air[0] & 0xFF) | (air[1] & 0xFF) << 8;
            if (air.length - 2 >= length) {
                incoming = new ByteArrayOutputStream();
                byte[] frame = new byte[length];
                System.arraycopy(air, 2, frame, 0, length);
                for (ProtocalCallBack callBack : callBacks) {
                    callBack.healthData(frame);
                }
            }
        }
    };
}
