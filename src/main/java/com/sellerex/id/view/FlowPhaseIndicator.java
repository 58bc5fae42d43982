/*
 * A view that draws one drawable, read from the indicator attribute, and slides it along its
 * padded width or height as progress goes from 0 to 1. An android:orientation value of 1 selects
 * vertical movement, and any other value horizontal. Only horizontal placement is mirrored for
 * right-to-left layouts. Size changes lay the drawable out on both axes and centre it across the
 * movement axis. Progress and direction changes pass Integer.MIN_VALUE so the cross-axis bounds
 * are kept. Bounds are relative to the padding origin, which onDraw adds back.
 */
package com.sellerex.id.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.sellerex.id.R;

/**
 * Shows an indicator drawable placed along the view according to the current progress.
 */
public final class FlowPhaseIndicator extends View {

    public Drawable indicator;
    /**
     * Stored as given and clamped to 0..1 only by the layout methods, so getProgress can return a
     * value outside that range.
     */
    public float progress;
    public int orientation;
    /**
     * Last seen layout direction. onRtlPropertiesChanged compares against it to skip relayout when
     * the direction hasn't flipped.
     */
    public boolean isRtl;

    public FlowPhaseIndicator(Context context, AttributeSet attrs) {
        // Mask 12 keeps attrs and resets defStyleAttr to 0. The three-argument constructor passes
        // mask 8, which keeps both.
        this(context, attrs, 0, 0, 12);
    }

