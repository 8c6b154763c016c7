/*
 * Fills an hour wheel (00 to 23) and a minute wheel (00 to 59) and writes the confirmed time into
 * a TextView as "HH:mm". The wheels, their adapters, the Activity and the two data arrays are
 * static, and every setup call overwrites them. timeView wires both wheels together with confirm
 * and cancel buttons, while viewHourTimeNum and viewMinutesTimeNum each attach one wheel supplied
 * by the caller. A single selection listener refreshes both adapters, and each adapter colours its
 * rows by their distance from the centred row, wrapping around the ends.
 */
package com.drarebex.senssuncloudv2.widget;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lee.wheel.widget.TosAdapterView;
import com.lee.wheel.widget.TosGallery;
import com.lee.wheel.widget.Utils;
import com.lee.wheel.widget.WheelView;
import com.drarebex.senssuncloudv2.R;

import java.util.Locale;

public class WheelViewTime {

    /**
     * Paired with mWheel1 (hours). numberAdapter2 is paired with mWheel2 (minutes).
     */
    private static NumberAdapter numberAdapter1;
    private static NumberAdapter numberAdapter2;

    private static WheelView mWheel1;
    private static WheelView mWheel2;

    private static Activity activity;
    private static boolean mStart;
    /**
     * Allocated once and refilled by every setup call. The adapters keep references to these same
     * arrays.
     */
    private static String[] mData1 = new String[24];
    private static String[] mData2 = new String[60];

