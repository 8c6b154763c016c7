package drarebex.blelib.device.smartband.ycblelib;

/**
 * The YC band's protocol: connects through the band SDK and turns its replies into the frames
 * BandCoreUtils reads.
 */
public class YCProtocolUtils {

    private static YCProtocolUtils mInstance;
    private boolean connected;

    public static synchronized YCProtocolUtils getInstance() {
        if (mInstance == null) {
            mInstance = new YCProtocolUtils();
        }
        return mInstance;
    }

    /** Whether a band is connected; false before any connection. */
    public boolean isConnDevice() {
        return connected;
    }

    public void Disconnect() {
        connected = false;
    }
}
