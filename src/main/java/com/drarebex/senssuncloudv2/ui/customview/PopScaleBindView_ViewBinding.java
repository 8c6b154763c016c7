/*
 * Connects PopScaleBindView's annotated fields to views in its inflated layout and routes taps on
 * the cancel and save buttons to its onViewClicked. ButterKnife.bind finds this class by its name
 * suffix and calls the constructor. unbind undoes every assignment and listener. It is meant to be
 * called once, and a second call throws.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv2.R;

public class PopScaleBindView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings have already been
     * released.
     */
    private PopScaleBindView target;

    /**
     * Kept so unbind can detach the click listeners from the same view objects.
     */
    private View tvCancelView;
    private View tvSaveView;

    @UiThread
    public PopScaleBindView_ViewBinding(final PopScaleBindView target, View source) {
        this.target = target;

        // A required lookup: if the id is missing or the view has another type, it fails with an
        // error naming the field.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        // The debouncing listener ignores a second click delivered before the first has been
        // handled, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Reuses the local variable; tvCancelView already holds the cancel view for unbind.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PopScaleBindView target = this.target;
        // Guards against a second unbind, which would otherwise clear an already released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later unbind call hits the guard above.
        this.target = null;

        target.tvTip = null;
        target.img = null;
        target.tvCancel = null;
        target.tvSave = null;

        // Removing the listeners drops their references to the target, so the views no longer keep
        // the popup reachable.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
