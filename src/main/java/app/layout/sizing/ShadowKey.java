/*
 * Immutable cache key holding the six inputs of a nine-patch shadow: color, x and y offsets, blur
 * radius, alpha and corner radius. Value equality with a matching hash lets NinePatchShadowFactory
 * reuse one bitmap for identical shadow requests.
 */
package app.layout.sizing;

import android.support.annotation.ColorInt;

public final class ShadowKey {
   public final int color;
   public final float dx;
   public final float dy;
   public final float radius;
   public final float alpha;
   public final float cornerRadius;

   @Override
   public final boolean equals(Object other) {
      if(this != other) {
         if(other instanceof ShadowKey) {
            ShadowKey key = (ShadowKey)other;
            // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0. This
            // matches the bit-level floatToIntBits hash, so equal keys always hash equally.
            if(this.color == key.color && Float.compare(this.dx, key.dx) == 0 && Float.compare(this.dy, key.dy) == 0 && Float.compare(this.radius, key.radius) == 0 && Float.compare(this.alpha, key.alpha) == 0 && Float.compare(this.cornerRadius, key.cornerRadius) == 0) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Starts from the raw color int and folds in each float's bit pattern, multiplying by 31 at
      // each step; for example, 1.0f contributes 0x3F800000.
      int result = this.color;
      result = result * 31;
      result = result + Float.floatToIntBits(this.dx);
      result = result * 31;
      result = result + Float.floatToIntBits(this.dy);
      result = result * 31;
      result = result + Float.floatToIntBits(this.radius);
      result = result * 31;
      result = result + Float.floatToIntBits(this.alpha);
      result = result * 31;
      result = result + Float.floatToIntBits(this.cornerRadius);
      return result;
   }

   @Override
   public final String toString() {
      return "ShadowDetails(color=" + this.color + ", dx=" + this.dx + ", dy=" + this.dy + ", radius=" + this.radius + ", alpha=" + this.alpha + ", cornerRadius=" + this.cornerRadius + ")";
   }

   public ShadowKey(@ColorInt int color, float dx, float dy, float radius, float alpha, float cornerRadius) {
      this.color = color;
      this.dx = dx;
      this.dy = dy;
      this.radius = radius;
      this.alpha = alpha;
      this.cornerRadius = cornerRadius;
   }
}
