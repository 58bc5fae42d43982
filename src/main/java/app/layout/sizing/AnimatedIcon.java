/*
 * Holds one icon's animation parameters: the bitmap and its shadow bitmap, a scale, a vertical
 * position, and a horizontal run from startX to endX over duration. Every field except
 * animationPosition is fixed at construction. Advancing animationPosition moves the icon, and
 * getCurrentX turns it into an x position. equals, hashCode and toString cover all ten fields, so
 * two icons compare equal only when their progress also matches.
 */
package app.layout.sizing;

import android.graphics.Bitmap;

import java.util.Objects;


public final class AnimatedIcon {
   public final Bitmap image;
   public final boolean large;
   public final Bitmap shadowImage;
   public final float shadowOffset;
   public final float scale;
   public final float startX;
   public final float endX;
   public final float y;
   public final long duration;
   /**
    * Progress along the run: getCurrentX treats 0 as startX and 1 as endX. Nothing here clamps it,
    * so values outside that range extrapolate past the ends.
    */
   public float animationPosition;

   /**
    * Linear interpolation: with startX 10, endX 30 and position 0.25, the result is 10 + 20 * 0.25
    * = 15.
    */
   public final float getCurrentX() {
      return this.startX + (this.endX - this.startX) * this.animationPosition;
   }

   @Override
   public final boolean equals(Object other) {
      // Floats are compared with Float.compare, so NaN fields match each other while 0.0 and -0.0
      // do not, which keeps equals consistent with the floatToIntBits hashing below.
      if(this != other) {
         if(other instanceof AnimatedIcon) {
            AnimatedIcon icon = (AnimatedIcon)other;
            if(Objects.equals(this.image, icon.image) && this.large == icon.large && Objects.equals(this.shadowImage, icon.shadowImage) && Float.compare(this.shadowOffset, icon.shadowOffset) == 0 && Float.compare(this.scale, icon.scale) == 0 && Float.compare(this.startX, icon.startX) == 0 && Float.compare(this.endX, icon.endX) == 0 && Float.compare(this.y, icon.y) == 0 && this.duration == icon.duration && Float.compare(this.animationPosition, icon.animationPosition) == 0) {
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
      // Folds the same fields that equals checks, multiplying by 31 at each step. Because
      // animationPosition is included, the hash changes whenever the icon is advanced.
      int result = this.image != null?this.image.hashCode():0;
      result = result * 31;
      int largeBit = this.large?1:0;
      int sum = result + largeBit;
      result = sum * 31;
      result = result + (this.shadowImage != null?this.shadowImage.hashCode():0);
      result = result * 31;
      result = result + Float.floatToIntBits(this.shadowOffset);
      result = result * 31;
      result = result + Float.floatToIntBits(this.scale);
      result = result * 31;
      result = result + Float.floatToIntBits(this.startX);
      result = result * 31;
      result = result + Float.floatToIntBits(this.endX);
      result = result * 31;
      result = result + Float.floatToIntBits(this.y);
      result = result * 31;
      long durationValue = this.duration;
      // Folds the long into an int by XOR-ing its high and low halves.
      int durationHash = (int)(durationValue ^ durationValue >>> 32);
      result = result + durationHash;
      result = result * 31;
      result = result + Float.floatToIntBits(this.animationPosition);
      return result;
   }

   @Override
   public final String toString() {
      return "AnimatedIcon(image=" + this.image + ", large=" + this.large + ", shadowImage=" + this.shadowImage + ", shadowOffset=" + this.shadowOffset + ", scale=" + this.scale + ", startX=" + this.startX + ", endX=" + this.endX + ", y=" + this.y + ", duration=" + this.duration + ", animationPosition=" + this.animationPosition + ")";
   }

   public AnimatedIcon(Bitmap image, boolean large, Bitmap shadowImage, float shadowOffset, float scale, float startX, float endX, float y, long duration, float animationPosition) {
      this.image = image;
      this.large = large;
      this.shadowImage = shadowImage;
      this.shadowOffset = shadowOffset;
      this.scale = scale;
      this.startX = startX;
      this.endX = endX;
      this.y = y;
      this.duration = duration;
      this.animationPosition = animationPosition;
   }
}
