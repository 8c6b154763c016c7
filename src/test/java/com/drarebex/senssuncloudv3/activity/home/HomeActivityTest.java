/*
 * Tests the home screen. On a first run with no user, home sends the app to login and finishes.
 * The login start button creates a user and returns to a dashboard that invites adding a scale.
 * With a user and two stored weighings, the dashboard shows the later one, rates its fat, and
 * opens that record's report from the fat card. The moving-scale card view shows the values of the
 * record it is given.
 */
package com.drarebex.senssuncloudv3.activity.home;

import android.content.Intent;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.host.AndroidHost;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.service.scalemeasure.ReportActivity;
import com.drarebex.senssuncloudv3.activity.login.LoginActivity;
import com.drarebex.senssunlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import drarebex.blelib.model.BleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static ActivityController<? extends android.app.Activity> launch(Class<? extends android.app.Activity> cls) {
        // A launcher intent, as the system would send when the app is opened from its icon.
        // setup() then takes the screen through create, start and resume.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    @Test
    public void firstRunGoesThroughTheProfileToTheDashboard() {
        AndroidHost.boot();
        // Nothing is stored before this, so there is no current user.
        HomeActivity home = (HomeActivity) launch(HomeActivity.class).get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Home finishes itself after handing over to login, so pressing back does not return to
        // it.
        assertTrue(home.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.bt_start).performClick();
        // Pressing start with no picker touched still creates a current user.
        assertNotNull(MyApp.getCurrentUser(login));
        Intent toHome = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());

        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        TextView add = again.findViewById(R.id.tv_add);
        assertEquals(again.getString(R.string.dashboard_add), add.getText().toString());
        assertNotNull(HomeActivity.scaleService);
    }

    private static ScaleRecord weighing(long time, String kg, String fat) {
        // The weight goes under "02" and the fat under "03". The record is returned so a test can
        // compare its time stamp later.
        ScaleRecord record = new ScaleRecord(1, 0);
        record.setTimestamp(time);
        record.setDeviceId("0204AABBCCDDEE10");
        RecordControl.setValue(record, "02", kg);
        RecordControl.setValue(record, "03", fat);
        ScaleRecordRepository.insertOrUpdate(RuntimeEnvironment.getApplication(), record);
        return record;
    }

    @Test
    public void theDashboardShowsTheLatestWeighingAndOpensItsReport() {
        AndroidHost.boot();
        UserVo user = new UserVo();
        user.setUserId("u1");
        user.setSex(1);
        user.setHeight("175");
        user.setBirthday("1990-03-01");
        UserRepository.insertOrUpdate(RuntimeEnvironment.getApplication(), user);
        MyApp.setCurrentUser(user);
        DeviceSensor scale = new DeviceSensor();
        scale.setDeviceId("0204AABBCCDDEE10");
        scale.setDeviceType(BleDevice.DeviceType.CloudScale.TypeIndex);
        DeviceSensorRepository.insertOrUpdate(RuntimeEnvironment.getApplication(), scale);
        // The two times differ by 86,400,000 ms, exactly one day. The later record is stored
        // first, so the dashboard's pick depends on the time stamp, not on insertion order.
        ScaleRecord latest = weighing(1767250800000L, "70.0", "32.0");
        weighing(1767164400000L, "71.5", "18.0");

        HomeActivity home = (HomeActivity) launch(HomeActivity.class).get();
        assertEquals("70.0kg", ((TextView) home.findViewById(R.id.tv_weight_value)).getText().toString());
        assertEquals("32.0%", ((TextView) home.findViewById(R.id.tv_fat_value)).getText().toString());
        // With 32.0 % fat for this user, the status text is the very-high string.
        assertEquals(home.getString(R.string.status_very_high), ((TextView) home.findViewById(R.id.tv_fat_status)).getText().toString());
        home.findViewById(R.id.ll_fat).performClick();
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The default is 1, so reading 0 shows the app set the extra to 0.
        assertEquals(0, report.getIntExtra("DeviceTypeMode", 1));
        // The report reads its record from the static service's data, which must be the latest
        // weighing.
        assertEquals(latest.getTimestamp(), HomeActivity.scaleService.data.getTimestamp());
    }

    @Test
    public void theMovingCardShowsTheWeighing() {
        AndroidHost.boot();
        UserVo user = new UserVo();
        user.setUserId("u1");
        user.setSex(2);
        user.setHeight("160");
        user.setBirthday("1995-05-01");
        // The user is only set as current, not stored, before the card is built.
        MyApp.setCurrentUser(user);
        com.drarebex.senssuncloudv3.customview.DashBoardMovingSupScaleView card =
                new com.drarebex.senssuncloudv3.customview.DashBoardMovingSupScaleView(RuntimeEnvironment.getApplication());
        // The card is given the record directly; weighing() also stores it, though the card reads
        // it from the argument.
        card.setScaleRecord(weighing(1767250800000L, "55.0", "26.0"));
        assertEquals("55.0kg", ((TextView) card.findViewById(R.id.tv_weight_value)).getText().toString());
        assertEquals("26.0%", ((TextView) card.findViewById(R.id.tv_fat_value)).getText().toString());
    }
}
