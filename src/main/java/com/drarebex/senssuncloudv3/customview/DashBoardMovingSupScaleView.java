/*
 * Reuses the parent card with its own layout and casts the body view to MyMovingBodyAnalysisView.
 * That layout's body view must therefore be of that type, or showing a record throws
 * ClassCastException.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.senssunlife.R;

/**
 * The latest weighing's card with the moving body picture.
 */
public class DashBoardMovingSupScaleView extends DashBoardSupScaleView {

    public DashBoardMovingSupScaleView(Context context) {
        super(context, R.layout.custom_dashboard_moving_sup_scale);
    }

    @Override
    protected void showBodyAnalysis(ScaleRecord record) {
        ((MyMovingBodyAnalysisView) bodyAnalysis).setScaleRecord(record);
    }
}
