/*
 * Drives one Bluetooth LE link to a band through a single shared instance. connect opens GATT,
 * service discovery finds the write and notify characteristics and turns on notifications, and
 * only then is the state set to connected. Commands are queued by write as dash-separated hex
 * strings, and a timer resends the queue head every 800 ms until a notification arrives whose
 * leading bytes match it. Incoming notifications are joined into whole frames, posted on EventBus
 * as hex strings, and used to retire the matching queued command, while connection changes reach
 * an optional listener through mConnHandler as text events.
 */
package drarebex.blelib.device.smartband.czjkblelib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.util.LOG;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import drarebex.blelib.model.State;
import drarebex.blelib.utils.HexUtil;

public class CZJKViseBluetooth {
    private static final String TAG = CZJKViseBluetooth.class.getSimpleName();
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    public Context context;
    private static CZJKViseBluetooth viseBluetooth = null;
    /**
     * Starts as DISCONNECT; connect only proceeds from DISCONNECT and moves to CONNECT_PROCESS,
     * and CONNECT_SUCCESS is set only after notifications are enabled in onServicesDiscovered.
     */
    private drarebex.blelib.model.State state = drarebex.blelib.model.State.DISCONNECT;
    /**
     * Each list call is atomic on its own, so every size-then-get or scan-then-remove sequence
     * below locks the list itself. Entries leave only when a matching reply arrives or when a
     * connection change clears the list.
     */
    private List<String> mSendDataList = Collections.synchronizedList(new ArrayList<String>());
    public static final UUID SERVICE_UUID = UUID.fromString("00000af0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_WRITE_UUID = UUID.fromString("00000af6-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_NOTIFY_UUID = UUID.fromString("00000af7-0000-1000-8000-00805f9b34fb");
    /**
     * Set during service discovery; while it is null, sendData(String) returns false and nothing
     * is written.
     */
    private BluetoothGattCharacteristic mWriteCharacteristic;
    public static Timer TimerOne;//消息定时循环
    /**
     * A Handler built without a Looper binds to the thread that constructs the singleton, so timer
     * ticks are moved onto that thread before sending. The head is read but not removed, so the
     * same command is resent on every tick until a reply retires it.
     */
    final Handler Timehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String head = null;
            synchronized (mSendDataList) {
                if (mSendDataList.size() > 0) {
                    head = mSendDataList.get(0);
                }
            }
            if (head != null) {
                sendData(head);
            }
        }
    };

    public static CZJKViseBluetooth getInstance() {
        if (viseBluetooth == null) {
            synchronized (CZJKViseBluetooth.class) {
                if (viseBluetooth == null)
                    viseBluetooth = new CZJKViseBluetooth();
            }
        }
        return viseBluetooth;
    }

    /**
     * Returns the live queue, not a copy, so callers that change it change what gets sent.
     */
    public List<String> getmSendDataList() {
        return mSendDataList;
    }

    public void loadClose() {
        if (TimerOne != null) {
            TimerOne.cancel();
            TimerOne = null;
        }
    }

    /**
     * Cancelling first keeps at most one timer alive; the zero delay sends the head at once, so
     * calling this also restarts the 800 ms period.
     */
    public void loadStart() {
        loadClose();
        TimerOne = new Timer();
        TimerOne.schedule(new TimerTask() {
            @Override
            public void run() {
                Timehandler.sendEmptyMessage(0);
            }
        }, 0, 800);
    }

    /**
     * Example: "02-08-A1-" splits to three tokens because split drops the trailing empty string,
     * giving bytes 0x02, 0x08 and (byte)161 = -95. A token that is not hex makes Integer.parseInt
     * throw NumberFormatException.
     */
    public boolean sendData(String hex) {
        LOG.i("发下去的命令" + hex);
        if (hex != null && mWriteCharacteristic != null) {
            String[] hex_array = hex.split("-");
            byte[] datas = new byte[hex_array.length];
            for (int i = 0; i < hex_array.length; i++) {
                datas[i] = (byte) Integer.parseInt(hex_array[i], 16);
            }
            mWriteCharacteristic.setValue(datas);
            return writeCharacteristic(mWriteCharacteristic);
        }
        return false;
    }

    public boolean sendData(byte[] datas) {
        mWriteCharacteristic.setValue(datas);
        return writeCharacteristic(mWriteCharacteristic);
    }

    /**
     * Returns false when there is no GATT; otherwise returns what
     * BluetoothGatt.writeCharacteristic reports, which says whether the write was started, not
     * whether the device received it.
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt localBluetoothGatt = getBluetoothGatt();
        if (localBluetoothGatt == null) {
            return false;
        }
        return localBluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * 判断是否需要分包
     */
    public boolean subPackageOnce(byte[] data) {
        if (data.length > 1 && data[0] == (byte) 0x02 && data[1] == (byte) 0x08) {
            if (data.length < 8) {
                return true;
            }
            String hex = String.format("%x", data[7]);
            String dec = String.format("%d", data[7] & 0xFF);
            if (data.length < 6 + Integer.valueOf(dec)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds fragments across onCharacteristicChanged calls until subPackageOnce reports the frame
     * complete.
     */
    private byte[] bytes = new byte[0];//分包用的数组

    private BluetoothGattCallback coreGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt,
                                            int status, int newState) {
            LOG.i("onConnectionStateChange  status: " + status
                    + " ,newState: " + newState + "  ,thread: " + Thread.currentThread().getId());
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Connected: start the resend timer and clear old commands, then return without
                // notifying the listener; the listener hears of the link only after notifications
                // are enabled.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    loadStart();
                    mSendDataList.clear();
                    LOG.i(TAG, "Attempting to start service discovery:" + gatt.discoverServices());
                    return;
                } else {
                    // Any other state or a failed status tears down through clear (disconnect,
                    // cache refresh, close) and reports DISCONNECT.
                    loadClose();
                    mSendDataList.clear();
                    clear();
                    state = State.DISCONNECT;
                }
            } else {
                LOG.d(TAG, "onConnectionStateChange received: " + status);
                loadClose();
                mSendDataList.clear();
                clear();
                state = State.DISCONNECT;
            }
            // The state is copied into a Bundle so the listener runs on mConnHandler's thread
            // rather than the Bluetooth callback thread.
            Bundle bundle = new Bundle();
            bundle.putSerializable("State", state);
            Message message = new Message();
            message.setData(bundle);
            mConnHandler.sendMessage(message);
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            // Without the service at 00000af0, disconnect is called and the teardown is then
            // reported through onConnectionStateChange.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (gatt == null || gatt.getService(SERVICE_UUID) == null) {
                    disconnect();
                    return;
                }
            } else {
                disconnect();
                return;
            }
            bluetoothGatt = gatt;
            final BluetoothGattCharacteristic Characteristic = gatt.getService(SERVICE_UUID).getCharacteristic(CHARACTERISTIC_NOTIFY_UUID);
            mWriteCharacteristic = gatt.getService(SERVICE_UUID).getCharacteristic(CHARACTERISTIC_WRITE_UUID);
            if (Characteristic != null && mWriteCharacteristic != null) {
                // The retries sleep, so they run on their own thread. Each try takes about 250 ms
                // (50 ms here plus 200 ms inside setCharacteristicNotification), so 20 tries last
                // up to about 5 seconds.
                new Thread() {
                    public void run() {
                        boolean enable = false; // try 20 times when failed to subscribe.
                        for (int i = 20; !enable && i > 0; i--) {
                            enable = viseBluetooth.setCharacteristicNotification(Characteristic, true);
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (enable) {// 设置致能成功
                            state = drarebex.blelib.model.State.CONNECT_SUCCESS;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("State", state);
                            Message message = new Message();
                            message.setData(bundle);
                            mConnHandler.sendMessage(message);
                        } else {// 设置致能失败
                            disconnect();
                        }
                    }
                }.start();

            } else {
                disconnect();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic,
                                          int status) {
            LOG.i("onCharacteristicWrite  status: " + status +
                    ", data:" + Arrays.toString(characteristic.getValue()));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            LOG.e("onReadRemoteRssi  status: " + status + ", rssi:" + rssi);
            // RSSI goes out on EventBus as an Integer, while frames go out as String[], so
            // subscribers tell them apart by type.
            EventBus.getDefault().post(Integer.valueOf(rssi));
        }

        /**
         * 接收设备返回的数据
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            LOG.e("onCharacteristicChanged + " + Arrays.toString(characteristic.getValue()));
            byte[] value = characteristic.getValue();
            if (value == null) {
                return;
            }
            // When a new 02 08 frame repeats the first six bytes of the queue head, any leftover
            // partial bytes are dropped so they do not prefix this reply. The "%02X " format plus
            // trim gives two uppercase digits, such as 0x0a as "0A", which is the same form write
            // produces.
            if (value.length > 5 && value[0] == (byte) 0x02 && value[1] == (byte) 0x08) {
                String head = null;
                synchronized (mSendDataList) {
                    if (mSendDataList.size() > 0) {
                        head = mSendDataList.get(0);
                    }
                }
                if (head != null) {
                    String[] startHex = head.split("-");
                    if (startHex.length > 5 &&
                            startHex[0].equals(String.format("%02X ", value[0]).trim()) &&
                            startHex[1].equals(String.format("%02X ", value[1]).trim()) &&
                            startHex[2].equals(String.format("%02X ", value[2]).trim()) &&
                            startHex[3].equals(String.format("%02X ", value[3]).trim()) &&
                            startHex[4].equals(String.format("%02X ", value[4]).trim()) &&
                            startHex[5].equals(String.format("%02X ", value[5]).trim())) {
                        bytes = new byte[0];
                    }
                }
            }
            // Fragments are appended in arrival order; a complete frame is handled below, and an
            // incomplete one waits for the next notification.
            bytes = HexUtil.arraycat(bytes, characteristic.getValue());
            if (!subPackageOnce(bytes))//不需要分包了
            {
                byte[] datas = bytes;
                if (datas != null) {
                    StringBuffer sb = new StringBuffer(datas.length);
                    for (byte data : datas) {
                        sb.append(String.format("%02X ", data).trim());
                    }
                    // The EventBus payload is one lowercase two-digit string per byte, such as
                    // byte -95 as "a1", because %x formats a byte as its unsigned value.
                    String[] hex = new String[datas.length];
                    for (int i = 0; i < datas.length; i++) {
                        hex[i] = String.format("%02x", datas[i]);
                    }
                    EventBus.getDefault().post(hex);
                }
                // Finds the first queued command whose header matches the reply. 02 08 replies
                // compare six bytes, 05 03 two, 03 02 three, and any other reply two. Example:
                // reply 03 02 07 retires "03-02-07-..." but not "03-02-05-...".
                String data = null;
                synchronized (mSendDataList) {
                for (int i = 0; i < mSendDataList.size(); i++) {
                    data = mSendDataList.get(i);
                    String[] StopData = data.split("-");
                    boolean isBreak = false;
                    if (datas.length > 5 && datas[0] == 0x02 && datas[1] == 0x08) {
                        isBreak = StopData.length > 5 &&
                                StopData[0].equals(String.format("%02X ", datas[0]).trim()) &&
                                StopData[1].equals(String.format("%02X ", datas[1]).trim()) &&
                                StopData[2].equals(String.format("%02X ", datas[2]).trim()) &&
                                StopData[3].equals(String.format("%02X ", datas[3]).trim()) &&
                                StopData[4].equals(String.format("%02X ", datas[4]).trim()) &&
                                StopData[5].equals(String.format("%02X ", datas[5]).trim());
                    } else if (datas.length > 1 && datas[0] == 0x05 && datas[1] == 0x03) {
                        isBreak = StopData.length > 1 &&
                                StopData[0].equals(String.format("%02X ", datas[0]).trim()) &&
                                StopData[1].equals(String.format("%02X ", datas[1]).trim());
                    } else if (datas.length > 2 && datas[0] == 0x03 && datas[1] == 0x02) {
                        isBreak = StopData.length > 2 &&
                                StopData[0].equals(String.format("%02X ", datas[0]).trim()) &&
                                StopData[1].equals(String.format("%02X ", datas[1]).trim()) &&
                                StopData[2].equals(String.format("%02X ", datas[2]).trim());
                    } else if (datas.length > 1) {
                        isBreak = StopData.length > 1 &&
                                StopData[0].equals(String.format("%02X ", datas[0]).trim()) &&
                                StopData[1].equals(String.format("%02X ", datas[1]).trim());
                    }
                    if (isBreak) {
                        break;
                    }
                    // Resetting after each miss means data stays non-null after the loop only when
                    // a command matched.
                    data = null;
                }
                if (data != null) {
                    // remove(Object) deletes the first equal string, so with duplicate commands
                    // queued only one is retired per reply.
                    mSendDataList.remove(data);//删除数据
                }
                }
                bytes = new byte[0];//清空数组
                // With the buffer just emptied the subPackageOnce check is false, so loadStart
                // runs and the next command goes out at once instead of waiting out the current
                // period.
                if (mSendDataList.size() > 0) {
                    if (!subPackageOnce(bytes)) {
                        loadStart();
                    }
                }
            }
        }
    };

    /**
     * Enables the notification locally, then writes the 0x2902 client configuration descriptor. It
     * returns false when there is no GATT or no descriptor, and otherwise returns whether the
     * descriptor write was started. The fixed 200 ms sleep stands in for waiting on the write's
     * completion.
     */
    public boolean setCharacteristicNotification(
            BluetoothGattCharacteristic localBluetoothGattCharacteristic,
            boolean enabled) {
        BluetoothGatt localBluetoothGatt = this.getBluetoothGatt();
        if (localBluetoothGatt == null) {
            return false;
        }
        localBluetoothGatt.setCharacteristicNotification(
                localBluetoothGattCharacteristic, enabled);
        BluetoothGattDescriptor localBluetoothGattDescriptor = localBluetoothGattCharacteristic
                .getDescriptor(UUID
                        .fromString("00002902-0000-1000-8000-00805f9b34fb"));
        if (localBluetoothGattDescriptor == null) {
            return false;
        }

        if (enabled) {
            localBluetoothGattDescriptor
                    .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            localBluetoothGattDescriptor
                    .setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        boolean flag = localBluetoothGatt
                .writeDescriptor(localBluetoothGattDescriptor);
        SystemClock.sleep(200);
        return flag;
    }

    /**
     * Only the first call has any effect and keeps the application context. It must run before
     * connect, which needs bluetoothAdapter.
     */
    public void init(Context paramContext) {
        if (context == null) {
            this.context = paramContext.getApplicationContext();
            this.bluetoothManager = ((BluetoothManager) this.context
                    .getSystemService(Context.BLUETOOTH_SERVICE));
            this.bluetoothAdapter = this.bluetoothManager.getAdapter();
        }
    }

    public boolean isConnected() {
        return state == drarebex.blelib.model.State.CONNECT_SUCCESS;
    }


    public synchronized void connect(String address) {
        // A second call while connecting or connected is ignored; a later failure or disconnect
        // sets the state back to DISCONNECT.
        if (state != drarebex.blelib.model.State.DISCONNECT) {
            return;
        }
        BluetoothDevice localBluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
        if (localBluetoothDevice == null) {
            LOG.w(TAG, "Device not found.  Unable to connect.");
            return;
        }
        state = drarebex.blelib.model.State.CONNECT_PROCESS;
        // autoConnect false asks for a direct connection attempt; every result arrives in
        // coreGattCallback.
        bluetoothGatt = localBluetoothDevice.connectGatt(context, false, coreGattCallback);
    }

    /**
     * Calls BluetoothGatt's hidden refresh method through reflection; any exception is logged and
     * gives false.
     */
    public synchronized boolean refreshDeviceCache() {
        try {
            Method localMethod = BluetoothGatt.class.getMethod("refresh");
            if (localMethod != null && this.bluetoothGatt != null) {
                boolean bool = ((Boolean) localMethod.invoke(getBluetoothGatt()));
                return bool;
            }
        } catch (Exception localException) {
            LOG.e("An exception occured while refreshing device", localException);
        }
        return false;
    }

    public synchronized void disconnect() {
        if (bluetoothGatt != null)
            bluetoothGatt.disconnect();
    }

    /**
     * Besides releasing the GATT, this is where the state returns to DISCONNECT, so connect works
     * again afterwards.
     */
    public synchronized void close() {
        if (bluetoothGatt != null)
            bluetoothGatt.close();
        state = drarebex.blelib.model.State.DISCONNECT;
    }

    /**
     * The order matters: disconnect, then refresh the cache while the GATT is still open, then
     * close.
     */
    public synchronized void clear() {
        this.disconnect();
        this.refreshDeviceCache();
        this.close();
    }


    public BluetoothGatt getBluetoothGatt() {
        return this.bluetoothGatt;
    }

    /**
     * Example: bytes 0x02, 0x08, 0xA1 are queued as "02-08-A1-", the form sendData parses and the
     * reply matching compares token by token. An empty array queues nothing.
     */
    public void write(byte[] datas) {
        if (datas.length > 0) {
            StringBuilder sb = new StringBuilder(datas.length);
            for (byte data : datas) {
                sb.append(String.format("%02X ", data).trim() + "-");
            }
            mSendDataList.add(sb.toString());
        }
    }

    /**
     * Receives "result-status-connect" or "result-status-disconnect" from mConnHandler.
     */
    public interface OnServiceDisplayStatus {
        void OnStatus(String Event);
    }

    OnServiceDisplayStatus mOnServiceDisplayStatus = null;

    /**
     * Maps the state in each message to a listener event; CONNECT_PROCESS has no case and is
     * ignored.
     */
    Handler mConnHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            State state = (State) bundle.getSerializable("State");
            switch (state) {
                case CONNECT_SUCCESS:
                    if (mOnServiceDisplayStatus != null) {
                        mOnServiceDisplayStatus.OnStatus("result-status-connect");
                    }
                    break;
                case DISCONNECT:
                    if (mOnServiceDisplayStatus != null) {
                        mOnServiceDisplayStatus.OnStatus("result-status-disconnect");
                    }
                    break;
            }
        }
    };

    public void setOnServiceDisplayStatus(OnServiceDisplayStatus onServiceDisplayStatus) {
        this.mOnServiceDisplayStatus = onServiceDisplayStatus;
    }
}
