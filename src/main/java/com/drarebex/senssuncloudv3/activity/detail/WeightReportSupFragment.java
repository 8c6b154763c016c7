package com.drarebex.senssuncloudv3.activity.detail;

import android.view.View;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.senssuncloudv3.customview.MyBodyAnalysisView;

/**
 * The report of an eight-electrode (CSBias) weighing, with its segment card.
 */
public class WeightReportSupFragment extends WeightReportFragment {

    public static WeightReportSupFragment newInstance() {
        return new WeightReportSupFragment();
    }

    /** The kg that a percentage of the weight makes. */
    public static float getWeight(String percent, String weightKg) {
        return Float.parseFloat(percent) * Float.parseFloat(weightKg) / 100;
    }

    @Override
    void showSegments(MyBodyAnalysisView card, ScaleRecord record) {
        card.setVisibility(View.VISIBLE);
        card.setScaleRecord(record);
    }
}
