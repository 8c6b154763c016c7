/*
 * Uses an AppCompatActivity as context to test two scrolling views. A short sideways drag is fed
 * to MyNestedScrollView through onInterceptTouchEvent, and XCollapsingToolbarLayout's scrim
 * callbacks are collected in a list. The intercepts helper replays a down, five moves and an up,
 * and reports whether any move was taken.
 */
package com.drarebex.senssuncloudv2.widget;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The scrolling parts: the scroll view leaves sideways swipes to its content; the toolbar reports each change of its scrim. */
@RunWith(RobolectricTestRunner.class)
public class ScrollPartsTest {

    /**
     * setup() brings the activity to resumed, and the views are then built on its context.
     */
    private static android.app.Activity activity() {
        ActivityController<android.support.v7.app.AppCompatActivity> controller =
                Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup();
        return controller.get();
    }

    /**
     * Each move adds dx and dy once more, so five steps from (200, 400) with dx -40 and dy 2 reach
     * 200 pixels left and 10 down; taken ORs every answer, so one intercepted move is enough to
     * fail.
     */
    private static boolean intercepts(MyNestedScrollView scroll, float dx, float dy) {
        scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 400, 0));
        boolean taken = false;
        for (int i = 1; i <= 5; i++) {
            taken |= scroll.onInterceptTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 200 + dx * i, 400 + dy * i, 0));
        }
        scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 200 + dx * 5, 400 + dy * 5, 0));
        return taken;
    }

    @Test
    public void theScrollViewLeavesSidewaysSwipesToItsContent() {
        MyNestedScrollView scroll = new MyNestedScrollView(activity());
        View content = new View(scroll.getContext());
        scroll.addView(content, new android.view.ViewGroup.LayoutParams(1080, 5000));
        // The 5000-tall content inside a 1000-tall view leaves room to scroll vertically, so only
        // the swipe's direction decides.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1080, 1000);
        assertFalse("a sideways swipe stays with the content", intercepts(scroll, -40, 2));
    }

    @Test
    public void theToolbarReportsEachChangeOfItsScrim() {
        XCollapsingToolbarLayout toolbar = new XCollapsingToolbarLayout(activity(), null);
        List<Boolean> changes = new ArrayList<>();
        toolbar.setOnScrimsListener(changes::add);
        toolbar.setScrimsShown(true, false);
        // The repeated true adds nothing to the list.
        toolbar.setScrimsShown(true, false);
        toolbar.setScrimsShown(false, false);
        assertEquals("[true, false]", changes.toString());
    }
}
