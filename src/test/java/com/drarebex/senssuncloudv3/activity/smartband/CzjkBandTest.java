package com.drarebex.senssuncloudv3.activity.smartband;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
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
import com.drarebex.host.CzjkBand;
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

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import drarebex.blelib.device.smartband.czjkblelib.CZJKViseBluetooth;
import drarebex.blelib.model.BleDevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CzjkBandTest {

    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first-run profile (a man of 170 cm) with a daily goal of 8000 steps. */
    private static HomeActivity start() {
        AndroidHost.boot();
        Activity login = follow(Robolectric.buildActivity(HomeActivity.class).setup().get());
        login.findViewById(R.id.bt_start).performClick();
        HomeActivity home = (HomeActivity) follow(login);
        UserTarget target = new UserTarget();
        target.setUserId(MyApp.getCurrentUser(home).getUserId());
        target.setTargetSteps("8000");
        UserTargetRepository.insertOrUpdate(home, target);
        return home;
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

    /** A band stored as bound, which the home screen connects. */
    private static CzjkBand boundBand(Activity home) throws InterruptedException {
        CzjkBand band = new CzjkBand("AA:BB:CC:DD:EE:0C", "CZJK Band");
        DeviceSensor sensor = new DeviceSensor();
        sensor.setDeviceId("AABBCCDDEE0C");
        sensor.setMAC(band.mac);
        sensor.setName(band.name);
        sensor.setDeviceType(BleDevice.DeviceType.SportScale.TypeIndex);
        DeviceSensorRepository.insertOrUpdate(home, sensor);
        Robolectric.buildActivity(HomeActivity.class).setup();
        band.acceptConnection();
        band.settle();
        return band;
    }

    @After
    public void forgetTheLink() {
        CZJKViseBluetooth.getInstance().loadClose();
        CZJKViseBluetooth.getInstance().getmSendDataList().clear();
        CZJKViseBluetooth.getInstance().close();
    }

    @Test
    public void aFoundBandIsBoundGetsTheProfileAndItsHistoryBecomesRecords() throws Exception {
        HomeActivity home = start();
        CzjkBand band = new CzjkBand("AA:BB:CC:DD:EE:0B", "CZJK Band");
        band.wear(daysAgo(2, 8), 6, 300, 100, 10);
        band.wear(daysAgo(2, 23), 12, 0, 60, 2);
        band.wear(daysAgo(1, 1), 18, 0, 58, 0);
        band.wear(daysAgo(1, 4), 12, 0, 62, 3);

        home.findViewById(R.id.tv_add).performClick();
        DeviceSearchActivity search = (DeviceSearchActivity) follow(home);
        band.advertise();
        RecyclerView list = search.findViewById(R.id.rv_devices);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        assertNotNull(DeviceSensorRepository.getDeviceSensorByType(home, BleDevice.DeviceType.SportScale.TypeIndex));
        band.acceptConnection();
        band.settle();

        int age = MyApp.getCurrentUser(home).getDistanceAge();
        assertArrayEquals("height, weight, sex, step length, age", new int[]{170, 60, 1, 70, age}, band.profile);
        assertEquals(8, band.alarms.size());
        assertArrayEquals("placeholder alarm", new int[]{2, 8, 0, 0}, band.alarms.get(7));

        List<ScaleRecord> steps = null;
        for (int i = 0; i < 100 && (steps == null || steps.isEmpty()); i++) {
            Thread.sleep(50);
            steps = ScaleRecordRepository.getScaleRecordLast(home, "07", 2, 1);
        }
        ScaleRecord day = steps.get(0);
        assertEquals(daysAgo(2, 0).getTime(), (long) day.getTimestamp());
        assertEquals("1800", RecordControl.getValue(day, "07"));
        assertEquals("1.26", RecordControl.getValue(day, "09"));
        assertEquals("resting heart rate", "60", RecordControl.getValue(day, "17"));
        ScaleRecord night = ScaleRecordRepository.getScaleRecordForSignDateTime(home, daysAgo(1, 0).getTime(), 2);
        assertEquals("180", RecordControl.getValue(night, "19"));
        assertEquals("240", RecordControl.getValue(night, "20"));
        assertEquals("420", RecordControl.getValue(night, "23"));
        assertEquals(String.valueOf(daysAgo(2, 23).getTime()), RecordControl.getValue(night, "24"));
        assertEquals(3, ScaleRecordRepository.getScaleRecordForCloumnTypeValue(home, "002", 22, String.valueOf(night.getTimestamp())).size());
        assertEquals(6, ScaleRecordRepository.getScaleRecordForCloumnTypeValue(home, "001", 21, String.valueOf(day.getTimestamp())).size());

        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("1800", ((TextView) again.findViewById(R.id.tv_step)).getText().toString());
        assertEquals("8000", ((TextView) again.findViewById(R.id.tv_target)).getText().toString());
    }

    @Test
    public void theBandScreenShowsTheBandAndItsSwitchesReachIt() throws Exception {
        HomeActivity home = start();
        CzjkBand band = boundBand(home);
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((View) again.findViewById(R.id.tv_step).getParent()).performClick();
        DevSmartBandForJeckInfoActivity info = (DevSmartBandForJeckInfoActivity) follow(again);
        band.settle();
        assertEquals("V1.2", info.deviceVersion.getText().toString());
        assertEquals("80%", info.devicePower.getText().toString());

        info.slipHeart.performClick();
        band.settle();
        assertEquals("automatic heart rate off", 0, band.settings.get("0325")[0]);
        info.findViewById(R.id.FindBleLayout).performClick();
        band.settle();
        assertNotNull(band.settings.get("0604"));
    }

    private static StatusBarNotification posted(String pkg, String title, String text) {
        Notification notification = new Notification();
        notification.extras.putString("android.title", title);
        notification.extras.putString("android.text", text);
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification, Process.myUserHandle(), null, 0);
    }

    @Test
    public void notificationsOfTheAppsSwitchedOnReachTheBand() throws Exception {
        HomeActivity home = start();
        CzjkBand band = boundBand(home);
        Settings.Secure.putString(home.getContentResolver(), "enabled_notification_listeners",
                home.getPackageName() + "/" + NotificationMonitorMessService.class.getName());
        DevSmartBandInfoNoticeSett notice = Robolectric.buildActivity(DevSmartBandInfoNoticeSett.class).setup().get();
        notice.findViewById(R.id.slipWechat).performClick();

        NotificationMonitorMessService listener = Robolectric.buildService(NotificationMonitorMessService.class).create().get();
        listener.onNotificationPosted(posted(NotificationMonitorMessService.WX, "Ann", "Dinner at 7"));
        listener.onNotificationPosted(posted(NotificationMonitorMessService.QQ, "Bob", "Hello"));
        band.settle();
        assertEquals(1, band.reminders.size());
        assertArrayEquals(new String[]{"4", "Ann", "Dinner at 7"}, band.reminders.get(0));
    }
}
