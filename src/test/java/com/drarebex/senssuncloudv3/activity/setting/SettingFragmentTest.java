/*
 * Drives the settings tab of the home screen against a stored user, a bound cloud scale and two
 * stored weighings. It checks that the chosen target weight reaches the report tip, and that
 * switching to pounds reaches the report, the dashboard card and a reopened home screen. It also
 * checks the Google Fit and Fitbit switches, the CSV export with one body-figure verdict per row,
 * and that logging out starts the login screen. Steps run in order on one activity, so each check
 * depends on the state the earlier clicks left behind.
 */
package com.drarebex.senssuncloudv3.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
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
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.login.LoginActivity;
import com.drarebex.senssunlife.R;
import com.jr.jrfitbitsdk.JRFitbitSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import drarebex.blelib.model.BleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * Stores a weighing for the same device id as the scale saved in the test, then returns it.
     * kg, fat and muscle go under "02", "03" and "11", which the export later prints as weight,
     * fat % and muscle %. The other two values are the same for every weighing.
     */
    private static ScaleRecord weighing(long time, String kg, String fat, String muscle) {
        ScaleRecord record = new ScaleRecord(1, 0);
        record.setTimestamp(time);
        record.setDeviceId("0201AABBCCDDEE09");
        RecordControl.setValue(record, "02", kg);
        RecordControl.setValue(record, "06", "22.9");
        RecordControl.setValue(record, "03", fat);
        RecordControl.setValue(record, "11", muscle);
        RecordControl.setValue(record, "18", "500");
        ScaleRecordRepository.insertOrUpdate(RuntimeEnvironment.getApplication(), record);
        return record;
    }

    /**
     * Export work reaches the main thread only after it runs elsewhere, so one idle is not enough.
     * This gives it ten rounds of a 50 ms real sleep followed by draining the main looper, about
     * half a second in all.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void unitExportFitbitAndLogout() throws Exception {
        AndroidHost.boot();
        UserVo user = new UserVo();
        user.setUserId("u1");
        user.setHeight("175");
        user.setBirthday("1990-03-01");
        user.setActivity(1);
        // The user is saved to the database and also set as current, because screens read it
        // through MyApp rather than only from storage.
        UserRepository.insertOrUpdate(RuntimeEnvironment.getApplication(), user);
        MyApp.setCurrentUser(user);
        DeviceSensor scale = new DeviceSensor();
        scale.setDeviceId("0201AABBCCDDEE09");
        scale.setMAC("AA:BB:CC:DD:EE:09");
        scale.setDeviceType(BleDevice.DeviceType.CloudScale.TypeIndex);
        DeviceSensorRepository.insertOrUpdate(RuntimeEnvironment.getApplication(), scale);
        // The two timestamps are 86,400,000 ms apart, so `latest` is exactly one day after the
        // other weighing.
        ScaleRecord latest = weighing(1767250800000L, "70.0", "18.0", "77.7");
        weighing(1767164400000L, "71.0", "30.0", "66.0");
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and clickable.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_setting).performClick();
        TextView unit = home.findViewById(drarebex.blelib.R.id.tv_unit);
        assertEquals("kg", unit.getText().toString());

        // The picker's value 67 shows as "68Kg", so the stored target is one more than the wheel's
        // value.
        home.findViewById(R.id.ll_target_weight).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) picker.findViewById(com.bigkoo.pickerview.R.id.optionspicker)).getChildAt(0)).setValue(67);
        picker.findViewById(R.id.bt_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("68Kg", ((TextView) home.findViewById(R.id.tv_target_weight)).getText().toString());
        // The report reads its weighing from the static service's data field, so it is set before
        // each report is built.
        HomeActivity.scaleService.data = latest;
        ReportActivity kgReport = Robolectric.buildActivity(ReportActivity.class,
                new Intent(home, ReportActivity.class).putExtra("DeviceTypeMode", 1)).setup().get();
        // 70.0 kg weighed against a 68 kg target gives 70.0 − 68 = 2.0 kg above.
        assertEquals("2.0kg above your target weight", ((TextView) kgReport.findViewById(R.id.tv_tip)).getText().toString());

        // Opening the unit chooser and idling lets its view appear before the lb option is
        // clicked.
        home.findViewById(R.id.ll_unit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.rb_lb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("lb", unit.getText().toString());
        HomeActivity.scaleService.data = latest;
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent(home, ReportActivity.class).putExtra("DeviceTypeMode", 1)).setup().get();
        assertEquals("lb", ((TextView) report.findViewById(R.id.tv_unit)).getText().toString());
        // The same 70.0 kg weighing is shown as 154.4lb once the unit is pounds.
        assertEquals("the dashboard card too", "154.4lb", ((TextView) home.findViewById(R.id.tv_weight_value)).getText().toString());

        home.findViewById(R.id.google_fit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ll_version).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the user stays", "u1", MyApp.getCurrentUser(home).getUserId());
        // A fresh home activity shows whether the unit and the Google Fit switch were stored,
        // rather than only held by the first instance.
        HomeActivity back = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("154.4lb", ((TextView) back.findViewById(R.id.tv_weight_value)).getText().toString());
        back.findViewById(R.id.rb_setting).performClick();
        assertTrue("Google Fit stays on after the sign-in", ((CompoundButton) back.findViewById(R.id.google_fit)).isChecked());

        // Authorisation is checked before idling, so the click must complete the Fitbit sign-in at
        // once.
        home.findViewById(R.id.fitbit).performClick();
        assertTrue(JRFitbitSDK.getInstance().isAuthorized());
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.ll_export).performClick();
        settle();
        // Only the first file in the export folder is read, so the export must have written at
        // least one.
        File[] files = new File(home.getCacheDir(), "Senssunlife").listFiles();
        List<String> lines = Files.readAllLines(files[0].toPath(), StandardCharsets.UTF_8);
        assertEquals("the header and a line a weighing", 3, lines.size());
        assertTrue(lines.get(0).endsWith(home.getString(R.string.column_str)));
        // Rows are oldest first, so the third line is `latest`: 70.0 kg as 154.4lb, 18% fat and
        // 77.7% muscle.
        assertTrue(lines.get(2), lines.get(2).contains("\"154.4lb\",\"18%\",\"77.7%\""));
        // The older weighing, 30% fat and 66% muscle, ends with the seventh body-figure text.
        assertTrue("high fat, low muscle", lines.get(1).endsWith("\"" + home.getString(R.string.bodyFigure7) + "\""));
        assertTrue("normal fat, normal muscle", lines.get(2).endsWith("\"" + home.getString(R.string.bodyFigure5) + "\""));

        home.findViewById(R.id.tv_logout).performClick();
        // Logging out must leave a start of the login screen queued on the home activity.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
