/*
 * Runs the two simulated smart bands, CZJK and YC, through the app. Each test either binds a band
 * found by a search, or stores one as bound so that home connects on opening. It then checks what
 * the app wrote to the band (profile, alarms, settings, reminders) and what the band's history or
 * live day became as stored records and dashboard text. The helpers share one pattern: act on a
 * view, then idle the main looper or follow the started activity. The @After step closes the
 * static Bluetooth singletons so that a later test starts without old links or queued commands.
 */
package com.drarebex.senssuncloudv3.activity.smartband;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.host.AndroidHost;
import com.drarebex.host.BleAir;
import com.drarebex.host.CzjkBand;
import com.drarebex.host.YcBand;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.service.NotificationMonitorMessService;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.smartband.setting.ido.DevSmartBandInfoNoticeSett;
import com.drarebex.senssunlife.R;
import com.lee.wheel.widget.WheelView;
import com.util.LocalConfig.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Supplier;

import drarebex.blelib.device.smartband.czjkblelib.CZJKViseBluetooth;
import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.BleDevice;

import static com.drarebex.host.AndroidHost.follow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The two smart bands, each bound and connected from the app, set up, synced, set and reminded. */
@RunWith(RobolectricTestRunner.class)
public class SmartBandTest {

    /**
     * Lets bindFound take each band's advertise method reference, which can throw
     * InterruptedException, something a Runnable could not declare.
     */
    private interface Advert {
        void advertise() throws InterruptedException;
    }

    /** The first-run profile (a man of 170 cm). */
    private static HomeActivity start() {
        AndroidHost.boot();
        // With no user yet, home starts another screen; follow opens it, and its start button
        // leads back to a new home.
        Activity login = follow(Robolectric.buildActivity(HomeActivity.class).setup().get());
        login.findViewById(R.id.bt_start).performClick();
        return (HomeActivity) follow(login);
    }

    /** Finds the advertising band from the dashboard and binds it. */
    private static void bindFound(HomeActivity home, Advert advert) throws InterruptedException {
        home.findViewById(R.id.tv_add).performClick();
        Activity search = follow(home);
        advert.advertise();
        // The list is measured and laid out at 1080×1920 so it creates view holders; without that,
        // position 0 has no holder. The band must be the first entry.
        RecyclerView list = search.findViewById(R.id.rv_devices);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idling lets the confirm dialog the click opens appear before its save button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
    }

