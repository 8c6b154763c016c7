/*
 * Keeps one GATT link to a cloud scale. Connect opens the link, and the callback discovers the
 * ffb0 service and enables notifications on ffb2 through its configuration descriptor. Only after
 * that does it report connected to every registered state listener. Commands are built as hex text
 * by frame and written to ffb1, but only while the link is in state 2. Notified bytes are appended
 * to one shared buffer, cut into whole frames, checked, and turned into JSON or user-list
 * callbacks. The GATT callbacks arrive off the main thread, which is why every listener is reached
 * through mainHandler.
 */
package drarebex.blelib.device.scale.cloudblelib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.util.LOG;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import drarebex.blelib.device.scale.cloudblelib.command.BaseCommandData;
import drarebex.blelib.device.scale.cloudblelib.command.Command;
import drarebex.blelib.device.scale.cloudblelib.command.FinalWeightCsbiasData;
import drarebex.blelib.device.scale.cloudblelib.command.FinalWeightData;
import drarebex.blelib.device.scale.cloudblelib.command.TempWeightData;
import drarebex.blelib.device.scale.cloudblelib.command.UserInfoData;
import drarebex.blelib.model.SysUserInfo;
import drarebex.blelib.utils.HexUtil;

/**
 * The BLE cloud scale's protocol over its GATT link. Frames are
 * [header 4][length 1][function 2][data][checksum 1], the length counting the whole frame and
 * the checksum the low byte of the sum from the length byte on. The scale's frames reach the
 * listeners as the JSON ScaleCoreUtils reads; the app's commands are written to the scale.
 */
public class BleCloudProtocolUtils {

    private static final String TAG = "BleCloudProtocolUtils";
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    public static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Every frame starts with these four bytes, and onReceived searches for them to find a frame's
     * start.
     */
    public static final String HEAD = "A55A0000";
    public static final String DEFAULT_PIN = "0001";
    /** Functions the app sends: user profile, time, delete user, data requests, user list. */
    public static final String FUN_ADD_USER = "0301";
    public static final String FUN_TIME = "0303";
    public static final String FUN_DEL_USER = "0304";
    public static final String FUN_DATA = "0305";
    public static final String FUN_DATA_CSBIAS = "0306";
    public static final String FUN_USER_LIST = "0307";
    public static final String FUN_DATA_BIA = "0308";
    /** Functions the scale sends beyond those Command knows: delete reply and BIA result. */
    public static final String FUN_DEL_REPLY = "0384";
    /**
     * 0384 and 038C are told apart by function code in the default branch of dispatch.
     */
    public static final String FUN_BIA = "038C";

    /** Link states: 0 disconnected, 1 connecting, 2 connected. */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    public interface OnConnectState {
        void OnState(boolean open);
    }

    public interface OnDisplayDATA {
        void OnDATA(JSONObject data);
    }

    public interface OnAllUsers {
        void OnShow(ArrayList<SysUserInfo> sysUserInfos, boolean isBUserInf, int bindMaxNum);
    }

    /** type 2: the reply to a delete, obj "0000", "FFFF" or the pin. */
    public interface OnUserInfoStatus {
        void OnListener(int type, String obj);
    }

    private static BleCloudProtocolUtils mInstance;
    private Context mContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BluetoothGatt mGatt;
    /**
     * Becomes 1 in Connect, 2 only once notifications are set up, and 0 when the link drops; send
     * checks it.
     */
    private int connectionState = STATE_DISCONNECTED;
    /**
     * Holds the hex text of incomplete frames across notifications. It is cleared at each service
     * discovery and whenever no header remains.
     */
    private final StringBuilder frame = new StringBuilder();
    /**
     * Each setOnConnectState call adds one more state listener instead of replacing the previous
     * one.
     */
    private final ArrayList<OnConnectState> connectStates = new ArrayList<>();
    /**
     * Each of these three listeners holds a single callback, and calling its setter again replaces
     * it.
     */
    private OnDisplayDATA onDisplayDATA;
    private OnAllUsers onAllUsers;
    private OnUserInfoStatus onUserInfoStatus;

    public static synchronized BleCloudProtocolUtils getInstance() {
        if (mInstance == null) {
            mInstance = new BleCloudProtocolUtils();
        }
        return mInstance;
    }

    /**
     * Must run before Connect, which uses mContext for the Bluetooth service and for connectGatt.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /** The link state, 2 when connected. */
    public int isConnect() {
        return connectionState;
    }

    public void setOnConnectState(OnConnectState listener) {
        connectStates.add(listener);
    }

    public void setOnDisplayDATA(OnDisplayDATA listener) {
        onDisplayDATA = listener;
    }

