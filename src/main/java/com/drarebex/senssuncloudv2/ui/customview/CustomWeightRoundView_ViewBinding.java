/*
 * Connects the bound fields of CustomWeightRoundView to views in its layout. The constructor looks
 * up each id under source, casts it to the field's type and stores it in the target. unbind nulls
 * those fields and can succeed only once.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv2.R;

public class CustomWeightRoundView_ViewBinding implements Unbinder {
  private CustomWeightRoundView target;

  @UiThread
  public CustomWeightRoundView_ViewBinding(CustomWeightRoundView target) {
    // With one argument the target view itself is the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public CustomWeightRoundView_ViewBinding(CustomWeightRoundView target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is absent or the view
    // has another type.
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    target.guideline2 = Utils.findRequiredViewAsType(source, R.id.guideline2, "field 'guideline2'", Guideline.class);
    target.imgRound = Utils.findRequiredViewAsType(source, R.id.img_round, "field 'imgRound'", ImageView.class);
    target.roundWeight = Utils.findRequiredViewAsType(source, R.id.round_weight, "field 'roundWeight'", MyRoundView.class);
    target.roundbg = Utils.findRequiredViewAsType(source, R.id.roundbg, "field 'roundbg'", Roundbg.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomWeightRoundView target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target reference first lets a repeated unbind be detected.
    this.target = null;

    target.guideline = null;
    target.guideline2 = null;
    target.imgRound = null;
    target.roundWeight = null;
    target.roundbg = null;
  }
}
