/*
 * Binds the views of the smart band info activity's layout to its fields and sends clicks on 21 of
 * those views to the activity's single onClick method, using ButterKnife helpers. The constructor
 * looks up each id under a root view, casts it to the expected widget type and assigns it to the
 * matching activity field. For every clickable view it also keeps its own reference, so the
 * listener can be removed later even when the activity has no field for that view. unbind reverses
 * both steps and may run only once: after it clears target, a second call throws.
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

public class DevSmartBandForNewYcInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only until unbind; a null value marks the bindings as already cleared.
     */
    private DevSmartBandForNewYcInfoActivity target;
    /**
     * This field and the twenty after it hold each view that gets a click listener, so unbind can
     * detach it. Several of them, from unlinkView on, are the only reference to their view because
     * the activity has no matching field.
     */
    private View slipUphandView;
    private View slipMsgView;
    private View slipMusicView;
    private View slipFindPhoneView;
    private View wechatMsgView;
    private View qqMsgView;
    private View slipHeartView;
    private View slipLongSitView;
    private View firmwareVersionLayoutView;
    private View resetLayoutView;
    private View handHabitLayoutView;
    private View findBleLayoutView;
    private View takephotoLayoutView;
    private View unlinkView;
    private View callPhoneLayoutView;
    private View longSitLayoutView;
    private View alarmLayoutView;
    private View noticeLayoutView;
    private View heartLayoutView;
    private View nightLayoutView;
    private View sendLogLayoutView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set; otherwise the required lookups below throw instead of returning null.
     */
    @UiThread
    public DevSmartBandForNewYcInfoActivity_ViewBinding(DevSmartBandForNewYcInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DevSmartBandForNewYcInfoActivity_ViewBinding(final DevSmartBandForNewYcInfoActivity target, View source) {
        this.target = target;

        // Reused for each clickable view so that the view can be cast for the field and also kept
        // as a plain View for its listener.
        View view;
        // Display-only TextViews are found and cast in one step because they need no listener or
        // saved reference.
        target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
        target.deviceMac = Utils.findRequiredViewAsType(source, R.id.deviceMac, "field 'deviceMac'", TextView.class);
        target.deviceVersion = Utils.findRequiredViewAsType(source, R.id.deviceVersion, "field 'deviceVersion'", TextView.class);
        target.devicePower = Utils.findRequiredViewAsType(source, R.id.devicePower, "field 'devicePower'", TextView.class);
        // Lookup and cast are split here because the same view is both stored as a Switch in the
        // activity and kept uncast in slipUphandView for unbind.
        view = Utils.findRequiredView(source, R.id.slipUphand, "field 'slipUphand' and method 'onClick'");
        target.slipUphand = Utils.castView(view, R.id.slipUphand, "field 'slipUphand'", Switch.class);
        slipUphandView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the reset from the
        // previous click has run on the main thread, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor forwards to the same target.onClick, so the
                // activity must tell the source apart by the clicked view's id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.slipMsg, "field 'slipMsg' and method 'onClick'");
        target.slipMsg = Utils.castView(view, R.id.slipMsg, "field 'slipMsg'", Switch.class);
        slipMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.slipMusic, "field 'slipMusic' and method 'onClick'");
        target.slipMusic = Utils.castView(view, R.id.slipMusic, "field 'slipMusic'", Switch.class);
        slipMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.slipFindPhone, "field 'slipFindPhone' and method 'onClick'");
        target.slipFindPhone = Utils.castView(view, R.id.slipFindPhone, "field 'slipFindPhone'", Switch.class);
        slipFindPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The activity field is named WechatMsg while the saved reference is wechatMsgView; both
        // point to the R.id.WechatMsg switch.
        view = Utils.findRequiredView(source, R.id.WechatMsg, "field 'WechatMsg' and method 'onClick'");
        target.WechatMsg = Utils.castView(view, R.id.WechatMsg, "field 'WechatMsg'", Switch.class);
        wechatMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qqMsg, "field 'qqMsg' and method 'onClick'");
        target.qqMsg = Utils.castView(view, R.id.qqMsg, "field 'qqMsg'", Switch.class);
        qqMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.slipHeart, "field 'slipHeart' and method 'onClick'");
        target.slipHeart = Utils.castView(view, R.id.slipHeart, "field 'slipHeart'", Switch.class);
        slipHeartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.slipLongSit, "field 'slipLongSit' and method 'onClick'");
        target.slipLongSit = Utils.castView(view, R.id.slipLongSit, "field 'slipLongSit'", Switch.class);
        slipLongSitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both call and alarm status labels are bound without a listener; clicks for those rows go
        // through CallPhoneLayout and AlarmLayout further down.
        target.tvCallOn = Utils.findRequiredViewAsType(source, R.id.tvCallOn, "field 'tvCallOn'", TextView.class);
        target.tvAlarmOn = Utils.findRequiredViewAsType(source, R.id.tvAlarmOn, "field 'tvAlarmOn'", TextView.class);
        // These LinearLayout rows are stored on the activity and also made clickable, so each one
        // appears both in unbind's field clearing and in its listener removal.
        view = Utils.findRequiredView(source, R.id.FirmwareVersionLayout, "field 'FirmwareVersionLayout' and method 'onClick'");
        target.FirmwareVersionLayout = Utils.castView(view, R.id.FirmwareVersionLayout, "field 'FirmwareVersionLayout'", LinearLayout.class);
        firmwareVersionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ResetLayout, "field 'ResetLayout' and method 'onClick'");
        target.ResetLayout = Utils.castView(view, R.id.ResetLayout, "field 'ResetLayout'", LinearLayout.class);
        resetLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.HandHabitLayout, "field 'HandHabitLayout' and method 'onClick'");
        target.HandHabitLayout = Utils.castView(view, R.id.HandHabitLayout, "field 'HandHabitLayout'", LinearLayout.class);
        handHabitLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.FindBleLayout, "field 'FindBleLayout' and method 'onClick'");
        target.FindBleLayout = Utils.castView(view, R.id.FindBleLayout, "field 'FindBleLayout'", LinearLayout.class);
        findBleLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.TakephotoLayout, "field 'TakephotoLayout' and method 'onClick'");
        target.TakephotoLayout = Utils.castView(view, R.id.TakephotoLayout, "field 'TakephotoLayout'", LinearLayout.class);
        takephotoLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Stored on the activity with no listener, so neither of these two layouts has a saved
        // View reference or an entry in the listener cleanup.
        target.SlipFindPhoneLayout = Utils.findRequiredViewAsType(source, R.id.SlipFindPhoneLayout, "field 'SlipFindPhoneLayout'", LinearLayout.class);
        target.SlipMusicLayout = Utils.findRequiredViewAsType(source, R.id.SlipMusicLayout, "field 'SlipMusicLayout'", LinearLayout.class);
        // From here on the views get only a click listener. No activity field is assigned, which
        // is why the error text mentions only the method.
        view = Utils.findRequiredView(source, R.id.unlink, "method 'onClick'");
        unlinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.CallPhoneLayout, "method 'onClick'");
        callPhoneLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.LongSitLayout, "method 'onClick'");
        longSitLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.AlarmLayout, "method 'onClick'");
        alarmLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.NoticeLayout, "method 'onClick'");
        noticeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.HeartLayout, "method 'onClick'");
        heartLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.NightLayout, "method 'onClick'");
        nightLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.SendLogLayout, "method 'onClick'");
        sendLogLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * CallSuper requires any overriding subclass to call this method, so the fields and listeners
     * are still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        DevSmartBandForNewYcInfoActivity target = this.target;
        // Guards against a double unbind. The check runs before any field is touched, so a failed
        // second call changes nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that the state reads as unbound even though the cleanup below uses the
        // local copy.
        this.target = null;



        // Nulling the 21 activity fields drops its references to the view tree. Any code in the
        // activity that reads these fields after unbind will see null.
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
        target.ResetLayout = null;
        target.HandHabitLayout = null;
        target.FindBleLayout = null;
        target.TakephotoLayout = null;
        target.SlipFindPhoneLayout = null;
        target.SlipMusicLayout = null;

        // Each anonymous listener keeps the final target parameter, so removing the listener stops
        // the view from holding the activity. Each saved view is then nulled in the same order it
        // was bound.
        slipUphandView.setOnClickListener(null);
        slipUphandView = null;
        slipMsgView.setOnClickListener(null);
        slipMsgView = null;
        slipMusicView.setOnClickListener(null);
        slipMusicView = null;
        slipFindPhoneView.setOnClickListener(null);
        slipFindPhoneView = null;
        wechatMsgView.setOnClickListener(null);
        wechatMsgView = null;
        qqMsgView.setOnClickListener(null);
        qqMsgView = null;
        slipHeartView.setOnClickListener(null);
        slipHeartView = null;
        slipLongSitView.setOnClickListener(null);
        slipLongSitView = null;
        firmwareVersionLayoutView.setOnClickListener(null);
        firmwareVersionLayoutView = null;
        resetLayoutView.setOnClickListener(null);
        resetLayoutView = null;
        handHabitLayoutView.setOnClickListener(null);
        handHabitLayoutView = null;
        findBleLayoutView.setOnClickListener(null);
        findBleLayoutView = null;
        takephotoLayoutView.setOnClickListener(null);
        takephotoLayoutView = null;
        // These eight views have no activity field, so their saved references are the only way to
        // detach their listeners.
        unlinkView.setOnClickListener(null);
        unlinkView = null;
        callPhoneLayoutView.setOnClickListener(null);
        callPhoneLayoutView = null;
        longSitLayoutView.setOnClickListener(null);
        longSitLayoutView = null;
        alarmLayoutView.setOnClickListener(null);
        alarmLayoutView = null;
        noticeLayoutView.setOnClickListener(null);
        noticeLayoutView = null;
        heartLayoutView.setOnClickListener(null);
        heartLayoutView = null;
        nightLayoutView.setOnClickListener(null);
        nightLayoutView = null;
        // sendLogLayoutView is the last of the 21 saved views; a view added to the constructor
        // with a listener needs a matching pair of lines here.
        sendLogLayoutView.setOnClickListener(null);
        sendLogLayoutView = null;
    }
}
