/*
 * Holds process-wide static flags and device and user state that screens read and write directly.
 * It also offers the logout sequence and several status checks. Logout clears the stored session
 * values and the in-memory users, stops device scanning, and disconnects any connected band. It
 * then restarts the app at the login screen. The connection checks combine the state of several
 * protocol singletons with stored preferences. The scale check looks through the saved device
 * list.
 */
package com.drarebex.senssuncloudv3.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jr.jrfitbitsdk.JRFitbitSDK;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv3.activity.login.LoginActivity;
import com.drarebex.senssuncloudv3.utils.DeviceScanUtils;
import com.util.LocalConfig.PreferencesUtils;
import com.veryfit.multi.share.BleSharedPreferences;

import java.util.List;

import drarebex.blelib.device.scale.cloudblelib.BleCloudProtocolUtils;
import drarebex.blelib.device.scale.cloudbroadcastlib.BroadCastCloudProtocolUtils;
import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.BleDevice;

public class GlobalV3 {

    /**
     * These are distinct app-kind codes. Code that compares against them relies on each value
     * being unique.
     */
    public static final int APP_CLOUD = 1;
    public static final int APP_LIFE = 2;
    public static final int APP_MOVING = 3;
    public static final String SINGLE_TOKEN = "single_token";
    public static String SINGLE_USER_ID = "SingleModelUserId";
    public static String SINGLE_SBUSER_ID = "SingleModelUserId_";

    /**
     * These public statics are plain mutable globals with no synchronization. Any screen can
     * change them, and each reader sees whatever was written last.
     */
    public static boolean isLogout = true;
    public static boolean isHasBand = false;
    public static boolean isHasScale = false;
    public static boolean isHasReport = false;
    public static boolean isRefresh = false;
    public static int tranY = 0;
    public static boolean isChangeServer = false;
    /**
     * MeasureFragment sets this to true in onResume and to false in onPause, so it tells whether
     * the measuring screen is in the foreground.
     */
    public static boolean measureVisible = false;
    public static boolean isTMall = false;
    public static boolean isChina = false;
    public static boolean isHasNewVersion = false;
    public static boolean autoUnit = false;
    public static boolean isHasNormalScale = false;
    public static boolean isSingleVision = true;
    public static boolean isAddDeviceLogoShow = true;
    public static boolean isScaleConnect=false;

    public static int sysUnit = 0;
    public static int sysHeightUnit= 0;
    public static int sysDivision= 0;


    public static DeviceSensor mScale;
    public static DeviceSensor mWifiScale;
    public static DeviceSensor mBand;

    /**
     * A cache that is overwritten on every getter call. It holds the most recently fetched value,
     * not a stable copy.
     */
    private static UserTarget userTarget;
    private static UserSet userSet;

    public static boolean isGrant = false;
    public static boolean isBind = false;  // 是否绑定过设备

    public static boolean isHasVpn = false;

    /**
     * The order matters: the stored session is cleared first, then the in-memory users, then
     * scanning and band links, and the login screen opens last.
     */
    public static  void logout(Activity activity){
        isAddDeviceLogoShow = true;
        if (JRFitbitSDK.getInstance().isAuthorized())
            JRFitbitSDK.getInstance().logout();
        isLogout = true;
        // Blanks the stored token, the user id and the current user id.
        PreferencesUtils.saveConfig(activity, "member", "TOKEN", "", 5, true);
        PreferencesUtils.saveConfig(activity, "member", "USERID", "",  5, true);
        PreferencesUtils.saveConfig(activity, "member", "CURRENT_USERID", "", 5, true);

        // Resets the three sync-record time markers to -1.
        PreferencesUtils.saveConfig(activity, "member", "SyncRecordBeginTime", -1L, 4, true);
        PreferencesUtils.saveConfig(activity, "member", "SyncRecordMiddleTime", -1L, 4, true);
        PreferencesUtils.saveConfig(activity, "member", "SyncRecordEndTime", -1L, 4, true);

        PreferencesUtils.saveConfig(activity, "member", "HOST_USE_HISTORY", "", 5, true);
        PreferencesUtils.saveConfig(activity, "member", "SUB_USE_HISTORY", "", 5, true);

        MyApp.setCurrentUser(null);
        MyApp.setHostUser(null);

        DeviceScanUtils.getInstance(activity).close();

        // Only bands that report a live connection are disconnected. Scales are not disconnected
        // here.
        if(CZJKProtocolUtils.getInstance().isConnDevice()){
            CZJKProtocolUtils.getInstance().Disconnect();
        }
        if(YCProtocolUtils.getInstance().isConnDevice()){
            YCProtocolUtils.getInstance().Disconnect();
        }
        Intent intent=new Intent();
        // CLEAR_TASK together with NEW_TASK wipes the back stack, so pressing Back on the login
        // screen cannot return to screens from the ended session.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    public static boolean isHasVpn() {
        return isHasVpn;
    }



    public  static   UserTarget getUserTarget(Context context){
        // Queries the repository again on every call, so the result always reflects the current
        // stored data.
        userTarget= UserTargetRepository.getUserTargetForUserId(context);
        return userTarget;
    }

    public  static   UserSet getUserSet(Context context){
        userSet= UserSetRepository.getUserSetForUserId(context);
        return userSet;
    }





    // 连接状态 2 表示已连接
    public static  boolean isScaleIsConnect(){
        // Either the broadcast scale protocol or the BLE scale protocol reporting state 2 counts
        // as connected.
        return BroadCastCloudProtocolUtils.getInstance().isConnect()==2||BleCloudProtocolUtils.getInstance().isConnect()==2;
    }

    /**
     * 手环是否连接  一是已经连接的手环，二是已经绑定的手环
     */
    public static  boolean isBandIsConnect(){

        try {
            // A live connection on either band protocol wins. Otherwise the stored bind flag
            // decides, so a band that is bound but not connected still returns true. Any exception
            // gives false.
            if( CZJKProtocolUtils.getInstance().isConnDevice() || YCProtocolUtils.getInstance().isConnDevice()){
                return true;
            }else if( BleSharedPreferences.getInstance()!=null){
                return BleSharedPreferences.getInstance().getIsBind();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否打开了 google fit 同步开关
     */
    public static boolean isOpenGoogleFit(Context context){
        // Returns false when the switch has never been saved.
        return (Boolean) PreferencesUtils.readConfig(context, "member", "Google_fit", false, 2);
    }


    /**
     * 是否没有秤（云秤或WiFi体脂秤）
     * @return true:没有秤/false：有秤
     */
    public static boolean hasNoScale(Context context){
        // A null or empty device list means there is no scale.
        List<DeviceSensor> deviceSensors=DeviceSensorRepository.getAllDeviceSensors(context);
        if(deviceSensors==null||deviceSensors.isEmpty()){
            return true;
        }
        for (DeviceSensor deviceSensor:deviceSensors){
            // Only cloud scales and WiFi fat scales count. For example, a list holding only a band
            // returns true.
            if(deviceSensor.getDeviceType()== BleDevice.DeviceType.CloudScale.TypeIndex||deviceSensor.getDeviceType()== BleDevice.DeviceType.WiFiFatScale.TypeIndex){
                return false;
            }
        }
        return true;
    }

}
