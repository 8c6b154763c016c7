/*
 * Connects the views of a smart band settings screen to fields and one click handler on
 * DevSmartBandForJeckInfoActivity, then undoes that link on request. The constructor looks up each
 * view by id under a root view, casts it to its declared type where the activity keeps a field,
 * and gives every clickable view a debounced listener that forwards to target.onClick. References
 * to those clickable views are kept here so that unbind can detach their listeners later. Bind
 * once, then call unbind at most once, since a second call throws.
 */
package com.drarebex.senssuncloudv3.activity.smartband;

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

/**
 * Implements ButterKnife's Unbinder, so the activity can hold this object and release its views
 * through one unbind call.
 */
public class  DevSmartBandForJeckInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value means the bindings are
   * already released and is how a repeated unbind is detected.
   */
  private DevSmartBandForJeckInfoActivity target;

  /**
   * Every view given a click listener is kept below, including those with no matching activity
   * field, because unbind must reach each one to remove its listener.
   */
  private View slipUphandView;
  private View slipMsgView;
  private View slipMusicView;
  private View slipFindPhoneView;
  private View WechatMsgView;
  private View qqMsgView;
  private View slipHeartView;
  private View slipLongSitView;
  private View FirmwareVersionLayoutView;
  private View unlinkView;
  private View CallPhoneLayoutView;
  private View LongSitLayoutView;
  private View AlarmLayoutView;
  private View NoticeLayoutView;
  private View HandHabitLayoutView;
  private View TakephotoLayoutView;
  private View HeartLayoutView;
  private View NightLayoutView;
  private View FindBleLayoutView;
  private View SendLogLayoutView;

  @UiThread
  public DevSmartBandForJeckInfoActivity_ViewBinding(DevSmartBandForJeckInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set; otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevSmartBandForJeckInfoActivity_ViewBinding(final DevSmartBandForJeckInfoActivity target,
      View source) {
    // Stored before any lookup so the instance is tied to its activity even while the bindings are
    // still being made.
    this.target = target;

    // Reused for every lookup; each block reads it straight after assigning it, so the blocks may
    // be reordered but must not be interleaved.
    View view;
    // These four text views only display device details, so they are assigned with no listener and
    // are not among the views detached in unbind.
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
    target.deviceMac = Utils.findRequiredViewAsType(source, R.id.deviceMac, "field 'deviceMac'", TextView.class);
    target.deviceVersion = Utils.findRequiredViewAsType(source, R.id.deviceVersion, "field 'deviceVersion'", TextView.class);
    target.devicePower = Utils.findRequiredViewAsType(source, R.id.devicePower, "field 'devicePower'", TextView.class);

    // The description string names both the field and the method, so a missing id reports both in
    // its exception message; the cast on the next line fails the same way if the element in the
    // layout isn't a Switch.
    view = Utils.findRequiredView(source, R.id.slipUphand, "field 'slipUphand' and method 'onClick'");
    target.slipUphand = Utils.castView(view, R.id.slipUphand, "field 'slipUphand'", Switch.class);
    slipUphandView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // finished its frame, so a fast double tap on a switch calls onClick once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All twenty clickable views share this one handler, so target.onClick must tell them
        // apart by clickedView's id; adding a view here without a matching branch there leaves its
        // clicks ignored.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipMsg, "field 'slipMsg' and method 'onClick'");
    target.slipMsg = Utils.castView(view, R.id.slipMsg, "field 'slipMsg'", Switch.class);
    slipMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipMusic, "field 'slipMusic' and method 'onClick'");
    target.slipMusic = Utils.castView(view, R.id.slipMusic, "field 'slipMusic'", Switch.class);
    slipMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipFindPhone, "field 'slipFindPhone' and method 'onClick'");
    target.slipFindPhone = Utils.castView(view, R.id.slipFindPhone, "field 'slipFindPhone'", Switch.class);
    slipFindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.WechatMsg, "field 'WechatMsg' and method 'onClick'");
    target.WechatMsg = Utils.castView(view, R.id.WechatMsg, "field 'WechatMsg'", Switch.class);
    WechatMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqMsg, "field 'qqMsg' and method 'onClick'");
    target.qqMsg = Utils.castView(view, R.id.qqMsg, "field 'qqMsg'", Switch.class);
    qqMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipHeart, "field 'slipHeart' and method 'onClick'");
    target.slipHeart = Utils.castView(view, R.id.slipHeart, "field 'slipHeart'", Switch.class);
    slipHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.slipLongSit, "field 'slipLongSit' and method 'onClick'");
    target.slipLongSit = Utils.castView(view, R.id.slipLongSit, "field 'slipLongSit'", Switch.class);
    slipLongSitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Like the device text views, these two labels have fields but no click handler, so unbind
    // only clears their fields.
    target.tvCallOn = Utils.findRequiredViewAsType(source, R.id.tvCallOn, "field 'tvCallOn'", TextView.class);
    target.tvAlarmOn = Utils.findRequiredViewAsType(source, R.id.tvAlarmOn, "field 'tvAlarmOn'", TextView.class);
    // This is the only layout row that is both a click target and an activity field; it is cast to
    // LinearLayout, so changing that element's type in the layout breaks binding at this line.
    view = Utils.findRequiredView(source, R.id.FirmwareVersionLayout, "field 'FirmwareVersionLayout' and method 'onClick'");
    target.FirmwareVersionLayout = Utils.castView(view, R.id.FirmwareVersionLayout, "field 'FirmwareVersionLayout'", LinearLayout.class);
    FirmwareVersionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // From here on the views are click targets only: the activity keeps no field for them, so the
    // reference stored here is the only one unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.unlink, "method 'onClick'");
    unlinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.CallPhoneLayout, "method 'onClick'");
    CallPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.LongSitLayout, "method 'onClick'");
    LongSitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.AlarmLayout, "method 'onClick'");
    AlarmLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.NoticeLayout, "method 'onClick'");
    NoticeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.HandHabitLayout, "method 'onClick'");
    HandHabitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.TakephotoLayout, "method 'onClick'");
    TakephotoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.HeartLayout, "method 'onClick'");
    HeartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.NightLayout, "method 'onClick'");
    NightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Follows the same pattern as the rows before it; the id must exist in the layout, or
    // construction throws before any later view is bound.
    view = Utils.findRequiredView(source, R.id.FindBleLayout, "method 'onClick'");
    FindBleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Last view bound; if any lookup above throws, this one and the others after the failure never
    // receive listeners.
    view = Utils.findRequiredView(source, R.id.SendLogLayout, "method 'onClick'");
    SendLogLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides this to call it, or the activity keeps its view
   * fields and the listeners remain attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    DevSmartBandForJeckInfoActivity target = this.target;
    // A second call finds target already null and throws, so the caller must ensure unbind runs
    // just once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that, even if a later step throws, a retry hits the check
    // above instead of clearing the same views again.
    this.target = null;

    // Dropping the activity's view fields means code that reads them after unbind gets null, so no
    // activity logic may touch these views once it has run.
    target.deviceName = null;
    target.deviceMac = null;
    target.deviceVersion = null;
    target.devicePower = null;
    target.slipUphand = null;
    target.slipMsg = null;
    target.slipMusic = null;
    target.slipFindPhone = null;
    target.WechatMsg = null;
    target.qqMsg = null;
    target.slipHeart = null;
    target.slipLongSit = null;
    target.tvCallOn = null;
    target.tvAlarmOn = null;
    target.FirmwareVersionLayout = null;

    // Each listener is an anonymous class that holds target, so removing it breaks the path from
    // the view back to the activity; the stored reference is then nulled so this object holds no
    // views either.
    slipUphandView.setOnClickListener(null);
    slipUphandView = null;
    slipMsgView.setOnClickListener(null);
    slipMsgView = null;
    slipMusicView.setOnClickListener(null);
    slipMusicView = null;
    slipFindPhoneView.setOnClickListener(null);
    slipFindPhoneView = null;
    WechatMsgView.setOnClickListener(null);
    WechatMsgView = null;
    qqMsgView.setOnClickListener(null);
    qqMsgView = null;
    slipHeartView.setOnClickListener(null);
    slipHeartView = null;
    slipLongSitView.setOnClickListener(null);
    slipLongSitView = null;
    FirmwareVersionLayoutView.setOnClickListener(null);
    FirmwareVersionLayoutView = null;
    unlinkView.setOnClickListener(null);
    unlinkView = null;
    CallPhoneLayoutView.setOnClickListener(null);
    CallPhoneLayoutView = null;
    LongSitLayoutView.setOnClickListener(null);
    LongSitLayoutView = null;
    AlarmLayoutView.setOnClickListener(null);
    AlarmLayoutView = null;
    NoticeLayoutView.setOnClickListener(null);
    NoticeLayoutView = null;
    HandHabitLayoutView.setOnClickListener(null);
    HandHabitLayoutView = null;
    TakephotoLayoutView.setOnClickListener(null);
    TakephotoLayoutView = null;
    HeartLayoutView.setOnClickListener(null);
    HeartLayoutView = null;
    NightLayoutView.setOnClickListener(null);
    NightLayoutView = null;
    FindBleLayoutView.setOnClickListener(null);
    FindBleLayoutView = null;
    // The last of the twenty listeners, in the same order they were attached; a clickable view
    // added in the constructor needs a matching pair of lines here, or its listener stays
    // attached.
    SendLogLayoutView.setOnClickListener(null);
    SendLogLayoutView = null;
  }
}
