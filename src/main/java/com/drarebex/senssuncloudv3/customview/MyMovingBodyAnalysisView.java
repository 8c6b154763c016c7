/*
 * Turns a ScaleRecord into muscle and fat-rate text for five body segments: left arm, right arm,
 * trunk, left leg and right leg. init inflates the layout, binds the views and puts a placeholder
 * on all ten value labels. setScaleRecordBIA and setScaleRecord each store the record in the
 * shared scaleRecord field and redraw at once, using two different calculations. The BIA path
 * feeds per-segment impedance codes from the record into a BhBodyComposition. The other path
 * passes MetricalData impedance values to MetricalData.setUserInfo and reads a CSBiasAPI response.
 * Both paths build label text through addMuscleStr and addFatStr, which show a placeholder for
 * missing or zero values.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chipsea.bias.v331.CSBiasAPI;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.besthealth.bhbodycompositionbia270.BhBodyComposition;
import com.besthealth.bhbodycompositionbia270.BuildConfig;
import com.google.gson.Gson;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.BIADataBean;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.bean.WeightDataBean;
import com.drarebex.senssunlife.R;
import com.util.LOG;

import java.util.Calendar;
import java.util.Locale;

public class MyMovingBodyAnalysisView extends LinearLayout {

    private static final String TAG = "MyBodyAnalysisView";
    @BindView(R.id.iv_body)
    ImageView ivBody;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_trunk)
    TextView tvTrunk;


    /**
     * The ten Weight/Per labels are the only bound views this class writes: Weight labels take
     * muscle text and Per labels take fat-rate text. The Bottom pairs are the legs and the plain
     * left/right pairs are the arms.
     */
    @BindView(R.id.tv_left_bottom_weight)
    TextView tvLeftBottomWeight;
    @BindView(R.id.tv_left_bottom_per)
    TextView tvLeftBottomPer;
    @BindView(R.id.tv_trunk_weight)
    TextView tvTrunkWeight;
    @BindView(R.id.tv_trunk_per)
    TextView tvTrunkPer;
    @BindView(R.id.tv_left_weight)
    TextView tvLeftWeight;
    @BindView(R.id.tv_left_per)
    TextView tvLeftPer;
    @BindView(R.id.tv_right_weight)
    TextView tvRightWeight;
    @BindView(R.id.tv_right_per)
    TextView tvRightPer;
    @BindView(R.id.tv_right_bottom_weight)
    TextView tvRightBottomWeight;
    @BindView(R.id.tv_right_bottom_per)
    TextView tvRightBottomPer;


    /**
     * Holds the root returned by inflate. Because this view is passed as the parent, that root is
     * this view, and ButterKnife searches it for the ids.
     */
    View view;

    /**
     * Every constructor ends in init, so a view built from code or from XML has its labels bound
     * and set to placeholders.
     */
    public MyMovingBodyAnalysisView(Context context) {
        super(context);
        init();
    }

    public MyMovingBodyAnalysisView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyMovingBodyAnalysisView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    void init() {
        // Passing this as the parent attaches the layout's children directly under this
        // LinearLayout.
        view = LayoutInflater.from(getContext()).inflate(R.layout.custom_body_analysis_moving, this);
        // Must run before any setText below, because the @BindView fields stay null until binding
        // fills them.
        ButterKnife.bind(this, view);

        // Placeholders keep each label showing its caption with "- -" until a record arrives.
        tvLeftWeight.setText(addMuscleStr(null));
        tvLeftPer.setText(addFatStr(null));
        tvTrunkWeight.setText(addMuscleStr(null));
        tvTrunkPer.setText(addFatStr(null));


        tvLeftBottomWeight.setText(addMuscleStr(null));
        tvLeftBottomPer.setText(addFatStr(null));

        tvRightWeight.setText(addMuscleStr(null));
        tvRightPer.setText(addFatStr(null));
        tvRightBottomWeight.setText(addMuscleStr(null));
        tvRightBottomPer.setText(addFatStr(null));

    }

    /**
     * Returns "<muscle caption>: - -" for null or exactly "0". Any other text is appended as is
     * with no unit, because callers pass text that GetDisplayUnit has already converted. Unlike
     * addFatStr, "0.0" is not treated as empty.
     */
    private String addMuscleStr(String muscle) {
        if ("0".equals(muscle) || muscle == null) {
            return getContext().getString(R.string.bodyMuscle) + ": - -";
        }
        return getContext().getString(R.string.bodyMuscle) + ": " + muscle;
    }

    /**
     * null or "" gives the placeholder, and so do "0" and "0.0". Anything else gets a "%" suffix,
     * so "23.4" becomes "<fat caption>: 23.4%", while "0.00" would still show as "0.00%".
     */
    private String addFatStr(String fatRate) {
        if (TextUtils.isEmpty(fatRate)) {
            return getContext().getString(R.string.bodyFatRate) + ": - -";
        }
        if ("0".equals(fatRate) || "0.0".equals(fatRate)) {
            return getContext().getString(R.string.bodyFatRate) + ": - -";
        }
        return getContext().getString(R.string.bodyFatRate) + ": " + fatRate + "%";
    }

    /**
     * Shared by both setters, so the record from the latest call is the one shown. Both update
     * methods do nothing while it is null.
     */
    ScaleRecord scaleRecord;

    /**
     * Only updateUI writes this field, which holds the most recent CSBiasAPI response. updateUIBIA
     * never reads it.
     */
    CSBiasAPI.CSBiasV331Resp cSBiasResp;

    /**
     * Stores the record and recalculates right away through the BhBodyComposition path. Because it
     * sets TextView text, it belongs on the main thread.
     */
    public void setScaleRecordBIA(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
        updateUIBIA();
    }

    private void updateUIBIA() {
        if (scaleRecord != null) {
            LOG.e(TAG, "updateUI: " + new Gson().toJson(scaleRecord));
            UserVo currentUser = MyApp.getCurrentUser(getContext());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(scaleRecord.getTimestamp());
            // Float.valueOf throws if the record value is missing or not numeric. That happens
            // before any label changes, so the old text stays.
            double distanceHeight = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));
            UserVo mCurrentUser = MyApp.getCurrentUser(getContext());
            WeightDataBean wightBean = RecordControl.getWeightBean(scaleRecord, mCurrentUser);

            BIADataBean biaDataBean = new BIADataBean();
            String bia = RecordControl.getValue(scaleRecord, "52");

            BhBodyComposition bhBodyComposition = new BhBodyComposition();
            new BuildConfig();
            bhBodyComposition.bhAge = currentUser.getDistanceAge();
            // Height is the square root of the "02" value divided by the "06" value, rounded to
            // two decimals and then scaled by 100. For example, 22.5 / 50 = 0.45, and sqrt gives
            // 0.6708. Times 100 that is 67.08, which rounds to 67; 67 / 100 is 0.67, and times 100
            // gives 67.0.
            bhBodyComposition.bhHeightCm = Math.round((float) Math.sqrt(distanceHeight / Float.valueOf(RecordControl.getValue(scaleRecord, "06"))) * 100) / 100.0F * 100; // 身高精度：cm
            bhBodyComposition.bhWeightKg = Float.valueOf(wightBean.getWeightKG());// 体重精度：kg
            // Sex 2 maps to bhSex 0 and sex 1 maps to bhSex 1. This code leaves bhSex unset for
            // any other value.
            if (mCurrentUser.getSex() == 2) {
                bhBodyComposition.bhSex = 0;
            } else if (mCurrentUser.getSex() == 1) {
                bhBodyComposition.bhSex = 1;
            }


            // With no impedance text, or the text "0", every label is reset and the method stops
            // before parsing. Height and weight have already been read above by then.
            if (bia == null || bia.equals("0")) {
                tvLeftWeight.setText(addMuscleStr(null));
                tvLeftPer.setText(addFatStr(null));
                tvTrunkWeight.setText(addMuscleStr(null));
                tvTrunkPer.setText(addFatStr(null));


                tvLeftBottomWeight.setText(addMuscleStr(null));
                tvLeftBottomPer.setText(addFatStr(null));

                tvRightWeight.setText(addMuscleStr(null));
                tvRightPer.setText(addFatStr(null));
                tvRightBottomWeight.setText(addMuscleStr(null));
                tvRightBottomPer.setText(addFatStr(null));
                return;
            }

            // The bia text is read as a JSON object that must carry the ten z keys below. A key
            // whose value is not numeric text makes Long.valueOf throw out of this method.
            JSONObject object = JSON.parseObject(JSON.toJSON(bia).toString());
            biaDataBean.setZ1_20k(Long.valueOf(object.getString("z1_20k")));
            biaDataBean.setZ2_20k(Long.valueOf(object.getString("z2_20k")));
            biaDataBean.setZ3_20k(Long.valueOf(object.getString("z3_20k")));
            biaDataBean.setZ4_20k(Long.valueOf(object.getString("z4_20k")));
            biaDataBean.setZ5_20k(Long.valueOf(object.getString("z5_20k")));

            biaDataBean.setZ1_100k(Long.valueOf(object.getString("z1_100k")));
            biaDataBean.setZ2_100k(Long.valueOf(object.getString("z2_100k")));
            biaDataBean.setZ3_100k(Long.valueOf(object.getString("z3_100k")));
            biaDataBean.setZ4_100k(Long.valueOf(object.getString("z4_100k")));
            biaDataBean.setZ5_100k(Long.valueOf(object.getString("z5_100k")));

            // Index-to-segment mapping used for both frequencies: z1 is the left arm, z2 the right
            // arm, z3 the left leg, z4 the right leg and z5 the trunk.
            bhBodyComposition.bhZ20KhzRightArmEnCode = biaDataBean.getZ2_20k();
            bhBodyComposition.bhZ20KhzLeftArmEnCode = biaDataBean.getZ1_20k();
            bhBodyComposition.bhZ20KhzTrunkEnCode = biaDataBean.getZ5_20k();
            bhBodyComposition.bhZ20KhzRightLegEnCode = biaDataBean.getZ4_20k();
            bhBodyComposition.bhZ20KhzLeftLegEnCode = biaDataBean.getZ3_20k();
            bhBodyComposition.bhZ100KhzRightArmEnCode = biaDataBean.getZ2_100k();
            bhBodyComposition.bhZ100KhzLeftArmEnCode = biaDataBean.getZ1_100k();
            bhBodyComposition.bhZ100KhzTrunkEnCode = biaDataBean.getZ5_100k();
            bhBodyComposition.bhZ100KhzRightLegEnCode = biaDataBean.getZ4_100k();
            bhBodyComposition.bhZ100KhzLeftLegEnCode = biaDataBean.getZ3_100k();

            // Runs the calculation, which fills the bh* result fields read below. Only a return of
            // 0 leads to values being shown.
            int biaValid = bhBodyComposition.getBodyComposition();
            // The "03" value must lie strictly between 4 and 75. For example, 60 goes on to the
            // result check, while 4 or 75 resets every label.
            double weight = Float.valueOf(RecordControl.getValue(scaleRecord, "03"));
            if (!(weight <= 4 || weight >= 75)) {
                if (biaValid == 0) {
                    // Locale.ENGLISH fixes the decimal separator as a dot. The "0.0" check in
                    // addFatStr depends on that; a comma locale would give "0,0".
                    String leftarm_muscle = String.format(Locale.ENGLISH, "%.1f", bhBodyComposition.bhMuscleKgLeftArm);
                    String leftarm_fat = String.format(Locale.ENGLISH, "%.1f", bhBodyComposition.bhBodyFatRateLeftArm);
                    String rightarm_muscle = String.format(Locale.ENGLISH, "%.1f", bhBodyComposition.bhMuscleKgRightArm);
                    String rightarm_fat = String.format(Locale.ENGLISH, "%.1f", bhBodyComposition.bhBodyFatRateRightArm);
                    String trunk_muscle = String.format(Locale.ENGLISH, "%.1f", bhBodyComposition.bhMuscleKgTrunk);
                    String trunk_fat = String.format(Locale.ENGLISH, "%.1f", bhBodyComposition.bhBodyFatRateTrunk);
                    String leftleg_muscle = String.format(Locale.ENGLISH, "%.1f", bhBodyComposition.bhMuscleKgLeftLeg);
                    String leftleg_fat = String.format(Locale.ENGLISH, "%.1f", bhBodyComposition.bhBodyFatRateLeftLeg);
                    String rightleg_muscle = String.format(Locale.ENGLISH, "%.1f", bhBodyComposition.bhMuscleKgRightLeg);
                    String rightleg_fat = String.format(Locale.ENGLISH, "%.1f", bhBodyComposition.bhBodyFatRateRightLeg);


                    // Only muscle strings go through GetDisplayUnit, with the user settings and
                    // the record. Fat rates stay as plain percentages.
                    leftarm_muscle = CountMetricalData.GetDisplayUnit(leftarm_muscle, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
                    rightarm_muscle = CountMetricalData.GetDisplayUnit(rightarm_muscle, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
                    trunk_muscle = CountMetricalData.GetDisplayUnit(trunk_muscle, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
                    leftleg_muscle = CountMetricalData.GetDisplayUnit(leftleg_muscle, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
                    rightleg_muscle = CountMetricalData.GetDisplayUnit(rightleg_muscle, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());

                    // The raw double decides between the value and the placeholder. A
                    // bhMuscleKgLeftArm of 0 shows "- -" even though "0.0" was formatted for it.
                    tvLeftWeight.setText(addMuscleStr(bhBodyComposition.bhMuscleKgLeftArm > 0 ? leftarm_muscle : null));
                    tvLeftPer.setText(addFatStr(bhBodyComposition.bhBodyFatRateLeftArm > 0 ? leftarm_fat : null));
                    tvRightWeight.setText(addMuscleStr(bhBodyComposition.bhMuscleKgRightArm > 0 ? rightarm_muscle : null));
                    tvRightPer.setText(addFatStr(bhBodyComposition.bhBodyFatRateRightArm > 0 ? rightarm_fat : null));
                    tvTrunkWeight.setText(addMuscleStr(bhBodyComposition.bhMuscleKgTrunk > 0 ? trunk_muscle : null));
                    tvTrunkPer.setText(addFatStr(bhBodyComposition.bhBodyFatRateTrunk > 0 ? trunk_fat : null));


                    tvLeftBottomWeight.setText(addMuscleStr(bhBodyComposition.bhMuscleKgLeftLeg > 0 ? leftleg_muscle : null));
                    tvLeftBottomPer.setText(addFatStr(bhBodyComposition.bhBodyFatRateLeftLeg > 0 ? leftleg_fat : null));

                    tvRightBottomWeight.setText(addMuscleStr(bhBodyComposition.bhMuscleKgRightLeg > 0 ? rightleg_muscle : null));
                    tvRightBottomPer.setText(addFatStr(bhBodyComposition.bhBodyFatRateRightLeg > 0 ? rightleg_fat : null));
                } else {

                    tvLeftWeight.setText(addMuscleStr(null));
                    tvLeftPer.setText(addFatStr(null));
                    tvTrunkWeight.setText(addMuscleStr(null));
                    tvTrunkPer.setText(addFatStr(null));


                    tvLeftBottomWeight.setText(addMuscleStr(null));
                    tvLeftBottomPer.setText(addFatStr(null));

                    tvRightWeight.setText(addMuscleStr(null));
                    tvRightPer.setText(addFatStr(null));
                    tvRightBottomWeight.setText(addMuscleStr(null));
                    tvRightBottomPer.setText(addFatStr(null));
                }
            } else {
                tvLeftWeight.setText(addMuscleStr(null));
                tvLeftPer.setText(addFatStr(null));
                tvTrunkWeight.setText(addMuscleStr(null));
                tvTrunkPer.setText(addFatStr(null));


                tvLeftBottomWeight.setText(addMuscleStr(null));
                tvLeftBottomPer.setText(addFatStr(null));

                tvRightWeight.setText(addMuscleStr(null));
                tvRightPer.setText(addFatStr(null));
                tvRightBottomWeight.setText(addMuscleStr(null));
                tvRightBottomPer.setText(addFatStr(null));
            }

        }
    }

    /**
     * Stores the record and recalculates right away through the CSBiasAPI path. It also overwrites
     * cSBiasResp.
     */
    public void setScaleRecord(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
        updateUI();
    }

    private void updateUI() {
        if (scaleRecord != null) {
            LOG.e(TAG, "updateUI: " + new Gson().toJson(scaleRecord));
            UserVo currentUser = MyApp.getCurrentUser(getContext());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(scaleRecord.getTimestamp());

            // MetricalData, built from the current user and the record, supplies the impedance
            // strings parsed below.
            MetricalData data = new MetricalData(currentUser, scaleRecord);

            float z12 = 0;
            float z13 = 0;
            float z14 = 0;
            float z23 = 0;
            float z24 = 0;
            float z_bia = 0;
            // the first value that fails to parse leaves it and all later ones at 0
            try {
                z12 = Float.valueOf(data.getZ12());
                z13 = Float.valueOf(data.getZ13());
                z14 = Float.valueOf(data.getZ14());
                z23 = Float.valueOf(data.getZ23());
                z24 = Float.valueOf(data.getZ24());
                z_bia = Float.valueOf(data.getZuKang());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This parse sits outside the try above, so a non-numeric "02" value throws out of
            // updateUI.
            double distanceHeight = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));
            // Passes 4 when z_bia truncates to nonzero and z12, z13, z14 and z23 all truncate to
            // 0; z24 is not checked. For example, z_bia 500.0 with each of those four at 0.6 gives
            // (int) 0.6 = 0, so 4 is passed. Any other combination passes 8.
            if ((int) z_bia != 0 && (int) z12 == 0 && (int) z13 == 0 && (int) z14 == 0 && (int) z23 == 0) {
                cSBiasResp = MetricalData.setUserInfo(currentUser, distanceHeight, 4, z12, z13, z14, z23, z24, z_bia);
            } else {
                cSBiasResp = MetricalData.setUserInfo(currentUser, distanceHeight, 8, z12, z13, z14, z23, z24, z_bia);
            }


            // A missing response or missing data resets every label and ends the update.
            if (cSBiasResp == null || cSBiasResp.data == null) {
                tvLeftWeight.setText(addMuscleStr(null));
                tvLeftPer.setText(addFatStr(null));
                tvTrunkWeight.setText(addMuscleStr(null));
                tvTrunkPer.setText(addFatStr(null));


                tvLeftBottomWeight.setText(addMuscleStr(null));
                tvLeftBottomPer.setText(addFatStr(null));

                tvRightWeight.setText(addMuscleStr(null));
                tvRightPer.setText(addFatStr(null));
                tvRightBottomWeight.setText(addMuscleStr(null));
                tvRightBottomPer.setText(addFatStr(null));
                return;
            }

            String leftarm_muscle;
            String leftarm_fat;
            String rightarm_muscle;
            String rightarm_fat;

            String trunk_muscle;
            String trunk_fat;

            String leftleg_muscle;
            String leftleg_fat;

            String rightleg_muscle;
            String rightleg_fat;

            // Muscle values become text through String.valueOf, which keeps every digit of the
            // double. Fat values are cast to float and formatted by
            // CountMetricalData.stringFormat.
            leftarm_muscle = String.valueOf(cSBiasResp.data.lamm);
            leftarm_fat = CountMetricalData.stringFormat((float) cSBiasResp.data.lafp);

            rightarm_muscle = String.valueOf(cSBiasResp.data.ramm);
            rightarm_fat = CountMetricalData.stringFormat((float) cSBiasResp.data.rafp);

            trunk_muscle = String.valueOf(cSBiasResp.data.tmm);
            trunk_fat = CountMetricalData.stringFormat((float) cSBiasResp.data.tfp);

            leftleg_muscle = String.valueOf(cSBiasResp.data.llmm);
            leftleg_fat = CountMetricalData.stringFormat((float) cSBiasResp.data.llfp);

            rightleg_muscle = String.valueOf(cSBiasResp.data.rlmm);
            rightleg_fat = CountMetricalData.stringFormat((float) cSBiasResp.data.rlfp);


            leftarm_muscle = CountMetricalData.GetDisplayUnit(leftarm_muscle, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
            rightarm_muscle = CountMetricalData.GetDisplayUnit(rightarm_muscle, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
            trunk_muscle = CountMetricalData.GetDisplayUnit(trunk_muscle, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
            leftleg_muscle = CountMetricalData.GetDisplayUnit(leftleg_muscle, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
            rightleg_muscle = CountMetricalData.GetDisplayUnit(rightleg_muscle, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());


            // Each segment's muscle value above 0 decides whether both of its labels get values.
            // The fat label follows that decision, and a zero fat value becomes the placeholder
            // only if its text is "0" or "0.0".
            if (cSBiasResp.data.lamm > 0) {
                tvLeftWeight.setText(addMuscleStr(leftarm_muscle));
                tvLeftPer.setText(addFatStr(leftarm_fat));
            } else {
                tvLeftWeight.setText(addMuscleStr(null));
                tvLeftPer.setText(addFatStr(null));

                // The left-leg labels are reset here as well. The llmm check below then sets them
                // again either way.
                tvLeftBottomWeight.setText(addMuscleStr(null));
                tvLeftBottomPer.setText(addFatStr(null));

            }
            if (cSBiasResp.data.ramm > 0) {
                tvRightWeight.setText(addMuscleStr(rightarm_muscle));
                tvRightPer.setText(addFatStr(rightarm_fat));
            } else {
                tvRightWeight.setText(addMuscleStr(null));
                tvRightPer.setText(addFatStr(null));
            }
            if (cSBiasResp.data.tmm > 0) {
                tvTrunkWeight.setText(addMuscleStr(trunk_muscle));
                tvTrunkPer.setText(addFatStr(trunk_fat));
            } else {
                tvTrunkWeight.setText(addMuscleStr(null));
                tvTrunkPer.setText(addFatStr(null));
            }


            // Legs are handled last, so this result overrides the left-leg reset in the left-arm
            // else branch.
            if (cSBiasResp.data.llmm > 0) {
                tvLeftBottomWeight.setText(addMuscleStr(leftleg_muscle));
                tvLeftBottomPer.setText(addFatStr(leftleg_fat));
            } else {
                tvLeftBottomWeight.setText(addMuscleStr(null));
                tvLeftBottomPer.setText(addFatStr(null));
            }
            if (cSBiasResp.data.rlmm > 0) {
                tvRightBottomWeight.setText(addMuscleStr(rightleg_muscle));
                tvRightBottomPer.setText(addFatStr(rightleg_fat));
            } else {
                tvRightBottomWeight.setText(addMuscleStr(null));
                tvRightBottomPer.setText(addFatStr(null));
            }


        }
    }


}
