/*
 * Fills an FAQ item's description with text that contains a clickable link, once the text has
 * loaded. The row is held weakly, so a row that is already gone is skipped and not kept alive.
 */
package app.faq.ui;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.util.LinkSpanner;
import app.util.LinkSpanner.LinkClickListener;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DescriptionTextCallback extends Lambda implements Function1 {
   public final Function0 callback;
   public final WeakReference viewRef;

   public DescriptionTextCallback(WeakReference viewRef, Function0 callback) {
      super(1);
      this.viewRef = viewRef;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object p1) {
      // The loaded localized text arrives as a String.
      CharSequence it = (String) p1;
      View view = (View) this.viewRef.get();
      // Null when the row has been collected, which can happen while the text is still loading.
      if (view != null) {
         TextView descriptionTextView = (TextView) view.findViewById(R.id.descriptionTextView);
         // Link spans only receive taps when the TextView uses LinkMovementMethod.
         descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
         descriptionTextView = (TextView) view.findViewById(R.id.descriptionTextView);
         descriptionTextView.setLinksClickable(true);
         TextView textView = (TextView) view.findViewById(R.id.descriptionTextView);
         // Wraps the link in the text with a LinkClickListener that runs the callback;
         // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text typed at its edges.
         CharSequence spanned = LinkSpanner.applySpan(it, null, new LinkClickListener(this.callback), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         // Falls back to the plain text when applySpan returns null.
         textView.setText(spanned != null ? spanned : it);
      }

      return Unit.INSTANCE;
   }
}
