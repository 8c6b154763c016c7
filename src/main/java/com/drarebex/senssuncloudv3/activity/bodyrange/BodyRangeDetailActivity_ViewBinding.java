/*
 * Binds the body-measurement detail screen's views to the activity's fields and routes clicks from
 * the help icon and the delete row to the activity's single click handler. The constructor does
 * all the lookups at once, and unbind undoes them. Between the two calls, the target field and the
 * two stored click views are set. After unbind they are null, and the fields on the activity are
 * null as well. A binding object supports one unbind only.
 */
package com.drarebex.senssuncloudv3.activity.bodyrange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv2.widget.RangeView4;
import com.drarebex.senssunlife.R;

public class BodyRangeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. Clearing it is how unbind detects that it
   * is being called a second time.
   */
  private BodyRangeDetailActivity target;

  /**
   * Keeps the help icon's view so unbind can still remove its click listener after the activity's
   * own field has been nulled.
   */
  private View view2131296692;

  /**
   * Keeps the delete row's view for the same reason as the help icon's.
   */
  private View view2131296862;

  @UiThread
  public BodyRangeDetailActivity_ViewBinding(BodyRangeDetailActivity target) {
    // Searches the whole window through the decor view, so the activity must already have set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BodyRangeDetailActivity_ViewBinding(final BodyRangeDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing from the layout or the
    // view is not of the stated type. A layout change that drops one of these ids breaks the
    // screen at bind time.
    target.waistNum = Utils.findRequiredViewAsType(source, R.id.waistNum, "field 'waistNum'", TextView.class);
    target.hipNum = Utils.findRequiredViewAsType(source, R.id.hipNum, "field 'hipNum'", TextView.class);
    target.bustNum = Utils.findRequiredViewAsType(source, R.id.bustNum, "field 'bustNum'", TextView.class);
    target.armNum = Utils.findRequiredViewAsType(source, R.id.armNum, "field 'armNum'", TextView.class);
    target.thighNum = Utils.findRequiredViewAsType(source, R.id.thighNum, "field 'thighNum'", TextView.class);
    target.calfNum = Utils.findRequiredViewAsType(source, R.id.calfNum, "field 'calfNum'", TextView.class);
    target.WaistStandard = Utils.findRequiredViewAsType(source, R.id.WaistStandard, "field 'WaistStandard'", TextView.class);
    target.HipStandard = Utils.findRequiredViewAsType(source, R.id.HipStandard, "field 'HipStandard'", TextView.class);
    target.BustStandard = Utils.findRequiredViewAsType(source, R.id.BustStandard, "field 'BustStandard'", TextView.class);
    target.ArmStandard = Utils.findRequiredViewAsType(source, R.id.ArmStandard, "field 'ArmStandard'", TextView.class);
    target.ThighStandard = Utils.findRequiredViewAsType(source, R.id.ThighStandard, "field 'ThighStandard'", TextView.class);
    target.CalfStandard = Utils.findRequiredViewAsType(source, R.id.CalfStandard, "field 'CalfStandard'", TextView.class);
    target.bodyRangePercent = Utils.findRequiredViewAsType(source, R.id.bodyRangePercent, "field 'bodyRangePercent'", TextView.class);
    target.bodyRangeLevel = Utils.findRequiredViewAsType(source, R.id.bodyRangeLevel, "field 'bodyRangeLevel'", TextView.class);
    target.bodyRangeLayout = Utils.findRequiredViewAsType(source, R.id.bodyRangeLayout, "field 'bodyRangeLayout'", LinearLayout.class);
    target.bodyRangeAnalyze = Utils.findRequiredViewAsType(source, R.id.bodyRangeAnalyze, "field 'bodyRangeAnalyze'", TextView.class);
    target.range = Utils.findRequiredViewAsType(source, R.id.range, "field 'range'", RangeView4.class);
    target.date = Utils.findRequiredViewAsType(source, com.jr.jrfitbitsdk.R.id.date, "field 'date'", TextView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.hrvInfo = Utils.findRequiredViewAsType(source, R.id.hrvInfo, "field 'hrvInfo'", TextView.class);
    // The help icon is both a field and a click source. It is looked up once as a plain View, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.hrvHelp, "field 'hrvHelp' and method 'onViewClicked'");
    target.hrvHelp = Utils.castView(view, R.id.hrvHelp, "field 'hrvHelp'", ImageView.class);
    view2131296692 = view;
    // The debouncing listener drops rapid repeat clicks. Both click sources call the same
    // onViewClicked, which has to tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    // The delete row follows the same find, cast, keep and listen sequence as the help icon.
    view = Utils.findRequiredView(source, R.id.ll_delete_body_range, "field 'llDeleteBodyRange' and method 'onViewClicked'");
    target.llDeleteBodyRange = Utils.castView(view, R.id.ll_delete_body_range, "field 'llDeleteBodyRange'", LinearLayout.class);
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyRangeDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared the
    // target field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not touch these fields. Every one of them is null.
    target.waistNum = null;
    target.hipNum = null;
    target.bustNum = null;
    target.armNum = null;
    target.thighNum = null;
    target.calfNum = null;
    target.WaistStandard = null;
    target.HipStandard = null;
    target.BustStandard = null;
    target.ArmStandard = null;
    target.ThighStandard = null;
    target.CalfStandard = null;
    target.bodyRangePercent = null;
    target.bodyRangeLevel = null;
    target.bodyRangeLayout = null;
    target.bodyRangeAnalyze = null;
    target.range = null;
    target.date = null;
    target.tbTitle = null;
    target.hrvInfo = null;
    target.hrvHelp = null;
    target.llLayout = null;
    target.llDeleteBodyRange = null;

    // The anonymous listeners capture the activity. Removing them stops the views from holding a
    // reference back to it.
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
  }
}
