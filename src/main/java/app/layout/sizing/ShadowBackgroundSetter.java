/*
 * Two-argument callback that wraps a view's current background in a ShadowDrawable, so the
 * received shadow drawable is drawn behind it with the stored paddings. Calling it again on a view
 * that already has a ShadowDrawable background does nothing.
 */
package app.layout.sizing;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import app.error.resources.DrawableSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ShadowBackgroundSetter extends Lambda implements Function2 {
   public final View view;
   public final float paddingLeft;
   public final float paddingRight;
   public final float paddingTop;
   public final float paddingBottom;

   @Override
   public final Object invoke(Object first, Object second) {
      Drawable shadowDrawable = (Drawable)first;
      DrawableSource source = (DrawableSource)second;
      // Skipping views whose background is already a ShadowDrawable keeps repeated calls from
      // nesting wrappers around wrappers.
      if(!(this.view.getBackground() instanceof ShadowDrawable)) {
         View target = this.view;
         Drawable background = target.getBackground();
         float left = this.paddingLeft;
         float right = this.paddingRight;
         float top = this.paddingTop;
         float bottom = this.paddingBottom;
         // The paddings go in left, right, top, bottom order to match the ShadowDrawable
         // constructor, which scales them by screen density.
         ViewCompat.setBackground(target, (Drawable)(new ShadowDrawable(background, shadowDrawable, left, right, top, bottom)));
      }

      return Unit.INSTANCE;
   }

   public ShadowBackgroundSetter(View view, float paddingLeft, float paddingRight, float paddingTop, float paddingBottom) {
      super(2);
      this.view = view;
      this.paddingLeft = paddingLeft;
      this.paddingRight = paddingRight;
      this.paddingTop = paddingTop;
      this.paddingBottom = paddingBottom;
   }
}
