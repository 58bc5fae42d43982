/*
 * PIN step of registration: it shows which email or phone received the code, checks that the PIN
 * entry is full, and posts the contact and PIN to the account confirmation endpoint. Success goes
 * to BindTokenResponseHandler and failure to ExceptionErrorHandler. bindAccount binds the account
 * from a bind token and identifier, routing success to ClearRegistrationHandler and failure to
 * GameClientErrorHandler. Views come from a per-fragment cache that is emptied when the view is
 * destroyed, and the fragment is registered as a listener with the main activity between
 * onViewCreated and onDestroyView.
 */
package app.register.contact;

import android.text.Spanned;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ActivityHelper;
import app.error.ErrorDialogFragment;
import app.error.LoginScreen;
import app.util.LinkSpanner;
import app.util.ViewUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.PinEntryView;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import nl.komponents.kovenant.ui.KovenantUiApi;

public final class EnterPinFragment extends BaseRegisterFragment implements LoginScreen {

    /**
     * Maps view ids to found views; created lazily by findCachedView and emptied by clearViews.
     */
    public HashMap viewCache;

    @Override
    public final void onPageSelected() {
        // Refreshes the description, which depends on whether an email is set, and clears any PIN
        // typed earlier; when the view does not exist yet, findCachedView returns null and the
        // clearing is skipped.
        showPinDescription();
        PinEntryView pinEditText = (PinEntryView) findCachedView(R.id.pinEditText);
        if (pinEditText == null) {
            return;
        }
        pinEditText.setPin("");
    }

    @Override
    public final void onTabSelected() {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackScreen("Register Progress Step 2");
    }