    public void setOnAllUsers(OnAllUsers listener) {
        onAllUsers = listener;
    }

    public void setOnUserInfoStatus(OnUserInfoStatus listener) {
        onUserInfoStatus = listener;
    }

    /** Opens the GATT link to the scale at that address. */
    public boolean Connect(String mac, String modelId) {
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // Returns false early for a missing adapter, a null address or an address that is not a
        // valid MAC, leaving the state unchanged.
        if (adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return false;
        }
        // Releases any earlier client first, so only one GATT client is held.
        if (mGatt != null) {
            mGatt.close();
        }
        connectionState = STATE_CONNECTING;
        LOG.d(TAG, "Connect " + mac + " model " + modelId);
        // autoConnect false asks for a direct attempt. The outcome arrives in gattCallback, so a
        // true return only means the attempt started.
        mGatt = adapter.getRemoteDevice(mac).connectGatt(mContext, false, gattCallback);
        return mGatt != null;
    }

    public void Disconnect() {
        if (mGatt != null) {
            // Only requests the disconnect; the callback then closes the client, clears mGatt and
            // reports state 0.
            mGatt.disconnect();
        }
    }

    /** Asks for the pin's data from a four-electrode scale. */
    public void SendDataCommun(String pin) {
        // The data is the pin followed by the current time as eight hex digits of Unix seconds.
        send(FUN_DATA, pinOf(pin) + now());
    }

    /** Asks for the pin's data from an eight-electrode (CSBias) scale. */
    public void SendDataCommun2(String pin) {
        send(FUN_DATA_CSBIAS, pinOf(pin) + now());
    }

    /** Asks for the pin's data from an eight-electrode BIA scale. */
    public void SendDataCommun3(String pin) {
        send(FUN_DATA_BIA, pinOf(pin) + now());
    }

    /** Writes a user's profile to the scale: sex 0 female / 1 male, height cm, weight kg. */
    public void AddUserInfo(String pin, int sex, int heightCm, int age, int activity, int unit, int weight) {
        // Writes the pin as given, then sex, height, age, activity and unit as one byte each and
        // weight as two bytes, in upper-case hex. Example: pin 0001, sex 1, 170 cm, age 30,
        // activity 2, unit 0 and 65 kg give 0001 01 AA 1E 02 00 0041.
        send(FUN_ADD_USER, String.format(Locale.ENGLISH, "%s%02X%02X%02X%02X%02X%04X",
                pin, sex, heightCm, age, activity, unit, weight));
    }

    public void DelUserInfo(String pin) {
        send(FUN_DEL_USER, pin);
    }

    /** Asks the scale for the users it holds; OnAllUsers gets the answer. */
    public void QueryUserInfo() {
        // With empty data the frame is 8 bytes long: header, length, function and checksum.
        send(FUN_USER_LIST, "");
    }

    /** A user without a pin yet weighs in the scale's first slot. */
    private static String pinOf(String pin) {
        return pin == null || pin.isEmpty() ? DEFAULT_PIN : pin;
    }

    private static String now() {
        // Seconds become eight upper-case hex digits; for example, 4096 becomes 00001000.
        return String.format(Locale.ENGLISH, "%08X", System.currentTimeMillis() / 1000);
    }

    /** Builds a frame with its length and checksum. */
    public static String frame(String fun, String data) {
        // The length counts the whole frame in bytes: header 4, length byte 1, function 2, data,
        // checksum 1. Hex text uses two characters per byte, hence the halving. With no data the
        // sum is (8 + 2 + 4 + 0 + 2) / 2 = 8, so the length byte is 08.
        String body = String.format(Locale.ENGLISH, "%02X", (HEAD.length() + 2 + fun.length() + data.length() + 2) / 2) + fun + data;
        int sum = 0;
        // Sums the body bytes, meaning the length byte, function and data, but not the header.
        for (int i = 0; i < body.length(); i += 2) {
            sum += Integer.parseInt(body.substring(i, i + 2), 16);
        }
        // Keeps only the low byte of the sum. For 08 03 07 the sum is 0x12, giving the frame
        // A55A0000 08 0307 12.
        return HEAD + body + String.format(Locale.ENGLISH, "%02X", sum & 0xFF);
    }

    private void send(String fun, String data) {
        // Commands issued before state 2 are dropped without an error or a queue.
        if (connectionState != STATE_CONNECTED || mGatt == null) {
            return;
        }
        BluetoothGattService service = mGatt.getService(SERVICE_UUID);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic write = service.getCharacteristic(WRITE_UUID);
        // The hex text is turned into raw bytes before being written.
        write.setValue(HexUtil.hexStringToBytes(frame(fun, data)));
        mGatt.writeCharacteristic(write);
    }