    /**
     * mWheel监听器
     */
    private static TosAdapterView.OnItemSelectedListener mListener = new TosAdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
            // Any selection change refreshes both adapters, whichever wheel moved.
            numberAdapter1.change(mWheel1.getSelectedItemPosition());
            numberAdapter2.change(mWheel2.getSelectedItemPosition());
        }

        @Override
        public void onNothingSelected(TosAdapterView<?> parent) {

        }

    };

    /**
     * 设置时间
     *
     * @param view
     * @param activity
     * @param pop
     * @param inputTime
     */
    public static void timeView(final View view, Activity activity,
                                final PopupWindow pop, final TextView inputTime) {
        WheelViewTime.activity = activity;

        for (int i = 0; i < 24; i++) {
            // "%02d" pads single digits, so 7 becomes "07". A fixed locale keeps the output
            // independent of the device's number formatting.
            mData1[i] = String.format(Locale.CHINA, "%02d", i);
        }
        mWheel1 = view.findViewById(R.id.wheel1);
        // A cycling wheel, so 23 is followed by 00.
        mWheel1.setScrollCycle(true);
        numberAdapter1 = new NumberAdapter(mData1);
        mWheel1.setAdapter(numberAdapter1);
        mWheel1.setOnItemSelectedListener(mListener);

        for (int i = 0; i < 60; i++) {
            mData2[i] = String.format(Locale.CHINA, "%02d", i);
        }
        mWheel2 = view.findViewById(R.id.wheel2);
        mWheel2.setScrollCycle(true);
        numberAdapter2 = new NumberAdapter(mData2);
        mWheel2.setAdapter(numberAdapter2);
        mWheel2.setOnItemSelectedListener(mListener);


        // Both wheels start at 00:00.
        mWheel1.setSelection(0);
        mWheel2.setSelection(0);
        view.findViewById(R.id.btn_confirm).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Combines the two centred labels, so positions 9 and 5 give "09:05".
                        inputTime.setText(mData1[mWheel1.getSelectedItemPosition()] + ":"
                                + mData2[mWheel2.getSelectedItemPosition()]);
                        pop.dismiss();
                    }
                });
        view.findViewById(R.id.btn_cancel).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });
    }


    /**
     * 显示时间 h
     */

    public static void viewHourTimeNum(WheelView mWheel1, Activity activity) {
        // Sets up only the hour wheel on a wheel the caller supplies, with no buttons attached.
        WheelViewTime.activity = activity;
        for (int i = 0; i < 24; i++) {
            mData1[i] = String.format(Locale.CHINA, "%02d", i);
        }
        WheelViewTime.mWheel1 = mWheel1;
        WheelViewTime.mWheel1.setScrollCycle(true);
        numberAdapter1 = new NumberAdapter(mData1);
        WheelViewTime.mWheel1.setAdapter(numberAdapter1);
        WheelViewTime.mWheel1.setOnItemSelectedListener(mListener);
    }

    /**
     * 显示时间 m
     */

    public static void viewMinutesTimeNum(WheelView mWheel2, Activity activity) {
        WheelViewTime.activity = activity;
        for (int i = 0; i < 60; i++) {
            mData2[i] = String.format(Locale.CHINA, "%02d", i);
        }
        WheelViewTime.mWheel2 = mWheel2;
        WheelViewTime.mWheel2.setScrollCycle(true);
        numberAdapter2 = new NumberAdapter(mData2);
        WheelViewTime.mWheel2.setAdapter(numberAdapter2);
        WheelViewTime.mWheel2.setOnItemSelectedListener(mListener);
    }

    private static boolean isLeapYear(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    private static void startScrolling() {
        // Starts the auto-step runnable on the hour wheel only.
        mWheel1.post(new ScrollRunnable(mWheel1));
    }

    /**
     * Unlike the adapter in WheelViewSelect, this one holds its own array reference, so the hour
     * and minute adapters stay separate.
     */
    private static class NumberAdapter extends BaseAdapter {

        int mHeight = 60;
        int currPosition = 0;
        String[] mData;
        /**
         * The text colours of the first row this adapter creates. They are restored on recycled
         * rows so a stale highlight does not remain on rows more than three away from the centre.
         */
        ColorStateList mDefaultColors;

        public NumberAdapter(String[] data) {
            mData = data;
            mHeight = (int) Utils.pixelToDp(activity, mHeight);
        }

        @Override
        public int getCount() {
            return mData != null ? mData.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void change(int currPosition) {
            this.currPosition = currPosition;
            notifyDataSetChanged();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView tv = null;
            if (convertView == null) {
                tv = new TextView(activity);
                convertView = tv;
                tv.setLayoutParams(new TosGallery.LayoutParams(
                        TosGallery.LayoutParams.FILL_PARENT, mHeight));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                tv.setGravity(Gravity.CENTER);
                // Rows beyond distance 3 are never recoloured below, so this captured default is
                // what they show.
                mDefaultColors = tv.getTextColors();

            } else {
                tv = (TextView) convertView;
                if (mDefaultColors != null) {
                    tv.setTextColor(mDefaultColors);
                }
            }

            String string = String.valueOf(mData[position]);


            // Wrap-around before row 0. With 24 rows and currPosition 0, rows 21 and 22 get col3
            // and row 23 gets col2.
            if (currPosition <= mData.length - 3) {
                if (position == currPosition + mData.length - 3)
                    tv.setTextColor(activity.getResources().getColor(R.color.sele_col3));
                if (position == currPosition + mData.length - 2)
                    tv.setTextColor(activity.getResources().getColor(R.color.sele_col3));
                if (position == currPosition + mData.length - 1)
                    tv.setTextColor(activity.getResources().getColor(R.color.sele_col2));
            }
            // Wrap-around after the last row. With 24 rows and currPosition 23, row 0 gets col2
            // and rows 1 and 2 get col3.
            if (currPosition >= mData.length - 3) {
                if (position == currPosition - mData.length + 1)
                    tv.setTextColor(activity.getResources().getColor(R.color.sele_col2));
                if (position == currPosition - mData.length + 2)
                    tv.setTextColor(activity.getResources().getColor(R.color.sele_col3));
                if (position == currPosition - mData.length + 3)
                    tv.setTextColor(activity.getResources().getColor(R.color.sele_col3));
            }


            // Distance 0 gets col1, distance 1 gets col2, and distances 2 and 3 get col3. These
            // checks run after the wrap-around ones and override them.
            if (position == currPosition + 3)
                tv.setTextColor(activity.getResources().getColor(R.color.sele_col3));
            if (position == currPosition + 2)
                tv.setTextColor(activity.getResources().getColor(R.color.sele_col3));
            if (position == currPosition + 1)
                tv.setTextColor(activity.getResources().getColor(R.color.sele_col2));
            if (position == currPosition)
                tv.setTextColor(activity.getResources().getColor(R.color.sele_col1));
            if (position == currPosition - 1)
                tv.setTextColor(activity.getResources().getColor(R.color.sele_col2));

            if (position == currPosition - 2)
                tv.setTextColor(activity.getResources().getColor(R.color.sele_col3));
            if (position == currPosition - 3
                    )
                tv.setTextColor(activity.getResources().getColor(R.color.sele_col3));


            tv.setText(string);
            return convertView;
        }

        /**
         * Replaces the row array and redraws. The static mData1 and mData2 fields are left
         * unchanged.
         */
        public void setmData(String[] data) {
            mData = data;
            notifyDataSetChanged();
        }


    }


    /**
     * 自动滚动程序
     */
    private static class ScrollRunnable implements Runnable {
        WheelView mWheelView;

        public ScrollRunnable(WheelView wheelView) {
            this.mWheelView = wheelView;
        }

        public void run() {

            int position = mWheelView.getSelectedItemPosition();
            int count = mWheelView.getCount();
            // Moves one row forward and wraps at the end. With 60 minute rows, position 59 goes to
            // (59 + 1) % 60 = 0.
            int next = (position + 1) % count;
            mWheelView.setSelection(next);

            if (mStart) {
                mWheelView.postDelayed(this, 0);
            }
        }
    }
}
