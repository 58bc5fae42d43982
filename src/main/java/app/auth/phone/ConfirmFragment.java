/*
 * Login confirmation page. It shows texts that depend on the flow's bound flag. On OK it sends the
 * email or phone, plus the PIN that LoginFlowFragment holds, to the login.confirm endpoint, with
 * BindResponseHandler for success and FailureHandler for failure. Views are looked up through
 * findCachedView and kept in viewCache until the view is destroyed. The fragment is registered as
 * a listener on the main activity from onViewCreated to onDestroyView, and enableButtons
 * re-enables the two buttons that ConfirmOkClickListener disables.
 */
package app.auth.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ActivityHelper;
import app.error.ErrorDialogFragment;
import app.error.LoginScreen;
import app.localization.Localizer;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import nl.komponents.kovenant.ui.KovenantUiApi;

public final class ConfirmFragment extends TabPageFragment implements LoginScreen {
    /**
     * Maps a view id (boxed int) to the view found under this fragment's root. It is created
     * lazily and cleared in onDestroyView and clearViews.
     */
    public HashMap viewCache;

    @Override
    public final void onTabSelected() {
        // Reports this screen to analytics each time the tab is selected.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackScreen("Log In Progress Step 3");
    }

    public final void submitConfirm() {
        String email = getEmail();
        String phone = getPhone();
        LoginFlowFragment flow = getFlowFragment();
        String pin;
        // When there is no flow fragment or it holds no PIN, the PIN falls back to an empty
        // string, so the request still carries a pin key.
        if (flow == null || (pin = flow.pin) == null) {
            pin = "";
        }
        Map parameters;
        // Email wins: if both email and phone are set, only email is sent. With neither, a generic
        // error is shown and no request is made.
        if (email != null) {
            parameters = MapsKt.mapOf(TuplesKt.to("email", email), TuplesKt.to("pin", pin));
        } else if (phone != null) {
            parameters = MapsKt.mapOf(TuplesKt.to("phone", phone), TuplesKt.to("pin", pin));
        } else {
            MainActivity activity = ActivityHelper.getMainActivity(this);
            if (activity != null) {
                activity.showError("generic");
            }
            return;
        }
        // successUi and failUi run their handlers on the UI thread once the request promise
        // settles. Each handler gets this fragment.
        KovenantUiApi.failUi(KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().apiClient
                .request("/api/account/login.confirm", parameters), new BindResponseHandler(this)), new FailureHandler(this));
    }

    public final void updateTexts() {
        WidthAdjustingMultilineButton okButton;
        LoginFlowFragment flow = getFlowFragment();
        // With no flow fragment, bound is false and the connect-game texts are used.
        boolean bound = flow != null ? flow.bound : false;
        if (bound) {
            // Each lookup is null-checked because findCachedView returns null while the fragment
            // has no root view.
            ImageView imageView = (ImageView) findCachedView(R.id.illustrationImageView);
            if (imageView != null) {
                Localizer.setImage(imageView, "login_confirm_load_game_illustration.png", false, 2);
            }
            TextView textView = (TextView) findCachedView(R.id.titleTextView);
            if (textView != null) {
                Localizer.setLocalizedText(textView, "log_in_load_game_heading");
            }
            TextView textView2 = (TextView) findCachedView(R.id.subtitleTextView);
            if (textView2 != null) {
                Localizer.setLocalizedText(textView2, "log_in_load_game_description");
            }
            WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) findCachedView(R.id.cancelButton);
            if (widthAdjustingMultilineButton != null) {
                Localizer.setLocalizedText(widthAdjustingMultilineButton, "log_in_load_game_btn_cancel");
            }
            okButton = (WidthAdjustingMultilineButton) findCachedView(R.id.okButton);
            // Returning here skips the OK label when the button cannot be found.
            if (okButton == null) {
                return;
            }
        } else {
            ImageView imageView2 = (ImageView) findCachedView(R.id.illustrationImageView);
            if (imageView2 != null) {
                Localizer.setImage(imageView2, "login_confirm_connect_game_illustration.png", false, 2);
            }
            TextView textView3 = (TextView) findCachedView(R.id.titleTextView);
            if (textView3 != null) {
                Localizer.setLocalizedText(textView3, "log_in_connect_game_heading");
            }
            TextView textView4 = (TextView) findCachedView(R.id.subtitleTextView);
            if (textView4 != null) {
                Localizer.setLocalizedText(textView4, "log_in_connect_game_description");
            }
            WidthAdjustingMultilineButton widthAdjustingMultilineButton2 = (WidthAdjustingMultilineButton) findCachedView(R.id.cancelButton);
            if (widthAdjustingMultilineButton2 != null) {
                Localizer.setLocalizedText(widthAdjustingMultilineButton2, "log_in_connect_game_btn_cancel");
            }
            okButton = (WidthAdjustingMultilineButton) findCachedView(R.id.okButton);
            if (okButton == null) {
                return;
            }
        }
        // The label uses the bound value read once above, so it matches the branch taken.
        Localizer.setLocalizedText(okButton, bound ? "log_in_load_game_btn_confirm" : "log_in_connect_game_btn_confirm");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with addListener in onViewCreated.
        MainActivity activity = ActivityHelper.getMainActivity(this);
        if (activity != null) {
            activity.removeListener(this);
        }
        // Drops the cached views of the destroyed hierarchy, so a later view is looked up fresh.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Returns the view with id i from viewCache, or finds it under getView() and stores it.
     * Returns null without caching when there is no root view. A null result from findViewById is
     * stored, but get then returns null, so that id is searched again on the next call.
     */
    public final View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public final void clearViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public final void enableButtons(ErrorDialogFragment dialog) {
        // Neither button is null-checked, so this expects the view to exist.
        findCachedView(R.id.okButton).setEnabled(true);
        findCachedView(R.id.cancelButton).setEnabled(true);
    }

    /**
     * Passes this page's email, phone and remember flag to the engine's bindAccount. A string
     * result goes to StringResultHandler and an error goes to GameClientErrorHandler, both on the
     * UI thread.
     */
    public final void bindAccount(String bindToken, String scid) {
        // Bind token and scid come from the caller. Identifier and remember flag come from this page.
        KovenantUiApi.failUi(
            KovenantUiApi.successUi(SupercellId.INSTANCE.bindAccount$supercellId_release(bindToken, scid, getEmail(), getPhone(), getRemember()),
                new StringResultHandler(this)),
            new GameClientErrorHandler(this));
    }

    /**
     * Hands the identifier, scid and remember flag to the engine. The dismiss animation then plays
     * right after the call.
     */
    public final void loadAccount(String scid) {
        SupercellId.INSTANCE.loadAccount$supercellId_release(getEmail(), getPhone(), scid, getRemember());
        MainActivity activity = ActivityHelper.getMainActivity(this);
        if (activity != null) {
            activity.playDismissAnimation();
        }
    }

    @Override
    public final void onPageSelected() {
        // Re-reads the flow's bound flag every time the page is shown.
        updateTexts();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_login_confirm_page, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Registration here is undone in onDestroyView.
        MainActivity activity = ActivityHelper.getMainActivity(this);
        if (activity != null) {
            activity.addListener(this);
        }
        // Texts are set first. The button casts that follow expect both buttons in the inflated
        // layout.
        updateTexts();
        ((WidthAdjustingMultilineButton) findCachedView(R.id.cancelButton)).setOnClickListener(new CancelClickListener(this));
        ((WidthAdjustingMultilineButton) findCachedView(R.id.okButton)).setOnClickListener(new ConfirmOkClickListener(this));
    }
}