    public FlowPhaseIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0, 8);
    }

    private FlowPhaseIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

        // The TypedArray is recycled in finally, so it is released even when reading an attribute
        // throws.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FlowPhaseIndicator, defStyleAttr, defStyleRes);
        try{
            setIndicator(array.getDrawable(R.styleable.FlowPhaseIndicator_indicator));
            // Orientation defaults to 0, which is horizontal.
            orientation = array.getInteger(R.styleable.FlowPhaseIndicator_android_orientation, 0);
        } finally {
            array.recycle();
        }

        isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    // Default-argument constructor: mask bit 2 drops attrs, bit 4 resets defStyleAttr to 0.
    private FlowPhaseIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mask) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr, 0);
    }

    private final void layoutHorizontal(int width, Drawable d, int top) {
        // The movement range excludes the drawable's own width. Example: width 200, padding 10 on
        // each side and a drawable 20 wide give 160. Progress 0.25 then puts left at (int)(40 +
        // 0.5) = 40, and in RTL the mirrored 0.75 gives 120.
        int paddedWidth = (width - getPaddingLeft()) - getPaddingRight();
        int intrinsicWidth = d.getIntrinsicWidth();
        int intrinsicHeight = d.getIntrinsicHeight();
        paddedWidth -= intrinsicWidth;
        float min = (float) 0;
        float max = (float) 1;
        float clamp = this.progress < min ? min : this.progress > max ? max : this.progress;
        if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            clamp = max - clamp;
        }
        int left = (int) (((clamp * ((float) paddedWidth)) + 0.5f) + ((float) 0));
        int bottom;
        if (top == Integer.MIN_VALUE) {
            // Keep the current vertical bounds.
            Rect bounds = d.getBounds();
            top = bounds.top;
            bottom = bounds.bottom;
        } else {
            bottom = top + intrinsicHeight;
        }
        d.setBounds(left, top, left + intrinsicWidth, bottom);
    }

    private final void layoutIndicator(int width, int height) {
        Drawable indicator = this.indicator;
        // The cross-axis offset centres the drawable in the padded space using integer division.
        // For example, a padded height of 30 and a drawable 20 high give an offset of 5.
        if (orientation == 1){
            if (indicator != null) {
                layoutVertical(height, indicator, ((width - getPaddingLeft()) - getPaddingRight() - indicator.getIntrinsicWidth()) / 2);
            }
        } else {
            if (indicator != null) {
                layoutHorizontal(width, indicator, ((height - getPaddingTop()) - getPaddingBottom() - indicator.getIntrinsicHeight()) / 2);
            }
        }
    }

    private final void layoutVertical(int height, Drawable drawable, int left) {
        float progress;
        int right;
        // Same scheme as layoutHorizontal, but measured down from the top and never mirrored. A
        // padded height of 100 minus a drawable 20 high gives 80, and progress 0.5 puts the top at
        // 40.
        int paddedHeight = (height - getPaddingTop()) - getPaddingBottom();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        paddedHeight -= intrinsicHeight;
        if (this.progress < 0f) {
            progress = 0.0f;
        } else {
            progress = this.progress > 1f ? 1.0f : this.progress;
        }
        int top = (int) (((float) 0) + ((((float) paddedHeight) * progress) + 0.5f));
        if (left == Integer.MIN_VALUE) {
            // Keep the current horizontal bounds.
            Rect bounds = drawable.getBounds();
            left = bounds.left;
            right = bounds.right;
        } else {
            right = intrinsicWidth + left;
        }
        drawable.setBounds(left, top, right, intrinsicHeight + top);
    }

    /**
     * Replacing a different existing drawable drops its callback and forces an immediate relayout
     * at the current size. The first set, from the constructor, skips this and leaves placement to
     * onSizeChanged.
     */
    private final void setIndicator(Drawable drawable) {
        boolean needsResize = false;
        Drawable oldIndicator = indicator;
        if (oldIndicator != null && oldIndicator != drawable) {
            oldIndicator.setCallback(null);
            needsResize = true;
        }
        if (drawable != null) {
            // The callback lets the drawable request redraws of this view, and verifyDrawable
            // accepts them.
            drawable.setCallback(this);
            if (Build.VERSION.SDK_INT >= 23 && canResolveLayoutDirection()) {
                drawable.setLayoutDirection(getLayoutDirection());
            }
            // A new layout pass is requested only when the intrinsic size differs, since onMeasure
            // depends on that size.
            if (oldIndicator != null && needsResize && (drawable.getIntrinsicWidth() != oldIndicator.getIntrinsicWidth() || drawable.getIntrinsicHeight() != oldIndicator.getIntrinsicHeight())) {
                requestLayout();
            }
        }
        indicator = drawable;
        invalidate();
        if (needsResize) {
            layoutIndicator(getWidth(), getHeight());
            // A replacing drawable is given the view's current drawable state right away.
            if (drawable != null && drawable.isStateful()) {
                drawable.setState(getDrawableState());
            }
        }
    }

    @Override
    public final void drawableStateChanged() {
        boolean skipDraw = false;
        boolean changed = false;
        super.drawableStateChanged();
        Drawable indicator = this.indicator;
        if (indicator == null) {
            return;
        }
        if (indicator.isStateful()) {
            // setState returns true when the drawable's appearance changed, and only then is it
            // redrawn.
            if (indicator.setState(getDrawableState())) {
                changed = true;
            } else {
                changed = false;
            }
        }
        if (changed) {
            skipDraw = true;
        }
        if (skipDraw){
            invalidateDrawable(indicator);
        }
    }

    public final float getProgress() {
        return this.progress;
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable indicator = this.indicator;
        if (indicator != null) {
            indicator.jumpToCurrentState();
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable indicator = this.indicator;
        if (indicator != null) {
            // Translating by the padding positions the padding-relative bounds, and restoreToCount
            // undoes the translation for later drawing.
            int saveCount = canvas.save();
            canvas.translate((float) getPaddingLeft(), (float) getPaddingTop());
            indicator.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable indicator = this.indicator;
        int intrinsicWidth = indicator != null ? indicator.getIntrinsicWidth() : 0;
        int intrinsicHeight = indicator != null ? indicator.getIntrinsicHeight() : 0;
        // The desired size is the padding plus the drawable's intrinsic size, or the padding alone
        // without a drawable. resolveSizeAndState then fits it to the parent's constraints.
        setMeasuredDimension(resolveSizeAndState(getPaddingLeft() + getPaddingRight() + intrinsicWidth, widthMeasureSpec, 0), resolveSizeAndState(getPaddingTop() + getPaddingBottom() + intrinsicHeight, heightMeasureSpec, 0));
    }

    @Override
    public final void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        boolean newRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
        // Only the movement axis is recomputed; Integer.MIN_VALUE keeps the existing cross-axis
        // bounds.
        if (this.isRtl != newRtl) {
            this.isRtl = newRtl;
            Drawable indicator = this.indicator;
            if (indicator != null) {
                if (this.orientation == 1) {
                    layoutVertical(getHeight(), indicator, Integer.MIN_VALUE);
                } else {
                    layoutHorizontal(getWidth(), indicator, Integer.MIN_VALUE);
                }
                invalidate();
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change recomputes both axes, including the centring.
        layoutIndicator(w, h);
    }

    public final void setProgress(float progress) {
        // Without a drawable the value is only stored, and it is applied at the next size change.
        this.progress = progress;
        Drawable indicator = this.indicator;
        if (indicator != null) {
            if (this.orientation == 1) {
                layoutVertical(getHeight(), indicator, Integer.MIN_VALUE);
            } else {
                layoutHorizontal(getWidth(), indicator, Integer.MIN_VALUE);
            }
            invalidate();
        }
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        // Recognising the indicator here lets its invalidation and scheduling requests through to
        // this view.
        return who == indicator || super.verifyDrawable(who);
    }
}
