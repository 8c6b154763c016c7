/*
 * Inflates its layout into itself and binds the views with ButterKnife. setScaleRecord then fills
 * the card. With no record it resets the six rows. Otherwise it passes the record to the body
 * picture, and ExpandableAdapter builds the metric items; the card copies those whose mode has a
 * row here. The record is kept so onViewClicked can put it in the scale service's data before
 * opening ReportActivity. Subclasses change only the layout and the type of the body view.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.service.scalemeasure.ReportActivity;
import com.drarebex.senssuncloudv2.ui.adapter.ExpandableAdapter;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssunlife.R;

import butterknife.ButterKnife;

/**
 * The dashboard card of the latest weighing: the body picture and six metric rows with their
 * status; a row opens the weighing's report.
 */
public class DashBoardSupScaleView extends LinearLayout {

    /** MyBodyAnalysisView here, MyMovingBodyAnalysisView on the moving card. */
    LinearLayout bodyAnalysis;
    /**
     * These views are filled by the ButterKnife bind in the constructor.
     */
    WeightTextView tvWeightValue, tvBmiValue, tvFatValue, tvHydrationValue, tvMuscleValue, tvBoneValue;
    TextView tvWeightName, tvWeightStatus, tvBmiStatus, tvFatStatus, tvHydrationStatus, tvMuscleStatus, tvBoneStatus;
    TextView tvDetails;
    LinearLayout llTop, llBottom, llWeight, llBmi, llFat, llMoisture, muscle, bone;

    /**
     * The shown record stays null until one is set, or after null is set. onViewClicked does
     * nothing while it is null.
     */
    private ScaleRecord record;

    public DashBoardSupScaleView(Context context) {
        this(context, R.layout.custom_dashboard_sup_scale);
    }

    /**
     * The protected constructor lets a subclass supply its own layout, whose views must carry the
     * same bindings.
     */
    protected DashBoardSupScaleView(Context context, int layoutId) {
        super(context);
        setOrientation(VERTICAL);
        // inflate with this as root attaches the views to the card and returns the card, so
        // ButterKnife binds against the card itself.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(layoutId, this));
    }

    /** Shows the weighing; with none, every row keeps "--". */
    public void setScaleRecord(ScaleRecord record) {
        this.record = record;
        // With no record, values show "--" and statuses are emptied.
        if (record == null) {
            for (TextView value : new TextView[]{tvWeightValue, tvBmiValue, tvFatValue, tvHydrationValue, tvMuscleValue, tvBoneValue}) {
                value.setText("--");
            }
            for (TextView status : new TextView[]{tvWeightStatus, tvBmiStatus, tvFatStatus, tvHydrationStatus, tvMuscleStatus, tvBoneStatus}) {
                status.setText("");
            }
            return;
        }
        showBodyAnalysis(record);
        UserVo user = MyApp.getCurrentUser(getContext());
        // MetricalData derives the values from the user and the record. Items whose mode has no
        // row here are skipped.
        for (ExpandableAdapter.GroupItem item : ExpandableAdapter.getGroupItems(getContext(), new MetricalData(user, record), user)) {
            TextView[] row = rowOf(item.mode);
            if (row != null) {
                row[0].setText(item.num);
                // Value() is a string resource id, so the label comes from resources.
                row[1].setText(item.resultStatus.Value());
                // The status colour follows the same ResultStatus as the label.
                row[1].setTextColor(getResources().getColor(item.resultStatus.ColorRes()));
            }
        }
    }

    /**
     * This is a hook for subclasses. The base card expects a MyBodyAnalysisView in its layout.
     */
    protected void showBodyAnalysis(ScaleRecord record) {
        ((MyBodyAnalysisView) bodyAnalysis).setScaleRecord(record);
    }

    /** The value and status texts of the mode's row, or null when the card has none. */
    private TextView[] rowOf(CountMetricalData.Mode mode) {
        switch (mode) {
            case WEIGHT:
                return new TextView[]{tvWeightValue, tvWeightStatus};
            case BMI:
                return new TextView[]{tvBmiValue, tvBmiStatus};
            case FAT:
                return new TextView[]{tvFatValue, tvFatStatus};
            case MOISTURE:
                return new TextView[]{tvHydrationValue, tvHydrationStatus};
            case MUSCLE:
                return new TextView[]{tvMuscleValue, tvMuscleStatus};
            // The bone row shows the BONEWEIGHT item, not BONE.
            case BONEWEIGHT:
                return new TextView[]{tvBoneValue, tvBoneStatus};
            default:
                return null;
        }
    }

    public void onViewClicked(View view) {
        // Without a record, or before the scale service exists, the click is ignored.
        if (record == null || HomeActivity.scaleService == null) {
            return;
        }
        // The report reads the record from the scale service, so it is set before the activity
        // starts.
        HomeActivity.scaleService.data = record;
        DeviceSensor.DeviceTypeMode mode = DeviceSensor.GetDevice(record.getDeviceId());
        // Scale3 sends 2, Scale2 sends 0, and any other device sends 1.
        getContext().startActivity(new Intent(getContext(), ReportActivity.class).putExtra("DeviceTypeMode",
                mode == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3 ? 2
                        : mode == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2 ? 0 : 1));
    }
}
