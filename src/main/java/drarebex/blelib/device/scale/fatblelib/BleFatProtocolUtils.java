/*
 * Wraps one BleFatViseBluetooth object behind a process-wide singleton and turns its raw callbacks
 * into typed events for app code. init registers two callbacks on that object. Status strings are
 * parsed and sent to every registered OnConnectState or OnSendDataCommun listener, and each
 * FatMeasure goes to the single OnDisplayDATA listener. Connect, date, time, fat test and data
 * sync commands are forwarded to the same object. The null-checked methods return false or do
 * nothing once that object is null. stopSDK clears both the object and the singleton, so init must
 * be called again on the next instance.
 */
package drarebex.blelib.device.scale.fatblelib;

import android.content.Context;

import com.util.LOG;

import java.util.ArrayList;

import drarebex.blelib.model.FatMeasure;

/*
蓝牙连接工具类
 */
public class BleFatProtocolUtils {

    /**
     * Created with the instance and set to null only by stopSDK. Most forwarding methods check it
     * first; SendTestFatInfo and SendDataCommun instead catch the exception that a null value
     * raises.
     */
    BleFatViseBluetooth mBleFatConnect = new BleFatViseBluetooth();



    private static BleFatProtocolUtils mInstance;

    /**
     * Synchronized lazy creation. The first call, and the first call after stopSDK, builds a new
     * instance with a fresh connection object and empty listener lists.
     */
    public static synchronized BleFatProtocolUtils getInstance() {
        if (mInstance == null) {
            mInstance = new BleFatProtocolUtils();
        }
        return mInstance;
    }

    public void init(Context context) {

        mBleFatConnect.initialize(context);

        // The callbacks look up listeners through getInstance() rather than through this instance,
        // so they reach whichever instance is current when a status or measurement arrives.
        mBleFatConnect.setOnServiceDisplayStatus(new BleFatViseBluetooth.OnServiceDisplayStatus() {
            @Override
            public void OnStatus(String str) {
                // Expects dash-separated text whose second part is "status"; the third part picks
                // the event. For example, "x-status-fatTest" sends BodyTestCommunSuc to every data
                // communication listener, and an unknown third part is ignored.
                String[] strings = str.split("-");
                if (strings[1].equals("status")) {
                    switch (strings[2]) {
                        case "connect":
                            // connect and disconnect go to the connection listeners as true and
                            // false; every other handled keyword goes to mOnDataCommunList
                            // instead.
                            if (BleFatProtocolUtils.getInstance().mOnConnectStateList.size() > 0) {
                                for (OnConnectState bl : BleFatProtocolUtils.getInstance().mOnConnectStateList) {
                                    bl.OnState(true);
                                }
                            }
                            break;
                        case "disconnect":
                            if (BleFatProtocolUtils.getInstance().mOnConnectStateList.size() > 0) {
                                for (OnConnectState bl : BleFatProtocolUtils.getInstance().mOnConnectStateList) {
                                    bl.OnState(false);
                                }
                            }
                            break;
                        case "fatTest":
                            if (BleFatProtocolUtils.getInstance().mOnDataCommunList.size() > 0) {
                                for (OnSendDataCommun bl : BleFatProtocolUtils.getInstance().mOnDataCommunList) {
                                    bl.OnCommandStatus(CommunStatus.BodyTestCommunSuc);
                                }
                            }
                            break;
                        case "fatTestError":
                            if (BleFatProtocolUtils.getInstance().mOnDataCommunList.size() > 0) {
                                for (OnSendDataCommun bl : BleFatProtocolUtils.getInstance().mOnDataCommunList) {
                                    bl.OnCommandStatus(CommunStatus.BodyTestError);
                                }
                            }
                            break;
                        case "dataCommun":
                            if (BleFatProtocolUtils.getInstance().mOnDataCommunList.size() > 0) {
                                for (OnSendDataCommun bl : BleFatProtocolUtils.getInstance().mOnDataCommunList) {
                                    bl.OnCommandStatus(CommunStatus.DataSyncCommunSuc);
                                }
                            }
                            break;
                        case "dataCommunEnd":
                            if (BleFatProtocolUtils.getInstance().mOnDataCommunList.size() > 0) {
                                for (OnSendDataCommun bl : BleFatProtocolUtils.getInstance().mOnDataCommunList) {
                                    bl.OnCommandStatus(CommunStatus.DataSyncFinish);
                                }
                            }
                            break;
                        case "date":
                            if (BleFatProtocolUtils.getInstance().mOnDataCommunList.size() > 0) {
                                for (OnSendDataCommun bl : BleFatProtocolUtils.getInstance().mOnDataCommunList) {
                                    bl.OnCommandStatus(CommunStatus.DateCommunSuc);
                                }
                            }
                            break;

                        case "time":
                            if (BleFatProtocolUtils.getInstance().mOnDataCommunList.size() > 0) {
                                for (OnSendDataCommun bl : BleFatProtocolUtils.getInstance().mOnDataCommunList) {
                                    bl.OnCommandStatus(CommunStatus.TimeCommunSuc);
                                }
                            }
                            break;
                    }
                }
            }
        });
        mBleFatConnect.setOnServiceDisplayDATA(new BleFatViseBluetooth.OnServiceDisplayDATA() {
            @Override
            public void OnDATA(FatMeasure measure) {
                // Measurements are dropped when no display listener is set.
                if (BleFatProtocolUtils.getInstance().mOnDisplayDATA != null) {
                    BleFatProtocolUtils.getInstance().mOnDisplayDATA.OnDATA(measure);
                }
            }
        });
    }

