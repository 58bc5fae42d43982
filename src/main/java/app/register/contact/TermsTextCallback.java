package app.register.contact;

import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Receives the terms text, then looks up the terms URL.
public final class TermsTextCallback extends Lambda implements Function1 {
  /**
   * Weakly held, so a pending text lookup does not keep the fragment alive.
   */
  public final WeakReference fragmentRef;

  @Override
  public final Object invoke(Object value) {
    String text = (String)value;
    // The text is handed to the link callback and shown only once the URL arrives.
    SupercellId.INSTANCE.getSharedServices$supercellId_release().localization.getText("register_terms_url", new TermsLinkCallback(this, text));
    return Unit.INSTANCE;
  }

  public TermsTextCallback(WeakReference fragmentRef) {
    super(1);
    this.fragmentRef = fragmentRef;
  }
}
