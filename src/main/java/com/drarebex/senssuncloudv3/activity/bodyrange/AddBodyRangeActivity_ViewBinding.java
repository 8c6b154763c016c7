/*
 * Connects an AddBodyRangeActivity to the views of its layout using Butter Knife's Unbinder
 * pattern. The constructor finds each view by id under a root view and stores it in the activity's
 * fields. The views are six measurement groups, each with a number label, check view, ruler,
 * layout and cancel image, plus a title bar, a scroll view and an add-range row. The seven
 * clickable views also get a debouncing listener that calls the activity's onViewClicked, and this
 * binding keeps its own reference to each of them. unbind clears the activity's fields and then
 * uses those references to detach the listeners, so it can run only once per binding.
 */
package com.drarebex.senssuncloudv3.activity.bodyrange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv2.widget.RulerView;
import com.drarebex.senssunlife.R;

public class AddBodyRangeActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
     * call is detected and rejected.
     */
    private AddBodyRangeActivity target;

    /**
     * This and the six fields below hold the clickable views separately from the activity's
     * fields, because unbind nulls the activity's fields before it removes the listeners.
     */
    private View waistCancelView;
    private View hipCancelView;
    private View bustCancelView;
    private View armCancelView;
    private View thighCancelView;
    private View calfCancelView;
    private View llAddBodyRangeView;

    @UiThread
    public AddBodyRangeActivity_ViewBinding(AddBodyRangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddBodyRangeActivity_ViewBinding(final AddBodyRangeActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view between its lookup, its cast and its
        // listener setup.
        View view;
        target.waistNum = Utils.findRequiredViewAsType(source, R.id.waistNum, "field 'waistNum'", TextView.class);
        target.hipNum = Utils.findRequiredViewAsType(source, R.id.hipNum, "field 'hipNum'", TextView.class);
        target.bustNum = Utils.findRequiredViewAsType(source, R.id.bustNum, "field 'bustNum'", TextView.class);
        target.armNum = Utils.findRequiredViewAsType(source, R.id.armNum, "field 'armNum'", TextView.class);
        target.thighNum = Utils.findRequiredViewAsType(source, R.id.thighNum, "field 'thighNum'", TextView.class);
        target.calfNum = Utils.findRequiredViewAsType(source, R.id.calfNum, "field 'calfNum'", TextView.class);
        target.waistCheck = Utils.findRequiredViewAsType(source, R.id.waistCheck, "field 'waistCheck'", CheckedTextView.class);
        target.hipCheck = Utils.findRequiredViewAsType(source, R.id.hipCheck, "field 'hipCheck'", CheckedTextView.class);
        target.bustCheck = Utils.findRequiredViewAsType(source, R.id.bustCheck, "field 'bustCheck'", CheckedTextView.class);
        target.armCheck = Utils.findRequiredViewAsType(source, R.id.armCheck, "field 'armCheck'", CheckedTextView.class);
        target.thighCheck = Utils.findRequiredViewAsType(source, R.id.thighCheck, "field 'thighCheck'", CheckedTextView.class);
        target.calfCheck = Utils.findRequiredViewAsType(source, R.id.calfCheck, "field 'calfCheck'", CheckedTextView.class);
        target.waistRuler = Utils.findRequiredViewAsType(source, R.id.waistRuler, "field 'waistRuler'", RulerView.class);
        target.hipRuler = Utils.findRequiredViewAsType(source, R.id.hipRuler, "field 'hipRuler'", RulerView.class);
        target.bustRuler = Utils.findRequiredViewAsType(source, R.id.bustRuler, "field 'bustRuler'", RulerView.class);
        target.armRuler = Utils.findRequiredViewAsType(source, R.id.armRuler, "field 'armRuler'", RulerView.class);
        target.thighRuler = Utils.findRequiredViewAsType(source, R.id.thighRuler, "field 'thighRuler'", RulerView.class);
        target.calfRuler = Utils.findRequiredViewAsType(source, R.id.calfRuler, "field 'calfRuler'", RulerView.class);
        target.waistLayout = Utils.findRequiredViewAsType(source, R.id.waistLayout, "field 'waistLayout'", LinearLayout.class);
        target.hipLayout = Utils.findRequiredViewAsType(source, R.id.hipLayout, "field 'hipLayout'", LinearLayout.class);
        target.bustLayout = Utils.findRequiredViewAsType(source, R.id.bustLayout, "field 'bustLayout'", LinearLayout.class);
        target.armLayout = Utils.findRequiredViewAsType(source, R.id.armLayout, "field 'armLayout'", LinearLayout.class);
        target.thighLayout = Utils.findRequiredViewAsType(source, R.id.thighLayout, "field 'thighLayout'", LinearLayout.class);
        target.calfLayout = Utils.findRequiredViewAsType(source, R.id.calfLayout, "field 'calfLayout'", LinearLayout.class);
        // For clickable views, lookup and cast are separate steps so the same View instance goes
        // into the activity's field, into this binding's copy and gets the listener; the message
        // also names the handler method.
        view = Utils.findRequiredView(source, R.id.waistCancel, "field 'waistCancel' and method 'onViewClicked'");
        target.waistCancel = Utils.castView(view, R.id.waistCancel, "field 'waistCancel'", ImageView.class);
        waistCancelView = view;
        // The debouncing listener ignores clicks that follow another debounced click too closely,
        // so a fast double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven clickable views route to the one handler and pass the clicked view, so
                // the activity must tell them apart itself, for example by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hipCancel, "field 'hipCancel' and method 'onViewClicked'");
        target.hipCancel = Utils.castView(view, R.id.hipCancel, "field 'hipCancel'", ImageView.class);
        hipCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bustCancel, "field 'bustCancel' and method 'onViewClicked'");
        target.bustCancel = Utils.castView(view, R.id.bustCancel, "field 'bustCancel'", ImageView.class);
        bustCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.armCancel, "field 'armCancel' and method 'onViewClicked'");
        target.armCancel = Utils.castView(view, R.id.armCancel, "field 'armCancel'", ImageView.class);
        armCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.thighCancel, "field 'thighCancel' and method 'onViewClicked'");
        target.thighCancel = Utils.castView(view, R.id.thighCancel, "field 'thighCancel'", ImageView.class);
        thighCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.calfCancel, "field 'calfCancel' and method 'onViewClicked'");
        target.calfCancel = Utils.castView(view, R.id.calfCancel, "field 'calfCancel'", ImageView.class);
        calfCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Title bar and scroll view are bound without listeners; they are only stored for the
        // activity to use.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
        target.scrollView2 = Utils.findRequiredViewAsType(source, R.id.scrollView2, "field 'scrollView2'", ScrollView.class);
        // The add-range row is the seventh clickable view and shares the same onViewClicked
        // handler as the six cancel images.
        view = Utils.findRequiredView(source, R.id.ll_add_body_range, "field 'llAddBodyRange' and method 'onViewClicked'");
        target.llAddBodyRange = Utils.castView(view, R.id.ll_add_body_range, "field 'llAddBodyRange'", LinearLayout.class);
        llAddBodyRangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Releases every binding. It may be called only once: a second call finds target already null
     * and throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared first while the activity's view fields are
        // still reachable through the local.
        AddBodyRangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views, so the view tree
        // can be freed even if the activity object is kept.
        target.waistNum = null;
        target.hipNum = null;
        target.bustNum = null;
        target.armNum = null;
        target.thighNum = null;
        target.calfNum = null;
        target.waistCheck = null;
        target.hipCheck = null;
        target.bustCheck = null;
        target.armCheck = null;
        target.thighCheck = null;
        target.calfCheck = null;
        target.waistRuler = null;
        target.hipRuler = null;
        target.bustRuler = null;
        target.armRuler = null;
        target.thighRuler = null;
        target.calfRuler = null;
        target.waistLayout = null;
        target.hipLayout = null;
        target.bustLayout = null;
        target.armLayout = null;
        target.thighLayout = null;
        target.calfLayout = null;
        target.waistCancel = null;
        target.hipCancel = null;
        target.bustCancel = null;
        target.armCancel = null;
        target.thighCancel = null;
        target.calfCancel = null;
        target.tbTitle = null;
        target.scrollView2 = null;
        target.llAddBodyRange = null;

        // Listeners are removed through this binding's saved copies, since the activity's fields
        // are already null. After this, a click on one of these views no longer calls
        // onViewClicked, whose view fields are now null.
        waistCancelView.setOnClickListener(null);
        waistCancelView = null;
        hipCancelView.setOnClickListener(null);
        hipCancelView = null;
        bustCancelView.setOnClickListener(null);
        bustCancelView = null;
        armCancelView.setOnClickListener(null);
        armCancelView = null;
        thighCancelView.setOnClickListener(null);
        thighCancelView = null;
        calfCancelView.setOnClickListener(null);
        calfCancelView = null;
        llAddBodyRangeView.setOnClickListener(null);
        llAddBodyRangeView = null;
    }
}
