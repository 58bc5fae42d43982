/*
 * Wraps a content drawable and paints a shadow drawable behind it. The shadow's bounds are the
 * content bounds pushed outward by per-side paddings given in density-independent units. Bounds
 * changes go to the content first, and the shadow bounds are derived from the result; draw
 * re-derives them again before painting the shadow and then the content. State changes and
 * Drawable.Callback calls are forwarded so the host treats the wrapper as the drawable that
 * changed, and ShadowConstantState carries both drawables when the wrapper is copied.
 */
package app.layout.sizing;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.ActivityHelper;


public final class ShadowDrawable extends Drawable implements Drawable.Callback {
   /**
    * Paddings are multiplied by ActivityHelper.density and truncated to whole pixels: 4 at density
    * 2.5 extends that side by 10 pixels.
    */
   public float leftPadding;
   public float rightPadding;
   public float topPadding;
   public float bottomPadding;
   public final ShadowConstantState state;

   @Override
   public final void draw(Canvas canvas) {
      Rect bounds = this.state.drawable==null?null:this.state.drawable.getBounds();
      // Recomputed on every draw so the shadow follows the content even when the content's bounds
      // were changed directly rather than through onBoundsChange.
      if(bounds != null) {
         if(this.state.shadowDrawable != null) {
            float density = ActivityHelper.density;
            Rect shadowBounds = new Rect(bounds.left - (int)(this.leftPadding * density), bounds.top - (int)(this.topPadding * density), bounds.right + (int)(this.rightPadding * density), bounds.bottom + (int)(this.bottomPadding * density));
            this.state.shadowDrawable.setBounds(shadowBounds);
         }
      }

      // The shadow is drawn first, so the content paints over it.
      Drawable layer = this.state.shadowDrawable;
      if(layer != null) {
         layer.draw(canvas);
      }

      layer = this.state.drawable;
      if(layer != null) {
         layer.draw(canvas);
      }

   }

   @Override
   public final int getChangingConfigurations() {
      // Combines this drawable's own flags, the stored state's flags and the flags of both
      // children, so a configuration change that affects either child is reported.
      int configurations = super.getChangingConfigurations();
      int part = this.state.changingConfigurations;
      configurations |= part;
      part = this.state.drawable==null?0:this.state.drawable.getChangingConfigurations();
      configurations |= part;
      part = this.state.shadowDrawable==null?0:this.state.shadowDrawable.getChangingConfigurations();
      return configurations | part;
   }

   @Override
   public final void setAlpha(int alpha) {
   }

   @Override
   public final void setColorFilter(ColorFilter colorFilter) {
   }

   @Override
   public final int getOpacity() {
      return -3;
   }

   @Override
   public final Drawable.ConstantState getConstantState() {
      // The state can only be shared when the wrapped drawable itself has a constant state.
      if(!this.state.checked) {
         this.state.canConstantState = (this.state.drawable == null ? null : this.state.drawable.getConstantState()) != null;
         this.state.checked = true;
      }

      if(this.state.canConstantState) {
         // Refreshes the stored flags from both children before handing the state out, so copies
         // made from it see the current combined set.
         this.state.changingConfigurations = super.getChangingConfigurations() | this.state.changingConfigurations | (this.state.drawable == null?0:this.state.drawable.getChangingConfigurations()) | (this.state.shadowDrawable == null?0:this.state.shadowDrawable.getChangingConfigurations());
         return (Drawable.ConstantState)this.state;
      } else {
         return null;
      }
   }

   @Override
   public final boolean isStateful() {
      // Only the content's statefulness counts, because state changes are never passed to the
      // shadow.
      return this.state.drawable != null && this.state.drawable.isStateful()?true:false;
   }

   @Override
   public final void onBoundsChange(Rect bounds) {
      Drawable content;
      // The content takes the new bounds unchanged, and the shadow is then sized from the
      // content's bounds. A null argument therefore still re-derives the shadow from the content's
      // current bounds.
      if(bounds != null) {
         content = this.state.drawable;
         if(content != null) {
            content.setBounds(bounds);
         }
      }

      content = this.state.drawable;
      Rect contentBounds;
      if(content != null) {
         contentBounds = content.getBounds();
      } else {
         contentBounds = null;
      }

      if(contentBounds != null) {
         if(this.state.shadowDrawable != null) {
            float density = ActivityHelper.density;
            Rect shadowBounds = new Rect(contentBounds.left - (int)(this.leftPadding * density), contentBounds.top - (int)(this.topPadding * density), contentBounds.right + (int)(this.rightPadding * density), contentBounds.bottom + (int)(this.bottomPadding * density));
            this.state.shadowDrawable.setBounds(shadowBounds);
         }
      }

   }

   @Override
   public final boolean onStateChange(int[] state) {
      // Forwarded to the content only; returns false when either the state array or the content is
      // null.
      if(state != null) {
         Drawable content = this.state.drawable;
         Boolean changed;
         if(content != null) {
            changed = Boolean.valueOf(content.setState(state));
         } else {
            changed = null;
         }

         if(changed != null) {
            return changed.booleanValue();
         }
      }

      return false;
   }

   @Override
   public final void invalidateDrawable(Drawable who) {
      // Reports this wrapper rather than the child as the drawable to redraw, so a host view that
      // only knows its background acts on it.
      Drawable.Callback callback = this.getCallback();
      if(callback != null) {
         callback.invalidateDrawable((Drawable)this);
      }

   }

   @Override
   public final void scheduleDrawable(Drawable who, Runnable what, long when) {
      Drawable.Callback callback = this.getCallback();
      if(callback != null) {
         callback.scheduleDrawable((Drawable)this, what, when);
      }

   }

   @Override
   public final void unscheduleDrawable(Drawable who, Runnable what) {
      Drawable.Callback callback = this.getCallback();
      if(callback != null) {
         callback.unscheduleDrawable((Drawable)this, what);
      }

   }

   /**
    * Copy constructor used by ShadowConstantState.newDrawable. The padding fields are not set
    * here, so they keep their default of zero.
    */
   public ShadowDrawable(ShadowConstantState source, Resources resources) {
      this.state = new ShadowConstantState(this, source, this, resources);
   }

   /**
    * drawable must be non-null, because setCallback is called on it without a check.
    * shadowDrawable may be null, in which case no shadow is drawn.
    */
   public ShadowDrawable(Drawable drawable, Drawable shadowDrawable, float leftPadding, float rightPadding, float topPadding, float bottomPadding) {
      this.leftPadding = leftPadding;
      this.rightPadding = rightPadding;
      this.topPadding = topPadding;
      this.bottomPadding = bottomPadding;
      this.state = new ShadowConstantState(this, (ShadowConstantState)null, (ShadowDrawable)this, (Resources)null);
      ShadowConstantState newState = this.state;
      newState.drawable = drawable;
      newState.shadowDrawable = shadowDrawable;
      // Sizes the shadow immediately in case the content already has bounds.
      Rect bounds = this.state.drawable==null?null:this.state.drawable.getBounds();
      if(bounds != null) {
         if(this.state.shadowDrawable != null) {
            float density = ActivityHelper.density;
            Rect shadowBounds = new Rect(bounds.left - (int)(this.leftPadding * density), bounds.top - (int)(this.topPadding * density), bounds.right + (int)(this.rightPadding * density), bounds.bottom + (int)(this.bottomPadding * density));
            this.state.shadowDrawable.setBounds(shadowBounds);
         }
      }

      drawable.setCallback(this);
   }
}
