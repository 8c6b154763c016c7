/*
 * Drives ReportActivity under Robolectric with hand-built scale records and checks what each
 * report screen shows. The record helper builds a record with fixed "02" and "06" values plus any
 * extra code/value pairs. The open helper puts that record in HomeActivity.scaleService.data and
 * builds the activity with a DeviceTypeMode extra, and text reads a TextView's string. The single
 * test boots AndroidHost, stores and selects a user and sets up HomeActivity before it opens any
 * report, then opens several reports in turn.
 */
package com.drarebex.senssuncloudv2.service.scalemeasure;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.host.AndroidHost;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssunlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /**
     * Every record starts with "02" = 70.0 and "06" = 22.9, then applies codeValues as alternating
     * code and value.
     */
    private static ScaleRecord record(String deviceId, String... codeValues) {
        ScaleRecord record = new ScaleRecord(1, ScaleRecord.IsSendType.UnUP.Value());
        record.setDeviceId(deviceId);
        record.setTimestamp(System.currentTimeMillis());
        RecordControl.setValue(record, "02", "70.0");
        RecordControl.setValue(record, "06", "22.9");
        // i steps by two, so codeValues must hold an even count; with an odd count, codeValues[i +
        // 1] throws ArrayIndexOutOfBoundsException on the last code.
        for (int i = 0; i < codeValues.length; i += 2) {
            RecordControl.setValue(record, codeValues[i], codeValues[i + 1]);
        }
        return record;
    }

    private static ReportActivity open(ScaleRecord record, int deviceTypeMode) {
        // Only DeviceTypeMode goes into the intent; the record is passed through this shared
        // static field, which each call overwrites.
        HomeActivity.scaleService.data = record;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("DeviceTypeMode", deviceTypeMode);
        // setup() runs create, start, resume and visible, so the views are filled before get()
        // returns the activity.
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    private static String text(ReportActivity report, int id) {
        // The cast needs the id to name a TextView in the report layout, or the test fails with
        // ClassCastException; an id that is absent gives a NullPointerException.
        return ((TextView) report.findViewById(id)).getText().toString();
    }

    @Test
    public void eachKindOfWeighingOpensItsReport() {
        AndroidHost.boot();
        UserVo user = new UserVo();
        user.setUserId("u1");
        user.setHeight("175");
        user.setBirthday("1990-03-01");
        user.setActivity(1);
        UserRepository.insertOrUpdate(RuntimeEnvironment.getApplication(), user);
        MyApp.setCurrentUser(user);
        Robolectric.buildActivity(HomeActivity.class).setup();

        ReportActivity plain = open(record("0201AABBCCDDEE04", "03", "18.0", "18", "500"), 1);
        assertEquals("70.0", text(plain, R.id.tv_weight1));
        LinearLayout rows = plain.findViewById(R.id.ll_rows);
        // Child 2 is read as the fat row and child 14, the last, as the lean-mass row.
        assertEquals("weight, BMI and the 13 body-composition rows", 15, rows.getChildCount());
        // The "03" value of 18.0 shows as "18.0%" in the first body-composition row.
        TextView fatNum = rows.getChildAt(2).findViewById(R.id.num);
        assertEquals("18.0%", fatNum.getText().toString());
        assertEquals(plain.getString(R.string.status_normal), ((TextView) rows.getChildAt(2).findViewById(R.id.status)).getText().toString());
        assertEquals("normal fat leaves a normal lean mass", plain.getString(R.string.status_normal),
                ((TextView) rows.getChildAt(14).findViewById(R.id.status)).getText().toString());

        // Same device id and mode as the plain case, so the only difference is the absence of the
        // extra codes.
        ReportActivity weightOnly = open(record("0201AABBCCDDEE04"), 1);
        assertEquals("a weighing without fat shows weight and BMI alone", 2,
                ((LinearLayout) weightOnly.findViewById(R.id.ll_rows)).getChildCount());

        View root = plain.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at 1080 by 1920 so the BMI bar has a
        // real size before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View bmiBar = plain.findViewById(R.id.bmiView);
        // Math.max(1, ...) keeps the bitmap height at least 1, because createBitmap throws on a
        // zero height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(bmiBar.getWidth(), Math.max(1, bmiBar.getHeight()), Bitmap.Config.ARGB_8888));
        bmiBar.draw(canvas);
        // Index 0 is the first round rect the bar drew; its bottom edge must not pass the view's
        // height.
        assertTrue("the BMI bar lies inside its view", shadowOf(canvas).getDrawnRoundRect(0).rect.bottom <= bmiBar.getHeight());

        ScaleRecord heavier = record("0201AABBCCDDEE04", "03", "18.0", "18", "500");
        // The weight and the "06" value are raised together for this record only; the plain record
        // keeps 70.0 and 22.9.
        RecordControl.setValue(heavier, "02", "72.9");
        RecordControl.setValue(heavier, "06", "23.8");
        ReportActivity overweight = open(heavier, 1);
        assertEquals("the row agrees with the tip", overweight.getString(R.string.status_high),
                ((TextView) ((LinearLayout) overweight.findViewById(R.id.ll_rows)).getChildAt(1).findViewById(R.id.status)).getText().toString());
        assertEquals(overweight.getString(R.string.bodyMassIndexDetailRange3), text(overweight, R.id.tv_bmi_tip));

        // The csbias record adds codes "46", "47", "48", "50" and "51" and is opened with mode 0.
        ReportActivity csbias = open(record("0204AABBCCDDEE05", "03", "18.0", "18", "500",
                "46", "600", "47", "720", "48", "730", "50", "740", "51", "750"), 0);
        // This fails only if the line reads exactly the muscle label followed by ": - -".
        assertNotEquals(csbias.getString(R.string.bodyMuscle) + ": - -", text(csbias, R.id.tv_left_weight));

        // The bia record's "52" value is a JSON object with ten numeric fields, z1 to z5 at 20k
        // and at 100k, and it is opened with mode 2.
        ReportActivity bia = open(record("0205AABBCCDDEE06", "03", "18.0", "52",
                "{\"z1_20k\":300,\"z2_20k\":310,\"z3_20k\":250,\"z4_20k\":255,\"z5_20k\":25,"
                        + "\"z1_100k\":280,\"z2_100k\":290,\"z3_100k\":230,\"z4_100k\":235,\"z5_100k\":22}"), 2);
        assertNotEquals(bia.getString(R.string.bodyMuscle) + ": - -", text(bia, R.id.tv_left_weight));
    }
}
