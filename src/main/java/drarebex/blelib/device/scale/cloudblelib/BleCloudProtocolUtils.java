package drarebex.blelib.device.scale.cloudblelib;

/**
 * The BLE cloud scale's protocol over its GATT link.
 */
public class BleCloudProtocolUtils {

    /** Link states: 0 disconnected, 1 connecting, 2 connected. */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    private static BleCloudProtocolUtils mInstance;
    private int connectionState = STATE_DISCONNECTED;

    public static synchronized BleCloudProtocolUtils getInstance() {
        if (mInstance == null) {
            mInstance = new BleCloudProtocolUtils();
        }
        return mInstance;
    }

    /** The link state, 2 when connected. */
    public int isConnect() {
        return connectionState;
    }
}
