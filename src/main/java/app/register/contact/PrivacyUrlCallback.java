/*
 * Second stage of the privacy link lookup: once the URL arrives, it combines the URL with the link
 * text captured by PrivacyLinkHandler and sets the linkified result on the page's privacyTextView.
 */
package app.register.contact;

import android.widget.TextView;

import com.sellerex.id.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PrivacyUrlCallback extends Lambda implements Function1 {
    public final PrivacyLinkHandler parent;
    public final String linkText;

    @Override
    public final Object invoke(Object o) {
        String url = (String) o;
        // The page is reached through the parent's weak reference; if the page has been collected
        // or its view is gone, the update is skipped.
        RegisterEnterEmailPage fragment = (RegisterEnterEmailPage) this.parent.fragmentRef.get();
        if (fragment != null) {
            TextView privacyTextView = (TextView) fragment.findCachedView(R.id.privacyTextView);
            if (privacyTextView != null) {
                privacyTextView.setText(RegisterEnterEmailPage.linkifyFrom(fragment, this.linkText, url));
            }
        }
        return Unit.INSTANCE;
    }

    public PrivacyUrlCallback(PrivacyLinkHandler parent, String linkText) {
        super(1);
        this.parent = parent;
        this.linkText = linkText;
    }
}
