/*
 * Second step of the privacy lookup. PrivacyTextCallback passes in the text and requests the URL
 * with this callback, which then writes the linked text into the fragment that the parent
 * references weakly.
 */
package app.register.contact;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.sellerex.id.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Puts the privacy text with its link into the phone or e-mail tab once the URL is known.
public final class PrivacyLinkCallback extends Lambda implements Function1 {
  /**
   * The privacy text from the first lookup, which becomes the link label.
   */
  public final String linkText;
  public final PrivacyTextCallback parent;

  @Override
  public final Object invoke(Object value) {
    String url = (String)value;
    Fragment fragment = (Fragment)parent.fragmentRef.get();
    // If the fragment was collected or its view destroyed before the URL arrived, the result is
    // dropped.
    if(fragment != null && fragment.getView() != null) {
      TextView textView = (TextView)fragment.getView().findViewById(R.id.privacyTextView);
      if(textView != null) {
        textView.setText(RegisterContactDetailsFragment.urlSpanFormatter.formatUrlText(this.linkText, url));
        return Unit.INSTANCE;
      }
    }

    return Unit.INSTANCE;
  }

  public PrivacyLinkCallback(PrivacyTextCallback parent, String linkText) {
    super(1);
    this.parent = parent;
    this.linkText = linkText;
  }
}