    /*
    停止SDK
     */
    public void stopSDK(Context context) {

        // Calls disconnect and then close on the same object. Afterwards the null-guarded methods
        // return false or do nothing until a new instance is initialised.
        if (mBleFatConnect != null) {
            mBleFatConnect.disconnect();
            mBleFatConnect.close();
        }
        mBleFatConnect = null;
        // Clearing the singleton also drops the listener lists and display listener held by this
        // instance, because the next getInstance starts with empty ones.
        mInstance = null;
    }


    /*
   获取硬件连接状态
    */
    public int isConnect() {
        // 0 also covers the stopped state; otherwise the value comes straight from ismConnect.
        if (mBleFatConnect == null) {
            return 0;
        } else {
            return mBleFatConnect.ismConnect();
        }
    }


    ///////////////////////////初始化状态回调/////////////////////////////

    ArrayList<OnConnectState> mOnConnectStateList = new ArrayList<>();

    public interface OnConnectState {
        /*
        false 连接断开
        true 连接成功
         */
        void OnState(boolean isState);
    }

    /**
     * True from construction until stopSDK; it does not show whether init has run or whether a
     * device is connected.
     */
    public boolean isInit() {
        if (mBleFatConnect == null) {
            return false;
        } else {
            return true;
        }
    }


    /*
   连接蓝牙设备
    */
    public boolean ConnectDeviceId(String DeviceId) {
        // Connects by device id rather than by address. Returns false after stopSDK without
        // attempting anything.
        if (mBleFatConnect == null) {
            return false;
        }
        return mBleFatConnect.connectDeviceId(DeviceId);
    }


    /*
   连接蓝牙设备
    */
    public boolean Connect(String address) {
        if (mBleFatConnect == null) {
            return false;
        }
        return mBleFatConnect.connect(address);
    }


    /*
   断开蓝牙设备
    */
    public boolean Disconnect() {
        // true only means disconnect was called. Connection listeners learn of state changes
        // through the status callback set up in init.
        if (mBleFatConnect == null) {
            return false;
        }
        mBleFatConnect.disconnect();
        return true;
    }


    /*
  释放蓝牙资源
   */
    public boolean Close() {
        if (mBleFatConnect == null) {
            return false;
        }
        mBleFatConnect.close();
        return true;
    }


