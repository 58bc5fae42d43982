/*
 * Creates a new phone entry tab on each call; the pager adapter uses the shared instance for
 * position 1.
 */
package app.register.contact;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PhoneTabFactory extends Lambda implements Function0 {
  public static final PhoneTabFactory INSTANCE = new PhoneTabFactory();

  @Override
  public final Object invoke() {
    return new RegisterPhoneFragment();
  }

  public PhoneTabFactory() {
    super(0);
  }
}
