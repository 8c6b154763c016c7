/*
 * Drives the girth-record flow end to end under Robolectric. The test opens the list from the home
 * screen and adds two records through the add screen by dragging its rulers. It then checks the
 * list's rows and their levels, opens the first row's detail and deletes that record. `follow`
 * moves from one screen to the next. `drag` sends one touch pair to a ruler. `add` fills in and
 * saves one record, so each call leaves one more stored record.
 */
package com.drarebex.senssuncloudv3.activity.bodyrange;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.host.AndroidHost;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.BodyRangeRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssunlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BodyRangeTest {

    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // Reads the intent the source screen last started and asserts its target class. It then
        // builds the new screen from that same intent, so any extras the app put in it reach the
        // screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Drags the ruler by that many pixels to the left (8 px a half centimetre). */
    private static void drag(View ruler, float px) {
        // Both events share one time stamp, and the finger moves from x 500 to 500 - px. A
        // positive px therefore drags left and a negative one drags right.
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500 - px, 10, 0));
    }

    private static void add(Activity list, float waistPx, float hipPx) {
        list.findViewById(R.id.ll_add_body_range).performClick();
        AddBodyRangeActivity add = follow(list, AddBodyRangeActivity.class).get();
        drag(add.waistRuler, waistPx);
        drag(add.hipRuler, hipPx);
        // By the helper's 8 px per half centimetre, 16 px is one centimetre. The asserted 71.0
        // therefore puts the bust ruler's start at 70.
        drag(add.bustRuler, 16);
        assertEquals("71.0", add.bustNum.getText().toString());
        // Cancelling clears the bust back to "--", so the record is saved without one, and the
        // detail screen later shows "--" for it.
        add.bustCancel.performClick();
        assertEquals("--", add.bustNum.getText().toString());
        // Runs whatever the drags and the cancel posted to the main looper before the save click
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        add.llAddBodyRange.performClick();
        assertTrue(add.isFinishing());
    }

    /**
     * Builds the row straight from the adapter with no recycled view, so the check does not need
     * the list to be laid out.
     */
    private static String level(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.bodyRangeLevel)).getText().toString();
    }

    @Test
    public void girthRecordsAreAddedListedShownAndDeleted() throws Exception {
        AndroidHost.boot();
        UserVo user = new UserVo();
        user.setUserId("u1");
        UserRepository.insertOrUpdate(RuntimeEnvironment.getApplication(), user);
        MyApp.setCurrentUser(user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_body_range).performClick();
        ActivityController<BodyRangeListActivity> controller = follow(home, BodyRangeListActivity.class);
        BodyRangeListActivity list = controller.get();

        // 96 px is 12 half centimetres, so the waist moves 6 cm to 76. 400 px is 50 half
        // centimetres, moving the hip 25 cm to 95. 76 / 95 = 0.80.
        add(list, 96, 400);  // waist 76, hip 95: ratio 0.80
        // Keeps the second save strictly later than the first, so the two records have a defined
        // order.
        Thread.sleep(5);
        // -64 px drags right by 8 half centimetres, taking the waist from 70 down to 66, and 66 /
        // 95 rounds to 0.69.
        add(list, -64, 400); // waist 66, hip 95: ratio 0.69
        controller.pause().resume();
        ListView rows = list.findViewById(R.id.lv_body_range);
        assertEquals(2, rows.getAdapter().getCount());
        // Row 0 holds the later record (0.69) and row 1 the earlier one (0.80), so the list shows
        // the newest first.
        assertEquals("Standard", level(rows, 0));
        assertEquals("Slightly high", level(rows, 1));

        // The listener is still called for position 0 even though no row view is passed.
        rows.performItemClick(null, 0, 0);
        BodyRangeDetailActivity detail = follow(list, BodyRangeDetailActivity.class).get();
        assertEquals("0.69", detail.bodyRangePercent.getText().toString());
        assertEquals("66.0", detail.waistNum.getText().toString());
        assertEquals("--", detail.bustNum.getText().toString());
        detail.llDeleteBodyRange.performClick();
        assertTrue(detail.isFinishing());
        // After the 66 cm record is deleted, the one left is the first record, with its 76 cm
        // waist.
        assertEquals(76f, BodyRangeRepository.getBodyRanges(list, "u1").get(0).getWaist(), 0f);
        assertEquals(1, BodyRangeRepository.getBodyRanges(list, "u1").size());
    }
}