    public interface OnDisplayDATA {
        void OnDATA(FatMeasure mFatMeasure);
    }

    /**
     * Single slot: setOnDisplayDATA replaces any earlier listener, and passing null stops
     * delivery.
     */
    OnDisplayDATA mOnDisplayDATA = null;

    public void setOnDisplayDATA(OnDisplayDATA onDisplayDATA) {
        mOnDisplayDATA = onDisplayDATA;
    }


    //////////////数据同步状态回调/////////////

    ArrayList<OnSendDataCommun> mOnDataCommunList = new ArrayList<>();

    /**
     * Each constant matches one status keyword handled in init, in this order: fatTest,
     * fatTestError, dataCommun, dataCommunEnd, date and time.
     */
    public enum CommunStatus {
        BodyTestCommunSuc,
        BodyTestError,
        DataSyncCommunSuc,
        DataSyncFinish,
        DateCommunSuc,
        TimeCommunSuc,
    }

    public interface OnSendDataCommun {
        void OnCommandStatus(CommunStatus communStatus);
    }


    /*
   同步日期
   */
    public void SynchronizeDate(int year, int month, int day) {
        // Silently ignored after stopSDK. A later "date" status is reported as DateCommunSuc to
        // the data communication listeners.
        if (mBleFatConnect == null) {
            return;
        }
        mBleFatConnect.SynchronizeDateBuffer(year, month, day);
    }

    /*
   同步时间
   */
    public void SynchronizeTime(int hour, int minute, int ampm) {
        // Same null guard as SynchronizeDate; a "time" status is reported as TimeCommunSuc.
        if (mBleFatConnect == null) {
            return;
        }
        mBleFatConnect.SynchronizeTimeBuffer(hour, minute, ampm);
    }

    /*
   发送测试命令
   */
    public void SendTestFatInfo(int fatSex, int fatAge, int fatHigh, int fatW) {
        // Any exception is logged, including after stopSDK, and the data communication
        // listeners receive BodyTestError.
        try {
            mBleFatConnect.FatTestBuffer(fatSex, fatAge, fatHigh, fatW);
        } catch (Exception e) {

            LOG.e("BleSDK", "发送脂肪测试命令出错");
            for (OnSendDataCommun bl : mOnDataCommunList) {
                bl.OnCommandStatus(CommunStatus.BodyTestError);
            }
        }
    }
    /*
   发送同步命令
   */

    public void SendDataCommun(int communIndex) {
        // Unlike SendTestFatInfo, a failure here is only logged and no listener is told.
        try {
            mBleFatConnect.DataCommunBuffer(communIndex);
        } catch (Exception e) {

            LOG.e("BleSDK", "发送同步历史命令出错");

        }
    }

    /*
     创建初始化回调
      */
    public void setOnConnectState(OnConnectState mIOnConnectState) {
        // No duplicate check. A listener added twice is called twice per event, and
        // RemoveOnConnectState then removes only one copy.
        mOnConnectStateList.add(mIOnConnectState);
    }


    /*
      删除某个连接回调
       */
    public void RemoveOnConnectState(OnConnectState mIOnConnectState) {

        mOnConnectStateList.remove(mIOnConnectState);
    }

    /*
      删除全部连接回调
       */
    public void RemoveAllOnConnectState() {
        mOnConnectStateList.clear();
    }


    /*
     初始化同步状态
      */
    public void setOnSendDataCommun(OnSendDataCommun mOnSendDataCommun) {
        // Same duplicate behaviour as setOnConnectState: each add appends another entry.
        mOnDataCommunList.add(mOnSendDataCommun);
    }


    /*
    删除某个同步状态
     */
    public void RemoveOnSendDataCommun(OnSendDataCommun mOnSendDataCommun) {

        mOnDataCommunList.remove(mOnSendDataCommun);
    }


    /*
   删除全部同步状态
    */
    public void RemoveOnSendDataCommun() {
        // This overload takes no argument and clears every data communication listener.
        mOnDataCommunList.clear();
    }
}
