/*
 * Shows a weight report for one scale record in a LinearLayout that inflates its own layout. The
 * record's time, its BMI with a range tip, the gap to the user's target weight and the current
 * weight are all filled in. The target, user settings and current user are read once at
 * construction. setData must then be called for each record, and it uses the bound views and those
 * stored values. The unit setting in GlobalV3.sysUnit selects the display: 1 and 2 show pounds, 3
 * shows twice the kilograms with the unit_g label, and any other value shows kilograms.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.widget.BMIView;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.CountWeightV2;
import com.drarebex.senssuncloudv3.bean.MetricalData;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WeightReportView extends LinearLayout {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_weight1)
    TextView tvWeight1;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.ll_weight)
    LinearLayout llWeight;
    @BindView(R.id.tv_st)
    TextView tvSt;
    @BindView(R.id.tv_lb)
    TextView tvLb;
    @BindView(R.id.ll_weight_st)
    LinearLayout llWeightSt;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.bmiView)
    BMIView bmiView;
    @BindView(R.id.tv_str)
    TextView tvStr;
    @BindView(R.id.tv_bmi_tip)
    TextView tvBmiTip;
    View view;
    /**
     * The measurement is derived from the record in setData and reused within that call for the
     * BMI, tip and weight text.
     */
    ScaleRecord mScaleRecord;
    MetricalData metricalData;
    private UserVo mUser;
    UserTarget userTarget;
    UserSet userSet;
    public WeightReportView(Context context) {
        super(context);
        init();
    }

    public WeightReportView(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    public WeightReportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init();
    }

    void init() {
        // These are read only here and never re-read in setData, so a later change to the target
        // is not reflected by this instance.
        userTarget = UserTargetRepository.getUserTargetForUserId(getContext());
        userSet = UserSetRepository.getUserSetForUserId(getContext());
        mUser = MyApp.getCurrentUser(getContext());
        // Inflating with this as root attaches the layout's children to this view and returns this
        // view. The binding therefore finds the ids among this view's own children.
        view = LayoutInflater.from(getContext()).inflate(R.layout.weight_report, this);
        ButterKnife.bind(view);
    }

    public void setData(ScaleRecord scaleRecord) {
        mScaleRecord = scaleRecord;
        Calendar calendar = Calendar.getInstance();
        // The record's timestamp is treated as epoch milliseconds; the text uses the device's
        // default time zone.
        calendar.setTimeInMillis(mScaleRecord.getTimestamp());
        SimpleDateFormat myformat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        tvTime.setText(myformat.format(calendar.getTime()));

        metricalData = new MetricalData(mUser, scaleRecord);

        // The BMI arrives as text; a value that is not a number makes Float.valueOf throw before
        // any view is updated beyond the time.
        float bmi = Float.valueOf(metricalData.getBmi());
        bmiView.setBMI(bmi);
        bmiView.freshen();
        // Ranges: below 18.5, 18.5 up to 23.5, 23.5 up to 28, then 28 and above. A BMI of exactly
        // 23.5 gets the third text.
        if (bmi < 18.5) {
            tvBmiTip.setText(getContext().getString(R.string.bodyMassIndexDetailRange1));
        } else if (bmi < 23.5) {
            tvBmiTip.setText(getContext().getString(R.string.bodyMassIndexDetailRange2));
        } else if (bmi < 28) {
            tvBmiTip.setText(getContext().getString(R.string.bodyMassIndexDetailRange3));
        } else {
            tvBmiTip.setText(getContext().getString(R.string.bodyMassIndexDetailRange4));
        }
        String weightStr = "";
        // A target only counts when it is present and positive. A missing target or one of 0 shows
        // the prompt to set a target.
        if (userTarget !=null && Float.valueOf(userTarget.getTargetWeight()) > 0) {  //目标设置有值
            if (metricalData.getWeightKG() != null) {
                // A positive diff means the weight is above the target; for 62.0 kg with a target
                // of 60.0 kg, diff is 2.0.
                float diff = Float.valueOf(metricalData.getWeightKG()) - Float.valueOf(userTarget.getTargetWeight());
                CountWeightV2 weightData = new CountWeightV2(diff + "", "KG", metricalData.getWeightDivision());
                // The text built here is the absolute size of the gap, so the message choice below
                // supplies the direction.
                switch (GlobalV3.sysUnit) {
                    default:
                        weightStr = Math.abs(Float.valueOf(weightData.getKgWeight())) + getContext().getString(R.string.unit_kg);
                        break;
                    case 1:
                        // For pounds, each weight is converted and rounded to one decimal before
                        // subtracting, so the gap matches the difference between the two pound
                        // figures shown.
                        String weightStr1 = CountWeightV2.getLbWeight("%.1f", Float.valueOf(metricalData.getWeightKG()));
                        String weightStr2 = CountWeightV2.getLbWeight("%.1f", Float.valueOf(userTarget.getTargetWeight()));
                        // Subtracting as BigDecimal built from the strings avoids float error,
                        // e.g. "136.7" minus "132.3" gives exactly 4.4.
                        BigDecimal b = new BigDecimal(weightStr1).subtract(new BigDecimal(weightStr2)).abs();
                        weightStr = b.setScale(1, BigDecimal.ROUND_HALF_UP) + getContext().getString(R.string.unit_lb);
                        break;
                    case 2:
                        String weightStr3 = CountWeightV2.getLbWeight("%.1f", Float.valueOf(metricalData.getWeightKG()));
                        String weightStr4 = CountWeightV2.getLbWeight("%.1f", Float.valueOf(userTarget.getTargetWeight()));
                        BigDecimal b2 = new BigDecimal(weightStr3).subtract(new BigDecimal(weightStr4)).abs();
                        weightStr = b2.setScale(1, BigDecimal.ROUND_HALF_UP) + getContext().getString(R.string.unit_lb);
                        break;
                    case 3:
                        // Unit code 3 doubles the kilogram gap and labels it with unit_g; a 2.0 kg
                        // gap shows as 4.0.
                        weightStr = Math.abs(Float.valueOf(weightData.getKgWeight()) * 2) + getContext().getString(R.string.unit_g);
                        break;
                }
                // The reached threshold is always 0.2 kg whatever the display unit, so 60.1 kg
                // against a target of 60.0 reports the target reached.
                if (Math.abs(diff) <= 0.2f) {
                    tvTip.setText(R.string.weightTarget4);
                } else if (diff > 0) {
                    tvTip.setText(MessageFormat.format(getContext().getString(R.string.weightTarget3), weightStr));
                } else {
                    tvTip.setText(MessageFormat.format(getContext().getString(R.string.weightTarget2), weightStr));

                }
            } else {
                // With no weight in the measurement the tip is blanked instead of describing a
                // gap.
                tvTip.setText("");
            }
        } else {
            tvTip.setText(R.string.weightTarget1);
        }

        // The main weight follows the same unit codes as the gap text above, and both views are
        // left unchanged when no weight is present.
        if (metricalData.getWeightKG() != null) {
            CountWeightV2 weightData = new CountWeightV2(metricalData.getWeightKG(), "KG", metricalData.getWeightDivision());
            switch (GlobalV3.sysUnit) {
                default:
                    tvWeight1.setText(weightData.getKgWeight());
                    tvUnit.setText(getContext().getString(R.string.unit_kg));
                    break;
                case 1:
                    tvWeight1.setText(CountWeightV2.getLbWeight("%.1f", Float.valueOf(metricalData.getWeightKG())) + "");
                    tvUnit.setText(getContext().getString(R.string.unit_lb));
                    break;
                case 2:
                    tvWeight1.setText(CountWeightV2.getLbWeight("%.1f", Float.valueOf(metricalData.getWeightKG())) + "");
                    tvUnit.setText(getContext().getString(R.string.unit_lb));
                    break;
                case 3:
                    // The doubled value is a float turned into text, so 60.5 kg shows as "121.0"
                    // without the rounding that CountWeightV2 gives.
                    tvWeight1.setText(Float.valueOf(weightData.getKgWeight()) * 2 + "");
                    tvUnit.setText(getContext().getString(R.string.unit_g));
                    break;
            }

        }
    }
}
