/*
 * Connects a DashBoardSupScaleView to the widgets of its layout. The two-argument constructor
 * finds each view by id under source, checks its class and assigns it to the target's field. Six
 * row layouts are additionally kept here and given listeners that call target.onViewClicked.
 * unbind reverses every assignment and removes those listeners, and it throws if called a second
 * time.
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

public class DashBoardSupScaleView_ViewBinding implements Unbinder {
    /**
     * Set once in the constructor; null afterwards means unbind has already run.
     */
    private DashBoardSupScaleView target;
    /**
     * These fields hold the views that carry click listeners, so unbind can clear the listeners
     * after the target's own references are gone.
     */
    private View llWeightView;
    private View llBmiView;
    private View llFatView;
    private View llMoistureView;
    private View muscleView;
    private View boneView;

    @UiThread
    public DashBoardSupScaleView_ViewBinding(DashBoardSupScaleView target) {
        // Passing the view as its own source means the ids are resolved inside the view's own
        // hierarchy, not an enclosing activity or fragment.
        this(target, target);
    }

    @UiThread
    public DashBoardSupScaleView_ViewBinding(final DashBoardSupScaleView target, View source) {
        this.target = target;

        // bodyAnalysis is bound as MyBodyAnalysisView here, unlike the moving variant. A layout
        // that puts a view of another class under this id fails at this line with
        // IllegalStateException.
        target.bodyAnalysis = Utils.findRequiredViewAsType(source, R.id.body_analysis, "field 'bodyAnalysis'", MyBodyAnalysisView.class);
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
        // tvDetails is bound as a plain TextView, so a layout may use any TextView subclass for
        // it.
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
        // Each clickable row follows the same four steps: find by id, cast into the field,
        // remember it for unbind, attach the forwarding listener.
        View view;
        view = Utils.findRequiredView(source, R.id.ll_weight, "field 'llWeight' and method 'onViewClicked'");
        // castView checks the class separately from the lookup. A missing id and a view of the
        // wrong class are therefore reported with different messages.
        target.llWeight = Utils.castView(view, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
        llWeightView = view;
        // The debouncing listener calls doClick only while its shared enabled flag is set. Rapid
        // repeated taps within one frame on any debounced view reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the final constructor parameter, captured by each listener, so the
                // listener keeps calling this instance even after the field above is cleared,
                // until unbind removes it.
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
        DashBoardSupScaleView target = this.target;
        // A second unbind throws instead of silently doing nothing, which exposes double-release
        // bugs in the caller.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The target's fields are nulled first, then the listener rows; the rows come from this
        // object's own fields, so the order between the two groups does not matter.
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

        // Each row is unhooked and then forgotten, leaving no reference from this binding to the
        // view tree.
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
