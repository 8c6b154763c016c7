/*
 * Follows a scale through its BLE advertisements rather than a GATT link, so "connected" means a
 * matching advertisement was seen recently. connect records the target address, resets the
 * countdown and calls loadStart. loadStart restarts a scan whose callback filters by address or
 * device type and decodes weight from checksummed manufacturer data or a TaoBaoBean. Each result
 * is posted as a JSONObject to a main-looper handler. A one-second timer restarts a stopped scan
 * and counts ConnectTimes down; matches reset it, and below zero close stops everything and
 * reports "result-status-disconnect".
 */
package drarebex.blelib.device.scale.cloudbroadcastlib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.util.LOG;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import drarebex.blelib.model.BleDevice;
import drarebex.blelib.model.TaoBaoBean;
import drarebex.blelib.scan.BleScan;
import drarebex.blelib.scan.SSBleScanCallback;

/**
 * 对于云解析但是没有多余的 判断用户逻辑 通过广播解析出来的数据，直接走这类直接通过广播data广播传出去
 */
public class BroadCastCloudViseBluetooth {
    private final static String TAG = BroadCastCloudViseBluetooth.class.getSimpleName();

    private BluetoothManager mBluetoothManager;


    private BluetoothAdapter mBluetoothAdapter;
    private String mBluetoothDeviceAddress;
    /**
     * connect and matching advertisements set this to 2 and close sets it to 0.
     */
    private int mConnectionState = STATE_DISCONNECTED;

    /**
     * Single device type accepted by the scan callback, in addition to the list and the address.
     */
    private BleDevice.DeviceType mDeviceType;
    private long SCAN_PERIOD = 10000;
    private final int DEFAULT_TIME = 6;
    /**
     * Countdown of timer ticks left before close; every matching advertisement puts it back to
     * DEFAULT_TIME.
     */
    private int ConnectTimes = DEFAULT_TIME;


    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;


    private List<BleDevice.DeviceType> mListType = new ArrayList<>();

    String tmpStr = "";

    public BroadCastCloudViseBluetooth() {
    }


