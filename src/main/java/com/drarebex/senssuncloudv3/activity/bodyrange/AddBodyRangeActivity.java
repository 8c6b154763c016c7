/*
 * Screen for entering one set of six girths. Ruler changes and cancel clicks both go through show,
 * which keeps the values array, the row's number text and the row's checked state in step. The add
 * row copies the array into a new record for the current user, stamped with the current time,
 * inserts it and finishes. initView reads the view fields, so they must be set before it runs.
 */
package com.drarebex.senssuncloudv3.activity.bodyrange;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.BodyRange;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.BodyRangeRepository;
import com.drarebex.senssuncloudv2.widget.RulerView;
import com.drarebex.senssunlife.R;
import com.hjq.bar.TitleBar;

/**
 * A new girth record: each row's ruler sets that girth, its cancel icon clears it (0, shown as
 * "--"), and the add row stores the record.
 */
public class AddBodyRangeActivity extends MyActivity {

    TextView waistNum, hipNum, bustNum, armNum, thighNum, calfNum;
    CheckedTextView waistCheck, hipCheck, bustCheck, armCheck, thighCheck, calfCheck;
    RulerView waistRuler, hipRuler, bustRuler, armRuler, thighRuler, calfRuler;
    LinearLayout waistLayout, hipLayout, bustLayout, armLayout, thighLayout, calfLayout;
    ImageView waistCancel, hipCancel, bustCancel, armCancel, thighCancel, calfCancel;
    TitleBar tbTitle;
    ScrollView scrollView2;
    LinearLayout llAddBodyRange;

    /** The girths in cm in the order waist, hip, bust, arm, thigh, calf; 0 is not measured. */
    private final float[] values = new float[6];
    private TextView[] nums;
    private CheckedTextView[] checks;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_body_range;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        setTitle(R.string.bodyRange_add);
        // These arrays use the same order as values, so one row index addresses the same girth
        // everywhere.
        nums = new TextView[]{waistNum, hipNum, bustNum, armNum, thighNum, calfNum};
        checks = new CheckedTextView[]{waistCheck, hipCheck, bustCheck, armCheck, thighCheck, calfCheck};
        RulerView[] rulers = {waistRuler, hipRuler, bustRuler, armRuler, thighRuler, calfRuler};
        for (int i = 0; i < rulers.length; i++) {
            final int row = i;
            // Ruler values arrive already clamped to 10–200 in 0.5 steps, so a ruler never sets a
            // row back to 0. Each listener captures its own row index.
            rulers[i].setOnValueChangeListener(value -> show(row, value));
        }
    }

    @Override
    protected void initData() {
        for (int i = 0; i < values.length; i++) {
            // Every row starts unmeasured even though each ruler shows its own starting value. A
            // row stays 0 until its ruler is moved.
            show(i, 0);
        }
    }

    private void show(int row, float value) {
        values[row] = value;
        // A value of 0 shows as "--" and unchecked; 72.5 shows as 72.5 and checked.
        nums[row].setText(value == 0 ? "--" : String.valueOf(value));
        checks[row].setChecked(value != 0);
    }

    public void onViewClicked(View view) {
        // Same order as values, so the index of the matching cancel id is the row to clear.
        int[] cancels = {R.id.waistCancel, R.id.hipCancel, R.id.bustCancel, R.id.armCancel, R.id.thighCancel, R.id.calfCancel};
        for (int i = 0; i < cancels.length; i++) {
            if (view.getId() == cancels[i]) {
                show(i, 0);
                return;
            }
        }
        if (view.getId() == R.id.ll_add_body_range) {
            BodyRange bodyRange = new BodyRange();
            // Girths left unmeasured are stored as 0, which the detail screen shows as "--".
            bodyRange.setUserId(MyApp.getCurrentUser(this).getUserId());
            bodyRange.setRecordDate(System.currentTimeMillis());
            bodyRange.setWaist(values[0]);
            bodyRange.setHip(values[1]);
            bodyRange.setBust(values[2]);
            bodyRange.setArm(values[3]);
            bodyRange.setThigh(values[4]);
            bodyRange.setCalf(values[5]);
            BodyRangeRepository.insert(this, bodyRange);
            finish();
        }
    }
}
