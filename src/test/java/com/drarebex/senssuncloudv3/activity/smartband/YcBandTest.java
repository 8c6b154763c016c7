package com.drarebex.senssuncloudv3.activity.smartband;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.host.AndroidHost;
import com.drarebex.host.YcBand;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.service.NotificationMonitorMessService;
import com.drarebex.senssuncloudv3.activity.device.DeviceSearchActivity;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.smartband.setting.ido.DevSmartBandInfoNoticeSett;
import com.drarebex.senssunlife.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.BleDevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YcBandTest {

    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Date daysAgo(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** The first-run profile (a man of 170 cm) with a goal of 8000 steps. */
    private static HomeActivity start() {
        AndroidHost.boot();
        Activity login = follow(Robolectric.buildActivity(HomeActivity.class).setup().get());
        login.findViewById(R.id.bt_start).performClick();
        UserTarget target = new UserTarget();
        target.setUserId(MyApp.getCurrentUser(login).getUserId());
        target.setTargetSteps("8000");
        UserTargetRepository.insertOrUpdate(login, target);
        return (HomeActivity) follow(login);
    }

    @After
    public void forgetTheLink() {
        YCProtocolUtils.getInstance().Disconnect();
        MyApp.currSportScaleRecord = null;
    }

    @Test
    public void aFoundYcBandIsPairedGetsTheSettingsAndItsHistoryBecomesRecords() throws Exception {
        YcBand band = new YcBand("AA:BB:CC:DD:EE:0D", "YCBAND 01");
        band.wear(daysAgo(2, 8), 6, 200, 100, 10);
        band.sleep(daysAgo(2, 23), 120, false);
        band.sleep(daysAgo(1, 1), 180, true);
        band.sleep(daysAgo(1, 4), 120, false);
        HomeActivity home = start();
        home.findViewById(R.id.tv_add).performClick();
        DeviceSearchActivity search = (DeviceSearchActivity) follow(home);
        band.advertise();
        RecyclerView list = search.findViewById(R.id.rv_devices);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        band.acceptConnection();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        int age = MyApp.getCurrentUser(home).getDistanceAge();
        assertArrayEquals("age, height, weight, sex, step length", new int[]{age, 170, 60, 1, 70}, band.profile);
        assertEquals(8, band.alarms.size());
        assertArrayEquals("goal of 8000 steps", new byte[]{0, 0x40, 0x1F, 0, 0}, band.settings.get("0307"));

        ScaleRecord day = null;
        for (int i = 0; i < 100 && day == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            day = ScaleRecordRepository.getScaleRecordForSignDateTime(home, daysAgo(2, 0).getTime(), 2);
            day = day == null || "0".equals(RecordControl.getValue(day, "07")) ? null : day;
        }
        assertNotNull("the day of the walk", day);
        assertEquals("1200", RecordControl.getValue(day, "07"));
        assertEquals("0.84", RecordControl.getValue(day, "09"));
        assertEquals("100", RecordControl.getValue(day, "17"));
        ScaleRecord night = ScaleRecordRepository.getScaleRecordForSignDateTime(home, daysAgo(1, 0).getTime(), 2);
        assertEquals("180", RecordControl.getValue(night, "19"));
        assertEquals("240", RecordControl.getValue(night, "20"));
        assertEquals("420", RecordControl.getValue(night, "23"));
        assertEquals(3, ScaleRecordRepository.getScaleRecordForCloumnTypeValue(home, "002", 22, String.valueOf(night.getTimestamp())).size());
    }

    private static StatusBarNotification posted(String pkg, String title, String text) {
        Notification notification = new Notification();
        notification.extras.putString("android.title", title);
        notification.extras.putString("android.text", text);
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification, Process.myUserHandle(), null, 0);
    }

    @Test
    public void theScreenDirectionTheNoticeSwitchesAndTheLiveDayReachTheBandAndBack() throws Exception {
        YcBand band = new YcBand("AA:BB:CC:DD:EE:0E", "YCBAND 02");
        HomeActivity first = start();
        DeviceSensor sensor = new DeviceSensor();
        sensor.setDeviceId("AABBCCDDEE0E");
        sensor.setMAC(band.mac);
        sensor.setName(band.name);
        sensor.setDeviceType(BleDevice.DeviceType.SportScale.TypeIndex);
        DeviceSensorRepository.insertOrUpdate(first, sensor);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        band.acceptConnection();
        ((View) home.findViewById(R.id.tv_step).getParent()).performClick();
        DevSmartBandForNewYcInfoActivity info = (DevSmartBandForNewYcInfoActivity) follow(home);
        assertEquals(View.GONE, info.FindBleLayout.getVisibility());
        info.findViewById(R.id.ScreenLayout).performClick();
        Activity screen = follow(info);
        screen.findViewById(R.id.HORIZONTAL_SCREEN).performClick();
        assertArrayEquals("horizontal", new byte[]{0}, band.settings.get("032A"));

        Settings.Secure.putString(home.getContentResolver(), "enabled_notification_listeners",
                home.getPackageName() + "/" + NotificationMonitorMessService.class.getName());
        info.findViewById(R.id.NoticeLayout).performClick();
        DevSmartBandInfoNoticeSett notice = (DevSmartBandInfoNoticeSett) follow(info);
        notice.findViewById(R.id.slipWechat).performClick();
        NotificationMonitorMessService listener = Robolectric.buildService(NotificationMonitorMessService.class).create().get();
        listener.onNotificationPosted(posted(NotificationMonitorMessService.WX, "Ann", "Dinner at 7"));
        listener.onNotificationPosted(posted(NotificationMonitorMessService.QQ, "Bob", "News"));
        assertEquals(1, band.reminders.size());
        assertArrayEquals(new String[]{"4", "Ann", "Dinner at 7"}, band.reminders.get(0));

        band.live(4321, 2345, 180);
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("the live day", "4321", ((TextView) again.findViewById(R.id.tv_step)).getText().toString());
        assertEquals("2.34", ((TextView) again.findViewById(R.id.tv_far)).getText().toString());
    }
}
