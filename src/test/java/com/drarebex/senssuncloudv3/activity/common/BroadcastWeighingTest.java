/*
 * Covers weighing on a scale that only advertises and never connects. A stored user and a
 * registered scale with a known MAC are set up before the home screen opens. The simulated
 * broadcast device then sends adverts. The first advert starts the measure screen, later ones
 * update it, and a flagged advert saves a record and opens the report. After the listening window
 * has passed, a second weighing far from the first raises a dialog. The second record is stored
 * only once that dialog's save button is pressed.
 */
package com.drarebex.senssuncloudv3.activity.common;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.host.AndroidHost;
import com.drarebex.host.BroadcastScaleDevice;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.service.scalemeasure.MeasureActivity;
import com.drarebex.senssuncloudv2.service.scalemeasure.ReportActivity;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.utils.ScaleWeighingTest;
import com.drarebex.senssunlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import drarebex.blelib.model.BleDevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BroadcastWeighingTest {

    @Test
    public void liveWeightThenRecordsAndTheNewUserPromptForAFarWeight() throws Exception {
        AndroidHost.boot();
        UserVo user = new UserVo();
        user.setUserId("u1");
        user.setSex(2);
        user.setHeight("160");
        user.setWeight("55");
        user.setBirthday("1995-06-01");
        user.setActivity(2);
        UserRepository.insertOrUpdate(RuntimeEnvironment.getApplication(), user);
        MyApp.setCurrentUser(user);
        // The sensor's MAC is the same one given to the simulated broadcast device below.
        DeviceSensor sensor = new DeviceSensor();
        sensor.setDeviceId("0102AABBCCDDEE02");
        sensor.setMAC("AA:BB:CC:DD:EE:02");
        sensor.setDeviceType(BleDevice.DeviceType.CloudScale.TypeIndex);
        DeviceSensorRepository.insertOrUpdate(RuntimeEnvironment.getApplication(), sensor);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BroadcastScaleDevice scale = new BroadcastScaleDevice("AA:BB:CC:DD:EE:02", "Senssun Cloud", "0102");

        // This first advert only starts the measure screen. The same reading is sent again once
        // the screen is open, and the live-weight checks read that second one.
        scale.show(55.2f, 0, false);
        Activity measure = AndroidHost.open(AndroidHost.nextStarted(MeasureActivity.class), home);
        scale.show(55.2f, 0, false);
        MeasureFragment fragment = (MeasureFragment) ((android.support.v4.app.FragmentActivity) measure)
                .getSupportFragmentManager().getFragments().get(0);
        // 55.2 kg is held as 552 tenths.
        assertEquals("the live weight, in tenths of a kg", 552, fragment.data.getWeightKG());
        assertEquals("55.2kg", ScaleWeighingTest.dial(measure));
        // The same weight sent with the flag set is what stores the record checked next.
        scale.show(55.2f, 560, true);
        List<ScaleRecord> records = ScaleRecordRepository.getScaleRecordLast(measure, "02", 1, 5);
        assertEquals(1, records.size());
        // Key "02" holds the weight, the same key the chart test writes weights under.
        assertEquals("55.2", RecordControl.getValue(records.get(0), "02"));
        Activity report = AndroidHost.open(AndroidHost.nextStarted(ReportActivity.class), measure);
        assertEquals("55.2", ((TextView) report.findViewById(R.id.tv_weight1)).getText().toString());
        // Returns from the report to home so the next weighing starts from the home screen again.
        AndroidHost.back(report, home);

        Thread.sleep(8000); // listening ends 7 s after the last advert, and starts again
        // Runs the work posted to the main looper during the wait before the next advert is sent.
        shadowOf(Looper.getMainLooper()).idle();
        scale.show(61.0f, 0, false);
        Activity measure2 = AndroidHost.open(AndroidHost.nextStarted(MeasureActivity.class), home);
        scale.show(61.0f, 560, true);
        // Right after the flagged 61 kg advert there is still only one record. The far weight is
        // held back until the dialog is answered.
        assertEquals(1, ScaleRecordRepository.getScaleRecordLast(measure2, "02", 1, 5).size());
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing save in the latest dialog is what stores the 61 kg reading.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        records = ScaleRecordRepository.getScaleRecordLast(measure2, "02", 1, 5);
        assertEquals(2, records.size());
        // records.get(0) is the newest record, the 61 kg one.
        assertEquals("61.0", RecordControl.getValue(records.get(0), "02"));
    }
}
