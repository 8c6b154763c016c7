/*
 * Drives a Bluetooth LE body-composition scale over GATT. It connects by address, picks one of two
 * known service and characteristic pairs, turns on notifications, and only then reports the link
 * as connected. Outgoing commands for date, time, data transfer and fat test are encoded as
 * dash-separated hex strings in mSendDataList. A 200 ms timer keeps writing the oldest entry until
 * a matching reply removes it. Incoming notifications are hex-formatted and posted to dataHandler,
 * which decodes each frame by its type byte into the shared fatMeasure, publishes live readings
 * when they are complete, and collects history records by number until an end frame flushes them.
 * Connection changes reach the status listener through mConnHandler.
 */
package drarebex.blelib.device.scale.fatblelib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.util.LOG;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import drarebex.blelib.device.scale.BluetoothBuffer;
import drarebex.blelib.model.FatMeasure;
import drarebex.blelib.model.SysUserInfo;

/**
 * Both Handlers below are built with the no-argument constructor, so an instance must be created
 * on a thread that has a Looper, and all parsing and listener calls then run on that thread.
 */
public class BleFatViseBluetooth {
    private static final String TAG = "BleConnectService";
    //************************** 蓝牙连接状态定义***********************************
    public final static int STATE_DISCONNECTED = 0;
    /**
     * The values 0, 1 and 2 match BluetoothProfile's disconnected, connecting and connected
     * states. This lets onConnectionStateChange compare newState against them directly and lets
     * mConnHandler use them as message codes.
     */
    public final static int STATE_CONNECTING = 1;
    public final static int STATE_CONNECTED = 2;
    /**
     * Record indexes taken from E1 and E2 frames; a history record is accepted only when both
     * agree. After a record is handled they are set to -1 and -2 so they stay unequal until fresh
     * indexes arrive.
     */
    int indexNumE1;
    int indexNumE2;
    /**
     * Two service layouts are accepted; onServicesDiscovered tries the fff0 set first and falls
     * back to the ffb0 set.
     */
    public final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public final UUID CHARACTERISTIC_WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public final UUID CHARACTERISTIC_NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public final UUID SERVICE_UUID2 = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    public final UUID CHARACTERISTIC_WRITE_UUID2 = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    public final UUID CHARACTERISTIC_NOTIFY_UUID2 = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    /**
     * Static, so a single send timer is shared by every instance, and loadClose cancels whichever
     * timer was stored here last.
     */
    public static Timer TimerOne;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter; //蓝牙适配器
    private BluetoothGatt mBluetoothGatt; // 蓝牙Gatt
    private BluetoothGattCharacteristic mWriteCharacteristic;  //写操作
    private BluetoothGattCharacteristic mNOTIFYCharacteristic;  //通知操作
    private String mBluetoothDeviceAddress; // 连接的硬件地址
    /**
     * Set to STATE_CONNECTING by connect, and to STATE_CONNECTED only after notifications are
     * enabled in onServicesDiscovered; the send timer writes only in STATE_CONNECTED.
     */
    private int mConnectionState = STATE_DISCONNECTED; //蓝牙连接状态变量
    /**
     * Pending commands, each byte written as two uppercase hex digits and a dash. The list is
     * synchronized because the timer thread reads the head, dataHandler removes acknowledged
     * entries, and the public builders add new ones.
     */
    private List<String> mSendDataList = Collections.synchronizedList(new ArrayList<String>());//发送数据列表
    private ArrayList<SysUserInfo> userInfos = new ArrayList<SysUserInfo>();
    /**
     * History records keyed by measurement number, filled by fatSendHisObjectSacle and drained by
     * fatSendHisListSacle when the end frame arrives.
     */
    private HashMap<Integer, FatMeasure> SendHisOBjectList = new HashMap<Integer, FatMeasure>();
    private Context mContext;
    /**
     * GATT callbacks arrive on a binder thread, so frame parsing and status reporting are handed
     * off to the two Handlers instead of running here.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LOG.e(TAG, "status: " + status + " newState: " + newState);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // A new connection only starts the send timer and service discovery. The listener
                // is not told yet, because STATE_CONNECTED is posted later, after notifications
                // are on.
                if (newState == STATE_CONNECTED) {
                    loadStart();
                    LOG.i(TAG, "Connected to GATT server.");
                    LOG.i(TAG, "Attempting to start service discovery:" + mBluetoothGatt.discoverServices());
                    // Drops commands queued before this link came up so they are not resent on it.
                    mSendDataList.clear();
                    // Returning here skips the status post at the end of the method.
                    return;
                } else if (newState == STATE_DISCONNECTED) {
                    // On a clean disconnect the timer stops, the data type goes back to
                    // DataTypeNone so the next session starts fresh, and the GATT object is
                    // released before the state is posted.
                    loadClose();
                    mConnectionState = STATE_DISCONNECTED;
                    fatMeasure.setDataType(FatMeasure.DataTypeEnum.DataTypeNone);
                    disconnect();
                    close();

                    LOG.i(TAG, "Disconnected from GATT server.");
                    mSendDataList.clear();

                }
            } else {
                // Any failing status is treated as a lost link. The timer stops and the GATT is
                // closed, and the code falls through to post STATE_DISCONNECTED.
                LOG.d(TAG, "onConnectionStateChange received: " + status);
                loadClose();
                mConnectionState = STATE_DISCONNECTED;
                fatMeasure.setDataType(FatMeasure.DataTypeEnum.DataTypeNone);
                close();
            }
            LOG.i(TAG, "mConnHandler:mConnectionState" + mConnectionState);
            mConnHandler.sendEmptyMessage(mConnectionState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS && gatt != null) {
                mBluetoothGatt = gatt;
                BluetoothGattService service1 = gatt.getService(SERVICE_UUID);
                BluetoothGattService service2 = gatt.getService(SERVICE_UUID2);
                // service1 wins when both services exist; if neither is present the device is
                // disconnected.
                if (service1 != null) {
                    mNOTIFYCharacteristic = gatt.getService(SERVICE_UUID).getCharacteristic(CHARACTERISTIC_NOTIFY_UUID);
                    mWriteCharacteristic = gatt.getService(SERVICE_UUID).getCharacteristic(CHARACTERISTIC_WRITE_UUID);
                } else if (service2 != null) {
                    mNOTIFYCharacteristic = gatt.getService(SERVICE_UUID2).getCharacteristic(CHARACTERISTIC_NOTIFY_UUID2);
                    mWriteCharacteristic = gatt.getService(SERVICE_UUID2).getCharacteristic(CHARACTERISTIC_WRITE_UUID2);
                } else {
                    disconnect();
                    return;
                }

                // Both characteristics must be present, or the device is disconnected.
                if (mNOTIFYCharacteristic != null && mWriteCharacteristic != null) {

                    // 多次尝试开启通知，成功后才视为已连接
                    new Thread() {
                        @Override
                        public void run() {
                            boolean s = false;
                            // Up to 20 attempts 50 ms apart, so about one second at most. The
                            // sleeps run on their own thread to keep the GATT callback thread
                            // free, and a successful attempt still sleeps once before the loop
                            // ends.
                            int j = 20;
                            while (s == false && j > 0) {
                                s = setCharacteristicNotification(mNOTIFYCharacteristic, true);
                                try {
                                    Thread.sleep(50L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                j--;
                            }
                            // Only now is the link reported as connected, which also lets the send
                            // timer start writing.
                            if (s) {
                                mConnectionState = STATE_CONNECTED;
                                mConnHandler.sendEmptyMessage(mConnectionState);
                            } else {
                                disconnect();
                            }
                        }
                    }.start();

                } else {
                    disconnect();
                }
            } else {
                disconnect();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            LOG.i(TAG, "onCharacteristicChanged：" + characteristic.getValue());
            byte[] bat = characteristic.getValue();
            if (bat != null) {
                // Each byte becomes two uppercase hex digits plus a dash, so the bytes 0xFF, 0xA5,
                // 0x10 give "FF-A5-10-", which is 9 characters.
                StringBuffer sb = new StringBuffer(bat.length);
                int len = bat.length;
                for (int j = 0; j < len; j++) {
                    sb.append(String.format("%02X", bat[j]).trim() + "-");
                }
                LOG.i(TAG, "原始收到的数据" + sb.toString());
                // At least 8 characters means three or more bytes; one- and two-byte notifications
                // are ignored.
                if (sb.length() >= 8) {
                    // Parsing is handed to dataHandler so it runs on that Handler's Looper thread
                    // and not on the callback thread.
                    Message msg = new Message();
                    msg.obj = sb.toString();
                    dataHandler.sendMessage(msg);
                }
            }
        }
    };


    /**
     * Single accumulator shared by the parser and the publishing methods. Its data type decides
     * whether incoming values go to the live fields or the history fields.
     */
    FatMeasure fatMeasure = new FatMeasure();


