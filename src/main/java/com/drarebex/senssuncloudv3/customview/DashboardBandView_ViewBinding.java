/*
 * Assigns the six view fields of a DashboardBandView from ids under a source view and clears them
 * again in unbind. Each lookup checks the view's class, so a layout missing an id or using the
 * wrong class fails in the constructor. No listeners are attached here.
 */
package com.drarebex.senssuncloudv3.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarebex.senssunlife.R;

public class DashboardBandView_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private DashboardBandView target;

    @UiThread
    public DashboardBandView_ViewBinding(DashboardBandView target) {
        // The band view is both target and source, so the ids must be inside its own inflated
        // children.
        this(target, target);
    }

    @UiThread
    public DashboardBandView_ViewBinding(DashboardBandView target, View source) {
        this.target = target;

        // tvFar, tvCal and tvTarget must be WeightTextView instances in the layout. tvStep only
        // needs to be a TextView.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
        target.tvFar = Utils.findRequiredViewAsType(source, R.id.tv_far, "field 'tvFar'", WeightTextView.class);
        target.tvCal = Utils.findRequiredViewAsType(source, R.id.tv_cal, "field 'tvCal'", WeightTextView.class);
        target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", WeightTextView.class);
        target.linearLayout11 = Utils.findRequiredViewAsType(source, R.id.linearLayout11, "field 'linearLayout11'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DashboardBandView target = this.target;
        // A second unbind throws IllegalStateException rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBg = null;
        target.tvStep = null;
        target.tvFar = null;
        target.tvCal = null;
        target.tvTarget = null;
        target.linearLayout11 = null;
    }
}
