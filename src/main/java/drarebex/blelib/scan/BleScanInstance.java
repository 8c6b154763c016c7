/*
 * Runs Bluetooth LE scans through one shared instance. It picks the pre-Lollipop adapter API or
 * the BluetoothLeScanner API by SDK level, and turns every scan hit into a BleDevice whose type is
 * chosen by matching the lowercased advertised name. Create must run first, because it sets the
 * adapter and the delay handler that every other method uses. Each hit is built on a fresh worker
 * thread, then posted to DeviceHandler, which hands it to every registered OnScanListening on the
 * handler's own thread. Timed scans stop through a delayed runnable and report the stop, or a scan
 * failure, to the single OnScanStatus through mStatusHandler.
 */
package drarebex.blelib.scan;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.util.LOG;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import drarebex.blelib.model.BleDevice;

public class BleScanInstance {

    /**
     * Receives scan state codes: 0 when a timed scan ends on its own, and -1 when the platform
     * reports a scan failure.
     */
    public interface OnScanStatus {
        void OnStatus(int mScanStatus);
    }

    /**
     * Listeners receive every decoded device in insertion order. The list allows duplicates, so a
     * listener added twice is called twice per device.
     */
    ArrayList<OnScanListening> mScanList = new ArrayList<OnScanListening>();

    public interface OnScanListening {
        void OnListening(BleDevice device);
    }

