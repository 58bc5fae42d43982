/*
 * Shows a game-client error whose key is "gameclient_error_" plus the string it receives. For
 * example, "timeout" becomes "gameclient_error_timeout", and a null argument gives
 * "gameclient_error_null".
 */
package app.register.contact;

import com.sellerex.id.ui.MainActivity;

import app.ActivityHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GameClientErrorHandler extends Lambda implements Function1 {

    public final EnterPinFragment owner;

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        MainActivity mainActivity = ActivityHelper.getMainActivity(this.owner);
        if (mainActivity != null) {
            mainActivity.showError("gameclient_error_" + it);
        }

        return Unit.INSTANCE;
    }

    public GameClientErrorHandler(EnterPinFragment owner) {
        super(1);
        this.owner = owner;
    }
}
