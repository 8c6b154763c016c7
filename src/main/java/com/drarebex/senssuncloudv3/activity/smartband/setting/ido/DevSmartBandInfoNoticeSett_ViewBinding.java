/*
 * Wires DevSmartBandInfoNoticeSett to its layout. The constructor looks up the title bar and the
 * eight switches by id, stores them in the activity's fields, and gives each switch a click
 * listener that forwards to onViewClicked. Each switch is also kept in a private field of its own
 * so that unbind can later remove its listener. unbind clears every activity field and listener
 * and may run only once per binder.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.senssunlife.R;

public class DevSmartBandInfoNoticeSett_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to refuse a second call.
   */
  private DevSmartBandInfoNoticeSett target;

  /**
   * Each of these eight fields holds one bound switch only so unbind can detach its click
   * listener; they pair with the ids assigned below, e.g. view2131297110 holds slipFacebook.
   */
  private View view2131297110;

  private View view2131297125;

  private View view2131297126;

  private View view2131297121;

  private View view2131297115;

  private View view2131297114;

  private View view2131297111;

  private View view2131297122;

  /**
   * Uses the activity's decor view as the search root, so every id must be somewhere in the
   * activity's window.
   */
  @UiThread
  public DevSmartBandInfoNoticeSett_ViewBinding(DevSmartBandInfoNoticeSett target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevSmartBandInfoNoticeSett_ViewBinding(final DevSmartBandInfoNoticeSett target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not a TitleBar, so a
    // layout missing it fails at bind time rather than later.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    // The switch is looked up once as a plain View and then cast, so the same object gets both the
    // field and the listener; the description string names the field and method in any error.
    view = Utils.findRequiredView(source, R.id.slipFacebook, "field 'slipFacebook' and method 'onViewClicked'");
    target.slipFacebook = Utils.castView(view, R.id.slipFacebook, "field 'slipFacebook'", Switch.class);
    view2131297110 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // one burst of taps reaches onViewClicked once; the clicked view itself is passed on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipWechat, "field 'slipWechat' and method 'onViewClicked'");
    target.slipWechat = Utils.castView(view, R.id.slipWechat, "field 'slipWechat'", Switch.class);
    view2131297125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipQQ, "field 'slipQQ' and method 'onViewClicked'");
    target.slipQQ = Utils.castView(view, R.id.slipQQ, "field 'slipQQ'", Switch.class);
    view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipTwitter, "field 'slipTwitter' and method 'onViewClicked'");
    target.slipTwitter = Utils.castView(view, R.id.slipTwitter, "field 'slipTwitter'", Switch.class);
    view2131297122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipWhatsapp, "field 'slipWhatsapp' and method 'onViewClicked'");
    target.slipWhatsapp = Utils.castView(view, R.id.slipWhatsapp, "field 'slipWhatsapp'", Switch.class);
    view2131297126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipLinked, "field 'slipLinked' and method 'onViewClicked'");
    target.slipLinked = Utils.castView(view, R.id.slipLinked, "field 'slipLinked'", Switch.class);
    view2131297115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipInstagram, "field 'slipInstagram' and method 'onViewClicked'");
    target.slipInstagram = Utils.castView(view, R.id.slipInstagram, "field 'slipInstagram'", Switch.class);
    view2131297114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipFacebookMessage, "field 'slipFacebookMessage' and method 'onViewClicked'");
    target.slipFacebookMessage = Utils.castView(view, R.id.slipFacebookMessage, "field 'slipFacebookMessage'", Switch.class);
    view2131297111 = view;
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
    DevSmartBandInfoNoticeSett target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no bound views, and any later use of these fields gets a
    // NullPointerException.
    target.tbTitle = null;
    target.slipFacebook = null;
    target.slipWechat = null;
    target.slipQQ = null;
    target.slipTwitter = null;
    target.slipWhatsapp = null;
    target.slipLinked = null;
    target.slipInstagram = null;
    target.slipFacebookMessage = null;

    // Each listener is removed before its saved reference is dropped, so the views no longer call
    // back into the activity.
    view2131297110.setOnClickListener(null);
    view2131297110 = null;
    view2131297125.setOnClickListener(null);
    view2131297125 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
    view2131297126.setOnClickListener(null);
    view2131297126 = null;
    view2131297115.setOnClickListener(null);
    view2131297115 = null;
    view2131297114.setOnClickListener(null);
    view2131297114 = null;
    view2131297111.setOnClickListener(null);
    view2131297111 = null;
  }
}