    private static BleScanInstance mInstance = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that first builds the instance, so
     * listeners run there and not on the worker threads that ScanDevice starts.
     */
    final Handler DeviceHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (mScanList.size() > 0) {
                for (int i = 0; i < mScanList.size(); i++) {
                    mScanList.get(i).OnListening((BleDevice) msg.obj);
                }
            }
        }

    };
    OnScanStatus mOnScanStatus = null;
    /**
     * Relays msg.what as the status code. While no status listener is set, the message is dropped.
     */
    final Handler mStatusHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (null!=mOnScanStatus){
                mOnScanStatus.OnStatus(msg.what);
            }
        }
    };
    /**
     * Creation happens under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized BleScanInstance getInstance() {
        if (mInstance == null) {
            mInstance = new BleScanInstance();
        }
        return mInstance;
    }

    private String TAG = BleScanInstance.class.getSimpleName();

    private BluetoothAdapter mBtAdapter = null;
    private BluetoothManager mBluetoothManager = null;
    private Handler mHandler;
    /**
     * Set when a scan starts and cleared by a stop, a timeout runnable or onScanFailed. The start
     * paths and both timeout runnables read it to avoid starting or stopping twice.
     */
    private boolean mScanning = false;

    public boolean ismScanning() {
        return mScanning;
    }

    /**
     * Timeout for the API 21+ timed scan. It acts only while a scan is still marked running, so
     * after an earlier manual stop, or when a second posted copy fires, it does nothing. It posts
     * status 0 even when the adapter was turned off and stopScan is skipped.
     */
    @SuppressLint("NewApi")
    Runnable scanStartForHighVersionRunnable=new Runnable() {

        @Override
        public void run() {
            if (mScanning) {
                mScanning = false;
                if(mBtAdapter.isEnabled() && mScanCallback != null)
                {
                    bluetoothLeScanner.stopScan(mScanCallback);
                }
                mStatusHandler.sendEmptyMessage(0);
            }
        }
    };


    /**
     * Same timeout for the pre-API 21 path, stopping through the adapter's stopLeScan instead of
     * the scanner.
     */
    Runnable scanStartForLowVersionRunnable=new Runnable() {

        @Override
        public void run() {
            if (mScanning) {
                mScanning = false;
                if (mLeScanCallback != null) {
                    mBtAdapter.stopLeScan(mLeScanCallback);
                }
                mStatusHandler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * Must run before any scan or stop call, since mBtAdapter and mHandler stay null until here.
     * mHandler also binds to the calling thread's Looper, which is where the timeout runnables
     * will run.
     */
    public void Create(Context context) {
        mBluetoothManager = (BluetoothManager) context.getSystemService(context.BLUETOOTH_SERVICE);
        mBtAdapter = mBluetoothManager.getAdapter();
        mHandler = new Handler();
    }

    /**
     * Timed scan entry: it returns at once if Bluetooth is off, otherwise it picks the
     * pre-Lollipop or Lollipop path. time is the delay in milliseconds before the stop runnable
     * fires.
     */
    @SuppressLint("NewApi")
    public void ScanLeStartDevice(int time) {
        if (mBtAdapter.isEnabled() == false) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ScanLeStartDeviceForLowVersion(time);
        } else {
            ScanLeStartDeviceForHighVersion(time);

        }

    }

    /**
     * 处理Api21以上的搜索
     */
    private BluetoothLeScanner bluetoothLeScanner ;
    /**
     * The scanner is fetched again on each call, and the timeout is posted before the running flag
     * is checked. A call made while a scan runs therefore adds another timeout, and whichever
     * timeout fires first ends the scan.
     */
    @SuppressLint("NewApi")
    private void ScanLeStartDeviceForHighVersion(int time){

        bluetoothLeScanner = mBtAdapter
                .getBluetoothLeScanner();
        mHandler.postDelayed(scanStartForHighVersionRunnable,time);
        if (mScanning == false && mBtAdapter.isEnabled()) {
            mScanning = true;
            if (mScanCallback == null) {
                mScanCallback =  GetScanCallBack();
            }
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            // A null filter list means no filtering, so every advertiser is reported and
            // classification happens later in ScanDevice.
            List<ScanFilter> filters = null;
            bluetoothLeScanner.startScan(filters, settings, mScanCallback);


        }
    }


    /**
     * Builds the API 21+ callback. Single results feed ScanDevice, batch results are only logged,
     * and a failure clears mScanning and posts status -1.
     */
    @SuppressLint("NewApi")
    private ScanCallback GetScanCallBack(){

        ScanCallback callBack=  new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {//从机被扫描到的时候执行到这里！
                int rssi=result.getRssi();//信号强度
                BluetoothDevice device=result.getDevice();
                byte[] scanRecord = result.getScanRecord().getBytes();
                ScanDevice(rssi,scanRecord,device);
            }
            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                System.out.println("BLE// onBatchScanResults");
                for (ScanResult result : results) {
                    LOG.i(TAG, "ScanResult - Results" + result.toString());
                }
            }
            @Override
            public void onScanFailed(int errorCode) {
                mScanning=false;
                mStatusHandler.sendEmptyMessage(-1);
                System.out.println("BLE// onScanFailed");
                LOG.e(TAG, "Scan Failed"
                        + "Error Code: " + errorCode);
            }
        } ;
        return callBack;
    }

    /**
     * 处理Api21以下的搜索
     */
    private void ScanLeStartDeviceForLowVersion(int time){
        // Relies on ScanLeStartDevice(int) having already returned when the adapter is off. As on
        // the API 21+ path, the timeout is posted even if a scan is already running.
        mHandler.postDelayed(scanStartForLowVersionRunnable,time);
        if (mScanning == false) {
            mScanning = true;

            if (mLeScanCallback == null) {
                mLeScanCallback =  GetLeScanCallback();
            }
            mBtAdapter.startLeScan(mLeScanCallback);
        }
    }

    /**
     * Created on the first low-version start and reused, so the same object is passed to
     * startLeScan and stopLeScan.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback;

    /**
     * The returned callback forwards each hit to ScanDevice, and the log line records which thread
     * the platform calls it on.
     */
    private BluetoothAdapter.LeScanCallback GetLeScanCallback(){
        return new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
                LOG.e(TAG,"currentThread GetLeScan"+Thread.currentThread().getName());
                ScanDevice(rssi,scanRecord,bluetoothDevice);

            }


        };

    }


    /**
     * Starts one new thread per scan hit, builds a BleDevice there and posts it to DeviceHandler.
     * The type branches are tested in order, so a name containing fragments of several types gets
     * the first matching type.
     */
    private void ScanDevice(final int rssi, final byte[] scanRecord,final BluetoothDevice device){
        new Thread(new Runnable() {
            @Override
            public void run() {
                BleDevice bleDevice = new BleDevice();
                bleDevice.setBluetoothDevice(device);
                bleDevice.setRssi(rssi);
                bleDevice.setBroadCast(scanRecord);

                // Each manufacturer byte becomes two uppercase hex digits with no separator,
                // because the format's trailing space is trimmed. For example, bytes 0x0A and 0xFF
                // give "0AFF", and a null result gives an empty string.
                byte[] thirdByte=ScannerServiceParser.decodeManufacturer(scanRecord);
                StringBuffer sb=new StringBuffer();
                if (thirdByte!=null){

                    for(byte b:thirdByte){
                        sb.append(String.format("%02X ",b).trim());
                    }

                }
                bleDevice.setManuData(sb.toString());
                String name = device.getName();

                // Matching uses the name lowercased with the English locale, so a fragment
                // containing uppercase letters can never match. A device with no name becomes
                // NullScale.
                if (name != null) {
                    name = name.toLowerCase(Locale.ENGLISH);

                    // A BroadCasterName is split on "-" into fragments, and a contains match on
                    // any listed fragment selects the type. FatScale and CloudScale test three
                    // fragments, and SportScale tests five.
                    if (name.contains(BleDevice.DeviceType.BodyBroadScale.BroadCasterName.split("-")[0])
                            || name.contains(BleDevice.DeviceType.BodyBroadScale.BroadCasterName.split("-")[1])) {
                        // A body-scale name is further split by the advertising bytes. At least 13
                        // bytes, with 0xFF at index 11 and 0xAA at index 12, give BodyBroadScale;
                        // anything else gives BodyScale. The length test runs first, so index 12
                        // is always in range.
                        if (scanRecord != null && scanRecord.length > 12
                                && scanRecord[11] == (byte) 0xFF&&scanRecord[12] == (byte) 0xAA) {
                            bleDevice.setDeviceType(BleDevice.DeviceType.BodyBroadScale);
                        }else{
                            bleDevice.setDeviceType(BleDevice.DeviceType.BodyScale);
                        }

                    } else if (name
                            .contains(BleDevice.DeviceType.FatScale.BroadCasterName.split("-")[0])
                            || name.contains(BleDevice.DeviceType.FatScale.BroadCasterName
                            .split("-")[1])
                            || name.contains(BleDevice.DeviceType.FatScale.BroadCasterName
                            .split("-")[2])) {
                        bleDevice.setDeviceType(BleDevice.DeviceType.FatScale);
                    } else if (name.contains(BleDevice.DeviceType.FoodScale.BroadCasterName)) {
                        bleDevice.setDeviceType(BleDevice.DeviceType.FoodScale);
                    } else if (name.contains(BleDevice.DeviceType.GrowthScale.BroadCasterName
                            .split("-")[0])
                            || name.contains(BleDevice.DeviceType.GrowthScale.BroadCasterName
                            .split("-")[1])) {
                        bleDevice.setDeviceType(BleDevice.DeviceType.GrowthScale);
                    } else if (name.contains(BleDevice.DeviceType.FatAlarmScale.BroadCasterName)) {
                        bleDevice.setDeviceType(BleDevice.DeviceType.FatAlarmScale);
                    } else if (name.contains(BleDevice.DeviceType.EightBodyScale.BroadCasterName)) {
                        bleDevice.setDeviceType(BleDevice.DeviceType.EightBodyScale);
                    } else if (name.contains(BleDevice.DeviceType.BodyAlarmScale.BroadCasterName)) {
                        bleDevice.setDeviceType(BleDevice.DeviceType.BodyAlarmScale);
                    } else if (name.contains(BleDevice.DeviceType.Eqi99Scale.BroadCasterName)) {
                        bleDevice.setDeviceType(BleDevice.DeviceType.Eqi99Scale);
                    } else if (name.contains(BleDevice.DeviceType.Eqi912Scale.BroadCasterName)) {
                        bleDevice.setDeviceType(BleDevice.DeviceType.Eqi912Scale);
                    } else if (name.contains(BleDevice.DeviceType.SportScale.BroadCasterName.split("-")[0])
                            || name.contains(BleDevice.DeviceType.SportScale.BroadCasterName
                            .split("-")[1])
                            || name.contains(BleDevice.DeviceType.SportScale.BroadCasterName
                            .split("-")[2])
                            || name.contains(BleDevice.DeviceType.SportScale.BroadCasterName
                            .split("-")[3])
                            || name.contains(BleDevice.DeviceType.SportScale.BroadCasterName
                            .split("-")[4])
                            ) {
                        bleDevice.setDeviceType(BleDevice.DeviceType.SportScale);
                    } else if (name.contains(BleDevice.DeviceType.CloudScale.BroadCasterName.split("-")[0])
                            || name.contains(BleDevice.DeviceType.CloudScale.BroadCasterName
                            .split("-")[1])
                            || name.contains(BleDevice.DeviceType.CloudScale.BroadCasterName
                            .split("-")[2])) {
                        bleDevice.setDeviceType(BleDevice.DeviceType.CloudScale);
                    } else {
                        bleDevice.setDeviceType(BleDevice.DeviceType.NullScale);
                    }
                } else {
                    bleDevice.setDeviceType(BleDevice.DeviceType.NullScale);

                }

                // The message carries only the device in obj. Its what field stays 0 and
                // DeviceHandler never reads it.
                Message msg = new Message();
                msg.obj = bleDevice;
                DeviceHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Untimed start: it does nothing while a scan is marked running or Bluetooth is off, and it
     * posts no timeout, so only ScanLeStopDevice or a scan failure ends it.
     */
    @SuppressLint("NewApi")
    public void ScanLeStartDevice() {
        LOG.d(TAG, "ScanStart");
        if (mScanning == false && mBtAdapter.isEnabled()) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ScanLeStartDeviceForLowVersion();

            } else {
                ScanLeStartDeviceForHighVersion();
            }
        }

    }



    /**
     * Sets the flag and starts an unfiltered low-latency scan with the shared callback. The
     * adapter check repeats the one the caller already made.
     */
    @SuppressLint("NewApi")
    private void ScanLeStartDeviceForHighVersion(){
        bluetoothLeScanner=mBtAdapter.getBluetoothLeScanner();

        if (mBtAdapter.isEnabled()) {
            mScanning = true;


            if (mScanCallback==null){
                mScanCallback=  GetScanCallBack();

            }



            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            List<ScanFilter> filtelist = null;
            bluetoothLeScanner.startScan(filtelist,settings,mScanCallback);


        }
    }

    /**
     * Relies on ScanLeStartDevice() for the running and enabled checks before starting.
     */
    private void ScanLeStartDeviceForLowVersion(){

        mScanning = true;

        if (mLeScanCallback==null){
            mLeScanCallback=  GetLeScanCallback();
        }

        mBtAdapter.startLeScan(mLeScanCallback);

    }

    /**
     * Created on the first API 21+ start and reused, so stopScan receives the same callback object
     * that startScan was given.
     */
    private ScanCallback mScanCallback = null;

    /**
     * The flag is cleared first. If Bluetooth is already off, the method returns with any timeout
     * still posted, and that runnable later finds mScanning false and does nothing. Otherwise it
     * cancels the pending timeout and stops the platform scan. No status message is sent on this
     * path.
     */
    @SuppressLint("NewApi")
    public void ScanLeStopDevice() {

        if (mScanning == true) {
            LOG.e(TAG, "ScanStop");
            mScanning = false;
            if (mBtAdapter.isEnabled() == false) {

                return;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mHandler.removeCallbacks(scanStartForLowVersionRunnable);
                if (mLeScanCallback != null)
                    mBtAdapter.stopLeScan(mLeScanCallback);


            } else {
                mHandler.removeCallbacks(scanStartForHighVersionRunnable);
                bluetoothLeScanner = mBtAdapter
                        .getBluetoothLeScanner();
                if (mScanCallback != null){
                    bluetoothLeScanner.stopScan(mScanCallback);
                }

            }


        }


    }

    /**
     * Appends rather than replaces, so several listeners can receive each device.
     */
    public void setOnScanListening(OnScanListening mScanListeningDate) {
        mScanList.add(mScanListeningDate);
    }

    /**
     * ArrayList.remove drops only the first equal entry, so a listener added twice must be removed
     * twice.
     */
    public void RemoveOnScanListening(OnScanListening mScanListeningDate) {
        mScanList.remove(mScanListeningDate);
    }

    public void RemoveAllOnScanListening() {
        mScanList.clear();
    }

    /**
     * Replaces any previous status listener; passing null stops status reports.
     */
    public void setOnScanStatus(OnScanStatus mStatus){
        mOnScanStatus=mStatus;
    }

}
