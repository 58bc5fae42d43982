/*
 * Shared state for ShadowDrawable: the content drawable, the shadow drawable, and cached flags
 * about whether this state can be shared. Building it from an existing state creates new drawables
 * through each child's own constant state, so a copied ShadowDrawable does not reuse the original
 * child instances.
 */
package app.layout.sizing;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ShadowConstantState extends Drawable.ConstantState {
   public int changingConfigurations;
   public Drawable drawable;
   public Drawable shadowDrawable;
   /**
    * checked records that getConstantState has already computed canConstantState, so that test
    * runs only once.
    */
   public boolean checked;
   public boolean canConstantState;

   @Override
   public final int getChangingConfigurations() {
      return this.changingConfigurations;
   }

   @Override
   public final Drawable newDrawable() {
      return (Drawable)(new ShadowDrawable(this, (Resources)null));
   }

   public ShadowConstantState(ShadowDrawable owner, ShadowConstantState state, ShadowDrawable callback, Resources resources) {
      // With no source state both drawables stay null, and the ShadowDrawable constructor fills
      // them in afterwards.
      if(state != null) {
         Drawable.ConstantState drawableState = state.drawable==null?null:state.drawable.getConstantState();
         this.drawable = drawableState==null?null:drawableState.newDrawable(resources);
         Drawable.ConstantState shadowState = state.shadowDrawable==null?null:state.shadowDrawable.getConstantState();
         this.shadowDrawable = shadowState==null?null:shadowState.newDrawable();
         if(this.drawable != null) {
            // Only the content copy gets the callback, so its invalidations reach the new
            // ShadowDrawable.
            this.drawable.setCallback(callback);
         }
      }

   }
}
