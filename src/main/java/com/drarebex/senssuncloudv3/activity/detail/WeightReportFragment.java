/*
 * Lazily loaded fragment that shows the report of the scale record given through setScaleRecord.
 * updateUI is the one rendering path. It passes the record to the report header view, builds
 * status rows from the group items computed for the current user and the record, and hides the
 * segment card. Called before the view exists or before a record is set, it does nothing; initData
 * calls it again once the view is ready.
 */
package com.drarebex.senssuncloudv3.activity.detail;

import android.view.View;
import android.widget.LinearLayout;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.ui.adapter.ExpandableAdapter;
import com.drarebex.senssuncloudv2.ui.customview.ReportStatusInfo;
import com.drarebex.senssuncloudv2.ui.customview.WeightReportView;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.customview.MyBodyAnalysisView;
import com.drarebex.senssunlife.R;

/**
 * The report of one weighing: time, weight, BMI and target gap, then one row a measure.
 */
public class WeightReportFragment extends MyLazyFragment {

    private ScaleRecord scaleRecord;

    public static WeightReportFragment newInstance() {
        return new WeightReportFragment();
    }

    public ScaleRecord getScaleRecord() {
        return scaleRecord;
    }

    public void setScaleRecord(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weight_report;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initData() {
        updateUI();
    }

    @Override
    public void updateUI() {
        View view = getView();
        // Returning early lets a caller set the record either before or after the view is created.
        if (view == null || scaleRecord == null) {
            return;
        }
        UserVo user = MyApp.getCurrentUser(mContext);
        ((WeightReportView) view.findViewById(R.id.weight_report_view)).setData(scaleRecord);
        new ReportStatusInfo(mContext, (LinearLayout) view.findViewById(R.id.ll_status),
                (LinearLayout) view.findViewById(R.id.ll_rows),
                ExpandableAdapter.getGroupItems(mContext, new MetricalData(user, scaleRecord), user)).setData();
        showSegments((MyBodyAnalysisView) view.findViewById(R.id.body_analysis), scaleRecord);
    }

    /** The segment card, shown by the eight-electrode reports. */
    void showSegments(MyBodyAnalysisView card, ScaleRecord record) {
        // The card is hidden for every record here; the record argument is not read.
        card.setVisibility(View.GONE);
    }
}