    /** A band stored as bound; the home screen connects it when it opens. */
    private static HomeActivity reopenWithBound(Context context, String mac, String name) {
        DeviceSensor sensor = new DeviceSensor();
        // The id is the MAC without colons, e.g. "AA:BB:CC:DD:EE:0C" becomes "AABBCCDDEE0C".
        sensor.setDeviceId(mac.replace(":", ""));
        sensor.setMAC(mac);
        sensor.setName(name);
        sensor.setDeviceType(BleDevice.DeviceType.SportScale.TypeIndex);
        DeviceSensorRepository.insertOrUpdate(context, sensor);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static Activity bandScreen(HomeActivity home) {
        ((View) home.findViewById(R.id.tv_step).getParent()).performClick();
        return follow(home);
    }

    /**
     * Returns today minus `days` at `hour`:00:00.000 local time; with hour 0 it is the start of
     * that day, which the tests use as the day key.
     */
    private static Date daysAgo(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** The band's day record once its steps are written (up to 5 s). */
    private static ScaleRecord stepsOf(Context context, long day) throws InterruptedException {
        // The supplier queries again on each call, so the loop sees the record once the sync
        // writes it.
        Supplier<ScaleRecord> record = () -> ScaleRecordRepository.getScaleRecordForSignDateTime(context, day, 2);
        // Waits while there is no type-2 record for the day or its "07" value is still "0". It
        // checks at most 100 times, 50 ms apart, which gives the 5 s bound.
        for (int i = 0; i < 100 && (record.get() == null || "0".equals(RecordControl.getValue(record.get(), "07"))); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the day's record", record.get());
        return record.get();
    }

    /** Sets an alarm at 07:30 and switches the quiet hours on, from the band's screen. */
    private static void setAlarmAndQuietHours(Activity bandScreen) {
        // The screen is idled first so views posted while it opened exist before the alarm row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        bandScreen.findViewById(R.id.AlarmLayout).performClick();
        // The time picker is a popup window, not a dialog, so it is found as the application's
        // latest popup.
        View time = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) time.findViewById(R.id.wheel1)).setSelection(7);
        ((WheelView) time.findViewById(R.id.wheel2)).setSelection(30);
        time.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One click on the night row turns quiet hours on; the tests expect 22:00 to 07:00
        // afterwards.
        bandScreen.findViewById(R.id.NightLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a WeChat and a QQ message, with WeChat's switch on and QQ's off. */
    private static void postMessages(Context context, Activity bandScreen) {
        // Records the app's listener service in the secure setting that lists enabled notification
        // listeners, so a check for notification access finds it granted.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                context.getPackageName() + "/" + NotificationMonitorMessService.class.getName());
        bandScreen.findViewById(R.id.NoticeLayout).performClick();
        DevSmartBandInfoNoticeSett notice = (DevSmartBandInfoNoticeSett) follow(bandScreen);
        notice.findViewById(R.id.slipWechat).performClick();
        // The service is created directly and fed notifications, standing in for the system
        // delivering them.
        NotificationMonitorMessService listener = Robolectric.buildService(NotificationMonitorMessService.class).create().get();
        listener.onNotificationPosted(posted(NotificationMonitorMessService.WX, "Ann", "Dinner at 7"));
        listener.onNotificationPosted(posted(NotificationMonitorMessService.QQ, "Bob", "Hello"));
    }

    private static StatusBarNotification posted(String pkg, String title, String text) {
        Notification notification = new Notification();
        notification.extras.putString("android.title", title);
        notification.extras.putString("android.text", text);
        // The package goes in as both package and op package. The title and text sit under the
        // standard "android.title" and "android.text" extras the listener reads.
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification, Process.myUserHandle(), null, 0);
    }

    /** Drops the links, and lets a sync still running end before the next test's app starts. */
    @After
    public void forgetTheLinks() throws InterruptedException {
        CZJKViseBluetooth.getInstance().loadClose();
        // Commands still queued in the CZJK singleton would otherwise be sent on the next test's
        // connection.
        CZJKViseBluetooth.getInstance().getmSendDataList().clear();
        CZJKViseBluetooth.getInstance().close();
        YCProtocolUtils.getInstance().Disconnect();
        BleAir.settle();
        // The current sport record is static, so it is cleared here or the next test would start
        // with this one's day.
        MyApp.currSportScaleRecord = null;
    }

    @Test
    public void aFoundCzjkBandIsBoundGetsTheProfileAndItsHistoryBecomesRecords() throws Exception {
        HomeActivity home = start();
        CzjkBand band = new CzjkBand("AA:BB:CC:DD:EE:0B", "CZJK Band");
        // Four wear entries: one morning of activity two days back, then three spans through the
        // night into yesterday.
        band.wear(daysAgo(2, 8), 6, 300, 100, 10);
        band.wear(daysAgo(2, 23), 12, 0, 60, 2);
        band.wear(daysAgo(1, 1), 18, 0, 58, 0);
        band.wear(daysAgo(1, 4), 12, 0, 62, 3);
        bindFound(home, band::advertise);
        band.acceptConnection();
        band.settle();

        int age = MyApp.getCurrentUser(home).getDistanceAge();
        // Age comes from the stored user rather than being fixed, so the check does not depend on
        // today's date.
        assertArrayEquals("height, weight, sex, step length, age", new int[]{170, 60, 1, 70, age}, band.profile);
        assertEquals(8, band.alarms.size());
        // The last of the eight alarms the app writes is the fixed placeholder.
        assertArrayEquals("placeholder alarm", new int[]{2, 8, 0, 0}, band.alarms.get(7));

        ScaleRecord day = stepsOf(home, daysAgo(2, 0).getTime());
        // 1800 is 6 × 300 from the morning entry. The distance 1.26 matches 1800 steps at the
        // profile's 70 cm step length, in km.
        assertEquals("1800", RecordControl.getValue(day, "07"));
        assertEquals("1.26", RecordControl.getValue(day, "09"));
        assertEquals("resting heart rate", "60", RecordControl.getValue(day, "17"));
        // The night spanning midnight is stored under yesterday's day key.
        ScaleRecord night = ScaleRecordRepository.getScaleRecordForSignDateTime(home, daysAgo(1, 0).getTime(), 2);
        assertEquals("180", RecordControl.getValue(night, "19"));
        assertEquals("240", RecordControl.getValue(night, "20"));
        // The total of 420 equals 180 + 240.
        assertEquals("420", RecordControl.getValue(night, "23"));
        // The night's start is stored as the first sleep entry's time, in ms.
        assertEquals(String.valueOf(daysAgo(2, 23).getTime()), RecordControl.getValue(night, "24"));
        assertEquals(3, ScaleRecordRepository.getScaleRecordForCloumnTypeValue(home, "002", 22, String.valueOf(night.getTimestamp())).size());
        assertEquals(6, ScaleRecordRepository.getScaleRecordForCloumnTypeValue(home, "001", 21, String.valueOf(day.getTimestamp())).size());

        // A fresh home shows the synced steps and, with no goal set, the 10000 default.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("1800", ((TextView) again.findViewById(R.id.tv_step)).getText().toString());
        assertEquals("the default goal", "10000", ((TextView) again.findViewById(R.id.tv_target)).getText().toString());
    }

    @Test
    public void theCzjkBandScreenReadsTheBandAndItsSwitchesAndRemindersReachIt() throws Exception {
        HomeActivity first = start();
        CzjkBand band = new CzjkBand("AA:BB:CC:DD:EE:0C", "CZJK Band");
        HomeActivity home = reopenWithBound(first, band.mac, band.name);
        band.acceptConnection();
        band.settle();
        DevSmartBandForJeckInfoActivity info = (DevSmartBandForJeckInfoActivity) bandScreen(home);
        // The screen asks the band for its version and battery on opening, so the band settles
        // again before they are read.
        band.settle();
        assertEquals("V1.2", info.deviceVersion.getText().toString());
        assertEquals("80%", info.devicePower.getText().toString());

        info.slipHeart.performClick();
        band.settle();
        info.findViewById(R.id.FindBleLayout).performClick();
        band.settle();
        assertEquals("automatic heart rate off", 0, band.settings.get("0325")[0]);
        assertNotNull("asked to show itself", band.settings.get("0604"));
        info.findViewById(R.id.CallPhoneLayout).performClick();
        follow(info).findViewById(R.id.slipCall).performClick();
        // The call switch is stored in preferences rather than sent to the band.
        assertEquals("call reminder off", false, PreferencesUtils.readConfig(home, "member", "SlipCall", true, 2));
        setAlarmAndQuietHours(info);
        band.settle();
        assertArrayEquals("on, 07:30, every day", new int[]{1, 7, 30, 0xFE}, band.alarms.get(0));
        assertEquals("1", info.tvAlarmOn.getText().toString());
        // Only the first five bytes of the setting are compared.
        assertArrayEquals("quiet 22:00 to 07:00", new byte[]{1, 22, 0, 7, 0}, java.util.Arrays.copyOf(band.settings.get("0329"), 5));

        postMessages(home, info);
        band.settle();
        assertEquals(1, band.reminders.size());
        // Only the WeChat message reaches the band, because QQ's switch was left off.
        assertArrayEquals(new String[]{"4", "Ann", "Dinner at 7"}, band.reminders.get(0));
    }

    @Test
    public void aFoundYcBandIsPairedGetsTheSettingsAndItsHistoryBecomesRecords() throws Exception {
        HomeActivity home = start();
        YcBand band = new YcBand("AA:BB:CC:DD:EE:0D", "YCBAND 01");
        band.wear(daysAgo(2, 8), 6, 200, 100, 10);
        band.sleep(daysAgo(2, 23), 120, false);
        band.sleep(daysAgo(1, 1), 180, true);
        band.sleep(daysAgo(1, 4), 120, false);
        bindFound(home, band::advertise);
        band.acceptConnection();
        // Six seconds of main-looper time let the YC connection's delayed setup and sync steps
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        int age = MyApp.getCurrentUser(home).getDistanceAge();
        assertArrayEquals("age, height, weight, sex, step length", new int[]{age, 170, 60, 1, 70}, band.profile);
        assertEquals(8, band.alarms.size());
        // 0x10 + 0x27 × 256 = 16 + 9984 = 10000, stored low byte first.
        assertArrayEquals("the default goal of 10000 steps", new byte[]{0, 0x10, 0x27, 0, 0}, band.settings.get("0307"));

        ScaleRecord day = stepsOf(home, daysAgo(2, 0).getTime());
        assertEquals("1200", RecordControl.getValue(day, "07"));
        // 1200 is 6 × 200, and 0.84 km is 1200 steps at 70 cm.
        assertEquals("0.84", RecordControl.getValue(day, "09"));
        assertEquals("100", RecordControl.getValue(day, "17"));
        ScaleRecord night = ScaleRecordRepository.getScaleRecordForSignDateTime(home, daysAgo(1, 0).getTime(), 2);
        assertEquals("180", RecordControl.getValue(night, "19"));
        assertEquals("240", RecordControl.getValue(night, "20"));
        // 420 is the three sleep spans added: 120 + 180 + 120.
        assertEquals("420", RecordControl.getValue(night, "23"));
        assertEquals(3, ScaleRecordRepository.getScaleRecordForCloumnTypeValue(home, "002", 22, String.valueOf(night.getTimestamp())).size());

        band.wear(daysAgo(1, 8), 6, 150, 90, 5);
        band.reconnect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Only the new entry's 6 × 150 = 900 steps appear, so the earlier hours are not added
        // twice.
        assertEquals("the next sync asks from the last stored hour", "900", RecordControl.getValue(stepsOf(home, daysAgo(1, 0).getTime()), "07"));
    }

    @Test
    public void theYcBandGetsTheScreenDirectionAndTheRemindersAndShowsItsLiveDay() throws Exception {
        HomeActivity first = start();
        YcBand band = new YcBand("AA:BB:CC:DD:EE:0E", "YCBAND 02");
        HomeActivity home = reopenWithBound(first, band.mac, band.name);
        band.acceptConnection();
        DevSmartBandForNewYcInfoActivity info = (DevSmartBandForNewYcInfoActivity) bandScreen(home);
        // The YC screen hides the find row instead of offering a command the band does not take.
        assertEquals("no find command", View.GONE, info.FindBleLayout.getVisibility());
        info.findViewById(R.id.ScreenLayout).performClick();
        follow(info).findViewById(R.id.HORIZONTAL_SCREEN).performClick();
        assertArrayEquals("horizontal", new byte[]{0}, band.settings.get("032A"));
        setAlarmAndQuietHours(info);
        // No settle is needed here: the YC writes reach the band during the clicks.
        assertArrayEquals("on, 07:30, every day", new int[]{1, 7, 30, 0xFE}, band.alarms.get(0));
        assertArrayEquals("quiet 22:00 to 07:00", new byte[]{1, 22, 0, 7, 0}, band.settings.get("0309"));

        postMessages(home, info);
        assertEquals(1, band.reminders.size());
        assertArrayEquals(new String[]{"4", "Ann", "Dinner at 7"}, band.reminders.get(0));

        band.live(4321, 2345, 180);
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("the live day", "4321", ((TextView) again.findViewById(R.id.tv_step)).getText().toString());
        // The live distance 2345 is shown with two decimals as 2.34.
        assertEquals("2.34", ((TextView) again.findViewById(R.id.tv_far)).getText().toString());
    }
}