    /**
     * Must succeed before connect, which refuses to start while the adapter is null; the manager
     * is fetched once and reused on later calls.
     */
    public boolean initialize(Context mContext) {
        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        if (mBluetoothManager == null) {
            mBluetoothManager =
                    (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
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

    long recordTime;

    public synchronized boolean connect(final String address, final String secret) {
        if (address == null) {
            return false;
        }
        if (mBluetoothAdapter == null || address == null) {
            LOG.w(TAG,
                    "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // This address is the match filter the scan callback compares against, and close clears
        // it.
        mBluetoothDeviceAddress = address;//记录下在哪台设备自动重连
        ConnectTimes = DEFAULT_TIME;
        loadStart(address, secret);

        // Reports connected at once, before any advertisement is seen; the transition check keeps
        // repeated connect calls from firing the callback again.
        if (mConnectionState != STATE_CONNECTED) {//非连接状态才赋值为 STATE_CONNECTED
            mConnectionState = STATE_CONNECTED;
            mConnHandler.sendEmptyMessage(mConnectionState);//连接设备操作到主界面
        }
        return true;
    }

    BleScan bleScan;
    /**
     * Static, so shared by every instance; loadClose on any instance cancels them.
     */
    public static Timer TimerOne;
    public static Timer TimerTwo;

    public void loadStart(final String address, final String secret) {//开始扫描
        // Cancels the previous timer and stops the previous scan first, so calling connect again
        // leaves only one countdown running.
        loadClose();

        bleScan = BleScan.newInstance(new SSBleScanCallback() {
            @Override
            public void onScanResult(BleDevice mBleDevice) {
                // With no address, single type or type list set, every result is ignored.
                if (mBluetoothDeviceAddress == null && mDeviceType == null && mListType.isEmpty()) {
                    return;
                }

                // Any one of the three matches is enough, and the address comparison ignores case.
                if (mListType.contains(mBleDevice.getDeviceType())//扫描到的设备类型是预制到列表中
                        || mDeviceType == mBleDevice.getDeviceType()//扫描到的设备类型是指定单个
                        || mBleDevice.getBluetoothDevice().getAddress().equalsIgnoreCase(mBluetoothDeviceAddress)//扫描到和要连接的地址一样
                ) {
                    if (mConnectionState != STATE_CONNECTED) {//非连接状态才赋值为 STATE_CONNECTED
                        mConnectionState = STATE_CONNECTED;
                        mConnHandler.sendEmptyMessage(mConnectionState);//连接设备操作到主界面
                    }

                    // Each matching advertisement restarts the countdown, keeping the state
                    // connected while the device keeps advertising.
                    ConnectTimes = DEFAULT_TIME;//重置连接次数

                    // 厂商数据: 最后一字节为前面各字节之和的校验
                    String Str = mBleDevice.getManuData()[1];
                    // The string is hex with two characters per byte, and at least 7 bytes are
                    // needed for the fields read below. The sum is kept in a byte, so it wraps
                    // modulo 256. For example, bytes 01 to 06 sum to 0x15, so "01020304050615"
                    // passes, and a sum of 0x1FF wraps to 0xFF.
                    if(Str.length() >= 14){
                        byte sum = 0;
                        for (int i = 0; i < Str.length() - 2; i = i + 2)
                        {
                            String byteStr = Str.substring(i, i + 2);
                            sum += Integer.valueOf(byteStr, 16);
                        }

                        // Casting to byte makes a checksum above 0x7F negative, so it compares
                        // equal to the wrapped sum.
                        byte sumBy = (byte) Integer.parseInt(Str.substring(Str.length() - 2, Str.length()), 16);
                        if(sum == sumBy){
                            JSONObject data = new JSONObject();
                            // For "01020304050615" this gives division "1" and weight 0x0203 =
                            // 515.0. It also gives zuKang 0x0405 = 1029, ifStable false since
                            // character 10 is '0' rather than 'A', and unit 6 from character 11.
                            data.put("division", Integer.valueOf(Str.substring(0, 2), 16) + "");
                            data.put("weight", (float)Integer.valueOf(Str.substring(2, 6), 16) * 1f);
                            data.put("zuKang", Integer.valueOf(Str.substring(6, 10), 16));
                            data.put("ifStable", Str.substring(10, 11).equals("A") ? true : false);
                            data.put("unit", Integer.valueOf(Str.substring(11, 12), 16));


                            // Posting to the main-looper handler moves the callback onto the main
                            // thread, whatever thread delivers scan results.
                            Message msg = new Message();
                            msg.obj = data;

                            DisplayDATAHandler.sendMessage(msg);
                        }
                    }

                    //淘淘称数据解析 start
                    if(mBleDevice.getTaoBaoBean() != null){
                        TaoBaoBean taoBaoBean = mBleDevice.getTaoBaoBean();
                        // The secret given to connect is set on the bean before any of its values
                        // are read.
                        taoBaoBean.setSecret(secret);

                        if(taoBaoBean.getIfStateble() == 1 && taoBaoBean.getWeight() > 0){//淘淘称稳定 和重量值大于0
                            //相同重量和上一次  是否相同
                            if(lastTaoBaoBean != null && lastTaoBaoBean.getWeight() == taoBaoBean.getWeight()){//是
                                // tmallCount counts consecutive stable readings with an unchanged
                                // weight; a different weight or an unstable reading resets it to
                                // 0.
                                tmallCount++;
                            }else{//否
                                tmallCount = 0;
                            }

                            // Fires only when the count equals 6, that is on the seventh identical
                            // stable reading. Later identical readings push the count past 6 and
                            // emit nothing until the weight changes or an unstable reading resets
                            // it.
                            if( tmallCount == 6 ){
                                //上次稳定 或和上次重量不同 或距上次超过5秒
                                if(lastTaoBaoBean.getIfStateble() == 1 ||
                                        taoBaoBean.getWeight() != lastTaoBaoBean.getWeight() ||
                                        (System.currentTimeMillis() - recordTime) > 5000) {
                                    recordTime = System.currentTimeMillis();


                                    JSONObject data = new JSONObject();
                                    data.put("division", taoBaoBean.getDivision());
                                    data.put("weight", taoBaoBean.getWeight());
                                    data.put("zuKang", taoBaoBean.getImpedance());
                                    data.put("ifStable", taoBaoBean.getIfStateble() == 1 ? true : false);
                                    data.put("unit", taoBaoBean.getUnit());


                                    Log.d(TAG, "onScanResult: " + taoBaoBean.toString());
                                    Message msg = new Message();
                                    msg.obj = data;

                                    DisplayDATAHandler.sendMessage(msg);
                                }

                            }
                        }else{//不稳定 ||  重量值等于0
                            // Unstable or zero readings are sent every time, with weight and
                            // impedance forced to 0, so the display follows the scale live.
                            tmallCount = 0;

                            JSONObject data = new JSONObject();
                            data.put("division", taoBaoBean.getDivision());
                            data.put("weight", 0);
                            data.put("zuKang", 0);
                            data.put("ifStable", false);
                            data.put("unit", taoBaoBean.getUnit());

                            Message msg = new Message();
                            msg.obj = data;

                            DisplayDATAHandler.sendMessage(msg);
                        }


                        // Kept as the previous reading for the next comparison; recordTime is
                        // updated on every reading, not only when data is sent.
                        lastTaoBaoBean = taoBaoBean;
                        recordTime = System.currentTimeMillis();
                    }
                    //淘淘称数据解析  end
                }
            }
        }, "broadcast");
        bleScan.setAddress(address);

        TimerOne = new Timer();
        TimerTwo = new Timer();
        if (bleScan != null) {
            bleScan.scanStartDevice(0);
        }


        // Runs every 1000 ms on a Timer thread, starting now. From 6, the ticks that see 6 down to
        // 0 restart a stopped scan. The eighth tick without a reset sees -1 and calls close, about
        // seven seconds after the last match.
        TimerOne.schedule(new TimerTask() {//扫描规则设定:设备消失或断开
                              @Override
                              public void run() {
                                  if (ConnectTimes < 0) {
                                      // close cancels this timer from inside its own task, which
                                      // Timer permits; the decrement below still runs once.
                                      close();
                                  } else {
                                      if (!bleScan.isScan()) {
                                          bleScan.scanStartDevice(0);
                                      }
                                  }
                                  ConnectTimes--;
                                  LOG.d(TAG, "run: " + ConnectTimes);
                              }
                          }
                , 0, 1000);

    }



    public void loadClose() {
        if (TimerOne != null) {
            TimerOne.cancel();
            TimerOne = null;
        }

        if (TimerTwo != null) {
            TimerTwo.cancel();
            TimerTwo = null;
        }
        if (bleScan != null) {
            bleScan.scanStopDevice();
        }
    }

    /**
     * Synchronized with connect. It clears the address and type list and reports a disconnect even
     * if already disconnected, so each call fires the status callback; the single type from
     * setDeviceType is kept.
     */
    public synchronized void close() {//暂时都用close 如果非必要不要调close
        LOG.i(TAG, "执行close mBluetoothGatt");
        loadClose();
        try {
            mBluetoothDeviceAddress = null;
            mConnectionState = STATE_DISCONNECTED;
            mListType.clear();
            mConnHandler.sendEmptyMessage(mConnectionState);
        } catch (Exception e) {
            e.printStackTrace();
            mBluetoothDeviceAddress = null;
            mConnectionState = STATE_DISCONNECTED;
            mConnHandler.sendEmptyMessage(mConnectionState);
        }
    }

    /**
     * Returns the raw state constant: 0 disconnected, 2 connected.
     */
    public int ismConnect() {
        return mConnectionState;
    }

    public interface OnServiceDisplayStatus {
        public void OnStatus(String OnStatus);
    }

    OnServiceDisplayStatus mOnServiceDisplayStatus = null;

    public void setOnServiceDisplayStatus(OnServiceDisplayStatus mOnServiceDisplayStatus) {
        this.mOnServiceDisplayStatus = mOnServiceDisplayStatus;
    }


    /**
     * Created without a looper, so it binds to the looper of the thread constructing this object;
     * message values other than 0 and 2 are ignored.
     */
    Handler mConnHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case STATE_DISCONNECTED: {// 断开连接
                    if (mOnServiceDisplayStatus != null)
                        mOnServiceDisplayStatus.OnStatus("result-status-disconnect");
                }
                break;
                case STATE_CONNECTED: {//广播连接状态回调
                    if (mOnServiceDisplayStatus != null)
                        mOnServiceDisplayStatus.OnStatus("result-status-connect");
                }
                break;
            }
        }
    };



//=========================================================================================

    TaoBaoBean lastTaoBaoBean;
    /**
     * Counts consecutive identical stable TaoBao readings; the scan callback emits when it reaches
     * exactly 6.
     */
    int tmallCount = 0;

    public interface OnServiceDisplayDATA {
        public void OnDATA(JSONObject OnData);
    }

    OnServiceDisplayDATA mOnServiceDisplayDATA = null;

    public void setOnServiceDisplayDATA(OnServiceDisplayDATA mOnServiceDisplayDATA) {
        this.mOnServiceDisplayDATA = mOnServiceDisplayDATA;
    }

    /**
     * Bound to the main looper, so data callbacks always run on the main thread; with no callback
     * set, the data is dropped.
     */
    final Handler DisplayDATAHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (mOnServiceDisplayDATA != null)
                mOnServiceDisplayDATA.OnDATA((JSONObject)msg.obj);
        }
    };



    public void setDeviceType(BleDevice.DeviceType mType) {
        // Replaces the single type filter; unlike the type list, it is not cleared by close.
        mDeviceType = mType;
    }

    public void addDeviceType(BleDevice.DeviceType mType) {
        // Types are appended without a duplicate check, and close empties the list.
        mListType.add(mType);
    }

}
