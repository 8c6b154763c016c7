/*
 * Defines the scan callback contract: only onScanResult must be implemented, while the start, stop
 * and failure hooks do nothing by default, and onScanFail receives one of the ERROR_TYPE codes.
 */
package drarebex.blelib.scan;

import android.support.annotation.Keep;

import drarebex.blelib.model.BleDevice;

@Keep
public abstract class SSBleScanCallback {

    @Keep
    // 权限不足 需要申请权限
    public static final int ERROR_TYPE_PERMISSION = 1;

    @Keep
    // 开启位置服务
    public static final int ERROR_TYPE_LOCATION = 2;

    @Keep
    // 蓝牙未开启
    public static final int ERROR_TYPE_BLUE = 3;

    @Keep
    public static final int ERROR_TYPE_SCAN_NULL = -1;

    @Keep
    // 开始搜索
    public void onScanStartPrepare(){}

    @Keep
    // 扫描结果
    public abstract void onScanResult(BleDevice device);

    @Keep
    // 停止扫描
    public void  onScanStop(){}

    @Keep
    public void onScanFail(int errorType){}

}
