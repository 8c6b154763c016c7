/*
 * Butter Knife binding that looks up three required views in the source view and assigns them to
 * the fragment's fields. unbind sets those fields back to null.
 */
package com.drarebex.senssuncloudv3.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv2.ui.customview.CustomWeightRoundView;
import com.drarebex.senssunlife.R;
import com.hjq.bar.TitleBar;

/**
 * Fills the bound fields of MeasureFragment from its layout.
 */
public class MeasureFragment_ViewBinding implements Unbinder {
  private MeasureFragment target;

  @UiThread
  public MeasureFragment_ViewBinding(MeasureFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.roundview = Utils.findRequiredViewAsType(source, R.id.roundview, "field 'roundview'", CustomWeightRoundView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasureFragment target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tbTitle = null;
    target.roundview = null;
    target.imgBg = null;
  }
}