    Handler dataHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            String val = (String) msg.obj;
            // split drops the empty token after the final dash, so a frame of n bytes gives n
            // tokens.
            String[] sArray = val.split("-");

            // strs keeps the tokens between the first and last byte. strs[0] is frame byte 1 and
            // strs[5] is frame byte 6, so an 8-byte frame fills strs exactly.
            String strs[] = new String[sArray.length - 2];

            // Only frames starting with FF are decoded, and only those with A5 next and at least 8
            // bytes in total.
            if (sArray[0].equals("FF")) {
                System.arraycopy(sArray, 1, strs, 0, strs.length);
                if (strs[0].equals("A5") && strs.length >= 6) {
                    //对比是否是同一个请求
                    if (mSendDataList.size() > 0) {
                        // The reply's command byte strs[1] is compared with byte 1 of the oldest
                        // pending command. Only a match removes that command, which stops the
                        // timer from resending it.
                        String sC = mSendDataList.get(0);
                        String sArrayC[] = sC.split("-");
                        switch (strs[1]) {
                            case "30"://同步日期
                                if (sArrayC[1].equals("30")) {
                                    mSendDataList.remove(sC);
                                    if (mOnServiceDisplayStatus != null) {
                                        mOnServiceDisplayStatus.OnStatus("result-status-date");
                                    }
                                }

                                break;
                            case "31"://同步时间

                                if (sArrayC[1].equals("31")) {
                                    mSendDataList.remove(sC);


                                    if (mOnServiceDisplayStatus != null) {
                                        mOnServiceDisplayStatus.OnStatus("result-status-time");
                                    }
                                }
                                break;
                            case "10": //测量体脂

                                if (sArrayC[1].equals("10")) {
                                    mSendDataList.remove(sC);

                                    if (mOnServiceDisplayStatus != null) {
                                        mOnServiceDisplayStatus.OnStatus("result-status-fatTest");
                                    }
                                }
                                break;
                        }
                    }

                    // The head is read again because the block above may have removed an entry. A
                    // 20 reply acknowledges a data-transfer request and switches fatMeasure into
                    // history mode.
                    if (mSendDataList.size() > 0) {
                        String sC = mSendDataList.get(0);
                        String sArrayC[] = sC.split("-");
                        switch (strs[1]) {
                            case "20": //数据通讯

                                if (sArrayC[1].equals("20")) {
                                    mSendDataList.remove(sC);
                                    fatMeasure.setDataType(FatMeasure.DataTypeEnum.DataTypeHistory);
                                    if (mOnServiceDisplayStatus != null) {
                                        mOnServiceDisplayStatus.OnStatus("result-status-dataCommun");
                                    }
                                }


                                break;

                        }
                    }

                    // strs[5] is the frame type, and the payload is in strs[1] to strs[4].
                    switch (strs[5]) {
                        case "BE": //--体脂测量错误
                            if (mOnServiceDisplayStatus != null) {
                                mOnServiceDisplayStatus.OnStatus("result-status-fatTestError");
                            }
                            break;

                        case "AA": //--定格
                        case "A0": //--实时
                            //处理实时数据
                            int v1 = Integer.valueOf(strs[1] + strs[2], 16);
                            // Both values are big-endian 16-bit numbers: strs[1]="01" and
                            // strs[2]="F4" give 0x01F4 = 500.
                            int v2 = Integer.valueOf(strs[3] + strs[4], 16);
                            // A0 frames are stored as unstable readings, AA frames as stable.
                            if (strs[5].equals("A0")) {
                                fatMeasure.setIfStable(false);
                            } else {
                                fatMeasure.setIfStable(true);
                            }

                            // A type value of -1 becomes DataTypeWeigh first. Values 0 and 1 put
                            // the pair into the live weight fields and 2 into the history fields,
                            // and fatObjectSacle is then asked whether a live reading is ready to
                            // publish.
                            if (fatMeasure.getDataType().getValue() == -1) {
                                fatMeasure.setDataType(FatMeasure.DataTypeEnum.DataTypeWeigh);
                            }
                            switch (fatMeasure.getDataType().getValue()) {
                                case 0:
                                    fatMeasure.setWeightKg(v1);
                                    fatMeasure.setWeightLb(v2);
                                    break;
                                case 1:
                                    fatMeasure.setWeightKg(v1);
                                    fatMeasure.setWeightLb(v2);
                                    break;
                                case 2:
                                    fatMeasure.setHistoryWeightKg(v1);
                                    fatMeasure.setHistoryWeightLb(v2);
                                    break;
                                // Any other type value returns from handleMessage itself, which
                                // also skips the history check at the end.
                                default:
                                    return;
                            }

                            //处理测量完成数据

                            fatObjectSacle();
                            break;

                        case "B0": //--体脂
                            //处理体脂数据
                            int fat = Integer.valueOf(strs[1] + strs[2], 16);
                            int hydration = Integer.valueOf(strs[3] + strs[4], 16);
                            // A type value of 0 is switched to DatatypeTestFat when fat data
                            // arrives. Only values 1 and 2 store the data; any other value returns
                            // early.
                            if (fatMeasure.getDataType().getValue() == 0) {
                                fatMeasure.setDataType(FatMeasure.DataTypeEnum.DatatypeTestFat);
                            }

                            switch (fatMeasure.getDataType().getValue()) {
                                case 1:
                                    fatMeasure.setFat(fat);
                                    fatMeasure.setHydration(hydration);
                                    break;
                                case 2:
                                    fatMeasure.setHistoryFat(fat);
                                    fatMeasure.setHistoryHydration(hydration);
                                    break;
                                default:
                                    return;
                            }
                            //处理体脂完成
                            break;

                        case "C0": //--肌肉骨骼
                            //处理肌肉骨骼数据
                            int muscle = Integer.valueOf(strs[1] + strs[2], 16);
                            // Bone reads its two bytes in the reverse order from muscle:
                            // strs[3]="2C" and strs[4]="01" give 0x012C = 300.
                            int bane = Integer.valueOf(strs[4] + strs[3], 16);

                            switch (fatMeasure.getDataType().getValue()) {
                                case 1:
                                    fatMeasure.setMuscle(muscle);
                                    fatMeasure.setBone(bane);
                                    break;
                                case 2:
                                    fatMeasure.setHistoryMuscle(muscle);
                                    fatMeasure.setHistoryBone(bane);
                                    break;
                                default:
                                    return;
                            }

                            //处理肌肉骨骼完成

                            break;

                        case "D0": //--热量
                            //处理卡路里数据
                            int kcal = Integer.valueOf(strs[1] + strs[2], 16);

                            // Kcal uses only strs[1] and strs[2]; other type values return without
                            // running the history check.
                            switch (fatMeasure.getDataType().getValue()) {
                                case 1:
                                    fatMeasure.setKcal(kcal);
                                    break;
                                case 2:
                                    fatMeasure.setHistoryKcal(kcal);
                                    break;
                                default:
                                    return;
                            }
                            //处理卡路里完成

                            break;

                        case "E0": //--历史数据条数
                            //处理数据条数
                            int size1 = Integer.valueOf(strs[4], 16);
                            // The count comes from strs[4] alone and goes into the number field,
                            // which a later F0 frame overwrites.
                            fatMeasure.setNumber(size1);
                            //处理数据条数完成
                            break;

                        case "E1": //--历史数据索引
                            //处理数据条数
                            int size2 = Integer.valueOf(strs[4], 16);
                            // The E1 index is kept for comparison with the E2 index in the
                            // completeness check at the end of the handler.
                            indexNumE1 = size2;
                            //处理数据条数完成
                            break;

                        case "E2": //--历史数据年和天
                            //处理数据历史数据年和天
                            int year = Integer.valueOf(strs[1], 16) + 2000;
                            // The year byte is an offset from 2000, and the day is a big-endian
                            // day-of-year. The Calendar built from them is formatted as yyyy-MM-dd
                            // with month and day padded to two digits.
                            int day = Integer.valueOf(strs[2] + strs[3], 16);
                            Calendar ca12 = Calendar.getInstance();
                            ca12.set(Calendar.YEAR, year);
                            ca12.set(Calendar.MONTH, 0);
                            ca12.set(Calendar.DAY_OF_YEAR, day);
                            ca12.set(Calendar.MINUTE, 0);
                            ca12.set(Calendar.SECOND, 0);
                            String sCt12 = ca12.get(Calendar.YEAR) + "-" + String.format("%02d", ca12.get(Calendar.MONTH) + 1) + "-" + String.format("%02d", ca12.get(Calendar.DAY_OF_MONTH));

                            fatMeasure.setHistoryDate(sCt12);
                            // With history type value 2, fatObjectSacle has no matching case and
                            // returns without action.
                            fatObjectSacle();

                            //处理完成  年和天
                            int size12 = Integer.valueOf(strs[4], 16);
                            // The E2 index comes from strs[4] of the same frame that carried the
                            // date.
                            indexNumE2 = size12;
                            //处理完成  E2 index
                            break;

                        case "F0": //--测量号
                            //处理测量号数据
                            int size3 = Integer.valueOf(strs[1], 16);
                            // strs[1] is the current measurement number and strs[2] is compared
                            // with it. Equality marks the last record: the collected history is
                            // flushed to the listener, the end is reported, and the type goes back
                            // to DataTypeNone.
                            fatMeasure.setNumber(size3);
                            int size4 = Integer.valueOf(strs[2], 16);
                            if (size3 == size4) {
                                fatSendHisListSacle();
                                if (mOnServiceDisplayStatus != null) {
                                    mOnServiceDisplayStatus.OnStatus("result-status-dataCommunEnd");
                                }
                                //处理清空参数和列表
                                fatMeasure.setDataType(FatMeasure.DataTypeEnum.DataTypeNone);//进入实时称重模式
                            }
                            //处理测量号完成
                            break;

                        default:
                            break;
                    }
                }

                // A history record is stored only when every history field is positive and the E1
                // and E2 indexes agree. When the indexes agree, the accumulator is emptied in both
                // branches and the indexes are reset so they differ. Complete fields with
                // mismatched indexes are discarded.
                if (fatMeasure.getHistoryDate() != null && fatMeasure.getHistoryWeightKg() > 0 && fatMeasure.getHistoryFat() > 0 && fatMeasure.getHistoryHydration() > 0 && fatMeasure.getHistoryBone() > 0 && fatMeasure.getHistoryMuscle() > 0 && fatMeasure.getHistoryKcal() > 0) {
                    if (indexNumE1 == indexNumE2) {
                        //处理历史数据，加入历史发送列表
                        fatSendHisObjectSacle();
                        fatMeasure.empty();
                        indexNumE1 = -1;
                        indexNumE2 = -2;
                    } else {
                        fatMeasure.empty();
                    }
                } else {
                    if (indexNumE1 == indexNumE2) {
                        fatMeasure.empty();
                        indexNumE1 = -1;
                        indexNumE2 = -2;
                    }
                }

            }


        }
    };


    /**
     * msg.what carries the connection state. STATE_CONNECTING has no case and is never reported.
     */
    Handler mConnHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_CONNECTED: {
                    if (mOnServiceDisplayStatus != null) {
                        mOnServiceDisplayStatus.OnStatus("result-status-connect");
                    }
                }
                break;
                case STATE_DISCONNECTED: {
                    if (mOnServiceDisplayStatus != null) {
                        mOnServiceDisplayStatus.OnStatus("result-status-disconnect");
                    }
                }
                break;
            }
        }
    };

    /**
     * Either listener may be null; each call site checks before use.
     */
    OnServiceDisplayStatus mOnServiceDisplayStatus = null;
    OnServiceDisplayDATA mOnServiceDisplayDATA = null;

    /**
     * Cancels the timer and clears the static field so a later loadStart begins from nothing.
     */
    public void loadClose() {
        if (TimerOne != null) {
            TimerOne.cancel();
            TimerOne = null;
        }
    }

    /**
     * Any earlier timer is cancelled first so only one sender runs at a time.
     */
    public void loadStart() {
        loadClose();
        TimerOne = new Timer();
        // 每200ms发送一次待发送列表中的第一条数据，收到应答后才从列表中移除
        TimerOne.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    LOG.i(TAG, "mSendDataList.size()：" + mSendDataList.size() + " mWriteCharacteristic:" + mWriteCharacteristic + " mConnectionState:" + mConnectionState);
                    // Writes only while connected and with a write characteristic. The head is
                    // turned back into bytes, so "FF-A5-" becomes 0xFF, 0xA5, and it stays queued
                    // until its reply arrives.
                    if (mSendDataList.size() > 0 && mWriteCharacteristic != null && mConnectionState == STATE_CONNECTED) {
                        String str = mSendDataList.get(0);
                        String sArray[] = str.split("-");
                        byte[] stringSetTextBuffersA = new byte[sArray.length];
                        for (int i = 0; i < sArray.length; i++) {
                            stringSetTextBuffersA[i] = (byte) Integer.parseInt(sArray[i], 16);
                        }
                        mWriteCharacteristic.setValue(stringSetTextBuffersA);
                        writeCharacteristic(mWriteCharacteristic);
                    }
                } catch (Exception e) {
                    // An exception, such as a malformed queued string, only skips this tick;
                    // catching it keeps the timer running.
                    return;
                }
            }
        }, 0, 200);
    }

    /**
     * Publishes a live reading once it is complete for its type value. -1 only switches to
     * DatatypeTestFat. 0 needs both weights. 1 needs the weights plus fat, hydration, muscle, bone
     * and kcal, where -1 counts as unset. The shared instance itself is passed to the listener and
     * then emptied. Type value 2 has no case.
     */
    private void fatObjectSacle() {
        switch (fatMeasure.getDataType().getValue()) {
            case -1:
                fatMeasure.setDataType(FatMeasure.DataTypeEnum.DatatypeTestFat);
                return;
            case 0:
                if (fatMeasure.getWeightKg() == -1) {
                    return;
                }
                if (fatMeasure.getWeightLb() == -1) {
                    return;
                }

                if (mOnServiceDisplayDATA != null) {
                    mOnServiceDisplayDATA.OnDATA(fatMeasure);
                }
                fatMeasure.empty();
                break;
            case 1:
                if (fatMeasure.getWeightKg() == -1) {
                    return;
                }
                if (fatMeasure.getWeightLb() == -1) {
                    return;
                }
                FatMeasure adata = new FatMeasure();
                adata.setWeightKg(fatMeasure.getWeightKg());
                adata.setWeightLb(fatMeasure.getWeightLb());
                adata.setIfStable(fatMeasure.isIfStable());

                if (fatMeasure.getFat() == -1) {
                    return;
                }
                if (fatMeasure.getHydration() == -1) {
                    return;
                }
                if (fatMeasure.getMuscle() == -1) {
                    return;
                }
                if (fatMeasure.getBone() == -1) {
                    return;
                }

                if (fatMeasure.getKcal() == -1) {
                    return;
                }
                if (mOnServiceDisplayDATA != null) {
                    mOnServiceDisplayDATA.OnDATA(fatMeasure);
                }
                fatMeasure.empty();
                break;
        }
    }

    /**
     * Stores a complete history record under its number. It needs type value 2 and every history
     * field set, and a number that is already stored keeps its first record.
     */
    private void fatSendHisObjectSacle() {
        //处理历史数据完成
        if (fatMeasure.getDataType().getValue() != 2) {
            return;
        }
        if (fatMeasure.getNumber() == -1) {
            return;
        }
        if (fatMeasure.getHistoryDate() == null) {
            return;
        }
        if (fatMeasure.getHistoryWeightKg() == -1) {
            return;
        }
        if (fatMeasure.getHistoryWeightLb() == -1) {
            return;
        }
        if (fatMeasure.getHistoryFat() == -1) {
            return;
        }
        if (fatMeasure.getHistoryHydration() == -1) {
            return;
        }
        if (fatMeasure.getHistoryMuscle() == -1) {
            return;
        }
        if (fatMeasure.getHistoryBone() == -1) {
            return;
        }
        if (fatMeasure.getHistoryKcal() == -1) {
            return;
        }
        if (SendHisOBjectList.get(fatMeasure.getNumber()) == null) {
            // A new FatMeasure built from the accumulator is stored, because the accumulator is
            // emptied right after.
            FatMeasure bData = new FatMeasure(fatMeasure);
            SendHisOBjectList.put(fatMeasure.getNumber(), bData);
        }
        fatMeasure.empty();

    }

    /**
     * HashMap does not guarantee iteration order, so records may reach the listener in any order.
     * The map is cleared afterwards so the next transfer starts empty.
     */
    private void fatSendHisListSacle() {

        Set<Integer> set = SendHisOBjectList.keySet();

        for (Integer str : set) {
            FatMeasure bData = SendHisOBjectList.get(str);
            if (mOnServiceDisplayDATA != null) {
                mOnServiceDisplayDATA.OnDATA(bData);
            }

        }
        SendHisOBjectList.clear();
    }

    public void SynchronizeDateBuffer(int mYear, int mMonth, int mDay) {
        Calendar ca = Calendar.getInstance();
        // mMonth is taken as 1-based and reduced by one for Calendar.
        ca.set(mYear, mMonth - 1, mDay);
        //发送同步日期数据
        int Year = ca.get(Calendar.YEAR);
        // substring(2) keeps all but the first two characters, so a four-digit year leaves its
        // last two digits, a number from 0 to 99. The hex round trip that follows returns that
        // same value as a byte.
        int Year13 = Integer.valueOf(String.valueOf(Year).substring(2));
        String hexYear = Long.toHexString(Year13);
        byte YearHex = (byte) Integer.parseInt(hexYear, 16);

        int day = ca.get(Calendar.DAY_OF_YEAR);
        String hexDay = Long.toHexString(day);
        // The day-of-year is padded to four hex digits so it splits into two bytes: day 300 gives
        // "12c", then "012c", so the high byte is 0x01 and the low byte 0x2C.
        if (hexDay.length() == 1) {
            hexDay = "000" + hexDay;
        } else if (hexDay.length() == 2) {
            hexDay = "00" + hexDay;
        } else if (hexDay.length() == 3) {
            hexDay = "0" + hexDay;
        }
        byte dayHexH = (byte) Integer.parseInt(hexDay.substring(0, 2), 16);
        byte dayHexL = (byte) Integer.parseInt(hexDay.substring(2, 4), 16);

        // The template array is written into directly rather than copied, so it keeps the last
        // values set between calls.
        byte[] stringSetTextBuffersA1 = BluetoothBuffer.SynchronizeDateBuffer;
        stringSetTextBuffersA1[2] = YearHex;
        stringSetTextBuffersA1[3] = dayHexH;
        stringSetTextBuffersA1[4] = dayHexL;

        // 校验位：第1位到倒数第3位的累加和
        byte XOR = 0x00;
        // The sum is done in a byte and wraps at 8 bits. For a 7-byte array, indexes 1 to 4 are
        // added and the result lands in index 5.
        for (int i = 1; i < stringSetTextBuffersA1.length - 2; i++) {
            XOR += stringSetTextBuffersA1[i];
        }
        stringSetTextBuffersA1[stringSetTextBuffersA1.length - 2] = XOR;

        StringBuffer sb = new StringBuffer(stringSetTextBuffersA1.length);
        int len = stringSetTextBuffersA1.length;
        for (int j = 0; j < len; j++) {
            // trim removes the space that "%02X " adds, so each byte contributes exactly two hex
            // digits and a dash. The command is only queued; the timer sends it.
            sb.append(String.format("%02X ", stringSetTextBuffersA1[j]).trim() + "-");
        }
        mSendDataList.add(sb.toString());
    }

    public void SynchronizeTimeBuffer(int mHours, int mMinutes, int mSeconds) {
        //发送同步时间数据
        String hexHours = Long.toHexString(mHours);
        byte hexHoursHex = (byte) Integer.parseInt(hexHours, 16);
        String hexMinutes = Long.toHexString(mMinutes);
        byte hexMinutesHex = (byte) Integer.parseInt(hexMinutes, 16);
        String hexSeconds = Long.toHexString(mSeconds);
        byte hexSecondsHex = (byte) Integer.parseInt(hexSeconds, 16);

        byte[] stringSetTextBuffersA2 = BluetoothBuffer.SynchronizeTimeBuffer;
        stringSetTextBuffersA2[2] = hexHoursHex;
        stringSetTextBuffersA2[3] = hexMinutesHex;
        stringSetTextBuffersA2[4] = hexSecondsHex;

        byte XOR = 0x00;
        for (int i = 1; i < stringSetTextBuffersA2.length - 2; i++) {
            XOR += stringSetTextBuffersA2[i];
        }
        stringSetTextBuffersA2[stringSetTextBuffersA2.length - 2] = XOR;

        StringBuffer sb = new StringBuffer(stringSetTextBuffersA2.length);
        int len = stringSetTextBuffersA2.length;
        for (int j = 0; j < len; j++) {
            sb.append(String.format("%02X ", stringSetTextBuffersA2[j]).trim() + "-");
        }
        mSendDataList.add(sb.toString());
    }

    /**
     * The user id goes into byte 2 and the command is queued. Its 20 reply is what switches
     * parsing into history mode.
     */
    public void DataCommunBuffer(int mUserId) {
        fatMeasure.setUserID(mUserId);


        byte id = (byte) Integer.parseInt(Long.toHexString(mUserId), 16);


        byte[] stringSetTextBuffersA3 = BluetoothBuffer.DataCommunBuffer;
        stringSetTextBuffersA3[2] = id;

        byte XOR = 0x00;
        for (int i = 1; i < stringSetTextBuffersA3.length - 2; i++) {
            XOR += stringSetTextBuffersA3[i];
        }
        stringSetTextBuffersA3[stringSetTextBuffersA3.length - 2] = XOR;

        StringBuffer sb = new StringBuffer(stringSetTextBuffersA3.length);
        int len = stringSetTextBuffersA3.length;
        for (int j = 0; j < len; j++) {
            sb.append(String.format("%02X ", stringSetTextBuffersA3[j]).trim() + "-");
        }
        mSendDataList.add(sb.toString());
    }

    /**
     * Writes at once and skips both the queue and acknowledgement matching. mWriteCharacteristic
     * is dereferenced directly, so this must be called only after service discovery has set it.
     */
    public void DataCommunBufferTest(int mUserId) {
        fatMeasure.setUserID(mUserId);


        byte id = (byte) Integer.parseInt(Long.toHexString(mUserId), 16);


        byte[] stringSetTextBuffersA3 = BluetoothBuffer.DataCommunBuffer;
        stringSetTextBuffersA3[2] = id;

        byte XOR = 0x00;
        for (int i = 1; i < stringSetTextBuffersA3.length - 2; i++) {
            XOR += stringSetTextBuffersA3[i];
        }
        stringSetTextBuffersA3[stringSetTextBuffersA3.length - 2] = XOR;
        mWriteCharacteristic.setValue(stringSetTextBuffersA3);
        writeCharacteristic(mWriteCharacteristic);
    }


    /**
     * A value of 8 for sex times 16 sets the top bit of the id byte: user 3 with mSex not 0 gives
     * 131 = 0x83, and with mSex 0 stays 3. Age and height are sent as single bytes, so 175 is sent
     * as 0xAF.
     */
    public void FatTestBuffer(int mHeight, int mAge, int mSex, int mUserId) {
        fatMeasure.setUserID(mUserId);


        int sex = 0;
        if (mSex == 0) {//男
            sex = 0;
        } else {//女
            sex = 8;
        }
        int user = ((sex * 16) + mUserId);
        byte id = (byte) Integer.parseInt(Long.toHexString(user), 16);
        byte age = (byte) Integer.parseInt(Long.toHexString(mAge), 16);
        byte height = (byte) Integer.parseInt(Long.toHexString(mHeight), 16);

        byte[] stringSetTextBuffersA4 = BluetoothBuffer.TestFatBuffer;
        stringSetTextBuffersA4[2] = id;
        stringSetTextBuffersA4[3] = age;
        stringSetTextBuffersA4[4] = height;

        byte XOR = 0x00;
        for (int i = 1; i < stringSetTextBuffersA4.length - 2; i++) {
            XOR += stringSetTextBuffersA4[i];
        }
        stringSetTextBuffersA4[stringSetTextBuffersA4.length - 2] = XOR;
        StringBuffer sb = new StringBuffer(stringSetTextBuffersA4.length);
        int len = stringSetTextBuffersA4.length;
        for (int j = 0; j < len; j++) {
            sb.append(String.format("%02X ", stringSetTextBuffersA4[j]).trim() + "-");
        }
        mSendDataList.add(sb.toString());
    }

    /**
     * 初始化蓝牙适配器
     *
     * @return 如果蓝牙适配器初始化成功返回true， 如果蓝牙适配器初始化失败返回false
     */
    public boolean initialize(Context mContext) {
        // The context is kept for connectGatt. An existing manager is reused, but the adapter is
        // fetched again on every call.
        this.mContext = mContext;
        // 通过BluetoothManager得到BluetoothAdapter
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                LOG.e(TAG, "Unable to init BluetoothManager.");
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            LOG.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * Starts an asynchronous connection. true only means the request was made; the outcome arrives
     * in mGattCallback. Calls made while connecting or connected are refused.
     */
    public synchronized boolean connect(final String address) {
        if (address == null) return false;
        if (mBluetoothAdapter == null || address == null) {
            LOG.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // 正在连接或已连接时不再发起连接
        if (mConnectionState != STATE_DISCONNECTED) {
            return false;
        }
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            LOG.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }

        // 直接连接到设备上
        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
        LOG.d(TAG, "Trying to create a new connection.");
        mBluetoothDeviceAddress = address;
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * 获取扫描列表搜到的设备id，进行连接
     *
     * @param Id
     *            设备id
     * @return
     */
    public synchronized boolean connectDeviceId(final String Id) {
        if (Id == null) {
            return false;
        }
        String ids = Id;
        // The last 12 characters of Id are grouped in pairs with colons, so "...AABBCCDDEEFF"
        // becomes "AA:BB:CC:DD:EE:FF". An Id shorter than 12 characters makes substring throw
        // StringIndexOutOfBoundsException.
        String ididid = ids.substring(ids.length() - 12, ids.length() - 10) + ":" + ids.substring(ids.length() - 10, ids.length() - 8) + ":" + ids.substring(ids.length() - 8, ids.length() - 6) + ":" + ids.substring(ids.length() - 6, ids.length() - 4) + ":" + ids.substring(ids.length() - 4, ids.length() - 2) + ":" + ids.substring(ids.length() - 2, ids.length());
        final String address = ididid;
        if (mBluetoothAdapter == null || address == null) {
            LOG.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // 正在连接或已连接时不再发起连接
        if (mConnectionState != STATE_DISCONNECTED) {
            return false;
        }
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            LOG.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // 直接连接到设备上
        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
        LOG.d(TAG, "Trying to create a new connection.");
        mBluetoothDeviceAddress = address;
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * 断开蓝牙
     */
    public void disconnect() {
        // mBluetoothGatt is kept so that close can still release it. The state becomes
        // disconnected at once, without waiting for the callback.
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            LOG.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        setCharacteristicNotification(mNOTIFYCharacteristic, false);
        mNOTIFYCharacteristic = null;
        mWriteCharacteristic = null;
        mBluetoothGatt.disconnect();
        mConnectionState = STATE_DISCONNECTED;
    }

    /**
     * 关闭Gatt实例
     */
    public void close() {
        LOG.i(TAG, "执行close mBluetoothGatt");
        // Releases the GATT object and clears it, so a later connect creates a new one.
        if (mBluetoothGatt == null) {
            return;
        }
        setCharacteristicNotification(mNOTIFYCharacteristic, false);
        mNOTIFYCharacteristic = null;
        mWriteCharacteristic = null;
        mBluetoothGatt.close();
        mBluetoothGatt = null;
        mConnectionState = STATE_DISCONNECTED;
    }


    /**
     * 读取特征值
     *
     * @param characteristic
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {

        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            LOG.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * 开启通知特征值
     *
     * @param characteristic 设置通知的特征值
     * @param enabled        启用或禁用notification
     */
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        try {
            // Returns false without touching GATT when the adapter, GATT or characteristic is
            // missing; disconnect and close depend on this after the characteristics have been
            // cleared.
            if (mBluetoothAdapter == null || mBluetoothGatt == null || characteristic == null) {
                LOG.w(TAG, "BluetoothAdapter not initialized");
                return false;
            }
            mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
            // Enabling notifications locally is not enough for the device to send them. The
            // descriptor write does that, and its result only says whether the write was started,
            // which is what the retry loop in onServicesDiscovered checks.
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (descriptor == null) {

                return false;
            } else {
                if (enabled) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                } else {
                    descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                }
                LOG.w(TAG, "enabled:" + enabled);
                return mBluetoothGatt.writeDescriptor(descriptor);
            }
        } catch (Exception e) {

            return false;
        }

    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        try {
            if (mBluetoothGatt == null && characteristic != null) {
                return false;
            }
            // Returns whether the write was started; any exception is reported as false.
            return mBluetoothGatt.writeCharacteristic(characteristic);
        } catch (Exception e) {
            return false;
        }

    }


    /**
     * 获取连接状态
     *
     * @return
     */
    public int ismConnect() {
        // Returns 0, 1 or 2, matching the STATE_ constants.
        return mConnectionState;
    }


    /**
     * Retrieves a list of supported GATT services on the connected device. This should be
     * invoked only after {@code BluetoothGatt#discoverServices()} completes successfully.
     *
     * @return A {@code List} of supported services.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        // Returns null until connect has created a GATT object and after close has released it.
        if (mBluetoothGatt == null) return null;
        return mBluetoothGatt.getServices();
    }

    /**
     * Receives "result-status-" strings for connect, disconnect, date, time, fatTest,
     * fatTestError, dataCommun and dataCommunEnd.
     */
    public interface OnServiceDisplayStatus {
        public void OnStatus(String status);
    }

    /**
     * Receives completed live readings as the shared accumulator and history records as separately
     * stored copies.
     */
    public interface OnServiceDisplayDATA {
        public void OnDATA(FatMeasure fatMeasure);
    }

    public void setOnServiceDisplayStatus(OnServiceDisplayStatus mOnServiceDisplayStatus) {
        this.mOnServiceDisplayStatus = mOnServiceDisplayStatus;
    }

    public void setOnServiceDisplayDATA(OnServiceDisplayDATA mOnServiceDisplayDATA) {
        this.mOnServiceDisplayDATA = mOnServiceDisplayDATA;
    }

}
