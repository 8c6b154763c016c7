/*
 * Feeds band records to the step, sleep, heart rate and blood pressure chart views, touches each
 * chart at the x of a chosen time and searches the text it draws afterwards. The at helper pins
 * every time to one calendar day, record builds a ScaleRecord of a given type from code/value
 * pairs, and touchedAt lays out, draws, touches and redraws. Each touch x is XPoint plus minutes
 * since midnight times XDateScale, so 08:10 is 490 minutes in.
 */
package com.drarebex.senssuncloudv2.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The band's day charts draw the records that the band sync writes, and name the one touched. */
@RunWith(RobolectricTestRunner.class)
public class BandChartsTest {

    private static long at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Calendar.set leaves the milliseconds from getInstance untouched, so the next line zeroes
        // them to make equal times equal.
        c.set(2026, Calendar.DECEMBER, 10, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * codesAndValues alternates code and value, so an odd count throws
     * ArrayIndexOutOfBoundsException on the last code.
     */
    private static ScaleRecord record(int type, long time, String... codesAndValues) {
        ScaleRecord record = new ScaleRecord(type, 0);
        record.setTimestamp(time);
        for (int i = 0; i < codesAndValues.length; i += 2) {
            RecordControl.setValue(record, codesAndValues[i], codesAndValues[i + 1]);
        }
        return record;
    }

    /** Draws the chart, touches it at x (a function of the drawn chart) and returns what it then draws. */
    private static String touchedAt(View chart, java.util.function.Function<View, Float> x) {
        // layout without measure gives the chart its 1080 by 720 bounds directly.
        chart.layout(0, 0, 1080, 720);
        chart.draw(new Canvas(Bitmap.createBitmap(1080, 720, Bitmap.Config.ARGB_8888)));
        // Only an ACTION_DOWN at y 300 is sent, with no ACTION_UP, so whatever the chart names
        // must follow from the down event alone.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x.apply(chart), 300, 0));
        // A fresh canvas keeps the text history to what was drawn after the touch.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 720, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        StringBuilder drawn = new StringBuilder();
        // Texts are joined with newlines so an assert can search for one label with contains.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            drawn.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('\n');
        }
        return drawn.toString();
    }

    @Test
    public void theStepsChartNamesTheTouchedSlot() {
        CurveBarGraphStepsChartView chart = new CurveBarGraphStepsChartView(RuntimeEnvironment.getApplication());
        // The record at 08:10 is expected under the slot label 08:00 - 08:10 with its "071" value
        // of 300.
        chart.SetInfo(Arrays.asList(
                record(21, at(8, 10), "071", "300", "151", "10"),
                record(21, at(15, 0), "071", "120", "151", "10")), record(2, at(0, 0), "07", "420"));
        // 8 * 60 + 10 = 490 minutes past midnight, scaled by XDateScale and offset by XPoint,
        // lands on the 08:10 record.
        String drawn = touchedAt(chart, v -> chart.XPoint + (8 * 60 + 10) * chart.XDateScale);
        assertTrue(drawn, drawn.contains("08:00 - 08:10 300Steps"));
    }

    @Test
    public void theSleepChartNamesTheTouchedPhase() {
        CurveBarGraphSleepChartView chart = new CurveBarGraphSleepChartView(RuntimeEnvironment.getApplication());
        // The window runs from 01:00 to 07:00, and 360 equals the minutes between them; the two
        // records start at 01:00 and 03:00 with "231" values of 120 and 240.
        chart.SetInfo(new Date[]{new Date(at(1, 0)), new Date(at(7, 0))}, Arrays.asList(
                record(22, at(1, 0), "002", "0", "231", "120", "232", "3"),
                record(22, at(3, 0), "002", "0", "231", "240", "232", "2")), 360);
        // 60 minutes past XPoint falls inside the first record's span, which is named 01:00 -
        // 03:00.
        String drawn = touchedAt(chart, v -> chart.XPoint + 60 * chart.XDateScale);
        assertTrue(drawn, drawn.contains("01:00 - 03:00"));
    }

    @Test
    public void theHeartChartsNameTheTouchedReading() {
        UserVo user = new UserVo();
        user.setUserId("u1");
        user.setSex(1);
        user.setHeight("170");
        user.setBirthday("1990-01-01");
        // A current user with sex, height and birthday is set before the heart and pressure charts
        // are built.
        MyApp.setCurrentUser(user);
        CurveBarGraphHeartChartView heart = new CurveBarGraphHeartChartView(RuntimeEnvironment.getApplication());
        heart.SetInfo(Arrays.asList(record(23, at(8, 10), "171", "72"), record(23, at(9, 0), "171", "0")));
        assertEquals("a reading of 0 is not drawn", 1, heart.Data.size());
        // At 490 minutes the touch names the remaining 08:10 reading as "72bpm".
        String drawn = touchedAt(heart, v -> heart.XPoint + (8 * 60 + 10) * heart.XDateScale);
        assertTrue(drawn, drawn.contains("08:10 72bpm"));

        CurveBarGraphBloodPressureChartView pressure = new CurveBarGraphBloodPressureChartView(RuntimeEnvironment.getApplication());
        pressure.SetInfo(Arrays.asList(record(23, at(8, 10), "301", "120", "311", "80")));
        // The + 6 moves the touch six pixels right of the 08:10 position, so a tap near the bar
        // must still name it.
        drawn = touchedAt(pressure, v -> pressure.XPoint + (8 * 60 + 10) * pressure.XDateScale + 6);
        assertTrue("a tap beside the bar names it: " + drawn, drawn.contains("08:10 120/80mmHg"));

        BloodPressureChartView line = new BloodPressureChartView(RuntimeEnvironment.getApplication());
        // Only the first record has both "301" and "311"; the second has only "171".
        line.SetInfo(Arrays.asList(record(23, at(8, 10), "301", "120", "311", "80"), record(23, at(9, 0), "171", "70")));
        assertEquals("a reading without both pressures is not drawn", 1, line.Data.size());
    }
}
