/*
 * Listens for every notification posted on the device, pulls out its title and text, and hands
 * them to the NotiServiceSend method for the app that posted it, matched by package name. The
 * device record is looked up again for each notification and passed along, and NotiServiceSend
 * decides what reaches each band. A separate path copies the active notifications into static
 * fields that other code reads through getCurrentNotifications. That path runs only when the
 * handler receives EVENT_UPDATE_CURRENT_NOS.
 */
package com.drarebex.senssuncloudv2.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.util.LOG;

import java.util.ArrayList;
import java.util.List;

import drarebex.blelib.model.BleDevice;

public class NotificationMonitorMessService extends NotificationListenerService {
    private static final String TAG = "SevenNLS";
    private static final int EVENT_UPDATE_CURRENT_NOS = 0;

    // 常用应用信息
    public static final String WX = "com.tencent.mm"; // 微信
    public static final String QQ = "com.tencent.mobileqq"; // QQ
    public static final String MMS = "com.android.mms"; // 短信
    public static final String FACEBOOK = "com.facebook.katana"; // FACEBOOK
    public static final String TWITTER = "com.twitter.android"; // TWITTER
    public static final String WHATSAPP = "com.whatsapp"; // WHATSAPP
    public static final String INSTAGRAM = "instagram"; // INSTAGRAM
    public static final String LINE = "jp.naver.line.android"; // LINE
    public static final String FACEBOOKMESSAGE = "com.facebook.orca"; // FACEBOOKMESSAGE


    /**
     * Used as a one-slot holder: after its first element is added, index 0 is replaced on each
     * update and nothing more is appended.
     */
    public static List<StatusBarNotification[]> mCurrentNotifications = new ArrayList<>();
    public static int mCurrentNotificationsCounts = 0;
    public static StatusBarNotification mPostedNotification;
    public static StatusBarNotification mRemovedNotification;

    private String HTC_MMS = "com.htc.sense.mms";
    private String GOOGLE_MMS = "com.google.android.apps.messaging";
    private String SAMSUNG_MMS = "com.samsung.android.messaging";

    /**
     * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that creates the service, and updateCurrentNotifications runs on that thread.
     */
    private Handler mMonitorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_UPDATE_CURRENT_NOS:
                    updateCurrentNotifications();
                    break;
            }
        }
    };

    /**
     * Both are overwritten on every posted notification; as instance fields they keep the last
     * values between calls.
     */
    String title,content;

    @Override
    public void onCreate() {
        super.onCreate();
        LOG.i("ns", "NotificationMonitorService:onCreate...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        LOG.i("ns", "NotificationMonitorService:onBind...");
        return super.onBind(arg0);
    }


    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        LOG.i("ns","NotificationMonitorService:onNotificationPosted..."+notification.getPackageName());
        Bundle extras = notification.getNotification().extras;
        // "android.title" and "android.text" are the standard notification extras keys. Only
        // String and SpannableString values are read; any other type or a missing key gives an
        // empty string.
        Object oTitle = extras.get("android.title");
        if (oTitle instanceof SpannableString) {
            title = ((SpannableString) oTitle).toString();
        } else if (oTitle instanceof String) {
            title = ((String) oTitle).toString();
        } else {
            title = "";
        }
        Object oText = extras.get("android.text");
        if (oText instanceof SpannableString) {
            content = ((SpannableString) oText).toString();
        } else if (oText instanceof String) {
            content = ((String) oText).toString();
        } else {
            content = "";
        }
        // Looked up by the SportScale type index for each notification and may be null;
        // NotiServiceSend then skips the YC band but still serves a connected CZJK band.
        DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(this, BleDevice.DeviceType.SportScale.TypeIndex);
        // SMS apps are matched before the switch because two of these checks are substring
        // matches, so a package named com.android.mms with a suffix still matches here although
        // case MMS below would miss it. The title is passed as the phone argument and the text as
        // the name.
        if (notification.getPackageName().contains(MMS)||notification.getPackageName().equals(HTC_MMS)||notification.getPackageName().equals(GOOGLE_MMS)||notification.getPackageName().contains(SAMSUNG_MMS)) {
            NotiServiceSend.SendSMS(NotificationMonitorMessService.this, null, title, content,deviceSensor);
        }
        switch (notification.getPackageName()) {
            case QQ:
                LOG.i(TAG, "QQ");
                NotiServiceSend.SendQQ(NotificationMonitorMessService.this, title, content,deviceSensor);
                break;
            case WX:
                LOG.i(TAG, "微信");
                NotiServiceSend.SendWX(NotificationMonitorMessService.this, title, content,deviceSensor);
                break;
            // SMS was already forwarded above, so this case only logs.
            case MMS:
                LOG.i(TAG, "短信 title:"+title+" content:"+content);
                break;
            case FACEBOOK:
                NotiServiceSend.SendFACKBOOK(NotificationMonitorMessService.this, title, content,deviceSensor);
                break;
            case TWITTER:
                NotiServiceSend.SendTWITTER(NotificationMonitorMessService.this, title, content,deviceSensor);
                break;
            case WHATSAPP:
                NotiServiceSend.SendWHATSAPP(NotificationMonitorMessService.this, title, content,deviceSensor);
                break;
            case LINE:
                NotiServiceSend.SendLINE(NotificationMonitorMessService.this, title, content,deviceSensor);
                break;
            case FACEBOOKMESSAGE:
                NotiServiceSend.SendFACEBOOKMESSAGE(NotificationMonitorMessService.this, title, content,deviceSensor);
                break;
        }
        // Instagram is matched by substring after the switch, so any package whose name contains
        // "instagram" is forwarded.
        if (notification.getPackageName().contains(INSTAGRAM)) {
            NotiServiceSend.SendINSTAGRAM(NotificationMonitorMessService.this, title, content,deviceSensor);
        }
    }


    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    private void updateCurrentNotifications() {
        try {
            // Any exception in this block is printed and swallowed; if getActiveNotifications
            // throws, the previous snapshot and count stay as they were.
            StatusBarNotification[] activeNos = getActiveNotifications();
            // Seeding a null element makes set(0) valid on the first run.
            if (mCurrentNotifications.size() == 0) {
                mCurrentNotifications.add(null);
            }
            mCurrentNotifications.set(0, activeNos);
            mCurrentNotificationsCounts = activeNos.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until the first update has run, and afterwards the array stored by the most
     * recent update.
     */
    public static StatusBarNotification[] getCurrentNotifications() {
        if (mCurrentNotifications.size() == 0) {
            return null;
        }
        return mCurrentNotifications.get(0);
    }

    @Override
    public void onListenerConnected() {
        LOG.i("ns","onListenerConnected");
    }
}
