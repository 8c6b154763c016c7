/*
 * Binds the fourteen views of a MyBodyAnalysisView's layout to that view's fields, and clears them
 * again. The constructor looks up each id under the source view and casts it to the field's type.
 * The binding fails right away if any id is missing or of another type. unbind nulls the same
 * fields and may run only once per binding.
 */
package com.drarebex.senssuncloudv3.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.senssunlife.R;

public class MyBodyAnalysisView_ViewBinding implements Unbinder {
  /**
   * The view being filled in; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MyBodyAnalysisView target;

  @UiThread
  public MyBodyAnalysisView_ViewBinding(MyBodyAnalysisView target) {
    // Passes the target itself as the root to search, so its own children must carry all fourteen
    // ids.
    this(target, target);
  }

  @UiThread
  public MyBodyAnalysisView_ViewBinding(MyBodyAnalysisView target, View source) {
    this.target = target;

    // Each lookup searches below source; the quoted field name goes into the error, so a missing
    // or mistyped view shows which field failed.
    target.ivBody = Utils.findRequiredViewAsType(source, R.id.iv_body, "field 'ivBody'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTrunk = Utils.findRequiredViewAsType(source, R.id.tv_trunk, "field 'tvTrunk'", TextView.class);
    target.tvLeftBottomWeight = Utils.findRequiredViewAsType(source, R.id.tv_left_bottom_weight, "field 'tvLeftBottomWeight'", TextView.class);
    target.tvLeftBottomPer = Utils.findRequiredViewAsType(source, R.id.tv_left_bottom_per, "field 'tvLeftBottomPer'", TextView.class);
    target.tvTrunkWeight = Utils.findRequiredViewAsType(source, R.id.tv_trunk_weight, "field 'tvTrunkWeight'", TextView.class);
    target.tvTrunkPer = Utils.findRequiredViewAsType(source, R.id.tv_trunk_per, "field 'tvTrunkPer'", TextView.class);
    target.tvLeftWeight = Utils.findRequiredViewAsType(source, R.id.tv_left_weight, "field 'tvLeftWeight'", TextView.class);
    target.tvLeftPer = Utils.findRequiredViewAsType(source, R.id.tv_left_per, "field 'tvLeftPer'", TextView.class);
    target.tvRightWeight = Utils.findRequiredViewAsType(source, R.id.tv_right_weight, "field 'tvRightWeight'", TextView.class);
    target.tvRightPer = Utils.findRequiredViewAsType(source, R.id.tv_right_per, "field 'tvRightPer'", TextView.class);
    target.tvRightBottomWeight = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom_weight, "field 'tvRightBottomWeight'", TextView.class);
    target.tvRightBottomPer = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom_per, "field 'tvRightBottomPer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeps a local copy so the views can still be cleared after this binding is marked as
    // cleared.
    MyBodyAnalysisView target = this.target;
    // A second unbind throws here rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the view's hold on its children; any later use of them throws
    // NullPointerException until it is bound again.
    target.ivBody = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.tvTrunk = null;
    target.tvLeftBottomWeight = null;
    target.tvLeftBottomPer = null;
    target.tvTrunkWeight = null;
    target.tvTrunkPer = null;
    target.tvLeftWeight = null;
    target.tvLeftPer = null;
    target.tvRightWeight = null;
    target.tvRightPer = null;
    target.tvRightBottomWeight = null;
    target.tvRightBottomPer = null;
  }
}
