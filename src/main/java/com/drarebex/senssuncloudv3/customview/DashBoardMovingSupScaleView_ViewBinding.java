/*
 * Wires a DashBoardMovingSupScaleView to its layout. The two-argument constructor looks up each
 * widget by id under a source view, checks its class and stores it in the target's field. Six row
 * layouts also get click listeners that forward to target.onViewClicked. unbind undoes this: it
 * nulls every field it set and detaches those six listeners, and it may run only once per binding.
 */
package com.drarebex.senssuncloudv3.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.senssunlife.R;

public class DashBoardMovingSupScaleView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here as its "already cleared"
     * marker.
     */
    private DashBoardMovingSupScaleView target;
    /**
     * These six plain View fields keep the rows that received listeners. unbind can then remove
     * the listeners without reading the target's fields, which it has already nulled by that
     * point.
     */
    private View llWeightView;
    private View llBmiView;
    private View llFatView;
    private View llMoistureView;
    private View muscleView;
    private View boneView;

    @UiThread
    public DashBoardMovingSupScaleView_ViewBinding(DashBoardMovingSupScaleView target) {
        // The custom view itself is the search root, so every id must be found among its own
        // inflated children.
        this(target, target);
    }

    @UiThread
    public DashBoardMovingSupScaleView_ViewBinding(final DashBoardMovingSupScaleView target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws IllegalStateException if the id is absent under
        // source or the view is not of the given class. The quoted field description appears in
        // the message, so a layout missing an id fails here rather than at first use.
        target.bodyAnalysis = Utils.findRequiredViewAsType(source, R.id.body_analysis, "field 'bodyAnalysis'", MyMovingBodyAnalysisView.class);
        target.tvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tvWeightValue'", WeightTextView.class);
        target.tvWeightName = Utils.findRequiredViewAsType(source, R.id.tv_weight_name, "field 'tvWeightName'", TextView.class);
        target.tvWeightStatus = Utils.findRequiredViewAsType(source, R.id.tv_weight_status, "field 'tvWeightStatus'", TextView.class);
        target.tvBmiValue = Utils.findRequiredViewAsType(source, R.id.tv_bmi_value, "field 'tvBmiValue'", WeightTextView.class);
        target.tvBmiStatus = Utils.findRequiredViewAsType(source, R.id.tv_bmi_status, "field 'tvBmiStatus'", TextView.class);
        target.tvFatValue = Utils.findRequiredViewAsType(source, R.id.tv_fat_value, "field 'tvFatValue'", WeightTextView.class);
        target.tvFatStatus = Utils.findRequiredViewAsType(source, R.id.tv_fat_status, "field 'tvFatStatus'", TextView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.tvHydrationValue = Utils.findRequiredViewAsType(source, R.id.tv_hydration_value, "field 'tvHydrationValue'", WeightTextView.class);
        target.tvHydrationStatus = Utils.findRequiredViewAsType(source, R.id.tv_hydration_status, "field 'tvHydrationStatus'", TextView.class);
        target.tvMuscleValue = Utils.findRequiredViewAsType(source, R.id.tv_muscle_value, "field 'tvMuscleValue'", WeightTextView.class);
        target.tvMuscleStatus = Utils.findRequiredViewAsType(source, R.id.tv_muscle_status, "field 'tvMuscleStatus'", TextView.class);
        target.tvBoneValue = Utils.findRequiredViewAsType(source, R.id.tv_bone_value, "field 'tvBoneValue'", WeightTextView.class);
        target.tvBoneStatus = Utils.findRequiredViewAsType(source, R.id.tv_bone_status, "field 'tvBoneStatus'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // tvDetails is bound as DrawableTextView here, while DashBoardSupScaleView_ViewBinding
        // binds the same id as a plain TextView. bodyAnalysis also has a different class in the
        // two bindings.
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", DrawableTextView.class);
        // One local is reused for each clickable row: it is looked up once, cast into the target's
        // field, kept for unbind, then given its listener.
        View view;
        // The description names both the field and the click method because one lookup serves
        // both, so a missing id reports both bindings.
        view = Utils.findRequiredView(source, R.id.ll_weight, "field 'llWeight' and method 'onViewClicked'");
        target.llWeight = Utils.castView(view, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
        llWeightView = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances and
        // re-enables it on a posted callback. A click on any row therefore ignores further clicks
        // on every debounced view until then.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six rows call the same method with the clicked view, so onViewClicked has to
                // branch on the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bmi, "field 'llBmi' and method 'onViewClicked'");
        target.llBmi = Utils.castView(view, R.id.ll_bmi, "field 'llBmi'", LinearLayout.class);
        llBmiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fat, "field 'llFat' and method 'onViewClicked'");
        target.llFat = Utils.castView(view, R.id.ll_fat, "field 'llFat'", LinearLayout.class);
        llFatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_moisture, "field 'llMoisture' and method 'onViewClicked'");
        target.llMoisture = Utils.castView(view, R.id.ll_moisture, "field 'llMoisture'", LinearLayout.class);
        llMoistureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.muscle, "field 'muscle' and method 'onViewClicked'");
        target.muscle = Utils.castView(view, R.id.muscle, "field 'muscle'", LinearLayout.class);
        muscleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bone, "field 'bone' and method 'onViewClicked'");
        target.bone = Utils.castView(view, R.id.bone, "field 'bone'", LinearLayout.class);
        boneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DashBoardMovingSupScaleView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before anything else makes a second call fail at the check above
        // instead of reaching already-nulled fields.
        this.target = null;

        target.bodyAnalysis = null;
        target.tvWeightValue = null;
        target.tvWeightName = null;
        target.tvWeightStatus = null;
        target.tvBmiValue = null;
        target.tvBmiStatus = null;
        target.tvFatValue = null;
        target.tvFatStatus = null;
        target.llTop = null;
        target.tvHydrationValue = null;
        target.tvHydrationStatus = null;
        target.tvMuscleValue = null;
        target.tvMuscleStatus = null;
        target.tvBoneValue = null;
        target.tvBoneStatus = null;
        target.llBottom = null;
        target.tvDetails = null;
        target.llWeight = null;
        target.llBmi = null;
        target.llFat = null;
        target.llMoisture = null;
        target.muscle = null;
        target.bone = null;

        // Removing each listener drops the anonymous class that holds the captured target, so
        // these rows stop calling into it after unbind.
        llWeightView.setOnClickListener(null);
        llWeightView = null;
        llBmiView.setOnClickListener(null);
        llBmiView = null;
        llFatView.setOnClickListener(null);
        llFatView = null;
        llMoistureView.setOnClickListener(null);
        llMoistureView = null;
        muscleView.setOnClickListener(null);
        muscleView = null;
        boneView.setOnClickListener(null);
        boneView = null;
    }
}
