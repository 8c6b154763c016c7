package com.drarebex.senssuncloudv3.utils;

import android.content.Context;

import drarebex.blelib.scan.BleScan;
import drarebex.blelib.scan.SSBleScanCallback;

/**
 * The device search's scan: one scan at a time, stopped by close().
 */
public class DeviceScanUtils {

    private static DeviceScanUtils mInstance;
    private BleScan bleScan;

    public static synchronized DeviceScanUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DeviceScanUtils();
        }
        return mInstance;
    }

    /** Scans for every nearby device until close(). */
    public void scan(SSBleScanCallback callback) {
        close();
        bleScan = BleScan.newInstance(callback, "search");
        bleScan.scanStartDevice(0);
    }

    public void close() {
        if (bleScan != null) {
            bleScan.scanStopDevice();
            bleScan = null;
        }
    }
}
