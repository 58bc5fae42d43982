/*
 * Shows the authentication screen: it inflates its layout, wires the login button, the optional
 * inline FAQ button and a register link whose text is delivered through a localization callback,
 * and logs a screen view on each resume. Views are fetched through a per-fragment cache from view
 * id to view. The cache is filled lazily from the current root view and emptied when the view
 * hierarchy is destroyed, so its entries only belong to one view hierarchy.
 */
package app.auth;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.error.TransitionFragment;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class AuthenticationFragment extends TransitionFragment {
    /**
     * Created on first lookup; ids missing from the layout are stored as null and therefore
     * searched again on the next call.
     */
    public HashMap cachedViews;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.cachedViews;
        // Emptied after the view is destroyed so a later view hierarchy is never served views from
        // the old one.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen logs another "Authentication" screen
        // view.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackScreen("Authentication");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((Button) _$_findCachedViewById(R.id.loginButton)).setOnClickListener(new LoginClickListener(this));
        TextView textView = (TextView) _$_findCachedViewById(R.id.register);
        // LinkMovementMethod is what lets the clickable span set later on this TextView receive
        // taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView = (TextView) _$_findCachedViewById(R.id.register);
        // A transparent highlight, so tapping the link shows no selection background.
        textView.setHighlightColor(0);
        // The TextView is held weakly, so if it is collected before the text arrives the callback
        // finds null and sets nothing.
        RegisterLinkCallback holder = new RegisterLinkCallback(this, new WeakReference((TextView) _$_findCachedViewById(R.id.register)));
        SupercellId.INSTANCE.getSharedServices$supercellId_release().localization.getText("start_register_description", holder);
        Button button = (Button) _$_findCachedViewById(R.id.inlineFaqButton);
        // The inline FAQ button is the only view checked for null here, so layouts without it
        // still work.
        if (button != null) {
            button.setOnClickListener(new FaqClickListener(this));
        }
    }

    @Override
    public void clearViews() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id, otherwise searches the current root view and caches the
     * result; returns null without caching when the fragment has no view.
     */
    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            view = getView();
            if (view == null) {
                return null;
            }
            view = view.findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_authentication, viewGroup, false);
    }
}
