/*
 * Screen that lists saved accounts. onViewCreated decorates the tab header, then inflates one
 * expandable row per account into profileList. Each row shows the email or else a formatted phone
 * number, plus the player id when there is one. The row body is wired to AccountLoginClickListener
 * and the delete button to DeleteAccountClickListener, both given the account's position. The
 * bottom button gets a LoginClickListener. Views are found through a lazily built cache that
 * onDestroyView and clearViews empty.
 */
package app.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.LoginClickListener;
import app.error.TransitionFragment;
import app.localization.Localizer;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.EdgeAntialiasingImageView;
import com.sellerex.id.view.ExpandableFrameLayout;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;


public final class ProfileSelectorFragment extends TransitionFragment {
    /**
     * Maps a view id to the View found under this fragment's root; it is built on the first
     * lookup.
     */
    public HashMap viewCache;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen is tracked again.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackScreen("Saved Credentials");
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View tabView = findCachedViewById(R.id.saved_logins);
        // When the lookup finds no saved_logins view, the header decoration is skipped.
        if (tabView != null) {
            ((RelativeLayout) tabView.findViewById(R.id.tab_icon)).setBackgroundResource(R.drawable.tab_icon_shadows);
            EdgeAntialiasingImageView edgeAntialiasingImageView = (EdgeAntialiasingImageView) tabView.findViewById(R.id.tab_icon_left);
            Localizer.setImage(edgeAntialiasingImageView, "loader_icon_2.png", false, 2);
            edgeAntialiasingImageView = (EdgeAntialiasingImageView) tabView.findViewById(R.id.tab_icon_right);
            Localizer.setImage(edgeAntialiasingImageView, "loader_icon_4.png", false, 2);
            TextView textView = (TextView) tabView.findViewById(R.id.tab_title);
            Localizer.setLocalizedText(textView, "switch_heading");
            tabView.setOnTouchListener(new TabTouchListener(tabView));
        }
        // i is the account's position in getAccounts() order, and it advances for every account
        // even when that account's row is not added.
        int i = 0;
        for (IdAccount idAccount : SupercellId.INSTANCE.getAccounts()) {
            int next = i + 1;
            CharSequence playerId = null;
            // The row is inflated with the list as parent, for layout params only, and not
            // attached; it is added after its fields are filled in.
            view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_profile_selector_account_row_view, (LinearLayout) findCachedViewById(R.id.profileList), false);
            if (!(view instanceof ExpandableFrameLayout)) {
                view = null;
            }
            ExpandableFrameLayout expandableFrameLayout = (ExpandableFrameLayout) view;
            if (expandableFrameLayout != null) {
                TextView emailView = (TextView) expandableFrameLayout.findCachedViewById(R.id.accountEmailView);
                String email = idAccount.getEmail();
                // Email takes precedence; the phone is used only when the email is null, and with
                // neither the label is set to null.
                if (email == null) {
                    email = idAccount.getPhone();
                    if (email != null) {
                        try {
                            // With "ZZ" as the region, the library can only parse numbers written
                            // in international form with a leading "+"; other numbers throw and
                            // are shown as stored.
                            Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(email, "ZZ");
                            // Wrapped in left-to-right embedding marks so the number keeps its order in RTL layouts.
                            email = "\u202a" + PhoneNumberUtil.getInstance()
                                    .format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL) + "\u202c";
                        } catch (NumberParseException e) {
                            // Unparseable numbers are shown as stored.
                        }
                    } else {
                        email = null;
                    }
                }
                emailView.setText(email);
                TextView playerIdView = (TextView) expandableFrameLayout.findCachedViewById(R.id.accountPlayerIdView);
                String accountPlayerId = idAccount.getPlayerId();
                // The player id is shown only when it is non-empty. The visibility values 0 and 8
                // are View.VISIBLE and View.GONE, so an empty id also gives up its space.
                boolean hasPlayerId = !(accountPlayerId == null || accountPlayerId.length() == 0);
                accountPlayerId = idAccount.getPlayerId();
                if (accountPlayerId != null && hasPlayerId) {
                    playerId = accountPlayerId;
                }
                playerIdView.setText(playerId);
                playerIdView.setVisibility(hasPlayerId ? 0 : 8);
                // Each row starts expanded, so OkClickListener can later collapse it.
                expandableFrameLayout.setExpanded(true, false);
                ((LinearLayout) findCachedViewById(R.id.profileList)).addView(expandableFrameLayout);
                ((FrameLayout) expandableFrameLayout.findCachedViewById(R.id.profileAccountView)).setOnClickListener(new AccountLoginClickListener(idAccount, i, this));
                ((ImageView) expandableFrameLayout.findCachedViewById(R.id.deleteAccountButton)).setOnClickListener(new DeleteAccountClickListener(idAccount, i, this));
            }
            i = next;
        }
        ((WidthAdjustingMultilineButton) findCachedViewById(R.id.loginWithAnotherIdButton)).setOnClickListener(new LoginClickListener(this));
    }

    /**
     * Returns the cached view, or looks it up under getView() and caches it, and returns null
     * before a root view exists. A failed lookup stores null, which reads as a cache miss, so that
     * lookup repeats on later calls.
     */
    public final View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public final void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_profile_selector, viewGroup, false);
    }
}
