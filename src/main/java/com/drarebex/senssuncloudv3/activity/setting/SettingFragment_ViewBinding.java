/*
 * Binds each required view of the SettingFragment layout into the fragment's fields, and attaches
 * debounced click listeners to five views, which all call onViewClicked with the tapped view.
 * Those five views are also kept here so unbind can remove their listeners. unbind nulls every
 * bound field, works only once, and throws if called again.
 */
package com.drarebex.senssuncloudv3.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.senssunlife.R;
import com.hjq.bar.TitleBar;

/**
 * Fills the bound fields of SettingFragment from its layout and wires the row and switch taps to
 * onViewClicked.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as its already-cleared marker.
   */
  private SettingFragment target;

  /**
   * These are kept only so that unbind can detach the listeners set on them.
   */
  private View llExportView;
  private View llFitbitView;
  private View llGoogleFitView;
  private View fitbitView;
  private View googleFitView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    // Each required lookup fails with the quoted description if the id is missing from the layout,
    // so the layout and these fields must change together.
    target.lineUser = Utils.findRequiredViewAsType(source, R.id.line_user, "field 'lineUser'", View.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.llVersion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.llUnit = Utils.findRequiredViewAsType(source, R.id.ll_unit, "field 'llUnit'", LinearLayout.class);
    target.llPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
    // Looked up as a plain view first so the listener can be attached, then cast for the typed
    // field.
    view = Utils.findRequiredView(source, R.id.ll_export, "field 'llExport' and method 'onViewClicked'");
    target.llExport = Utils.castView(view, R.id.ll_export, "field 'llExport'", LinearLayout.class);
    llExportView = view;
    // Debounced listeners drop taps that repeat in quick succession. All five listeners route to
    // the same onViewClicked, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    target.llHelp = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
    target.llAboutUs = Utils.findRequiredViewAsType(source, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    target.ll_verNO = Utils.findRequiredViewAsType(source, R.id.ll_verNO, "field 'll_verNO'", TextView.class);
    // tvUnit is looked up with an id from the BLE library's R class rather than the app's, so this
    // layout must contain that id.
    target.tvUnit = Utils.findRequiredViewAsType(source, drarebex.blelib.R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.viewFitbit = Utils.findRequiredViewAsType(source, R.id.view_fitbit, "field 'viewFitbit'", View.class);
    target.viewGoogleFit = Utils.findRequiredViewAsType(source, R.id.view_google_fit, "field 'viewGoogleFit'", View.class);
    target.linearLayout7 = Utils.findRequiredViewAsType(source, R.id.linearLayout7, "field 'linearLayout7'", LinearLayout.class);
    // Both the fitbit switch and its row call onViewClicked, so a tap on either reaches the same
    // handler with a different view; googleFit below is wired the same way.
    view = Utils.findRequiredView(source, R.id.fitbit, "field 'fitbit' and method 'onViewClicked'");
    target.fitbit = Utils.castView(view, R.id.fitbit, "field 'fitbit'", Switch.class);
    fitbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fitbit, "field 'llFitbit' and method 'onViewClicked'");
    target.llFitbit = Utils.castView(view, R.id.ll_fitbit, "field 'llFitbit'", LinearLayout.class);
    llFitbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.google_fit, "field 'googleFit' and method 'onViewClicked'");
    target.googleFit = Utils.castView(view, R.id.google_fit, "field 'googleFit'", Switch.class);
    googleFitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_googleFit, "field 'llGoogleFit' and method 'onViewClicked'");
    target.llGoogleFit = Utils.castView(view, R.id.ll_googleFit, "field 'llGoogleFit'", LinearLayout.class);
    llGoogleFitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind throws here, because the target is cleared before anything else.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling every field releases the view hierarchy from the fragment.
    target.lineUser = null;
    target.tbTitle = null;
    target.llVersion = null;
    target.llTop = null;
    target.llUnit = null;
    target.llPrivacy = null;
    target.llExport = null;
    target.llFeedback = null;
    target.llHelp = null;
    target.llAboutUs = null;
    target.tvLogout = null;
    target.ll_verNO = null;
    target.tvUnit = null;
    target.viewFitbit = null;
    target.viewGoogleFit = null;
    target.linearLayout7 = null;
    target.fitbit = null;
    target.llFitbit = null;
    target.googleFit = null;
    target.llGoogleFit = null;
    target.llUser = null;

    // Each listener is removed before its reference is dropped, so these views no longer call into
    // the fragment.
    llExportView.setOnClickListener(null);
    llExportView = null;
    llFitbitView.setOnClickListener(null);
    llFitbitView = null;
    llGoogleFitView.setOnClickListener(null);
    llGoogleFitView = null;
    fitbitView.setOnClickListener(null);
    fitbitView = null;
    googleFitView.setOnClickListener(null);
    googleFitView = null;
  }
}
