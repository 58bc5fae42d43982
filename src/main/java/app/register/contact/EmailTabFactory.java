/*
 * Creates a new e-mail entry tab on each call; the pager adapter uses the shared instance for
 * position 0.
 */
package app.register.contact;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmailTabFactory extends Lambda implements Function0 {
  public static final EmailTabFactory INSTANCE = new EmailTabFactory();

  @Override
  public final Object invoke() {
    return new RegisterEnterEmailTab();
  }

  public EmailTabFactory() {
    super(0);
  }
}
