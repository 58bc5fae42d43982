/*
 * Error callback that ignores the exception it receives and shows the "generic" error on the
 * owner's main activity, if the owner has one.
 */
package app.register.contact;

import com.sellerex.id.ui.MainActivity;

import app.ActivityHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ExceptionErrorHandler extends Lambda implements Function1 {

    public final EnterPinFragment owner;

    @Override
    public final Object invoke(Object obj) {
        MainActivity mainActivity = ActivityHelper.getMainActivity(this.owner);
        if (mainActivity != null) {
            mainActivity.showError("generic");
        }
        return Unit.INSTANCE;
    }

    public ExceptionErrorHandler(EnterPinFragment owner) {
        super(1);
        this.owner = owner;
    }
}
