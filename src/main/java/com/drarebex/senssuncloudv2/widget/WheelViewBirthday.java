/*
 * Fills a popup's year and month wheels so a birthday can be picked. Years run from 1900 to the
 * current year, and months come from a string array resource. The wheels start at the user's
 * stored birthday, or at 30 years before the current year if the stored birthday can't be parsed.
 * Confirm writes the first day of the chosen month into the user object in the app's date format,
 * sets the year-month text and closes the popup. Cancel only closes the popup.
 */
package com.drarebex.senssuncloudv2.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.lee.wheel.widget.TosGallery;
import com.lee.wheel.widget.Utils;
import com.lee.wheel.widget.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 生日选择: a year wheel and a month wheel; confirm writes the birthday and its text.
 */
public class WheelViewBirthday {

    private static final int FIRST_YEAR = 1900;

    public static void birView(final View view, final Activity activity, final PopupWindow pop,
                               final TextView inputText, final UserVo user) {
        final Calendar calendar = Calendar.getInstance();
        int lastYear = calendar.get(Calendar.YEAR);
        // One entry per year from 1900 to the current year inclusive, so index i holds year 1900 +
        // i.
        String[] years = new String[lastYear - FIRST_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(FIRST_YEAR + i);
        }
        final String[] months = activity.getResources().getStringArray(R.array.date_array);
        try {
            calendar.setTime(new SimpleDateFormat(MyApp.default1DF).parse(user.getBirthday()));
        } catch (ParseException | NullPointerException e) {
            calendar.set(Calendar.YEAR, lastYear - 30);
        }
        final WheelView yearWheel = view.findViewById(R.id.wheel1);
        final WheelView monthWheel = view.findViewById(R.id.wheel2);
        yearWheel.setAdapter(new TextAdapter(activity, years));
        // Position is the year minus 1900, the inverse of the array's index rule.
        yearWheel.setSelection(calendar.get(Calendar.YEAR) - FIRST_YEAR);
        // The month wheel scrolls cyclically; the year wheel does not.
        monthWheel.setScrollCycle(true);
        monthWheel.setAdapter(new TextAdapter(activity, months));
        // Calendar months are 0-based, which matches position 0 for the first entry of the month
        // array.
        monthWheel.setSelection(calendar.get(Calendar.MONTH));

        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            Calendar birthday = Calendar.getInstance();
            // clear() drops the current time of day, so the stored date is the 1st of the chosen
            // month at midnight.
            birthday.clear();
            birthday.set(FIRST_YEAR + yearWheel.getSelectedItemPosition(), monthWheel.getSelectedItemPosition(), 1);
            user.setBirthday(new SimpleDateFormat(MyApp.default1DF).format(birthday.getTime()));
            // The shown text is built from the array entries, not from the formatted date, so it
            // reads as the year entry, a dash, then the month entry.
            inputText.setText(years[yearWheel.getSelectedItemPosition()] + "-" + months[monthWheel.getSelectedItemPosition()]);
            pop.dismiss();
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> pop.dismiss());
    }

    private static class TextAdapter extends BaseAdapter {
        private final Activity activity;
        private final String[] data;

        TextAdapter(Activity activity, String[] data) {
            this.activity = activity;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled TextView when the wheel supplies one.
            TextView tv = convertView == null ? new TextView(activity) : (TextView) convertView;
            tv.setLayoutParams(new TosGallery.LayoutParams(TosGallery.LayoutParams.FILL_PARENT,
                    (int) Utils.pixelToDp(activity, 40)));
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(activity.getResources().getColor(R.color.sele_col1));
            tv.setText(data[position]);
            return tv;
        }
    }
}
