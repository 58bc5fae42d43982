/*
 * One-argument callback that stores the received Bitmap under its key in the owner's first keyed
 * map, then calls the owner's possibleReinitialize and returns Unit.
 */
package app.layout.sizing;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PutKeyedBitmapFirst extends Lambda implements Function1 {
   public final BlueAreaBackground owner;
   public final String key;

   @Override
   public final Object invoke(Object value) {
      Bitmap bitmap = (Bitmap)value;
      BlueAreaBackground.getStaticsFirst(this.owner).put(key, bitmap);
      BlueAreaBackground.possibleReinitialize(this.owner);
      return Unit.INSTANCE;
   }

   public PutKeyedBitmapFirst(BlueAreaBackground owner, String key) {
      super(1);
      this.owner = owner;
      this.key = key;
   }
}
