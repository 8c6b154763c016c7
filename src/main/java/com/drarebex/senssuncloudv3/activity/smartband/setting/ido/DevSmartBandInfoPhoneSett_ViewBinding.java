/*
 * Binds DevSmartBandInfoPhoneSett's five views by id into its fields and clears them on unbind;
 * unlike the notice screen's binder it adds no listeners, since that activity attaches its own in
 * code.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.senssunlife.R;

public class DevSmartBandInfoPhoneSett_ViewBinding implements Unbinder {
  private DevSmartBandInfoPhoneSett target;

  @UiThread
  public DevSmartBandInfoPhoneSett_ViewBinding(DevSmartBandInfoPhoneSett target) {
    // The activity's decor view is the lookup root, so each id must exist in its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevSmartBandInfoPhoneSett_ViewBinding(DevSmartBandInfoPhoneSett target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a mismatched layout
    // fails here.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.slipCall = Utils.findRequiredViewAsType(source, R.id.slipCall, "field 'slipCall'", Switch.class);
    target.CallPhoneLayout = Utils.findRequiredViewAsType(source, R.id.CallPhoneLayout, "field 'CallPhoneLayout'", LinearLayout.class);
    target.afterTv = Utils.findRequiredViewAsType(source, R.id.afterTv, "field 'afterTv'", TextView.class);
    target.afterNotice = Utils.findRequiredViewAsType(source, R.id.afterNotice, "field 'afterNotice'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevSmartBandInfoPhoneSett target = this.target;
    // Refuses a second unbind, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.slipCall = null;
    target.CallPhoneLayout = null;
    target.afterTv = null;
    target.afterNotice = null;
  }
}
