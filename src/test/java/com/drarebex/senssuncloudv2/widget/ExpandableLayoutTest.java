/*
 * Checks the two expandable layouts. ExpandableLayout starts with its content hidden and toggles
 * on each click while clicks are enabled; ExpandableLayout2 starts open and closes from its arrow.
 * The children, tagged "ExpandValue" and "ExpandImage", are added before onFinishInflate is called
 * by hand, since the layouts are built in code and not inflated.
 */
package com.drarebex.senssuncloudv2.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExpandableLayoutTest {

    /**
     * Adds a LinearLayout tagged "ExpandValue" that holds one TextView to the parent, and returns
     * it so its visibility and height can be read.
     */
    private static LinearLayout content(LinearLayout parent) {
        LinearLayout content = new LinearLayout(parent.getContext());
        content.setTag("ExpandValue");
        TextView text = new TextView(parent.getContext());
        text.setText("details");
        content.addView(text);
        parent.addView(content);
        return content;
    }

    @Test
    public void aTapOpensTheContentAndAnotherClosesIt() {
        ExpandableLayout layout = new ExpandableLayout(RuntimeEnvironment.getApplication(), null);
        LinearLayout content = content(layout);
        layout.onFinishInflate();
        assertEquals(View.GONE, content.getVisibility());
        // An exact width of 400 with an unspecified height is measured before the first click.
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        layout.performClick();
        assertTrue(layout.isExpand());
        layout.performClick();
        assertFalse(layout.isExpand());
        // With clicks turned off, the next click leaves the layout closed.
        layout.setIsClick(false);
        layout.performClick();
        assertFalse("a layout that takes no clicks stays closed", layout.isExpand());

        ExpandableLayout2 second = new ExpandableLayout2(RuntimeEnvironment.getApplication(), null);
        LinearLayout shown = content(second);
        ImageView arrow = new ImageView(second.getContext());
        arrow.setTag("ExpandImage");
        second.addView(arrow);
        second.onFinishInflate();
        assertTrue("the second kind starts open", second.isExpand());
        second.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // The opening animation is run by hand: initialize with 400 by 100 sizes, start at 0 and
        // take a frame at 1000 ms, after which the content's height must be above zero.
        Animation open = second.getAnimation();
        open.initialize(400, 100, 400, 100);
        open.setStartTime(0);
        open.getTransformation(1000, new Transformation());
        assertTrue("and shows its content", shown.getLayoutParams().height > 0);
        // The click goes to the arrow view, not to the layout itself.
        arrow.performClick();
        assertFalse("and closes from its arrow", second.isExpand());
    }
}
