/*
 * Success callback for a ConfirmFragment request: it ignores its string result and advances the
 * login flow, and does nothing when there is no flow fragment.
 */
package app.auth.phone;

import app.error.FlowFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StringResultHandler
  extends Lambda
  implements Function1
{
  public final ConfirmFragment owner;
  
  public StringResultHandler(ConfirmFragment owner)
  {
    super(1);
    this.owner = owner;
  }
  
  @Override
  public final Object invoke(Object result)
  {
    FlowFragment flow = this.owner.getFlowFragment();
    if (flow != null) {
      flow.goToNextPage();
    }
    return Unit.INSTANCE;
  }
}
