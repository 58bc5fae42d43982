/*
 * Failure callback that ignores its argument and shows the "generic" error on the main activity.
 * It accepts any Fragment, and nothing is shown when that fragment has no activity.
 */
package app.register.contact;

import android.support.v4.app.Fragment;

import com.sellerex.id.ui.MainActivity;

import app.ActivityHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CreateAccountErrorHandler extends Lambda implements Function1 {

    public final Fragment owner;

    @Override
    public final Object invoke(Object obj) {
        MainActivity mainActivity = ActivityHelper.getMainActivity(this.owner);
        if (mainActivity != null) {
            mainActivity.showError("generic");
        }

        return Unit.INSTANCE;
    }

    public CreateAccountErrorHandler(Fragment owner) {
        super(1);
        this.owner = owner;
    }
}
