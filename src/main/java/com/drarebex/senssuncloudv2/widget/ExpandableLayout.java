/*
 * Shows or hides a child content section by animating its height, with an optional indicator image
 * that plays one of two animation resources to match the new state. After inflation the children
 * are found by tag: "ExpandValue" for the content, which must be a LinearLayout, and "ExpandImage"
 * for the optional ImageView; the content starts GONE. Each measure pass records the content's
 * measured height and installs a click listener. Taps, ExpandOpen and ExpandClose all set
 * isExpand, run a 300 ms DropDownAnim on this layout and then notify OnExpandListener. Collapse
 * animations also report their end through OnAnimationListener with false.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarebex.senssuncloudv2.R;

public class ExpandableLayout extends LinearLayout {
    private ImageView expandImage;
    /**
     * Holds the target state of the latest open, close or tap. It is set as the animation starts,
     * not when it ends.
     */
    private boolean isExpand;
    private Animation animationDown, animationUp;
    private LinearLayout mContentView;
    /**
     * Full content height used by both animation directions; every onMeasure overwrites it with
     * the content's measured height.
     */
    int mContentHeight = 0;
    /**
     * When false, taps are ignored but ExpandOpen and ExpandClose still run.
     */
    private boolean isClick = true;

    /**
     * The indicator keeps its space while invisible; nothing happens when no tagged image exists.
     */
    public void setHide() {
        if (expandImage != null) {
            expandImage.setVisibility(INVISIBLE);
        }
    }

    public void setIsClick(boolean b) {
        isClick = b;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Builds the shared end listener that is attached to collapse animations only; it forwards
     * false to whatever OnAnimationListener is set when the animation ends.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        animListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mOnAnimationListener != null) {
                    mOnAnimationListener.OnAnimationListener(false);
                }
            }
        };
    }

    private Context mContext;
    private ExpandListener expandListener = new ExpandListener();

    public ExpandListener getExpandListener() {
        return expandListener;
    }

    public void setmContentHeight(int height) {
        mContentHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content is measured with this layout's own specs, and its measured height becomes
        // the target for the next open or close.
        mContentView.measure(widthMeasureSpec, heightMeasureSpec);
        mContentHeight = mContentView.getMeasuredHeight();
        setOnClickListener(new ExpandListener());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children can be looked up only after inflation; without an "ExpandValue" child the
        // setVisibility call below throws.
        mContentView = (LinearLayout) findViewWithTag("ExpandValue");
        expandImage = (ImageView) findViewWithTag("ExpandImage");
        // Hidden at start; DropDownAnim makes it visible on its first frame.
        mContentView.setVisibility(View.GONE);
    }

    Animation.AnimationListener animListener;

    /**
     * clearAnimation cancels a running open first. A collapse starts only when expanded, but the
     * indicator and listener are notified even when already closed.
     */
    public void ExpandClose() {
        clearAnimation();
        if (isExpand) {
            isExpand = false;
            animationUp = new DropDownAnim(mContentView, mContentHeight, false);
            animationUp.setStartOffset(0);
            animationUp.setDuration(300);
            animationUp.setAnimationListener(animListener);
            startAnimation(animationUp);
        }
        if (expandImage != null) {
            if (isExpand) {
                expandImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.point_push_in));
            } else {
                expandImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.point_push_out));
            }
        }
        if (mOnExpandListener != null) {
            mOnExpandListener.OnExpandListener(this, isExpand);
        }
    }

    /**
     * Mirrors ExpandClose, but no end listener is attached, so OnAnimationListener hears only
     * about collapses.
     */
    public void ExpandOpen() {
        clearAnimation();
        if (!isExpand) {
            isExpand = true;
            animationDown = new DropDownAnim(mContentView, mContentHeight, true);
            animationDown.setStartOffset(0);
            animationDown.setDuration(300);
            startAnimation(animationDown);
        }
        if (expandImage != null) {
            if (isExpand) {
                expandImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.point_push_in));
            } else {
                expandImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.point_push_out));
            }
        }
        if (mOnExpandListener != null) {
            mOnExpandListener.OnExpandListener(this, isExpand);
        }
    }

    private class ExpandListener implements OnClickListener {

        @Override
        public final void onClick(View v) {
            // Toggles the state: closed opens from height 0, open collapses to 0, each over 300
            // ms.
            if (isClick) {
                clearAnimation();
                if (!isExpand) {
                    animationDown = new DropDownAnim(mContentView, mContentHeight, true);
                    animationDown.setStartOffset(0);
                    animationDown.setDuration(300);
                    startAnimation(animationDown);
                    isExpand = true;
                } else {
                    isExpand = false;
                    animationUp = new DropDownAnim(mContentView, mContentHeight, false);
                    animationUp.setStartOffset(0);
                    animationUp.setDuration(300);
                    animationUp.setAnimationListener(animListener);
                    startAnimation(animationUp);
                }
                if (expandImage != null) {
                    if (isExpand) {
                        expandImage
                                .startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.point_push_in));
                    } else {
                        expandImage
                                .startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.point_push_out));
                    }
                }
                if (mOnExpandListener != null) {
                    mOnExpandListener.OnExpandListener(ExpandableLayout.this, isExpand);
                }
            }
        }

    }

    /**
     * Animates a view's layout height between 0 and targetHeight, growing when down is true and
     * shrinking otherwise.
     */
    class DropDownAnim extends Animation {
        private int targetHeight;
        private View view;
        private boolean down;

        public DropDownAnim(View view, int targetHeight, boolean down) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.down = down;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            int newHeight;
            if (down) {
                // With targetHeight 200 at interpolatedTime 0.25, opening gives 50 and closing
                // gives 150; the int cast drops fractions.
                newHeight = (int) (targetHeight * interpolatedTime);
            } else {
                newHeight = (int) (targetHeight * (1 - interpolatedTime));
            }
            // Writing the layout params and then calling requestLayout makes the parent lay out
            // the new height on every frame.
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
            // A collapse leaves the view VISIBLE at height 0 rather than GONE.
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Returning true tells the framework that this animation changes layout bounds.
            return true;
        }

    }

    /**
     * Receives this layout and its new state after each open, close or tap.
     */
    public interface OnExpandListener {
        void OnExpandListener(ViewGroup view, boolean isShow);
    }

    public interface OnAnimationListener {
        void OnAnimationListener(boolean isAnimation);
    }

    /**
     * One listener slot; setting a new listener replaces the previous one.
     */
    OnExpandListener mOnExpandListener = null;

    OnAnimationListener mOnAnimationListener = null;

    public void setOnExpandListener(OnExpandListener listener) {
        mOnExpandListener = listener;
    }

    public void removeOnExpandListener() {
        mOnExpandListener = null;
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        mOnAnimationListener = listener;
    }

    public void removeOnAnimationListener() {
        mOnAnimationListener = null;
    }
}
