/*
 * Focus handler for the phone field on the email page. On gaining focus it scrolls the page's
 * scroll view to the field. On losing focus it posts a PhoneFocusRunnable, so that work runs after
 * the current focus change finishes.
 */
package app.register.contact;

import android.view.View;
import android.widget.ScrollView;

import com.sellerex.id.R;

import app.util.ViewUtils;

public final class PhoneFocusListener implements View.OnFocusChangeListener {

    public final RegisterEnterEmailPage owner;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ScrollView registerEnterEmailScrollView = (ScrollView) owner.findCachedView(R.id.registerEnterEmailScrollView);
            ViewUtils.scrollToView(registerEnterEmailScrollView, v);
        } else {
            v.post(new PhoneFocusRunnable(this));
        }
    }

    public PhoneFocusListener(RegisterEnterEmailPage owner) {
        this.owner = owner;
    }
}
