/*
 * Builds a stretchable drawable that paints an inner shadow inside a rounded shape of a given
 * color, caching one small bitmap per distinct set of shadow parameters. createNinePatch first
 * makes sure the bitmap for the ShadowKey is in the shared cache, drawing it under a lock on the
 * factory if it is absent. It then wraps the bitmap with a nine-patch chunk whose stretch band
 * lies between the corner insets. Entries are never removed from the cache.
 */
package app.layout.sizing;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.ColorInt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.math.MathKt;

public final class NinePatchShadowFactory {
   public static final NinePatchShadowFactory INSTANCE = new NinePatchShadowFactory();
   /**
    * Keyed by the full set of inputs, so any change in color, offset, blur, alpha or corner radius
    * produces a separate bitmap.
    */
   public static final Map<ShadowKey, Bitmap> cache = (Map)(new LinkedHashMap());

   public final Drawable createNinePatch(Resources resources, @ColorInt int color, float dx, float dy, float radius, float alpha, float cornerRadius) {
      float shadowGuardRadius = 10.0F;
      float shadowSpace = 1.0F;
      // Each side keeps at least the larger of the corner radius and the offset. Example:
      // cornerRadius 8, dx 2, dy 4 gives offsets of 8 and 8, and an 18 by 18 bitmap once 1 pixel
      // of space is added on both sides.
      float offsetX = Math.max(cornerRadius, dx);
      float offsetY = Math.max(cornerRadius, dy);
      float bitmapWidth = 2.0F * offsetX + 2.0F * shadowSpace;
      float bitmapHeight = 2.0F * offsetY + 2.0F * shadowSpace;
      ShadowKey key = new ShadowKey(color, dx, dy, radius, alpha, cornerRadius);
      if(!cache.containsKey(key)) {
         synchronized(this) {
            // Checked again inside the lock so that two callers who both missed do not each draw
            // and store a bitmap.
            if(!cache.containsKey(key)) {
               Map<ShadowKey, Bitmap> bitmaps = cache;
               Bitmap shadow = Bitmap.createBitmap(MathKt.roundToInt(bitmapWidth), MathKt.roundToInt(bitmapHeight), Bitmap.Config.ARGB_8888);
               Paint paint = new Paint(1);
               paint.setColor(color);
               Paint clearPaint = new Paint(1);
               clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
               Paint shadowPaint = new Paint(1);
               shadowPaint.setColor(Color.BLACK);
               shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
               // alpha is a fraction; 0.5 becomes 128 after rounding.
               shadowPaint.setAlpha(MathKt.roundToInt(alpha * (float)255));
               shadowPaint.setShadowLayer(radius, dx, dy, Color.BLACK);
               Path path = new Path();
               path.setFillType(Path.FillType.EVEN_ODD);
               bitmapWidth = (float)shadow.getWidth();
               bitmapHeight = (float)shadow.getHeight();
               RectF size = new RectF(0.0F, 0.0F, bitmapWidth, bitmapHeight);
               RectF innerSize = new RectF(size);
               // The negative inset grows the rectangle by 10 on each side. With even-odd filling,
               // the path covers only the band between that outer rectangle and the rounded
               // rectangle, which is everything outside the rounded shape.
               innerSize.inset(-shadowGuardRadius, -shadowGuardRadius);
               path.addRect(innerSize, Path.Direction.CW);
               path.addRoundRect(size, cornerRadius, cornerRadius, Path.Direction.CW);
               Canvas canvas = new Canvas(shadow);
               // Fills the bitmap with the color, then clears the area outside the rounded
               // corners. It then draws the same outer band with a blurred, offset black shadow.
               // SRC_ATOP paints only where colored pixels remain, so the shadow shows just inside
               // the rounded edge.
               canvas.drawPaint(paint);
               canvas.drawPath(path, clearPaint);
               canvas.drawPath(path, shadowPaint);
               bitmaps.put(key, shadow);
            }
         }
      }

      Bitmap bitmap = (Bitmap)cache.get(key);
      NinePatchDrawable result;
      if(bitmap != null) {
         int left = MathKt.roundToInt(offsetX);
         int top = MathKt.roundToInt(offsetY);
         // In the 18 by 18 example, left and top are 8 and right and bottom are 18 - 8 = 10, so
         // only the band from 8 to 10 stretches on each axis.
         int right = MathKt.roundToInt(bitmapWidth) - MathKt.roundToInt(offsetX);
         int bottom = MathKt.roundToInt(bitmapHeight) - MathKt.roundToInt(offsetY);
         // Serialized nine-patch chunk: header, unused offsets, stretch divs (x, then y), then nine region colors.
         ByteBuffer b = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
         b.put((byte)1);
         b.put((byte)2);
         b.put((byte)2);
         b.put((byte)9);
         b.putInt(0);
         b.putInt(0);
         b.putInt(0);
         b.putInt(0);
         b.putInt(0);
         b.putInt(0);
         b.putInt(0);
         b.putInt(left);
         b.putInt(right);
         b.putInt(top);
         b.putInt(bottom);

         for(int i = 0; i < 9; ++i) {
            b.putInt(1);
         }

         byte[] data = b.array();
         Rect padding = new Rect();
         NinePatchDrawable ninePatch = new NinePatchDrawable(resources, bitmap, data, padding, (String)null);
         result = ninePatch;
      } else {
         result = null;
      }

      return (Drawable)result;
   }
}
