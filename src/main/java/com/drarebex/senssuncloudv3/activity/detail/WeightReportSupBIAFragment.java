package com.drarebex.senssuncloudv3.activity.detail;

import android.view.View;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.senssuncloudv3.customview.MyBodyAnalysisView;

/**
 * The report of an eight-electrode BIA weighing, with its segment card.
 */
public class WeightReportSupBIAFragment extends WeightReportFragment {

    public static WeightReportSupBIAFragment newInstance() {
        return new WeightReportSupBIAFragment();
    }

    /** The percentage of the weight that a mass in kg makes. */
    public static float getPercentage(String kg, String weightKg) {
        return Float.parseFloat(kg) * 100 / Float.parseFloat(weightKg);
    }

    @Override
    void showSegments(MyBodyAnalysisView card, ScaleRecord record) {
        card.setVisibility(View.VISIBLE);
        card.setScaleRecordBIA(record);
    }
}