    private void setState(final int state) {
        // The field changes at once on the caller's thread, while listeners hear about it later on
        // the main thread.
        connectionState = state;
        mainHandler.post(() -> {
            // Iterates over a copy, so a listener that registers another during the callback does
            // not disturb the loop.
            for (OnConnectState listener : new ArrayList<>(connectStates)) {
                // Listeners only learn connected or not, so the connecting state 1 reads as false.
                listener.OnState(state == STATE_CONNECTED);
            }
        });
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // On connect, services are discovered first; the link counts as connected only
                // after notifications are set up.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Closing frees the client. Later sends find mGatt null and do nothing until
                // Connect runs again.
                gatt.close();
                mGatt = null;
                setState(STATE_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                // A failed discovery, or a device without the ffb0 service, is disconnected and
                // later shows up as state 0.
                gatt.disconnect();
                return;
            }
            BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
            // Enabling notifications locally is not enough for the scale to send; the descriptor
            // write below turns them on at the scale.
            gatt.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor ccc = notify.getDescriptor(CCC_UUID);
            // Starts each link with an empty buffer, so bytes left from an earlier link cannot
            // merge with new frames.
            frame.setLength(0);
            if (ccc != null) {
                ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // When the descriptor write is queued, connected is reported from
                // onDescriptorWrite; otherwise it is reported right away.
                if (gatt.writeDescriptor(ccc)) {
                    return;
                }
            }
            setState(STATE_CONNECTED);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (CCC_UUID.equals(descriptor.getUuid())) {
                // Reports connected whatever the write's status was.
                setState(STATE_CONNECTED);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Turns each notification into hex text and feeds it to the frame assembler.
            onReceived(HexUtil.bytesToHexString(characteristic.getValue()));
        }
    };

    /** Collects notified bytes into whole frames and hands each on. */
    void onReceived(String hex) {
        frame.append(hex);
        // Ten hex characters are the header plus the length byte, the least needed to know a
        // frame's size.
        while (frame.length() >= 10) {
            int start = frame.indexOf(HEAD);
            if (start < 0) {
                // With no header anywhere, all buffered text is discarded.
                frame.setLength(0);
                return;
            }
            // Drops any bytes before the header, so the frame starts at index 0.
            frame.delete(0, start);
            if (frame.length() < 10) {
                return;
            }
            // The length byte times two gives the frame size in hex characters; for example, 08
            // becomes 16.
            int length = Integer.parseInt(frame.substring(8, 10), 16) * 2;
            // Fewer than 8 bytes cannot hold header, length, function and checksum, so this header
            // is skipped and the search restarts after it.
            if (length < 16) {
                frame.delete(0, HEAD.length());
                continue;
            }
            // Waits for further notifications until the whole frame is buffered.
            if (frame.length() < length) {
                return;
            }
            Command command = new Command(frame.substring(0, length));
            // The frame is removed whether or not it verifies, so a bad frame does not block the
            // ones after it.
            frame.delete(0, length);
            if (command.verify()) {
                dispatch(command);
            } else {
                LOG.e(TAG, "bad checksum " + command.comStr);
            }
        }
    }

