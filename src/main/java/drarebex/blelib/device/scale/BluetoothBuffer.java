package drarebex.blelib.device.scale;

/**
 * The fat scale's command frames: A5, the command, three data bytes, the checksum (the sum of the
 * command and data bytes) and AA. Senders fill in the data and checksum in place.
 */
public class BluetoothBuffer {

    public static byte[] SynchronizeDateBuffer = frame(0x30);
    public static byte[] SynchronizeTimeBuffer = frame(0x31);
    public static byte[] DataCommunBuffer = frame(0x20);
    public static byte[] TestFatBuffer = frame(0x10);

    private static byte[] frame(int command) {
        return new byte[]{(byte) 0xA5, (byte) command, 0, 0, 0, (byte) command, (byte) 0xAA};
    }
}
