/*
 * Keeps one shared facade over BroadCastCloudViseBluetooth that turns its callbacks into
 * application events. init must run first. It sets up the Bluetooth adapter and installs two
 * callbacks. One parses status strings such as "result-status-connect" and passes true or false to
 * every OnConnectState listener. The other hands each weight JSONObject to every OnDisplayDATA
 * listener and then sends it as an Android broadcast. Connect, Disconnect, Close and isConnect
 * delegate to the scanner and return false or 0 once stopSDK has dropped it.
 */
package drarebex.blelib.device.scale.cloudbroadcastlib;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class BroadCastCloudProtocolUtils {

    /**
     * Scanner owned by this facade; stopSDK sets it to null, and every delegating method below
     * checks for that first.
     */
    BroadCastCloudViseBluetooth mBroadCastCloudConnect = new BroadCastCloudViseBluetooth();
    //关于正在连接 或已经连接成功后的回调接口
    public interface OnConnectState {
        public void OnState(boolean open);
    }

    public interface OnDisplayDATA {
        public void OnDATA(JSONObject DATA);
    }


    /**
     * Listeners are called in the order they were added; the same listener added twice is called
     * twice.
     */
    ArrayList<OnConnectState> mOnConnectStateList = new ArrayList<OnConnectState>();
    ArrayList<OnDisplayDATA> mOnDisplayDATAList = new ArrayList<OnDisplayDATA>();


    private static BroadCastCloudProtocolUtils mInstance;
    /**
     * Creates the instance on first use; after stopSDK clears it, the next call yields a new
     * instance with empty listener lists, so listeners must be added again.
     */
    public static synchronized BroadCastCloudProtocolUtils getInstance() {
        if (mInstance == null) {
            mInstance = new BroadCastCloudProtocolUtils();
        }
        return mInstance;
    }


    public void init(final Context mContext) {
        mBroadCastCloudConnect.initialize(mContext);
        mBroadCastCloudConnect.setOnServiceDisplayStatus(new BroadCastCloudViseBluetooth.OnServiceDisplayStatus() {
            @Override
            public void OnStatus(String data) {
                // Splitting "result-status-connect" on '-' gives three parts, so index 1 is
                // "status" and index 2 the command word; other command words fall to the default
                // branch.
                String[] RXList = data.split("-");

                if (RXList[1].equals("status")) {
                    String Str = RXList[2];// 返回字符串的标志命令词
                    switch (Str) {
                        case "connect":// 搜索到连接
                        {
                            // Listeners are read from the instance init() ran on, so they are still
                            // reached after stopSDK() has cleared the singleton.
                            if (BroadCastCloudProtocolUtils.this.mOnConnectStateList.size() > 0)
                                for (OnConnectState start : BroadCastCloudProtocolUtils.this.mOnConnectStateList) {
                                    start.OnState(true);
                                }
                        }
                        break;
                        case "disconnect":// 断开连接
                        {
                            if (BroadCastCloudProtocolUtils.this.mOnConnectStateList.size() > 0)
                                for (OnConnectState stop : BroadCastCloudProtocolUtils.this.mOnConnectStateList) {
                                    stop.OnState(false);
                                }
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
        });

        mBroadCastCloudConnect.setOnServiceDisplayDATA(new BroadCastCloudViseBluetooth.OnServiceDisplayDATA() {
            @Override
            public void OnDATA(JSONObject data) {
//广播实时显示重量的协议
                for (OnDisplayDATA display : mOnDisplayDATAList) {//实时数据阻塞调用
                    display.OnDATA(data);
                }
                final Intent broadCastIntent = new Intent("cn.drarebex.ble.sdk.ACTION_DATA");
                broadCastIntent.putExtra("cn.drarebex.ble.sdk.EXTRA_DATA", data);

                // This reads the field, so after stopSDK listeners still get data but no broadcast
                // is sent.
                if (mBroadCastCloudConnect != null) {
                    mContext.sendBroadcast(broadCastIntent);
                }
            }
        });

    }


    //关闭服务和线程
    public void stopSDK(final Context mContext) {
        // Closing first stops the scan and timers and reports a disconnect to the still-installed
        // status callback before the references are dropped.
        mBroadCastCloudConnect.close();
        mBroadCastCloudConnect = null;
        mInstance = null;
    }

    //========================================================================================
    //连接设备内部操作 是否已连接
    public int isConnect() {
        // 0 equals the scanner's disconnected state, so a stopped SDK reads as disconnected.
        if (mBroadCastCloudConnect == null) return 0;
        int state = mBroadCastCloudConnect.ismConnect();
        return state;
    }

    //连接设备内部操作
    public boolean Connect(String address, String secret) {
        if (mBroadCastCloudConnect == null) return false;
        // True means scanning for the address has started, not that a device answered; false is
        // also returned when init could not get a Bluetooth adapter.
        return mBroadCastCloudConnect.connect(address, secret);
    }

    //断开连接
    public boolean Disconnect() {
        if (mBroadCastCloudConnect == null) return false;
        // close also clears the target address and the device-type list, so a later Connect must
        // supply the address again.
        mBroadCastCloudConnect.close();
        return true;
    }

    //断开连接
    public boolean Close(){
        if (mBroadCastCloudConnect == null) return false;
        // Same effect as Disconnect.
        mBroadCastCloudConnect.close();
        return true;
    }
    //========================================================================================

    //关于正在连接 或已经连接成功后的回调接口
    public void setOnConnectState(OnConnectState mOnConnectStateCack) {
        // There is no duplicate check, and RemoveOnConnectState removes only one occurrence.
        mOnConnectStateList.add(mOnConnectStateCack);
    }

    public void RemoveOnConnectState(OnConnectState mOnConnectStateCack) {
        mOnConnectStateList.remove(mOnConnectStateCack);
    }


    public void RemoveAllOnConnectState() {
        mOnConnectStateList.clear();
    }


    public void setOnDisplayDATA(OnDisplayDATA onDisplayDATA) {
        mOnDisplayDATAList.add(onDisplayDATA);
    }

    public void RemoveOnDisplayDATA(OnDisplayDATA onDisplayDATA) {
        mOnDisplayDATAList.remove(onDisplayDATA);
    }

}
