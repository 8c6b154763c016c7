/*
 * Binds the add and shop TextViews of a DashboardEmptyView and gives each a debouncing listener
 * that forwards to target.onViewClicked. Both views are kept here so unbind can detach their
 * listeners after nulling the target's fields. Construction runs on the UI thread, and unbind is
 * allowed once.
 */
package com.drarebex.senssuncloudv3.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.senssunlife.R;

public class DashboardEmptyView_ViewBinding implements Unbinder {
    /**
     * Holds the view being bound; set to null by unbind to mark the binding as released.
     */
    private DashboardEmptyView target;
    private View tvAddView;
    private View tvShopView;

    @UiThread
    public DashboardEmptyView_ViewBinding(DashboardEmptyView target) {
        // The empty view acts as its own source, so tv_add and tv_shop must be among its inflated
        // children.
        this(target, target);
    }

    @UiThread
    public DashboardEmptyView_ViewBinding(final DashboardEmptyView target, View source) {
        this.target = target;

        View view;
        // The description mentions both the field and onViewClicked because this single lookup
        // serves both bindings, and a missing id throws IllegalStateException naming both.
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
        tvAddView = view;
        // Taps on add and shop share the debouncing flag, so a quick tap on one right after the
        // other within the same frame is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shop, "field 'tvShop' and method 'onViewClicked'");
        target.tvShop = Utils.castView(view, R.id.tv_shop, "field 'tvShop'", TextView.class);
        tvShopView = view;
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
        DashboardEmptyView target = this.target;
        // The target is checked and cleared before any other step, so a repeated call fails
        // immediately.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAdd = null;
        target.tvShop = null;

        // Removing the listeners drops their captured reference to the target, so the buttons no
        // longer reach onViewClicked.
        tvAddView.setOnClickListener(null);
        tvAddView = null;
        tvShopView.setOnClickListener(null);
        tvShopView = null;
    }
}
