/*
 * setExpanded either jumps straight to the end state through updateExpansion, or starts a
 * ValueAnimator whose ExpansionAnimatorListener feeds every frame's value into updateExpansion and
 * the final state at the end. updateExpansion is the single place where expansion and state
 * change. It stores both, requests a layout so onMeasure rescales the height, and then calls the
 * listener. The animator field is shared by setExpanded and the listener, which only clears it
 * while it still holds that animation.
 */
package com.sellerex.id.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Frame whose height is its content's height times its expansion, from 0 (collapsed) to 1
 * (expanded). It starts collapsed. Each change of the expansion is reported to the state change
 * listener with the expansion and the state.
 */
public final class ExpandableFrameLayout extends FrameLayout {

    /**
     * The duration in milliseconds of every animated change, even a partial one. For example,
     * collapsing from 0.5 still takes 300 ms.
     */
    public static final long ANIMATION_DURATION = 300L;

    /**
     * Maps a view id to a child view and is created on first use by findCachedViewById.
     */
    public HashMap viewCache;
    /**
     * Kept in the range 0 to 1 and starts at 0, so the frame measures zero high until it is
     * expanded.
     */
    public float expansion;
    public ExpandableState state = ExpandableState.COLLAPSED;
    /**
     * Non-null only while an animation started by setExpanded is running.
     */
    public ValueAnimator animator;
    public Function2<? super Float, ? super ExpandableState, Unit> stateChangeListener;

    public ExpandableFrameLayout(Context context) {
        super(context);
    }

    public ExpandableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A null result is stored as well, but it looks like a miss, so an id with no view is
        // searched again on each call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final void setOnStateChangeListener(Function2<? super Float, ? super ExpandableState, Unit> listener) {
        this.stateChangeListener = listener;
    }

    /**
     * True while expanded or expanding.
     */
    public final boolean isExpanded() {
        return this.state == ExpandableState.EXPANDED || this.state == ExpandableState.EXPANDING;
    }

    /**
     * Expands or collapses, animated from the current expansion or at once. A running animation is
     * stopped first and reports no end.
     */
    public final void setExpanded(boolean expanded, boolean animated) {
        ValueAnimator running = this.animator;
        if (running != null) {
            this.animator = null;
            // The listeners are removed before cancel, because cancel also fires onAnimationEnd,
            // which would otherwise report the old target's final state.
            running.removeAllListeners();
            running.removeAllUpdateListeners();
            running.cancel();
        }
        float target = expanded ? 1.0f : 0.0f;
        // Nothing is animated when the target is already reached: expanding at 1.0 reports
        // EXPANDED at once.
        if (!animated || this.expansion == target) {
            updateExpansion(target, expanded ? ExpandableState.EXPANDED : ExpandableState.COLLAPSED);
            return;
        }
        // The animation starts from the current value. Reversing at 0.4 animates from 0.4 down to
        // 0.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(this.expansion, target);
        valueAnimator.setDuration(ANIMATION_DURATION);
        ExpansionAnimatorListener listener = new ExpansionAnimatorListener(this, expanded);
        valueAnimator.addUpdateListener(listener);
        valueAnimator.addListener(listener);
        this.animator = valueAnimator;
        // The moving state is reported before the first frame, so isExpanded changes as soon as
        // the call returns.
        updateExpansion(this.expansion, expanded ? ExpandableState.EXPANDING : ExpandableState.COLLAPSING);
        valueAnimator.start();
    }

    /**
     * Default-argument form used from Java: mask bit 1 means "expanded not given", which toggles.
     * The change is animated.
     */
    public static final void setExpanded$default(ExpandableFrameLayout layout, boolean expanded, int mask) {
        if ((mask & 1) != 0) {
            // A toggle during an expansion counts as expanded, so it collapses.
            expanded = !layout.isExpanded();
        }
        layout.setExpanded(expanded, true);
    }

    public final void updateExpansion(float expansion, ExpandableState state) {
        this.expansion = expansion;
        this.state = state;
        // Requests a layout so that onMeasure applies the new fraction.
        requestLayout();
        Function2<? super Float, ? super ExpandableState, Unit> listener = this.stateChangeListener;
        if (listener != null) {
            listener.invoke(Float.valueOf(expansion), state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content's height is scaled and rounded. For example, 200 px at 0.25 gives 50 px.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * this.expansion));
    }

    /**
     * Moves the expansion with the animation and reports the final state at its end.
     */
    public static final class ExpansionAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
        public final ExpandableFrameLayout layout;
        public final boolean expanding;

        public ExpansionAnimatorListener(ExpandableFrameLayout layout, boolean expanding) {
            this.layout = layout;
            this.expanding = expanding;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            this.layout.updateExpansion(((Float) animation.getAnimatedValue()).floatValue(), this.expanding ? ExpandableState.EXPANDING : ExpandableState.COLLAPSING);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // A newer animator set by a later setExpanded is left in place.
            if (this.layout.animator == animation) {
                this.layout.animator = null;
            }
            this.layout.updateExpansion(this.expanding ? 1.0f : 0.0f, this.expanding ? ExpandableState.EXPANDED : ExpandableState.COLLAPSED);
        }
    }
}