    public final void submitPin() {
        // A partly filled PIN is rejected with invalid_pin. Otherwise the email takes precedence
        // over the phone as the contact sent with the PIN, and when neither is set a generic error
        // is shown and nothing is sent.
        String email = getEmail();
        String phone = getPhone();
        String pin = ((PinEntryView) findCachedView(R.id.pinEditText)).getText().toString();
        if (!((PinEntryView) findCachedView(R.id.pinEditText)).isFull()) {
            MainActivity activity = ActivityHelper.getMainActivity(this);
            if (activity != null) {
                activity.showError("invalid_pin");
            }
            return;
        }
        Map properties;
        if (email != null) {
            properties = MapsKt.mapOf(TuplesKt.to("email", email), TuplesKt.to("pin", pin));
        } else {
            if (phone == null) {
                MainActivity activity = ActivityHelper.getMainActivity(this);
                if (activity != null) {
                    activity.showError("generic");
                }
                return;
            }
            properties = MapsKt.mapOf(TuplesKt.to("phone", phone), TuplesKt.to("pin", pin));
        }
        // The request runs asynchronously; successUi and failUi attach handlers that Kovenant runs
        // on the UI thread when the promise resolves or fails.
        KovenantUiApi.failUi(KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().apiClient
                .request("/api/account/create.confirm", properties), new BindTokenResponseHandler(this)), new ExceptionErrorHandler(this));
    }

    public final void showPinDescription() {
        // The localization callback gets only a weak reference, so a pending text lookup does not
        // keep this fragment alive.
        WeakReference weakReference = new WeakReference<>(this);
        // Example: with an email set, the key is register_pin_description; with only a phone, or
        // with neither, it is register_pin_description_phone.
        String stringRef = getEmail() != null ? "register_pin_description" : "register_pin_description_phone";
        SupercellId.INSTANCE.getSharedServices$supercellId_release().localization.getText(stringRef, new SubtitleUpdateHandler(weakReference));
    }

    public final void bindAccount(String bindToken, String scid) {
        KovenantUiApi.failUi(KovenantUiApi.successUi(SupercellId.INSTANCE.bindAccount$supercellId_release(bindToken,
                scid, getEmail(), getPhone(), true), new ClearRegistrationHandler(this)), new GameClientErrorHandler(this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_register_enter_pin_page, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MainActivity activity = ActivityHelper.getMainActivity(this);
        if (activity != null) {
            // Undoes the addListener call made in onViewCreated, so the activity stops calling
            // into a fragment whose views are gone.
            activity.removeListener(this);
        }
        HashMap viewCached = this.viewCache;
        if (viewCached != null) {
            viewCached.clear();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume and is skipped when no view exists.
        PinEntryView pinEditText = (PinEntryView) findCachedView(R.id.pinEditText);
        if (pinEditText != null) {
            pinEditText.pasteFromClipboard();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        MainActivity activity = ActivityHelper.getMainActivity(this);
        if (activity != null) {
            activity.addListener(this);
        }

        // The description is requested as soon as the view exists; after that the click listeners
        // are attached.
        showPinDescription();
        ((WidthAdjustingMultilineButton) findCachedView(R.id.cancelButton)).setOnClickListener(new CancelClickListener(this));

        ((WidthAdjustingMultilineButton) findCachedView(R.id.okButton)).setOnClickListener(new OkClickListener(this));

        WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) findCachedView(R.id.okButton);
        boolean pinIncomplete = !((PinEntryView) findCachedView(R.id.pinEditText)).isFull();
        // Example: an empty PIN makes pinIncomplete true, so the OK button starts disabled;
        // PinValidationHandler is attached below to react to later changes.
        ViewUtils.setDisabled(okButton, pinIncomplete);

        ((PinEntryView) findCachedView(R.id.pinEditText)).setOnPinChangedListener(new PinValidationHandler(this));
    }

    @Override
    public final void enableButtons(ErrorDialogFragment errorDialogFragment) {
        // Turns both buttons back on; the dialog argument is not used.
        AppCompatButton okButton = (WidthAdjustingMultilineButton) findCachedView(R.id.okButton);
        okButton.setEnabled(true);
        AppCompatButton cancelButton = (WidthAdjustingMultilineButton) findCachedView(R.id.cancelButton);
        cancelButton.setEnabled(true);
    }

    /**
     * Returns a cached view, or finds it in the current view and caches it. Before the view
     * exists, it returns null without caching. A missing id caches null, and because null reads as
     * a miss, that id is looked up again on the next call.
     */
    public final View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = this.getView();
            if (view2 == null)
                return null;
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Colours the email, or failing that the phone, inside the given text with text_green. It
     * returns the text unchanged when there is no context or when applySpan returns null.
     */
    public static final CharSequence highlightNumber(EnterPinFragment enterPinFragment, CharSequence charSequence) {
        Context context = enterPinFragment.getContext();
        CharSequence charSequence2;
        if (context != null) {
            String str = enterPinFragment.getEmail();
            if (str == null) {
                str = enterPinFragment.getPhone();
                if (str != null) {
                    try {
                        // Under libphonenumber's unknown region ZZ, only numbers with a leading +
                        // and country code parse, and the rest fall into the catch; example:
                        // +14155550123 is shown as +1 415-555-0123.
                        Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parse(str, "ZZ");
                        // Embedding marks keep the number left-to-right inside right-to-left text
                        str = "\u202a"
                                + PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                                + "\u202c";
                    } catch (NumberParseException e) {
                        // An unparseable number is highlighted as entered
                    }
                } else {
                    str = null;
                }
            }
            int color = ContextCompat.getColor(context, R.color.text_green);
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start of the span takes the
            // colour and text added at its end does not.
            charSequence2 = LinkSpanner.applySpan(charSequence, str, new ForegroundColorSpan(color), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (charSequence2 != null) {
                return charSequence2;
            }
        }
        CharSequence charSequence4 = charSequence;

        return charSequence4;
    }

    @Override
    public final void clearViews() {
        HashMap viewCached = this.viewCache;
        if (viewCached != null) {
            viewCached.clear();
        }
    }
}
