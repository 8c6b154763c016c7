/*
 * Tests the history tab's chart and list against five weighings stored directly in the repository,
 * spread over three months. The fragment loads in the background, so `settle` idles the main
 * looper until a check passes. The test checks the points under day, week, month and year
 * grouping. It taps January's point to list its weighings, switches the chart to body fat with the
 * picker and picks the 20th in the calendar popup. It then deletes that weighing by long press and
 * checks that the day chart reloads without it.
 */
package com.drarebex.senssuncloudv3.activity.home;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.host.AndroidHost;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssunlife.R;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChartHisFragmentTest {

    private static long at(int year, int month, int day) {
        // Calendar months count from zero, hence month - 1. clear() zeroes the seconds and
        // milliseconds, so each weighing falls exactly at 08:30 local time.
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        c.clear();
        c.set(year, month - 1, day, 8, 30);
        return c.getTimeInMillis();
    }

    private static void weighing(long time, String kg, String fat) {
        // Writes the weight under "02" and the fat under "03" for one device id, and leaves the
        // user and screen code out of it.
        ScaleRecord record = new ScaleRecord(1, 0);
        record.setTimestamp(time);
        record.setDeviceId("0201AABBCCDDEE07");
        RecordControl.setValue(record, "02", kg);
        RecordControl.setValue(record, "03", fat);
        ScaleRecordRepository.insertOrUpdate(RuntimeEnvironment.getApplication(), record);
    }

    /** Runs the main looper until the background loads have done, at most 5 s. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // i == 0 forces at least one sleep and idle even when the check already passes. The loop
        // then stops after 125 × 40 ms = 5 s. It does not assert itself, so callers assert
        // afterwards.
        for (int i = 0; i < 125 && (i == 0 || !done.getAsBoolean()); i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String values(ChartHisFragment fragment) {
        StringBuilder out = new StringBuilder();
        // Reads only the first data set and joins its Y values with spaces, so 74 prints as
        // "74.0".
        ILineDataSet set = fragment.chart.getData().getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            out.append(set.getEntryForIndex(i).getY()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void chartsListsPicksJumpsAndDeletes() throws Exception {
        AndroidHost.boot();
        UserVo user = new UserVo();
        user.setUserId("u1");
        user.setHeight("170");
        user.setBirthday("1990-01-01");
        user.setCreateTime("2025-11-01 08:00:00");
        UserRepository.insertOrUpdate(RuntimeEnvironment.getApplication(), user);
        MyApp.setCurrentUser(user);
        weighing(at(2025, 12, 1), "74.0", "24.0");
        weighing(at(2026, 1, 5), "72.0", "22.0");
        weighing(at(2026, 1, 6), "71.5", "21.5");
        weighing(at(2026, 1, 20), "71.0", "21.0");
        weighing(at(2026, 2, 10), "70.0", "20.0");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_history).performClick();
        ChartHisFragment fragment = (ChartHisFragment) home.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_history));
        // Five entries mean all five weighings are loaded, one point per day.
        settle(() -> fragment.chart.getData() != null && fragment.chart.getData().getDataSetByIndex(0).getEntryCount() == 5);
        assertEquals("a point a day", "74.0 72.0 71.5 71.0 70.0", values(fragment));
        fragment.weekBtn.performClick();
        // 1 January 2026 is a Thursday, so the 5th and 6th fall in the same week. Only 71.5, the
        // later of the two, is kept.
        assertEquals("a week shows its latest weighing", "74.0 71.5 71.0 70.0", values(fragment));
        fragment.monthBtn.performClick();
        // January's three weighings become its latest, 71.0, leaving one point each for December,
        // January and February.
        assertEquals("74.0 71.0 70.0", values(fragment));
        fragment.yearBtn.performClick();
        // 2025 holds only 74.0, and 2026's latest weighing is 70.0.
        assertEquals("74.0 70.0", values(fragment));

        fragment.monthBtn.performClick();
        settle(() -> { // January's point, tapped again if a late redraw of the history replaced its list
            ILineDataSet months = fragment.chart.getData().getDataSetByIndex(0);
            // January holds the 5th, 6th and 20th, so three listed rows means its point took
            // effect.
            boolean listed = fragment.weightHistoryAdapter.getData().size() == 3;
            if (!listed) {
                fragment.chart.highlightValue(months.getEntryForIndex(1).getX(), months.getEntryForIndex(1).getY(), 0, true);
            }
            return listed;
        });
        assertEquals("January's weighings are listed", 3, fragment.weightHistoryAdapter.getData().size());

        fragment.llSensor.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((android.view.ViewGroup) picker.findViewById(com.bigkoo.pickerview.R.id.optionspicker)).getChildAt(0)).setValue(2);
        picker.findViewById(com.bigkoo.pickerview.R.id.btnSubmit).performClick();
        assertEquals("body fat by month", "24.0 21.0 20.0", values(fragment));

        // Goes back to one point per day so the picked date maps to a single weighing.
        fragment.dayBtn.performClick();
        fragment.imgTime.performClick();
        CalendarView calendar = fragment.popSensorDialog.findViewById(R.id.calendarView);
        calendar.scrollToCalendar(2026, 1, 1);
        View month = calendar.getChildAt(0);
        // 700 by 600 pixels makes each of seven columns and six rows 100 pixels. A cell's centre
        // is then its index × 100 + 50, for example (250, 350) for row 3, column 2.
        month.layout(0, 0, 700, 600);
        // 1 January 2026 is a Thursday: the grid's first row runs from Sunday 28 December, so the 20th is row 3, column 2
        long now = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 2 * 100 + 50, 3 * 100 + 50, 0));
        fragment.popSensorDialog.findViewById(R.id.btn_confirm).performClick();
        // The chart still shows body fat, so the 20th's point reads 21.0.
        assertEquals("the 20th's point is chosen", 21.0f, fragment.chart.getHighlighted()[0].getY(), 0.01f);

        // Highlights the same point again with the listener called, which loads that day's list,
        // and then waits for its single row.
        fragment.chart.highlightValue(fragment.chart.getHighlighted()[0], true);
        settle(() -> fragment.weightHistoryAdapter.getData().size() == 1);
        // The recycler view is measured and laid out by hand. Until then it has no view holders,
        // and the holder lookup would give null.
        fragment.rvList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fragment.rvList.layout(0, 0, 1080, 1920);
        fragment.rvList.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(com.hjq.base.R.id.btnSubmit).performClick();
        // The day chart reloads without the 20th, leaving the other four fat values.
        settle(() -> values(fragment).equals("24.0 22.0 21.5 20.0"));
        assertEquals("the 20th is deleted", "24.0 22.0 21.5 20.0", values(fragment));
    }
}
