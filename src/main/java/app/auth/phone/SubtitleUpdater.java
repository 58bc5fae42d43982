/*
 * Puts a string result into the PIN page's subtitle, styled by PinEntryFragment.styleIdentifier.
 * The fragment is held only through a WeakReference, so a late callback does not keep it alive. If
 * the fragment has been collected or its subtitle view is missing, the result is dropped.
 */
package app.auth.phone;

import android.widget.TextView;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SubtitleUpdater
  extends Lambda
  implements Function1
{
  public final WeakReference presenterRef;
  
  public SubtitleUpdater(WeakReference presenterRef)
  {
    super(1);
    this.presenterRef = presenterRef;
  }
  
  @Override
  public final Object invoke(Object result)
  {
    String value = (String)result;
    PinEntryFragment presenter = (PinEntryFragment)this.presenterRef.get();
    if (presenter != null)
    {
      TextView subtitleTextView = (TextView)presenter.findCachedView(R.id.subtitleTextView);
      if (subtitleTextView != null) {
        subtitleTextView.setText(PinEntryFragment.styleIdentifier(presenter, value));
      }
    }
    return Unit.INSTANCE;
  }
}
