/*
 * Tests the save dialogs that follow a settled reading from a connecting cloud scale. A stored
 * user and an online scale are set up, and the simulated device accepts the app's connection. It
 * then weighs 72 kg three times, one second apart. The first reading raises a dialog whose save
 * stores the weight with no fat value. The second differs only in settle's last argument, 60
 * instead of 0, and its dialog is cancelled, so nothing is stored. The third repeats the second
 * and is saved, and it stores a fat value of 4.
 */
package com.drarebex.senssuncloudv3.activity.common;

import android.app.Activity;
import android.os.Looper;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.host.AndroidHost;
import com.drarebex.host.CloudScaleDevice;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.service.scalemeasure.MeasureActivity;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssunlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import drarebex.blelib.model.BleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeasurePopupsTest {

    @Test
    public void noFatSavesTheWeightAloneAndOverFatSavesOnConfirmOnly() throws Exception {
        AndroidHost.boot();
        UserVo user = new UserVo();
        user.setUserId("u1");
        user.setHeight("175");
        user.setWeight("70");
        user.setBirthday("1990-03-01");
        user.setActivity(1);
        UserRepository.insertOrUpdate(RuntimeEnvironment.getApplication(), user);
        MyApp.setCurrentUser(user);
        DeviceSensor sensor = new DeviceSensor();
        sensor.setDeviceId("0201AABBCCDDEE03");
        sensor.setMAC("AA:BB:CC:DD:EE:03");
        sensor.setDeviceType(BleDevice.DeviceType.CloudScale.TypeIndex);
        sensor.setIsOnLine(1);
        DeviceSensorRepository.insertOrUpdate(RuntimeEnvironment.getApplication(), sensor);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CloudScaleDevice scale = new CloudScaleDevice("AA:BB:CC:DD:EE:03", "Senssun Cloud", "0201");
        scale.acceptConnection();
        // Advances the main looper's clock two seconds, so work the connection posted with delays
        // up to then runs before the first weighing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        scale.stepOn(72f);
        // Stepping on only opens the measure screen. The settled reading is sent after it is open.
        Activity measure = AndroidHost.open(AndroidHost.nextStarted(MeasureActivity.class), home);
        scale.settle("0001", 72f, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Even the reading with 0 in settle's last place raises a dialog, and only its save button
        // stores the record.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        List<ScaleRecord> records = ScaleRecordRepository.getScaleRecordLast(RuntimeEnvironment.getApplication(), "02", 1, 5);
        assertEquals(1, records.size());
        assertEquals("72.0", RecordControl.getValue(records.get(0), "02"));
        // Key "03" is the fat field, the one the chart test writes fat under.
        assertNull("weight alone", RecordControl.limitCheck(records.get(0), "03"));
        AndroidHost.back(measure, home);

        Thread.sleep(1000); // records are keyed by the second they were taken in
        scale.stepOn(72f);
        measure = AndroidHost.open(AndroidHost.nextStarted(MeasureActivity.class), home);
        scale.settle("0001", 72f, 60);
        shadowOf(Looper.getMainLooper()).idle();
        // Cancels the dialog, then idles so its dismissal runs before the screen is left.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AndroidHost.back(measure, home);
        // The count is still one, the record from the first weighing.
        assertEquals("nothing saved when left", 1, ScaleRecordRepository.getScaleRecordLast(RuntimeEnvironment.getApplication(), "02", 1, 5).size());

        Thread.sleep(1000);
        scale.stepOn(72f);
        measure = AndroidHost.open(AndroidHost.nextStarted(MeasureActivity.class), home);
        scale.settle("0001", 72f, 60);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        records = ScaleRecordRepository.getScaleRecordLast(RuntimeEnvironment.getApplication(), "02", 1, 5);
        assertEquals(2, records.size());
        // records.get(0) is the newest record, from the third weighing. It is the only one that
        // carries key "03".
        assertEquals("the fixed profile of fat at 4 %", "4", RecordControl.getValue(records.get(0), "03"));
    }
}
