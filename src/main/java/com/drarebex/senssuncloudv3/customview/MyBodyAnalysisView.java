/*
 * Shows segmental body-composition results for one scale record: muscle mass and body-fat rate for
 * the left arm, right arm, trunk, left leg and right leg, in ten text views. Each of the three
 * public setters stores the record in the shared scaleRecord field and then refreshes the views by
 * one of three paths. setScaleRecord runs the CSBiasAPI calculation through
 * MetricalData.setUserInfo. setScaleRecordBIA(record) builds a BhBodyComposition input from the
 * record's impedance JSON and runs it here, while setScaleRecordBIA(record, iRet, input) only
 * displays a result the caller already computed. After the null-record check, each failure branch
 * resets all ten views to the dash placeholders that init also leaves, and addMuscleStr and
 * addFatStr decide when a value is shown as a dash.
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

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Locale;

public class MyBodyAnalysisView extends LinearLayout {
    private static final String TAG = "MyBodyAnalysisView";
    /**
     * The ten text views below are bound by ButterKnife in init and stay null until it runs; the
     * update methods fill the Left pair with left-arm values, Right with right arm, Trunk with
     * trunk, LeftBottom with left leg and RightBottom with right leg.
     */
    @BindView(R.id.tv_left_weight)
    TextView tvLeftWeight;
    @BindView(R.id.tv_left_per)
    TextView tvLeftPer;
    @BindView(R.id.tv_trunk_weight)
    TextView tvTrunkWeight;
    @BindView(R.id.tv_trunk_per)
    TextView tvTrunkPer;
    @BindView(R.id.tv_left_bottom_weight)
    TextView tvLeftBottomWeight;
    @BindView(R.id.tv_left_bottom_per)
    TextView tvLeftBottomPer;
    @BindView(R.id.tv_right_weight)
    TextView tvRightWeight;
    @BindView(R.id.tv_right_per)
    TextView tvRightPer;
    @BindView(R.id.tv_right_bottom_weight)
    TextView tvRightBottomWeight;
    @BindView(R.id.tv_right_bottom_per)
    TextView tvRightBottomPer;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_trunk)
    TextView tvTrunk;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_body)
    ImageView ivBody;
    View view;
    /**
     * Record passed to whichever setter ran last; all three update methods read it from here
     * rather than taking it as a parameter.
     */
    ScaleRecord scaleRecord;
    /**
     * Result of the most recent updateUI run, overwritten on each call and still held after the
     * method returns; null until updateUI first gets past its null-record check.
     */
    CSBiasAPI.CSBiasV331Resp cSBiasResp;

    public MyBodyAnalysisView(Context context) {
        super(context);
        init();
    }

    public MyBodyAnalysisView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyBodyAnalysisView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors so the view is usable whether it is created in code or
     * inflated from XML.
     */
    void init(){
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, and the bind call below must come before any setText or the fields are
        // still null.
        view = LayoutInflater.from(getContext()).inflate(R.layout.custom_body_analysis,this);
        ButterKnife.bind(this,view);
        // Starts every segment on the dash placeholder so the view never shows empty labels before
        // a record arrives.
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
     * Builds the muscle label: null or exactly "0" gives the dash form, and anything else,
     * including "0.0", is appended as given, so callers only pass a value when the mass is above
     * zero.
     */
    private String addMuscleStr(String str){
        if (!"0".equals(str) && str != null){
            return getContext().getString(R.string.bodyMuscle) + ": " + str;
        }else {
            return getContext().getString(R.string.bodyMuscle) + ": - -";
        }

    }

    /**
     * Builds the fat-rate label: null, empty, "0" and "0.0" all give the dash form, and any other
     * value gets a percent sign, e.g. "23.4" becomes the label, a colon and "23.4%".
     */
    private String addFatStr(String str){
        if (TextUtils.isEmpty(str)){
            return getContext().getString(R.string.bodyFatRate) + ": - -";
        }else if ("0".equals(str) || "0.0".equals(str)) {
            return getContext().getString(R.string.bodyFatRate) + ": - -";
        }else {
            return getContext().getString(R.string.bodyFatRate) + ": " + str + "%";
        }

    }


    /**
     * Stores the record and computes the segmental result in this view from the impedance values
     * the record carries.
     */
    public void setScaleRecordBIA(ScaleRecord record) {
        this.scaleRecord = record;
        updateUIBIA();
    }

    /**
     * Does nothing for a null record. Otherwise it reads weight and BMI, rebuilds height, fills a
     * BhBodyComposition input from the current user and the impedance JSON, runs
     * getBodyComposition, then shows the ten results unless one of the gates below clears the
     * views.
     */
    private void updateUIBIA() {
        if (scaleRecord == null) {
            return;
        }
        LOG.e(TAG, "updateUI: " + new Gson().toJson(scaleRecord));
        UserVo user = MyApp.getCurrentUser(getContext());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(scaleRecord.getTimestamp());
        // Float.valueOf throws if the stored value is null or not numeric, so the record must
        // carry a numeric value under this key.
        double weightKG = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));
        UserVo mSelectUser = MyApp.getCurrentUser(getContext());
        WeightDataBean weightDataBeanN = RecordControl.getWeightBean(scaleRecord, mSelectUser);

        BIADataBean data = new BIADataBean();
        String biaImpendanceStr = RecordControl.getValue(scaleRecord, "52");
        BhBodyComposition input = new BhBodyComposition();
        BuildConfig b = new BuildConfig();
        input.bhAge = user.getDistanceAge();
        // height derived from weight and BMI, rounded to whole centimetres
        double height = Math.sqrt(weightKG / Float.valueOf(RecordControl.getValue(scaleRecord, "06")));
        // Worked example: 70 kg at BMI 24.2 gives 70 / 24.2 = 2.8926, square root 1.7007, and
        // Math.round(170.07) / 100 = 1.70, so bhHeightCm below becomes 170.
        height = Math.round((float) height * 100) / 100f;

        input.bhHeightCm = (float) (height * 100);
        input.bhWeightKg = Float.valueOf(weightDataBeanN.getWeightKG());
        // User sex 2 maps to bhSex 0 and sex 1 to bhSex 1; any other value leaves bhSex as the new
        // input object had it.
        if (mSelectUser.getSex() == 2) {
            input.bhSex = 0;
        } else if (mSelectUser.getSex() == 1) {
            input.bhSex = 1;
        }
        // No impedance stored, or the value "0", means there is nothing to compute, so all
        // segments show dashes and the method stops before any JSON parsing.
        if (biaImpendanceStr == null || biaImpendanceStr.equals("0")) {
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
        // The stored string is parsed as a JSON object that must hold all ten keys z1 to z5 at 20k
        // and 100k; a missing key gives getString a null and Long.valueOf then throws.
        Object biaImpendanceObj = JSON.toJSON(biaImpendanceStr);
        JSONObject jsonObject = JSON.parseObject(biaImpendanceObj.toString());
        data.setZ1_20k(Long.valueOf(jsonObject.getString("z1_20k")));
        data.setZ2_20k(Long.valueOf(jsonObject.getString("z2_20k")));
        data.setZ3_20k(Long.valueOf(jsonObject.getString("z3_20k")));
        data.setZ4_20k(Long.valueOf(jsonObject.getString("z4_20k")));
        data.setZ5_20k(Long.valueOf(jsonObject.getString("z5_20k")));
        data.setZ1_100k(Long.valueOf(jsonObject.getString("z1_100k")));
        data.setZ2_100k(Long.valueOf(jsonObject.getString("z2_100k")));
        data.setZ3_100k(Long.valueOf(jsonObject.getString("z3_100k")));
        data.setZ4_100k(Long.valueOf(jsonObject.getString("z4_100k")));
        data.setZ5_100k(Long.valueOf(jsonObject.getString("z5_100k")));
        // Electrode pairs map to body segments as z1 left arm, z2 right arm, z3 left leg, z4 right
        // leg and z5 trunk, at both frequencies; changing this mapping swaps segments on screen.
        input.bhZ20KhzRightArmEnCode = data.getZ2_20k();
        input.bhZ20KhzLeftArmEnCode = data.getZ1_20k();
        input.bhZ20KhzTrunkEnCode = data.getZ5_20k();
        input.bhZ20KhzRightLegEnCode = data.getZ4_20k();
        input.bhZ20KhzLeftLegEnCode = data.getZ3_20k();
        input.bhZ100KhzRightArmEnCode = data.getZ2_100k();
        input.bhZ100KhzLeftArmEnCode = data.getZ1_100k();
        input.bhZ100KhzTrunkEnCode = data.getZ5_100k();
        input.bhZ100KhzRightLegEnCode = data.getZ4_100k();
        input.bhZ100KhzLeftLegEnCode = data.getZ3_100k();
        // A return code of 0 means the bh result fields on input are filled; any other value is
        // handled after the range check below.
        int iRet = input.getBodyComposition();

        // This range check comes after the calculation, so a value outside the open range 4 to 75
        // clears the views even when iRet is 0.
        float weight = Float.valueOf(RecordControl.getValue(scaleRecord, "03"));
        if (weight <= 4 || weight >= 75) {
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
        if (iRet != 0) {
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

        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, e.g.
        // 3.14159 becomes "3.1", so later parsing and display see one format.
        String LeftArmfatMass = String.format(Locale.ENGLISH, "%.1f", input.bhMuscleKgLeftArm);
        String LeftArmfatRate = String.format(Locale.ENGLISH, "%.1f", input.bhBodyFatRateLeftArm);
        String RightArmfatMass = String.format(Locale.ENGLISH, "%.1f", input.bhMuscleKgRightArm);
        String RightArmfatRate = String.format(Locale.ENGLISH, "%.1f", input.bhBodyFatRateRightArm);
        String trunkfatMass = String.format(Locale.ENGLISH, "%.1f", input.bhMuscleKgTrunk);
        String trunkfatRate = String.format(Locale.ENGLISH, "%.1f", input.bhBodyFatRateTrunk);
        String LeftLegfatMass = String.format(Locale.ENGLISH, "%.1f", input.bhMuscleKgLeftLeg);
        String LeftLegfatRate = String.format(Locale.ENGLISH, "%.1f", input.bhBodyFatRateLeftLeg);
        String RightLegfatMass = String.format(Locale.ENGLISH, "%.1f", input.bhMuscleKgRightLeg);
        String RightLegfatRate = String.format(Locale.ENGLISH, "%.1f", input.bhBodyFatRateRightLeg);

        // Only the masses go through GetDisplayUnit with the user's settings and the record; the
        // fat rates stay as plain one-decimal strings.
        LeftArmfatMass = CountMetricalData.GetDisplayUnit(LeftArmfatMass, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        RightArmfatMass = CountMetricalData.GetDisplayUnit(RightArmfatMass, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        trunkfatMass = CountMetricalData.GetDisplayUnit(trunkfatMass, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        LeftLegfatMass = CountMetricalData.GetDisplayUnit(LeftLegfatMass, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        RightLegfatMass = CountMetricalData.GetDisplayUnit(RightLegfatMass, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        // Mass and rate are gated separately here: a segment can show a mass with a dashed rate,
        // or the reverse, depending on which value is above zero.
        tvLeftWeight.setText(addMuscleStr(input.bhMuscleKgLeftArm > 0 ? LeftArmfatMass : null));
        tvLeftPer.setText( addFatStr(input.bhBodyFatRateLeftArm >0? LeftArmfatRate : null));

        tvRightWeight.setText(addMuscleStr(input.bhMuscleKgRightArm > 0 ? RightArmfatMass : null));
        tvRightPer.setText(addFatStr(input.bhBodyFatRateRightArm > 0 ? RightArmfatRate : null));

        tvTrunkWeight.setText(addMuscleStr(input.bhMuscleKgTrunk > 0 ? trunkfatMass : null));
        tvTrunkPer.setText(addFatStr(input.bhBodyFatRateTrunk > 0 ?  trunkfatRate : null));

        tvLeftBottomWeight.setText(addMuscleStr(input.bhMuscleKgLeftLeg > 0 ? LeftLegfatMass : null));
        tvLeftBottomPer.setText(addFatStr(input.bhBodyFatRateLeftLeg > 0 ? LeftLegfatRate : null));

        tvRightBottomWeight.setText(addMuscleStr(input.bhMuscleKgRightLeg > 0 ? RightLegfatMass : null));
        tvRightBottomPer.setText(addFatStr(input.bhBodyFatRateRightLeg > 0 ?  RightLegfatRate : null));

    }

    /**
     * Stores the record and refreshes the views through the CSBiasAPI path in updateUI.
     */
    public void setScaleRecord(ScaleRecord record) {
        this.scaleRecord = record;
        updateUI();

    }

    /**
     * Does nothing for a null record. Otherwise it copies the current user with the height rebuilt
     * from weight and BMI, reads the impedance values through MetricalData, chooses 4- or
     * 8-electrode mode, calls MetricalData.setUserInfo and shows each segment from the response.
     */
    private void updateUI(){
        if (scaleRecord == null) {
            return;
        }
        LOG.e(TAG, "updateUI: " + new Gson().toJson(scaleRecord));
        UserVo user = MyApp.getCurrentUser(getContext());
        String weight = RecordControl.getValue(scaleRecord, "02");
        String bmi = RecordControl.getValue(scaleRecord, "06");
        UserVo userVo = null;
        try {
            // The height written below goes to this copy, so the user object returned by
            // MyApp.getCurrentUser keeps its own height.
            userVo = (UserVo) user.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // With a BMI of "0" or empty, the copy keeps the user's stored height and no division
        // happens.
        if (!bmi.equals("0") && !bmi.equals("")) {
            double height = Math.sqrt((Float.valueOf(weight) / Float.valueOf(bmi)));
            // Worked example: 70 kg at BMI 24.2 gives 1.7007 m, rounded half-up to 1.70, times 100
            // gives the height string "170".
            int heightInt = (int) (new BigDecimal(height).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() * 100);
            userVo.setHeight(String.valueOf(heightInt));
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(scaleRecord.getTimestamp());

        // Built from the copy, so MetricalData sees the rebuilt height rather than the stored one.
        MetricalData metricalData = new MetricalData(userVo, scaleRecord);

        float Z12 = 0;
        float Z13 = 0;
        float Z14 = 0;
        float Z23 = 0;
        float Z24 = 0;
        float zukang = 0;
        // The parses run in order, and the first one that throws stops the rest. Values parsed
        // before it keep their numbers and later ones stay 0, which feeds into the mode choice
        // below.
        try {
            Z12 = Float.valueOf(metricalData.getZ12());
            Z13 = Float.valueOf(metricalData.getZ13());
            Z14 = Float.valueOf(metricalData.getZ14());
            Z23 = Float.valueOf(metricalData.getZ23());
            Z24 = Float.valueOf(metricalData.getZ24());
            zukang = Float.valueOf(metricalData.getZuKang());

        } catch (Exception e) {
            e.printStackTrace();
        }
        double weightKG = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));

        // only the total impedance present: use the 4-electrode mode, otherwise 8-electrode
        if (((int) zukang != 0) && ((int) Z12 == 0) && ((int) Z13 == 0) && ((int) Z14 == 0) && ((int) Z23 == 0)) {
            // Reached when zukang truncates to non-zero and Z12, Z13, Z14 and Z23 all truncate to
            // 0; Z24 is not tested, and any value below 1 counts as zero after the int cast.
            // Example: zukang 480 with the rest 0 picks mode 4.
            cSBiasResp = MetricalData.setUserInfo(userVo, weightKG, 4, Z12, Z13, Z14, Z23, Z24, zukang);
        } else {
            cSBiasResp = MetricalData.setUserInfo(userVo, weightKG, 8, Z12, Z13, Z14, Z23, Z24, zukang);
        }

        // A null response or null data clears every segment, since there is no result to read.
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

        // Each mass is turned into a string and then passed through GetDisplayUnit, while each fat
        // percentage goes through CountMetricalData.stringFormat instead.
        String LeftArmfatMass = String.valueOf(cSBiasResp.data.lamm);
        LeftArmfatMass = CountMetricalData.GetDisplayUnit(LeftArmfatMass, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        String LeftArmfatRate = CountMetricalData.stringFormat((float) cSBiasResp.data.lafp);
        String RightArmfatMass = String.valueOf(cSBiasResp.data.ramm);
        RightArmfatMass = CountMetricalData.GetDisplayUnit(RightArmfatMass, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        String RightArmfatRate = CountMetricalData.stringFormat((float) cSBiasResp.data.rafp);
        String trunkfatMass = String.valueOf(cSBiasResp.data.tmm);
        trunkfatMass = CountMetricalData.GetDisplayUnit(trunkfatMass, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        String trunkfatRate = CountMetricalData.stringFormat((float) cSBiasResp.data.tfp);
        String LeftLegfatMass = String.valueOf(cSBiasResp.data.llmm);
        LeftLegfatMass = CountMetricalData.GetDisplayUnit(LeftLegfatMass, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        String LeftLegfatRate = CountMetricalData.stringFormat((float) cSBiasResp.data.llfp);
        String RightLegfatMass = String.valueOf(cSBiasResp.data.rlmm);
        RightLegfatMass = CountMetricalData.GetDisplayUnit(RightLegfatMass, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        String RightLegfatRate = CountMetricalData.stringFormat((float) cSBiasResp.data.rlfp);

        // Each segment is gated on its muscle mass only. With a positive mass the fat rate is
        // shown as formatted, and addFatStr still turns "0" or "0.0" into a dash.
        if (cSBiasResp.data.lamm > 0) {
            tvLeftWeight.setText(addMuscleStr(LeftArmfatMass));
            tvLeftPer.setText(addFatStr(LeftArmfatRate));
        }else {
            tvLeftWeight.setText(addMuscleStr(null));
            tvLeftPer.setText(addFatStr(null));
        }

        if (cSBiasResp.data.ramm > 0) {

            tvRightWeight.setText(addMuscleStr(RightArmfatMass));
            tvRightPer.setText(addFatStr(RightArmfatRate));
        } else {
            tvRightWeight.setText(addMuscleStr(null));
            tvRightPer.setText(addFatStr(null));
        }
        if (cSBiasResp.data.tmm > 0) {

            tvTrunkWeight.setText(addMuscleStr(trunkfatMass));
            tvTrunkPer.setText(addFatStr(trunkfatRate));
        } else {
            tvTrunkWeight.setText(addMuscleStr(null));
            tvTrunkPer.setText(addFatStr(null));
        }
        if (cSBiasResp.data.llmm > 0) {

            tvLeftBottomWeight.setText(addMuscleStr(LeftLegfatMass));
            tvLeftBottomPer.setText(addFatStr(LeftLegfatRate));
        } else {
            tvLeftBottomWeight.setText(addMuscleStr(null));
            tvLeftBottomPer.setText(addFatStr(null));
        }

        if (cSBiasResp.data.rlmm > 0) {

            tvRightBottomWeight.setText(addMuscleStr(RightLegfatMass));
            tvRightBottomPer.setText(addFatStr(RightLegfatRate));
        } else {
            tvRightBottomWeight.setText(addMuscleStr(null));
            tvRightBottomPer.setText(addFatStr(null));
        }
    }

    /**
     * For callers that already ran BhBodyComposition: iRet is its return code and input holds the
     * results. input must be non-null whenever iRet is 0 and the value under key "03" lies between
     * 4 and 75.
     */
    public void setScaleRecordBIA(ScaleRecord record, int iRet, BhBodyComposition input) {
        this.scaleRecord = record;
        updateUIBIA(input, iRet);
    }

    /**
     * Same gates and display as the first updateUIBIA, but nothing is computed here: the range
     * check runs first, then iRet, then the fields already on input are formatted and shown.
     */
    private void updateUIBIA(BhBodyComposition input, int iRet) {
        if (scaleRecord == null) {
            return;
        }
        LOG.e(TAG, "updateUIBIA: " + new Gson().toJson(scaleRecord));
        UserVo user = MyApp.getCurrentUser(getContext());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(scaleRecord.getTimestamp());
        float weightKG = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));
        float weight = Float.valueOf(RecordControl.getValue(scaleRecord, "03"));
        // Here the range check runs before iRet is examined. With a value at or below 4, or at or
        // above 75, all segments show dashes whatever the caller's result.
        if (weight <= 4 || weight >= 75) {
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
        if (iRet != 0) {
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

        // Same Locale.ENGLISH one-decimal formatting as the other BIA path, so both paths give
        // identical text for identical results.
        String LeftArmfatMass = String.format(Locale.ENGLISH, "%.1f", input.bhMuscleKgLeftArm);
        String LeftArmfatRate = String.format(Locale.ENGLISH, "%.1f", input.bhBodyFatRateLeftArm);
        String RightArmfatMass = String.format(Locale.ENGLISH, "%.1f", input.bhMuscleKgRightArm);
        String RightArmfatRate = String.format(Locale.ENGLISH, "%.1f", input.bhBodyFatRateRightArm);
        String trunkfatMass = String.format(Locale.ENGLISH, "%.1f", input.bhMuscleKgTrunk);
        String trunkfatRate = String.format(Locale.ENGLISH, "%.1f", input.bhBodyFatRateTrunk);
        String LeftLegfatMass = String.format(Locale.ENGLISH, "%.1f", input.bhMuscleKgLeftLeg);
        String LeftLegfatRate = String.format(Locale.ENGLISH, "%.1f", input.bhBodyFatRateLeftLeg);
        String RightLegfatMass = String.format(Locale.ENGLISH, "%.1f", input.bhMuscleKgRightLeg);
        String RightLegfatRate = String.format(Locale.ENGLISH, "%.1f", input.bhBodyFatRateRightLeg);

        LeftArmfatMass = CountMetricalData.GetDisplayUnit(LeftArmfatMass, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        RightArmfatMass = CountMetricalData.GetDisplayUnit(RightArmfatMass, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        trunkfatMass = CountMetricalData.GetDisplayUnit(trunkfatMass, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        LeftLegfatMass = CountMetricalData.GetDisplayUnit(LeftLegfatMass, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        RightLegfatMass = CountMetricalData.GetDisplayUnit(RightLegfatMass, GlobalV3.getUserSet(getContext()), scaleRecord, getContext());
        // Mass and rate are again gated independently on their own values, matching the
        // self-computing path segment for segment.
        tvLeftWeight.setText(addMuscleStr(input.bhMuscleKgLeftArm > 0 ? LeftArmfatMass : null));
        tvLeftPer.setText( addFatStr(input.bhBodyFatRateLeftArm >0? LeftArmfatRate : null));

        tvRightWeight.setText(addMuscleStr(input.bhMuscleKgRightArm > 0 ? RightArmfatMass : null));
        tvRightPer.setText(addFatStr(input.bhBodyFatRateRightArm > 0 ? RightArmfatRate : null));

        tvTrunkWeight.setText(addMuscleStr(input.bhMuscleKgTrunk > 0 ? trunkfatMass : null));
        tvTrunkPer.setText(addFatStr(input.bhBodyFatRateTrunk > 0 ?  trunkfatRate : null));

        tvLeftBottomWeight.setText(addMuscleStr(input.bhMuscleKgLeftLeg > 0 ? LeftLegfatMass : null));
        tvLeftBottomPer.setText(addFatStr(input.bhBodyFatRateLeftLeg > 0 ? LeftLegfatRate : null));

        tvRightBottomWeight.setText(addMuscleStr(input.bhMuscleKgRightLeg > 0 ? RightLegfatMass : null));
        tvRightBottomPer.setText(addFatStr(input.bhBodyFatRateRightLeg > 0 ?  RightLegfatRate : null));

    }
}
