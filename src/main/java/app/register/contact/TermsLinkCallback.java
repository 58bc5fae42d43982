/*
 * Second step of the terms lookup. TermsTextCallback requests the terms URL with this callback,
 * which writes the text, linked to that URL, into termsTextView of the fragment it references
 * weakly.
 */
package app.register.contact;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.sellerex.id.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Puts the terms text with its link into the phone or e-mail tab once the URL is known.
public final class TermsLinkCallback extends Lambda implements Function1 {
  public final String linkText;
  public final TermsTextCallback parent;

  @Override
  public final Object invoke(Object value) {
    String url = (String)value;
    Fragment fragment = (Fragment)parent.fragmentRef.get();
    // A collected fragment or destroyed view drops the result. The view is found from the root on
    // each call, not from a cache.
    if(fragment != null && fragment.getView() != null) {
      TextView textView = (TextView)fragment.getView().findViewById(R.id.termsTextView);
      if(textView != null) {
        textView.setText(RegisterContactDetailsFragment.urlSpanFormatter.formatUrlText(this.linkText, url));
        return Unit.INSTANCE;
      }
    }

    return Unit.INSTANCE;
  }

  public TermsLinkCallback(TermsTextCallback parent, String linkText) {
    super(1);
    this.parent = parent;
    this.linkText = linkText;
  }
}
