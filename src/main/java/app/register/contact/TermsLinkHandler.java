/*
 * Receives the localized terms link text, requests the terms URL from localization, and hands both
 * to TermsUrlCallback, which sets the linked text on the page held by the weak reference.
 */
package app.register.contact;

import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TermsLinkHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    public TermsLinkHandler(WeakReference fragmentRef) {
        super(1);
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final Object invoke(Object o) {
        String text = (String) o;
        SupercellId.INSTANCE.getSharedServices$supercellId_release().localization.getText("register_terms_url", new TermsUrlCallback(this, text));
        return Unit.INSTANCE;
    }
}
