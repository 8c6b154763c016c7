/*
 * Stand-in for the wheel widget library (com.lee.wheel.widget), which no registry serves: a
 * vertical list of the rows around the selected one; a tap on a row or a drag selects another.
 */
package com.lee.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class TosGallery extends TosAdapterView<BaseAdapter> {

    /** Rows shown above and below the selected one. */
    private static final int SIDE_ROWS = 2;

    public static class LayoutParams extends android.widget.LinearLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    private BaseAdapter adapter;
    private OnItemSelectedListener listener;
    private int selected;
    private boolean scrollCycle;
    private float downY;

    public TosGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        fill();
    }

    public void setScrollCycle(boolean cycle) {
        scrollCycle = cycle;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getSelectedItemPosition() {
        return selected;
    }

    public void setSelection(int position) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        selected = scrollCycle ? (position % count + count) % count : Math.max(0, Math.min(count - 1, position));
        fill();
        if (listener != null) {
            listener.onItemSelected(this, getChildAt(Math.min(SIDE_ROWS, getChildCount() - 1)), selected, selected);
        }
    }

    /** Lays out the rows around the selection, each made afresh as a gallery does. */
    private void fill() {
        removeAllViews();
        int count = getCount();
        for (int offset = -SIDE_ROWS; offset <= SIDE_ROWS && count > 0; offset++) {
            int position = selected + offset;
            if (scrollCycle) {
                position = (position % count + count) % count;
            } else if (position < 0 || position >= count) {
                continue;
            }
            final int target = position;
            View row = adapter.getView(position, null, this);
            row.setOnClickListener(v -> setSelection(target));
            addView(row);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - downY) > 20;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            int rowHeight = Math.max(1, getHeight() / getChildCount());
            int rows = (int) ((downY - event.getY()) / rowHeight);
            if (rows != 0) {
                downY = event.getY();
                setSelection(selected + rows);
            }
        }
        return true;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof android.widget.LinearLayout.LayoutParams;
    }
}
