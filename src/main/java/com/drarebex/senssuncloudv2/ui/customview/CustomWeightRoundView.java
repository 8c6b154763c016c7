/*
 * Shows a weight reading inside a ring whose background layer spins without end. It inflates its
 * layout into itself, binds the child views, loads the ring image and starts the spin while it is
 * being built. setWeight passes the weight and a percent to the inner round view, and overLoad
 * passes a flag to it. The spin animator is made once in init, cancelled when the view leaves the
 * window and started again when it is attached.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.image.ImageLoader;
import com.drarebex.senssuncloudv2.R;

public class CustomWeightRoundView extends LinearLayout {
    View rootView;
    @BindView(R.id.img_round)
    ImageView imgRound;
    @BindView(R.id.guideline)
    Guideline guideline;
    @BindView(R.id.roundbg)
    Roundbg roundbg;
    @BindView(R.id.guideline2)
    Guideline guideline2;
    @BindView(R.id.round_weight)
    MyRoundView roundWeight;

    float weight;
    String unit;
    ObjectAnimator rotateAnimator;

    public CustomWeightRoundView(Context context) {
        super(context);
        init();
    }

    public CustomWeightRoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWeightRoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init(){
        // Inflating with this as root attaches the layout's children to this view, so the returned
        // rootView is this view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.custom_weight_round,this);
        // Binding must come before rotateSelf, which animates roundbg; an unbound roundbg would be
        // null.
        ButterKnife.bind(rootView);

        ImageLoader.loadImage(imgRound,R.mipmap.weight_round);
        rotateSelf();


    }

    // 背景环无限匀速旋转
    void rotateSelf(){
        rotateAnimator = ObjectAnimator.ofFloat(roundbg, "rotation", 0, 360);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // One linear 360-degree turn every 2000 ms, repeated without end, gives a steady 180
        // degrees per second.
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();
    }

    /**
     * Returns this so calls can be chained, e.g. setUnit(...).setWeight(...).
     */
    public CustomWeightRoundView setUnit(String unit){
        this.unit=unit;
        return this;
    }

    /**
     * Only the weight is kept here; the percent goes straight to roundWeight.
     */
    public CustomWeightRoundView setWeight(float weight, float percent){
        this.weight=weight;
        roundWeight.setWeight(weight,percent);

        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator already started in init, so the isStarted check skips a restart when the
        // view is first attached; after a detach cancel it is no longer started and runs again.
        if (rotateAnimator != null && !rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the endless animation from running while the view is off
        // screen.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void overLoad(boolean overLoad){
        roundWeight.setOver(overLoad);
    }

    public void updateUI(){

    }
}
