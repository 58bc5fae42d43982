/*
 * Callback that receives a loaded description string. It then requests the localized
 * "start_register_btn" text and passes that text, together with the description, on to
 * RegisterDescriptionAction. The two lookups are chained: the second starts only after the first
 * has delivered its text.
 */
package app.auth;

import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RegisterLinkCallback extends Lambda implements Function1 {
    public final AuthenticationFragment fragment;
    public final WeakReference viewRef;

    public RegisterLinkCallback(AuthenticationFragment fragment, WeakReference viewRef) {
        super(1);
        this.fragment = fragment;
        this.viewRef = viewRef;
    }

    @Override
    public final Object invoke(Object p1) {
        String descriptionText = (String) p1;
        // Hands itself and the first string to the next callback, so both texts are available once
        // the button label arrives.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().localization.getText("start_register_btn", new RegisterDescriptionAction(this, descriptionText));
        return Unit.INSTANCE;
    }
}
