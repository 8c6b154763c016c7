/*
 * Shows or hides a tagged content child with a 300 ms height animation, toggled by a tagged image
 * or by ExpandOpen and ExpandClose. onMeasure records the content's natural height in
 * mContentHeight. DropDownAnim reads that height and grows the content's layout height from 0 or
 * shrinks it to 0, with a requestLayout on each frame. isExpand is the shared state: every open,
 * close or tap checks or flips it, replays the image's in or out animation, and reports the state
 * to OnExpandListener. Only collapse animations carry animListener, so OnAnimationListener hears
 * only the end of a collapse.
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

public class ExpandableLayout2 extends LinearLayout {

    private LinearLayout mContentView;
    private ImageView expandImage;
    /**
     * Natural height of the content, rewritten on every measure pass. A value given through
     * setmContentHeight lasts only until the next onMeasure.
     */
    int mContentHeight = 0;
    private Animation animationUp, animationDown;
    private boolean isExpand;
    /**
     * Gates only taps handled by ExpandListener; ExpandOpen and ExpandClose ignore it.
     */
    private boolean isClick = true;


    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * ExpandListener holds no state of its own, so this instance and the one set on the image in
     * onFinishInflate act on the same isExpand and the same views.
     */
    private ExpandListener expandListener = new ExpandListener();

    public ExpandListener getExpandListener() {
        return expandListener;
    }

    public void setmContentHeight(int mContentHeight) {
        this.mContentHeight = mContentHeight;
    }

    private Context mContext;

    public ExpandableLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Fires OnAnimationListener with false when a collapse finishes. It is attached only to
        // close animations, never to open ones.
        animListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (mOnAnimationListener != null) {
                    mOnAnimationListener.OnAnimationListener(false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {

            }

        };

    }


    Animation.AnimationListener animListener;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content is measured with this layout's own specs, not through its layout params.
        // That keeps the recorded height at the content's full size even while an animation has
        // set those params to a partial height.
        mContentView.measure(widthMeasureSpec, heightMeasureSpec);
        mContentHeight = mContentView.getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both tagged children must be present. findViewWithTag returns null otherwise, and the
        // next lines dereference the result.
        mContentView = (LinearLayout) findViewWithTag("ExpandValue");
        expandImage = (ImageView) findViewWithTag("ExpandImage");
        mContentView.setVisibility(View.VISIBLE);

        // default is isExpand, so we open view
        ExpandOpen();

        expandImage.setOnClickListener(new ExpandListener());
    }

    /**
     * Drives the content's layout-params height rather than a drawing transform, so surrounding
     * views reflow on every frame. The animation is started on this layout, while the height
     * change is applied to the view passed in.
     */
    class DropDownAnim extends Animation {
        private View view;
        private int targetHeight;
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
                // Example: targetHeight 200 at interpolatedTime 0.25 gives 50 when opening and 150
                // when closing. The int cast truncates, and the last frame reaches exactly 200 or
                // 0.
                newHeight = (int) (targetHeight * interpolatedTime);
            } else {
                newHeight = (int) (targetHeight * (1 - interpolatedTime));
            }
            view.getLayoutParams().height = newHeight;
            view.requestLayout();

            // A GONE content view is made visible on the first frame. A finished collapse leaves
            // the content VISIBLE at height 0, not GONE.
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The open that onFinishInflate starts comes before any measure pass, so an opening
            // takes its target when it starts, after the content has been measured.
            if (down) {
                // Closing animations keep the height that was passed to the constructor.
                targetHeight = mContentHeight;
            }
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the animation framework that the view's bounds change on each frame, so layout
            // is redone.
            return true;
        }
    }

    private class ExpandListener implements View.OnClickListener {
        public final void onClick(View v) {
            if (isClick) {
                // Cancels any expand or collapse still running on this layout, so the new
                // animation replaces it.
                clearAnimation();
                // Branching on the old state makes each tap a toggle: closed opens and open
                // closes.
                if (!isExpand) {
                    // The target height is taken when the animation starts. A later measure pass
                    // does not change an animation that is already running.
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
                // Both branches have already updated isExpand, so the image animation and the
                // listener below see the new state.
                if (expandImage != null) {
                    if (isExpand) {
                        expandImage.startAnimation(AnimationUtils.loadAnimation(getContext(),
                                R.anim.point_push_in2));
                    } else {
                        expandImage.startAnimation(AnimationUtils.loadAnimation(getContext(),
                                R.anim.point_push_out2));
                    }
                }
                if (mOnExpandListener != null) {
                    mOnExpandListener.OnExpandListener(ExpandableLayout2.this, isExpand);
                }
            }
        }

    }

    /**
     * Collapses only when the layout is open. It still replays the image's out animation and
     * notifies OnExpandListener when the layout was already closed.
     */
    public void ExpandClose() {
        clearAnimation();

        {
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
                    expandImage.startAnimation(AnimationUtils.loadAnimation(getContext(),
                            R.anim.point_push_in2));
                } else {
                    expandImage.startAnimation(AnimationUtils.loadAnimation(getContext(),
                            R.anim.point_push_out2));
                }

            }
            if (mOnExpandListener != null) {
                mOnExpandListener.OnExpandListener(ExpandableLayout2.this, isExpand);
            }
        }

    }

    /**
     * Expands only when the layout is closed. It still replays the image's in animation and
     * reports isExpand on every call, so a repeated call repeats the notification.
     */
    public void ExpandOpen() {
        clearAnimation();
        {

            if (!isExpand) {
                isExpand = true;
                animationDown = new DropDownAnim(mContentView, mContentHeight, true);
                animationDown.setStartOffset(0);
                animationDown.setDuration(300);
                startAnimation(animationDown);
            }
            if (expandImage != null) {
                if (isExpand) {
                    expandImage.startAnimation(AnimationUtils.loadAnimation(getContext(),
                            R.anim.point_push_in2));
                } else {
                    expandImage.startAnimation(AnimationUtils.loadAnimation(getContext(),
                            R.anim.point_push_out2));
                }
            }

            if (mOnExpandListener != null) {
                mOnExpandListener.OnExpandListener(ExpandableLayout2.this, isExpand);
            }
        }

    }



    /**
     * Interface definition for a callback to be invoked when Expand changed
     */
    public interface OnExpandListener {
        /**
         * Called when expand has updated
         */
        void OnExpandListener(ViewGroup view, boolean isExpand);
    }

    public interface OnAnimationListener {
        /**
         * Called when the collapse animation ends
         */
        void OnAnimationListener(boolean type);
    }

    /**
     * Each kind of listener holds at most one callback. Setting one replaces the previous one, and
     * the remove methods clear it.
     */
    OnExpandListener mOnExpandListener = null;
    OnAnimationListener mOnAnimationListener = null;

    public void setOnExpandListener(OnExpandListener l) {
        mOnExpandListener = l;
    }

    public void removeOnExpandListener() {
        mOnExpandListener = null;
    }

    public void setOnAnimationListener(OnAnimationListener l) {
        mOnAnimationListener = l;
    }

    public void removeOnAnimationListener() {
        mOnAnimationListener = null;
    }
}
