/*
 * Binds the eleven view fields of WeightReportView to the views with matching ids in a source
 * view, and clears them again on unbind. Each lookup fails with an exception if its id is missing
 * or the view has the wrong type. Unbinding may happen only once per binding.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.widget.BMIView;

public class WeightReportView_ViewBinding implements Unbinder {
  private WeightReportView target;

  @UiThread
  public WeightReportView_ViewBinding(WeightReportView target) {
    // The target view itself is searched for the ids, since it holds its inflated layout.
    this(target, target);
  }

  @UiThread
  public WeightReportView_ViewBinding(WeightReportView target, View source) {
    this.target = target;

    // Each lookup is required; the field name passed in appears in the error message when the id
    // is absent or its view is of another type.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvWeight1 = Utils.findRequiredViewAsType(source, R.id.tv_weight1, "field 'tvWeight1'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.llWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
    target.tvSt = Utils.findRequiredViewAsType(source, R.id.tv_st, "field 'tvSt'", TextView.class);
    target.tvLb = Utils.findRequiredViewAsType(source, R.id.tv_lb, "field 'tvLb'", TextView.class);
    target.llWeightSt = Utils.findRequiredViewAsType(source, R.id.ll_weight_st, "field 'llWeightSt'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.bmiView = Utils.findRequiredViewAsType(source, R.id.bmiView, "field 'bmiView'", BMIView.class);
    target.tvStr = Utils.findRequiredViewAsType(source, R.id.tv_str, "field 'tvStr'", TextView.class);
    target.tvBmiTip = Utils.findRequiredViewAsType(source, R.id.tv_bmi_tip, "field 'tvBmiTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightReportView target = this.target;
    // The stored target doubles as the bound flag, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, and any later setData on the report view would then
    // fail on these fields.
    target.tvTime = null;
    target.tvWeight1 = null;
    target.tvUnit = null;
    target.llWeight = null;
    target.tvSt = null;
    target.tvLb = null;
    target.llWeightSt = null;
    target.tvTip = null;
    target.bmiView = null;
    target.tvStr = null;
    target.tvBmiTip = null;
  }
}
