/*
 * Checks three chart marker views. MyMarkerView formats an entry according to its sensor code,
 * MyMarkerView2 draws its dot in the colour it was given, and MyMovingMarkerView shows a date and
 * value and hands the tapped entry to its callback. Each refreshContent call passes a null
 * Highlight, and the moving case sets the static MHistoryFragment.type first.
 */
package com.drarebex.senssuncloudv2.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.movinglife.activity.home.MHistoryFragment;
import com.drarebex.senssuncloudv3.customview.chart.MyMovingEntry;
import com.drarebex.senssunlife.R;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The chart markers show the highlighted value as their sensor reads, and the moving one reports its tap. */
@RunWith(RobolectricTestRunner.class)
public class MarkerViewsTest {

    @Test
    public void theMarkersShowTheValueOfTheirSensor() {
        MyMarkerView fat = new MyMarkerView(RuntimeEnvironment.getApplication(), R.layout.custom_marker_view, "03");
        // With code "03", an entry's y of 25.5 shows as "25.5%".
        fat.refreshContent(new Entry(0, 25.5f), null);
        assertEquals("25.5%", ((TextView) fat.findViewById(R.id.tvContent)).getText().toString());
        // A CandleEntry built from 71.4 and 69 shows "71", with no decimal and no percent sign.
        fat.refreshContent(new CandleEntry(0, 71.4f, 69f), null);
        assertEquals("71", ((TextView) fat.findViewById(R.id.tvContent)).getText().toString());

        MyMarkerView2 dot = new MyMarkerView2(RuntimeEnvironment.getApplication(), R.layout.custom_marker_view2);
        // setColor takes a colour resource id; the drawn circle's paint must hold the colour
        // resolved from it.
        dot.setColor(R.color.red);
        dot.refreshContent(new Entry(0, 1f), null);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // The marker is drawn without a layout pass, and the first circle on the canvas is
        // checked.
        dot.draw(canvas);
        assertEquals(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.red),
                shadowOf(canvas).getDrawnCircle(0).paint.getColor());
    }

    @Test
    public void theMovingMarkerShowsTheDayAndReportsItsTap() {
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 10, 8, 30);
        ScaleRecord record = new ScaleRecord(1, 0);
        record.setTimestamp(day.getTimeInMillis());
        RecordControl.setValue(record, "02", "70.0");
        MyMovingEntry entry = new MyMovingEntry(record);
        // MHistoryFragment.type is static, so setting it to 2 here stays in effect for whatever
        // runs later in the same process.
        MHistoryFragment.type = 2;
        // The marker is given code "06", yet the value shown is the record's "02" value of 70.0.
        MyMovingMarkerView marker = new MyMovingMarkerView(RuntimeEnvironment.getApplication(), R.layout.custom_moving_marker_view, "06");
        MyMovingEntry[] tapped = new MyMovingEntry[1];
        marker.setCb(e -> tapped[0] = e);
        marker.refreshContent(entry, null);
        TextView text = marker.findViewById(R.id.tvContent);
        // Month and day as 12/10 from the timestamp, then the value.
        assertEquals("12/10 70.0", text.getText().toString());
        text.performClick();
        // The click passes the callback the very entry that was shown, checked by identity.
        assertSame(entry, tapped[0]);
    }
}
