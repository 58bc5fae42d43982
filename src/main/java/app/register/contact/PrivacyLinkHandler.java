/*
 * Receives the localized privacy link text, requests the privacy URL from localization, and hands
 * both to PrivacyUrlCallback, which sets the linked text on the page held by the weak reference.
 */
package app.register.contact;

import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PrivacyLinkHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    public PrivacyLinkHandler(WeakReference fragmentRef) {
        super(1);
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final Object invoke(Object o) {
        String text = (String) o;
        SupercellId.INSTANCE.getSharedServices$supercellId_release().localization.getText("register_privacy_url", new PrivacyUrlCallback(this, text));
        return Unit.INSTANCE;
    }
}