    /**
     * Picks the handling by command type. The user list and delete replies go to their own
     * listeners and return early. Every other handled frame becomes JSON for OnDisplayDATA.
     */
    private void dispatch(Command command) {
        String data = command.getDataCode();
        final JSONObject json = new JSONObject();
        switch (command.getCommandType()) {
            // An unsettled live reading carries only weight in kg and lb, unit and division.
            case COMMAND_TYPE_80_TEMP_WEIGHT: {
                TempWeightData temp = (TempWeightData) BaseCommandData.getInstance(command.getCommandType(), data);
                json.put("Type", "80");
                json.put("ifStable", false);
                json.put("weight", temp.getKgWeight());
                json.put("lbWeight", temp.getLbWeight());
                json.put("unit", temp.getUnit());
                json.put("division", temp.getDivision());
                break;
            }
            case COMMAND_TYPE_82_FINAL_WEIGHT: {
                FinalWeightData last = (FinalWeightData) BaseCommandData.getInstance(command.getCommandType(), data);
                json.put("Type", "82");
                json.put("ifStable", true);
                json.put("weight", last.getKgWeight());
                json.put("zuKang", last.getZuKang());
                json.put("division", last.getDivision());
                json.put("dateTime", secondsAgo(last.getTime()));
                json.put("result", 1);
                json.put("pin", last.getPin());
                json.put("sys", last.getFlag());
                json.put("fat", last.getFat());
                json.put("moisture", last.getMoisture());
                json.put("muscles", last.getMuscles());
                json.put("bone", last.getBone());
                json.put("BMR", last.getBmr());
                // A negative heart rate is sent as 0.
                json.put("heartRate", Math.max(0, last.getHeartRate()));
                break;
            }
            case COMMAND_TYPE_89_QUERY_ALL_USER: {
                // This case reads the data as FinalWeightCsbiasData, carrying per-limb impedances,
                // fat and moisture.
                FinalWeightCsbiasData last = (FinalWeightCsbiasData) BaseCommandData.getInstance(command.getCommandType(), data);
                if (last.getKgWeight() == null) {
                    // A frame without a weight is dropped without any callback.
                    return;
                }
                json.put("Type", "89");
                json.put("ifStable", true);
                json.put("weight", last.getKgWeight());
                json.put("unit", last.getUnit());
                json.put("division", last.getDivision());
                json.put("zuKang", (int) last.getZuKang());
                json.put("leftHandImpedance", (int) last.getLHandImpedance());
                json.put("rightHandImpedance", (int) last.getRHandImpedance());
                json.put("leftFootImpedance", (int) last.getLFootImpedance());
                json.put("rightFootImpedance", (int) last.getRFootImpedance());
                json.put("trunkImpedance", (int) last.getBodyImpedance());
                // The cast binds before the multiplication, so an impedance of 512.7 becomes 512
                // and then 5120.
                json.put("fourImpedance", (int) last.getZuKang() * 10);
                json.put("dateTime", secondsAgo(last.getTime()));
                // result arrives as hex text, so 0A gives 10.
                json.put("result", Integer.parseInt(last.getResult(), 16));
                json.put("pin", last.getPin());
                json.put("sys", last.getFlag());
                json.put("fat", (int) last.getFat());
                json.put("moisture", (int) last.getMoisture());
                break;
            }
            case COMMAND_TYPE_87_QUERY_ALL_USER: {
                final UserInfoData users = (UserInfoData) BaseCommandData.getInstance(command.getCommandType(), data);
                if (onAllUsers != null) {
                    // The user list goes only to OnAllUsers, and no JSON is sent.
                    mainHandler.post(() -> onAllUsers.OnShow(users.getUsers(), true, users.getBindMaxNum()));
                }
                return;
            }
            default:
                if (FUN_DEL_REPLY.equals(command.getFunCode())) {
                    if (onUserInfoStatus != null) {
                        // A delete reply reaches OnUserInfoStatus as type 2 with the raw data
                        // text.
                        mainHandler.post(() -> onUserInfoStatus.OnListener(2, data));
                    }
                    return;
                }
                if (!FUN_BIA.equals(command.getFunCode())) {
                    // Any other function code is ignored.
                    return;
                }
                // [flag 2][pin 4][time 8][weight 4] then the 20 kHz and the 100 kHz codes of the
                // right arm, left arm, trunk, right leg and left leg, 4 hex each
                json.put("Type", "8C");
                json.put("sys", data.substring(0, 2));
                json.put("pin", data.substring(2, 6));
                // The eight hex digits of Unix seconds become seconds ago.
                json.put("dateTime", secondsAgo(Long.parseLong(data.substring(6, 14), 16)));
                // The weight is the raw 16-bit value, with no scaling.
                json.put("weight", Integer.parseInt(data.substring(14, 18), 16));
                json.put("result", 2);
                String[] parts = {"RightArm", "LeftArm", "Trunk", "RightLeg", "LeftLeg"};
                // Slots 0 to 4 are the 20 kHz codes and slots 5 to 9 the 100 kHz codes, in the
                // order of parts. For i = 7 the key is 100KhzTrunkEnCode, read from characters 46
                // to 50. The data must hold at least 58 hex characters, or substring throws.
                for (int i = 0; i < 10; i++) {
                    String key = (i < 5 ? "20Khz" : "100Khz") + parts[i % 5] + "EnCode";
                    json.put(key, Long.parseLong(data.substring(18 + 4 * i, 22 + 4 * i), 16));
                }
                break;
        }
        // Each branch that builds JSON ends here, and the JSON is posted to the main thread.
        if (onDisplayDATA != null) {
            mainHandler.post(() -> onDisplayDATA.OnDATA(json));
        }
    }

    private static long secondsAgo(long unixTime) {
        // With the phone at 1000 s, a scale time of 940 gives 60, and 1010 gives 0 rather than a
        // negative age.
        return Math.max(0, System.currentTimeMillis() / 1000 - unixTime);
    }
}
