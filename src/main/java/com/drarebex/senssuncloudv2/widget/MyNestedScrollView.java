/*
 * NestedScrollView with no fading edge that takes over a touch stream only when the base class
 * wants to and the gesture detector sees a mostly vertical scroll, so horizontal drags stay with
 * the children.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class MyNestedScrollView  extends NestedScrollView {
    private GestureDetector mGestureDetector = new GestureDetector(new YScrollDetector());
    View.OnTouchListener mGestureListener;
    public MyNestedScrollView(@NonNull Context context) {
        super(context);
        setFadingEdgeLength(0);
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because && short-circuits, the detector only receives events for which super already
        // chose to intercept.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // A scroll counts as vertical when the Y distance is larger; for example, dx 5 and dy
            // 12 returns true.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
