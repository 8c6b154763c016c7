package drarebex.blelib.scan;

import drarebex.blelib.model.BleDevice;

/**
 * One client's scan over the shared BleScanInstance: it hands the devices seen to its callback,
 * only the one with the given address when an address is set.
 */
public class BleScan implements BleScanInstance.OnScanListening {

    private final SSBleScanCallback callback;
    private final String tag;
    private String address;
    private boolean scanning;

    private BleScan(SSBleScanCallback callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }

    public static BleScan newInstance(SSBleScanCallback callback, String tag) {
        return new BleScan(callback, tag);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @param time the scan's length in ms; 0 scans until scanStopDevice
     */
    public void scanStartDevice(int time) {
        BleScanInstance scanner = BleScanInstance.getInstance();
        if (!scanning) {
            scanning = true;
            scanner.setOnScanListening(this);
            callback.onScanStartPrepare();
        }
        if (!scanner.ismScanning()) {
            if (time > 0) {
                scanner.ScanLeStartDevice(time);
            } else {
                scanner.ScanLeStartDevice();
            }
        }
    }

    public boolean isScan() {
        return scanning && BleScanInstance.getInstance().ismScanning();
    }

    /** Stops this client's results; the shared scan stops when no client is left. */
    public void scanStopDevice() {
        if (scanning) {
            scanning = false;
            BleScanInstance scanner = BleScanInstance.getInstance();
            scanner.RemoveOnScanListening(this);
            if (scanner.mScanList.isEmpty()) {
                scanner.ScanLeStopDevice();
            }
            callback.onScanStop();
        }
    }

    @Override
    public void OnListening(BleDevice device) {
        if (address == null || device.getBluetoothDevice().getAddress().equalsIgnoreCase(address)) {
            callback.onScanResult(device);
        }
    }

    @Override
    public String toString() {
        return "BleScan{" + tag + "}";
    }
}
