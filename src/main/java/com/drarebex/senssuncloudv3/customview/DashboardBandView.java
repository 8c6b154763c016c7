/*
 * Shows step, far, cal and target strings in an inflated layout. The strings come either from the
 * setters or from a ScaleRecord. setScaleRecord reads three values from the record through
 * RecordControl, takes the target from the user target that GlobalV3 returns, and refreshes the
 * text views. The setters only store a string until updateUI copies all four to the views.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssunlife.R;

public class DashboardBandView extends LinearLayout {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_far)
    WeightTextView tvFar;
    @BindView(R.id.tv_cal)
    WeightTextView tvCal;
    @BindView(R.id.tv_target)
    WeightTextView tvTarget;
    @BindView(R.id.linearLayout11)
    LinearLayout linearLayout11;
    /**
     * The strings start empty, so calling updateUI before any record or setter clears the four
     * text views.
     */
    private String far = "";

    private View v;
    private String cal = "";
    private String target = "";
    private String step = "";
    ScaleRecord scaleRecord;
    public DashboardBandView(Context context) {
        super(context);
        init();

    }

    public DashboardBandView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        // inflate with this as the root attaches the layout's children to this view and returns
        // this, so v is the view itself and ButterKnife searches its children.
        v = LayoutInflater.from(getContext()).inflate(R.layout.custom_dashboard_band,
                this);
        ButterKnife.bind(this, v);
    }

    /**
     * Stores the value only; nothing appears on screen until updateUI runs.
     */
    public void setFar(String far) {
        this.far = far;
    }

    public void setCal(String cal) {
        this.cal = cal;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void updateUI() {
        tvCal.setText(cal);
        tvFar.setText(far);
        tvTarget.setText(target);
        tvStep.setText(step);
    }

    public void setScaleRecord(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
        // A null record is stored, but the strings and views keep their previous values.
        if (scaleRecord == null) return;
        {
            // The keys "07", "09" and "22" are passed unchanged to RecordControl.getValue, and the
            // results fill step, far and cal respectively.
            step = getValue("07");
            far = getValue("09");
            cal = getValue("22");
            UserTarget userTarget = GlobalV3.getUserTarget(getContext());
            // Without a stored user target, the target text becomes empty rather than keeping its
            // old value.
            target = userTarget == null ? "" : userTarget.getTargetSteps();
            updateUI();
        }
    }

    private String getValue(String s){
    String value;
        value=  RecordControl.getValue(scaleRecord,s);
        return value;
    }
}
