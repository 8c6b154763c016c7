/*
 * Covers a cloud scale from search to report. The first-run flow reaches home, the search lists
 * only the named scale, binding stores its id, and connecting writes the user to the scale. A
 * first weight opens the measure screen exactly once and a second one shows on its dial. The
 * settled weighing is saved with a fat value recomputed in the test, and the report opens exactly
 * once. Between steps the test advances the main looper and uses AndroidHost to start and back out
 * of activities as the system would.
 */
package com.drarebex.senssuncloudv3.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.host.AndroidHost;
import com.drarebex.host.BleAir;
import com.drarebex.host.CloudScaleDevice;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.service.scalemeasure.MeasureActivity;
import com.drarebex.senssuncloudv2.service.scalemeasure.ReportActivity;
import com.drarebex.senssuncloudv3.activity.device.DeviceSearchActivity;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.login.LoginActivity;
import com.drarebex.senssunlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import drarebex.blelib.model.BleDevice;

import static com.drarebex.host.AndroidHost.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScaleWeighingTest {

    /** The text the measure screen's dial draws. */
    public static String dial(Activity measure) {
        // The dial draws its text on a canvas instead of holding it in a TextView, so it is
        // measured and laid out at an exact 600×600 and then drawn onto a bitmap. Every text the
        // shadow canvas recorded is joined in drawing order.
        View dial = measure.findViewById(R.id.round_weight);
        dial.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        dial.layout(0, 0, 600, 600);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
        dial.draw(canvas);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            text.append(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return text.toString();
    }

    @Test
    public void aFoundCloudScaleIsBoundAndItsWeighingSavedAndReported() throws Exception {
        AndroidHost.boot();
        Activity login = follow(Robolectric.buildActivity(HomeActivity.class).setup().get());
        login.findViewById(R.id.bt_start).performClick();
        HomeActivity home = (HomeActivity) follow(login);

        home.findViewById(R.id.tv_add).performClick();
        DeviceSearchActivity search = (DeviceSearchActivity) follow(home);
        CloudScaleDevice scale = new CloudScaleDevice("AA:BB:CC:DD:EE:01", "Senssun Cloud", "0201");
        // A device with an empty name advertises first; the list count below must still be one.
        BleAir.advertise(BleAir.device("AA:BB:CC:DD:EE:09", ""), BleAir.record("", new byte[]{0x4C, 0x00}));
        scale.advertise();
        RecyclerView list = search.findViewById(R.id.rv_devices);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("the scale, not the nameless device", 1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();

        DeviceSensor bound = DeviceSensorRepository.getDeviceSensorByType(search, BleDevice.DeviceType.CloudScale.TypeIndex);
        // The stored id is the type prefix "0201" followed by the MAC without colons.
        assertEquals("0201AABBCCDDEE01", bound.getDeviceId());
        scale.acceptConnection();
        // Looper time covers delayed steps on the main thread, and the real 100 ms sleep lets work
        // on other threads finish before the scale's user table is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(100);
        assertNotNull("the app wrote the user to the scale", scale.users.get("0001"));

        // Finishing the search and resuming home puts home in front to react to the weighing.
        AndroidHost.back(search, home);

        scale.stepOn(70.0f);
        Activity measure = AndroidHost.open(AndroidHost.nextStarted(MeasureActivity.class), home);
        // nextStarted drains the queue up to the first measure start, so null here means no second
        // start was queued.
        assertNull("the measure screen opens once", AndroidHost.nextStarted(MeasureActivity.class));
        // The second reading goes to the open measure screen and drives its live dial.
        scale.stepOn(70.0f);
        assertEquals("the live weight", "70.0kg", dial(measure));
        scale.settle("0001", 70.0f, 500);
        List<ScaleRecord> records = ScaleRecordRepository.getScaleRecordLast(search, "02", 1, 1);
        assertEquals(1, records.size());
        assertEquals("70.0", RecordControl.getValue(records.get(0), "02"));
        // the profile's man of 170 cm at 500 ohm: fat-free mass 0.485*170^2/500 + 0.338*70 + 5.32 less 0.05 kg a year
        int age = MyApp.getCurrentUser(search).getDistanceAge();
        // For example, at age 30: 0.485 × 28900 / 500 = 28.033 and 0.338 × 70 = 23.66, so 28.033 +
        // 23.66 + 5.32 − 1.5 = 55.513, and (70 − 55.513) / 70 × 100 = 20.7.
        float fat = (70 - (0.485f * 170 * 170 / 500 + 0.338f * 70 + 5.32f - 0.05f * age)) / 70 * 100;
        // The English locale keeps the decimal point a '.', matching the stored text.
        assertEquals(String.format(Locale.ENGLISH, "%.1f", fat), RecordControl.getValue(records.get(0), "03"));
        Activity report = AndroidHost.open(AndroidHost.nextStarted(ReportActivity.class), measure);
        assertNull("the report opens once", AndroidHost.nextStarted(ReportActivity.class));
        assertEquals("70.0", ((TextView) report.findViewById(R.id.tv_weight1)).getText().toString());
    }
}
