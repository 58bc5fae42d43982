/*
 * One-argument callback that stores the received Bitmap as the owner's first static bitmap through
 * setStaticsFirst, then calls the owner's possibleReinitialize.
 */
package app.layout.sizing;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StoreBitmap extends Lambda implements Function1 {
   public final BlueAreaBackground owner;

   @Override
   public final Object invoke(Object value) {
      Bitmap bitmap = (Bitmap)value;
      BlueAreaBackground.setStaticsFirst(this.owner, bitmap);
      BlueAreaBackground.possibleReinitialize(this.owner);
      return Unit.INSTANCE;
   }

   public StoreBitmap(BlueAreaBackground owner) {
      super(1);
      this.owner = owner;
   }
}
