/*
 * Binds thirteen views of MealPlanItemView to its same-named fields when constructed, and clears
 * them all on unbind. MealPlanItemView is itself a View, so the one-argument constructor searches
 * the item's own view tree.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarebex.senssuncloudv2.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds MealPlanItemView's @BindView fields from its layout; unbind() clears them.
 */
public class MealPlanItemView_ViewBinding implements Unbinder {
    private MealPlanItemView target;

    @UiThread
    public MealPlanItemView_ViewBinding(MealPlanItemView target) {
        // The ids must be on the view or among its descendants by the time this runs, or the
        // lookups below throw.
        this(target, target);
    }

    @UiThread
    public MealPlanItemView_ViewBinding(MealPlanItemView target, View source) {
        this.target = target;
        // The first three lookups keep the plain View type; the rest are type-checked and throw if
        // a view is of another class.
        target.view17 = Utils.findRequiredView(source, R.id.view17, "field 'view17'");
        target.view16 = Utils.findRequiredView(source, R.id.view16, "field 'view16'");
        target.view15 = Utils.findRequiredView(source, R.id.view15, "field 'view15'");
        target.imageView18 = Utils.findRequiredViewAsType(source, R.id.imageView18, "field 'imageView18'", ImageView.class);
        target.textView32 = Utils.findRequiredViewAsType(source, R.id.textView32, "field 'textView32'", TextView.class);
        target.tvLunchCarbohydrate = Utils.findRequiredViewAsType(source, R.id.tv_lunch_carbohydrate, "field 'tvLunchCarbohydrate'", TextView.class);
        target.tvLunchFat = Utils.findRequiredViewAsType(source, R.id.tv_lunch_fat, "field 'tvLunchFat'", TextView.class);
        target.tvLunchProtein = Utils.findRequiredViewAsType(source, R.id.tv_lunch_protein, "field 'tvLunchProtein'", TextView.class);
        target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
        // clLunch must be a support-library ConstraintLayout in the layout to pass the type check.
        target.clLunch = Utils.findRequiredViewAsType(source, R.id.cl_lunch, "field 'clLunch'", ConstraintLayout.class);
        target.tvProtein = Utils.findRequiredViewAsType(source, R.id.tv_protein, "field 'tvProtein'", TextView.class);
        target.tvFat = Utils.findRequiredViewAsType(source, R.id.tv_fat, "field 'tvFat'", TextView.class);
        target.tvCarbohydrate = Utils.findRequiredViewAsType(source, R.id.tv_carbohydrate, "field 'tvCarbohydrate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MealPlanItemView target = this.target;
        // A second unbind throws, because the first one nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Each field set in the constructor is nulled here, so a new binding needs a line in both
        // places.
        target.view17 = null;
        target.view16 = null;
        target.view15 = null;
        target.imageView18 = null;
        target.textView32 = null;
        target.tvLunchCarbohydrate = null;
        target.tvLunchFat = null;
        target.tvLunchProtein = null;
        target.imgAdd = null;
        target.clLunch = null;
        target.tvProtein = null;
        target.tvFat = null;
        target.tvCarbohydrate = null;
    }
}
