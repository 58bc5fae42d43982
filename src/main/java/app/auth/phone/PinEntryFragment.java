/*
 * PIN entry page. It shows a description naming the user's email or phone number, reads the PIN
 * from a PinEntryView, and posts it with the identifier to the login.validate endpoint. Replies go
 * to LoginResponseHandler with the PIN, and failures go to GenericErrorHandler. The OK button
 * starts disabled unless the PIN is already full, and PinValidationListener is attached for PIN
 * changes. Selecting the page clears the PIN, resuming pastes from the clipboard, and the fragment
 * is an activity listener between onViewCreated and onDestroyView.
 */
package app.auth.phone;

import android.text.Spanned;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

public final class PinEntryFragment extends TabPageFragment implements LoginScreen
{
    /**
     * Id-to-view cache, created lazily and cleared with the view.
     */
    public HashMap viewCache;

    @Override
    public final void onTabSelected()
    {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackScreen("Log In Progress Step 2");
    }

    public final void submitPin()
    {
        String email = getEmail();
        String phone = getPhone();
        // The text is read before the fullness check. A PIN that is not full never reaches the
        // server and shows invalid_pin instead.
        String pin = ((PinEntryView) findCachedView(R.id.pinEditText)).getText().toString();
        if (((PinEntryView) findCachedView(R.id.pinEditText)).isFull())
        {
            Map parameters;
            // Email is preferred over phone, as in ConfirmFragment.submitConfirm. With neither, a
            // generic error is shown and nothing is sent.
            if (email != null)
            {
                parameters = MapsKt.mapOf(TuplesKt.to("email", email), TuplesKt.to("pin", pin));
            }
            else if (phone != null)
            {
                parameters = MapsKt.mapOf(TuplesKt.to("phone", phone), TuplesKt.to("pin", pin));
            }
            else
            {
                MainActivity activity = ActivityHelper.getMainActivity(this);
                if (activity != null)
                {
                    activity.showError("generic");
                    return;
                }
                return;
            }
            // The PIN is given to LoginResponseHandler together with this fragment.
            KovenantUiApi.failUi(KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().apiClient.request("/api/account/login.validate", parameters), new LoginResponseHandler(this, pin)), new GenericErrorHandler(this));
            return;
        }
        MainActivity activity2 = ActivityHelper.getMainActivity(this);
        if (activity2 != null)
        {
            activity2.showError("invalid_pin");
        }
    }

    public final void updateDescription()
    {
        // The weak reference means the pending localization callback does not keep this fragment
        // alive.
        WeakReference weakReference = new WeakReference(this);
        // Picks the email wording when an email is set and the phone wording otherwise.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().localization.getText(getEmail() != null ? "log_in_pin_description" : "log_in_pin_description_phone", new SubtitleUpdater(weakReference));
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        MainActivity activity = ActivityHelper.getMainActivity(this);
        if (activity != null)
        {
            activity.removeListener(this);
        }
        if (this.viewCache != null)
        {
            this.viewCache.clear();
        }
    }

    /**
     * Returns the cached view for id i, or finds and stores it. Returns null, caching nothing,
     * when there is no root view.
     */
    public final View findCachedView(int i)
    {
        if (this.viewCache == null)
        {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null)
        {
            View view2 = getView();
            if (view2 == null)
            {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public final void clearViews()
    {
        if (this.viewCache != null)
        {
            this.viewCache.clear();
        }
    }

    @Override
    public final void enableButtons(ErrorDialogFragment dialog)
    {
        // No null checks, so this expects the view to exist.
        findCachedView(R.id.okButton).setEnabled(true);
        findCachedView(R.id.cancelButton).setEnabled(true);
    }

    @Override
    public final void onPageSelected()
    {
        PinEntryView pinEntryView;
        // Every time the page is selected, the description is refreshed and any earlier PIN is
        // cleared.
        updateDescription();
        pinEntryView = (PinEntryView) findCachedView(R.id.pinEditText);
        if (pinEntryView != null)
        {
            pinEntryView.setPin("");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        return layoutInflater.inflate(R.layout.fragment_login_enter_pin_page, viewGroup, false);
    }

    @Override
    public final void onResume() {
        PinEntryView pinEntryView;
        super.onResume();
        pinEntryView = (PinEntryView) findCachedView(R.id.pinEditText);
        if (pinEntryView != null)
        {
            // Runs on every resume, so a code already on the clipboard can fill the PIN view when
            // the user returns.
            pinEntryView.pasteFromClipboard();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        MainActivity activity = ActivityHelper.getMainActivity(this);
        if (activity != null)
        {
            activity.addListener(this);
        }
        updateDescription();
        ((WidthAdjustingMultilineButton) findCachedView(R.id.cancelButton)).setOnClickListener(new PhoneCancelClickListener(this));
        ((WidthAdjustingMultilineButton) findCachedView(R.id.okButton)).setOnClickListener(new RetryClickListener(this));
        // Sets the initial OK state: disabled unless the PIN view is already full.
        ViewUtils.setDisabled((WidthAdjustingMultilineButton) findCachedView(R.id.okButton), !((PinEntryView) findCachedView(R.id.pinEditText)).isFull());
        ((PinEntryView) findCachedView(R.id.pinEditText)).setOnPinChangedListener(new PinValidationListener(this));
    }

    /**
     * Colors the identifier inside sequence green through LinkSpanner. An email is used as is. A
     * phone is parsed with region ZZ, which in libphonenumber accepts only numbers with a leading
     * plus, then formatted in international form. Returns sequence unchanged when there is no
     * context or applySpan returns null.
     */
    public static final CharSequence styleIdentifier(PinEntryFragment pinEntryFragment, CharSequence sequence) {
        Context context = pinEntryFragment.getContext();
        if (context != null) {
            String identifier = pinEntryFragment.getEmail();
            // A phone is used only when email is null. If both are null, identifier stays null.
            if (identifier == null && (identifier = pinEntryFragment.getPhone()) != null) {
                try {
                    Phonenumber.PhoneNumber parsed = PhoneNumberUtil.getInstance().parse(identifier, "ZZ");
                    // Left-to-right embedding keeps the number readable inside right-to-left text
                    identifier = "\u202a" + PhoneNumberUtil.getInstance().format(parsed, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL) + "\u202c";
                } catch (NumberParseException e) {
                    // Keep the number unformatted
                }
            }
            CharSequence styled = LinkSpanner.applySpan(sequence, identifier, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_green)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (styled != null) {
                return styled;
            }
        }
        return sequence;
    }
}
