/*
 * Phone-number tab of the registration contact step. It parses the typed text with libphonenumber
 * against a current region code, shows that region's calling-code prefix and flag, and enables OK
 * only for a valid number in a supported region. validatePhoneNumber is the central method: it
 * reparses the text, may switch the region to the number's own, reformats the text, and stores
 * regionSupported, isValid and phoneNumber. submitPhoneNumber then reads those fields to post the
 * account-create request. Views come from a per-fragment cache that onDestroyView and clearViews
 * empty, and the fragment is registered as a listener on the main activity while its view exists.
 */
package app.register.contact;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import app.ActivityHelper;
import app.animation.Interpolators;
import app.error.ErrorDialogFragment;
import app.error.LoginScreen;
import app.error.RegionListDialogFragment;
import app.util.Region;
import app.util.ViewUtils;
import app.util.PhoneRegionUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import nl.komponents.kovenant.ui.KovenantUiApi;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class RegisterPhoneFragment extends BaseRegisterFragment implements RegionListDialogFragment.RegionSelectionListener, LoginScreen {

    /**
     * Overwritten on every validatePhoneNumber run; submitPhoneNumber reads it to decide whether
     * to show the region error.
     */
    public boolean regionSupported = true;
    public String regionCode = Region.CREATOR.getDefault().code;
    public boolean isValid;
    /**
     * Map from view id to view, created on the first findCachedView call and emptied when the view
     * is destroyed.
     */
    public HashMap cachedViews;
    /**
     * Result of the last parse in validatePhoneNumber, or null when the text could not be parsed.
     */
    public Phonenumber.PhoneNumber phoneNumber;

    @Override
    public final void onRegionSelected(String regionCode) {
        // The field is set first because updateRegionCode reads it to build the prefix and flag.
        this.regionCode = regionCode;
        updateRegionCode();
        EditText phoneEditText = (EditText) findCachedView(R.id.phoneEditText);
        String phoneNumber = phoneEditText.getText().toString();
        Phonenumber.PhoneNumber value = null;
        try {
            // A parse failure leaves value null and keeps the text. A parsed number whose region
            // cannot be resolved gets null from getRegionCodeForNumber, which does not equal the
            // chosen code, so that text is cleared too. For example, "+44…" with "US" selected
            // parses as a GB number and is cleared.
            value = PhoneNumberUtil.getInstance().parseAndKeepRawInput(phoneNumber, regionCode);
        } catch (NumberParseException ignored) {}

        // Clear the input when it belongs to another region
        if (value != null && !Objects.equals(PhoneNumberUtil.getInstance().getRegionCodeForNumber(value), regionCode)) {
            ((EditText) findCachedView(R.id.phoneEditText)).setText("");
        }
        // Revalidating against the new region brings the icon, the OK button and the stored fields
        // in line with it.
        validatePhoneNumber();
    }

    @Override
    public final void onTabSelected() {
        // Each selection of this tab records the screen with analytics.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackScreen("Register Progress Step 1 - Phone");
    }

    /**
     * The checks run in a fixed order. A null number or a null or blank raw input gives
     * missing_required_data, then an unsupported region, then a short invalid number.
     */
    public final void submitPhoneNumber() {
        Phonenumber.PhoneNumber number = this.phoneNumber;
        if (number != null) {
            // getRawInput holds the text exactly as typed, because the number was built with
            // parseAndKeepRawInput.
            String numberInput = number.getRawInput();
            if (numberInput != null && !StringsKt.isBlank(numberInput)) {
                if (!this.regionSupported) {
                    MainActivity mainActivity = ActivityHelper.getMainActivity(this);
                    if (mainActivity != null) {
                        mainActivity.showError("region_not_supported");
                    }
                    return;
                }
                if (!this.isValid) {
                    PhoneNumberUtil.getInstance();
                    // An invalid number is rejected here only when its national significant number
                    // has three or fewer digits. For example, "123" is stopped, while an invalid
                    // eight-digit entry goes on to the request.
                    if (PhoneNumberUtil.getInstance().getNationalSignificantNumber(number).length() <= 3) {
                        MainActivity mainActivity = ActivityHelper.getMainActivity(this);
                        if (mainActivity != null) {
                            mainActivity.showError("invalid_phone_number");
                        }
                        return;
                    }
                }
                // E.164 is a plus sign, the country code and the national number with no
                // separators; a US number becomes +1 followed by ten digits.
                String phoneNumberFormattedE164 = PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
                // This tab always sends accept_marketing as "false", together with the current UI
                // language and the E.164 phone number.
                Map postData = MapsKt.mapOf(TuplesKt.to("lang", SupercellId.INSTANCE.getSharedServices$supercellId_release().localization.currentLanguage()),
                        TuplesKt.to("accept_marketing", "false"), TuplesKt.to("g-recaptcha-response", "null"),
                        TuplesKt.to("phone", phoneNumberFormattedE164));
                // successUi and failUi run their callbacks on the UI thread. Success passes the
                // E.164 string to PhoneRegisterSuccessHandler, and failure shows the generic
                // error.
                KovenantUiApi.failUi(KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().apiClient
                        .post("/api/account/create", postData), new PhoneRegisterSuccessHandler(this, phoneNumberFormattedE164)), new CreateAccountErrorHandler(this));
                return;
            }
        }
        // Reached when no number was parsed or its raw input is null or blank.
        MainActivity mainActivity = ActivityHelper.getMainActivity(this);
        if (mainActivity != null) {
            mainActivity.showError("missing_required_data");
        }
    }

    public final void updateRegionCode() {
        TextView regionCodeView = (TextView) this.findCachedView(R.id.region_code);
        // The prefix is skipped when the view is not available, but the flag load below still
        // runs.
        if (regionCodeView != null) {
            // For example, region "US" gives "+1". The library returns 0 for an unknown region,
            // which shows as "+0".
            regionCodeView.setText("+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(this.regionCode));
        }

        // The flag image is loaded asynchronously; RegionFlagCallback holds this fragment to apply
        // it.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().assetLoader.load("regionFlags.png", new RegionFlagCallback(this));
    }

    public final void validatePhoneNumber() {
        EditText phoneEditText = (EditText) this.findCachedView(R.id.phoneEditText);
        String phoneNumber = phoneEditText.getText().toString();
        String regionCode = this.regionCode;
        Phonenumber.PhoneNumber value = null;
        try {
            // The text is parsed against the current region. On failure value stays null, which
            // makes valid false.
            value = PhoneNumberUtil.getInstance().parseAndKeepRawInput(phoneNumber, regionCode);
        } catch (NumberParseException ignored) {
        }
        boolean supported = PhoneRegionUtils.isSupportedRegion(value);
        // Valid requires both a number libphonenumber accepts and a region that PhoneRegionUtils
        // supports.
        boolean valid = (value != null ? PhoneNumberUtil.getInstance().isValidNumber(value) : false) && supported;
        ImageView validImageView = (ImageView) this.findCachedView(R.id.validImageView);
        // The pop-in runs only when the icon goes from hidden to valid.
        if (validImageView.getVisibility() == View.GONE && valid) {
            ImageView scaleXView = (ImageView) this.findCachedView(R.id.validImageView);
            // Scale starts at zero so the icon grows to full size over 300 ms with a decelerating
            // curve.
            scaleXView.setScaleX(0.0F);
            ImageView scaleYView = (ImageView) this.findCachedView(R.id.validImageView);
            scaleYView.setScaleY(0.0F);
            ((ImageView) this.findCachedView(R.id.validImageView)).animate().scaleX(1.0F).scaleY(1.0F).setDuration(300L)
                    .setInterpolator(Interpolators.DECELERATE).start();
        }

        // Follow the region of the typed number
        if (supported) {
            // When the number carries its own region, such as a leading "+44", the selected region
            // switches to it and the prefix and flag are refreshed. A null key leaves the region
            // unchanged.
            String key = value != null ? PhoneNumberUtil.getInstance().getRegionCodeForNumber(value) : null;

            if (key != null && !Objects.equals(key, this.regionCode)) {
                this.regionCode = key;
                this.updateRegionCode();
            }
        }
        if (valid) {
            String formattedNumber = PhoneRegionUtils.formatNumber(value);
            // The text is replaced only when the formatting differs, so an already formatted entry
            // is left alone. The cursor is then moved to the end of the new text.
            if (!Objects.equals(formattedNumber, phoneNumber)) {
                ((EditText) this.findCachedView(R.id.phoneEditText)).setText(formattedNumber);
                ((EditText) this.findCachedView(R.id.phoneEditText)).setSelection(formattedNumber.length());
            }
        }
        ImageView validImageView1 = (ImageView) this.findCachedView(R.id.validImageView);
        // 8 is View.GONE and 0 is View.VISIBLE.
        validImageView1.setVisibility(!valid ? 8 : 0);
        RegisterContactDetailsFragment parentTabFragment = this.getParentTabFragment();
        if (parentTabFragment != null) {
            // The parent tab fragment's flag follows this validity result.
            parentTabFragment.isSubmitted = valid;
        }

        WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) this.findCachedView(R.id.okButton);
        ViewUtils.setDisabled(okButton, !valid);
        // The fields are stored after the UI updates, and submitPhoneNumber reads them, so a
        // submit always uses the most recent validation.
        this.regionSupported = supported;
        this.isValid = valid;
        this.phoneNumber = value;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MainActivity mainActivity = ActivityHelper.getMainActivity(this);
        if (mainActivity != null) {
            // Undoes the addListener call from onViewCreated.
            mainActivity.removeListener(this);
        }

        if (this.cachedViews != null) {
            // Emptying the cache stops the next view from receiving views that belonged to the
            // destroyed layout.
            this.cachedViews.clear();
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity mainActivity = ActivityHelper.getMainActivity(this);
        if (mainActivity != null) {
            mainActivity.addListener(this);
        }

        // The region falls back in order: the region detected from the context, then the first
        // supported region, then the default region code.
        String detectedRegion = PhoneRegionUtils.detectRegion(this.getContext());
        String region = detectedRegion;
        if (detectedRegion == null) {
            region = CollectionsKt.firstOrNull(PhoneRegionUtils.getSupportedRegions());
        }

        if (region == null) {
            region = Region.CREATOR.getDefault().code;
        }

        this.regionCode = region;
        this.updateRegionCode();
        EditText phoneEditText = (EditText) this.findCachedView(R.id.phoneEditText);
        String phoneNumber = phoneEditText.getText().toString();
        Phonenumber.PhoneNumber parsedNumber = null;
        try {
            parsedNumber = PhoneNumberUtil.getInstance().parseAndKeepRawInput(phoneNumber, region);
        } catch (NumberParseException ignored) {}

        // The same rule as in onRegionSelected: text that parses to another or an unknown region
        // is cleared.
        if (parsedNumber != null && !Objects.equals(PhoneNumberUtil.getInstance().getRegionCodeForNumber(parsedNumber), region)) {
            ((EditText) this.findCachedView(R.id.phoneEditText)).setText("");
        }

        // This first validation runs on whatever text the view already holds, before the stored
        // phone value replaces it.
        this.validatePhoneNumber();
        ((Button) this.findCachedView(R.id.phoneRegionButton)).setOnClickListener(new RegionButtonClickListener(this, detectedRegion));
        Button phoneRegionButton = (Button) this.findCachedView(R.id.phoneRegionButton);
        phoneRegionButton.setSoundEffectsEnabled(false);
        ((EditText) this.findCachedView(R.id.phoneEditText)).setText(this.getPhone());
        // The stored phone is set and validated before the text watcher is added, so the watcher
        // only sees later edits and this explicit call fills in the state.
        this.validatePhoneNumber();
        ((EditText) this.findCachedView(R.id.phoneEditText)).addTextChangedListener(new PhoneNumberTextWatcher(this));
        ((EditText) this.findCachedView(R.id.phoneEditText)).setOnFocusChangeListener(new PhoneNumberFocusListener(this));
        ((WidthAdjustingMultilineButton) this.findCachedView(R.id.cancelButton)).setOnClickListener(new CancelRegistrationClickListener(this));
        ((WidthAdjustingMultilineButton) this.findCachedView(R.id.okButton)).setOnClickListener(new OkButtonClickListener(this));
        TextView termsTextView = (TextView) this.findCachedView(R.id.termsTextView);
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        TextView termsTextView1 = (TextView) this.findCachedView(R.id.termsTextView);
        termsTextView1.setLinksClickable(true);
        TextView privacyTextView = (TextView) this.findCachedView(R.id.privacyTextView);
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        TextView privacyTextView1 = (TextView) this.findCachedView(R.id.privacyTextView);
        privacyTextView1.setLinksClickable(true);
        // The text callbacks hold only a weak reference, so a pending lookup does not keep the
        // fragment alive.
        final WeakReference weakFragment = new WeakReference<>(this);
        // Both texts are fetched by key, and the results are applied through the weak reference.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().localization.getText("register_terms_text", new TermsTextCallback(weakFragment));
        SupercellId.INSTANCE.getSharedServices$supercellId_release().localization.getText("register_privacy_text", new PrivacyTextCallback(weakFragment));
    }

    /**
     * Returns a view by id and caches the lookup. When the fragment has no root view it returns
     * null without caching. A null findViewById result is stored, but because get returns null for
     * it, it is looked up again on the next call.
     */
    public final View findCachedView(int viewId) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap<>();
        }

        View cachedView = (View) this.cachedViews.get(viewId);
        if (cachedView == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            cachedView = rootView.findViewById(viewId);
            this.cachedViews.put(viewId, cachedView);
        }
        return cachedView;
    }

    @Override
    public final void clearViews() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    @Override
    public final void enableButtons(ErrorDialogFragment dialog) {
        // Turns OK and Cancel back on when an error dialog is handled, so the user can retry.
        WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) this.findCachedView(R.id.okButton);
        okButton.setEnabled(true);
        WidthAdjustingMultilineButton cancelButton = (WidthAdjustingMultilineButton) this.findCachedView(R.id.cancelButton);
        cancelButton.setEnabled(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_enter_phone_tab_page, container, false);
    }

    @Override
    public final boolean isTabVisible() {
        // Visible only when the base check passes and a parent tab fragment exists whose
        // user-visible hint is set.
        if (super.isTabVisible()) {
            RegisterContactDetailsFragment parentTabFragment = this.getParentTabFragment();
            if (parentTabFragment != null && parentTabFragment.getUserVisibleHint()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final RegisterFlowFragment getFlowFragment() {
        // The flow fragment is reached through the parent tab fragment; the result is null when
        // that parent is missing.
        RegisterContactDetailsFragment parentTabFragment = this.getParentTabFragment();
        return parentTabFragment != null ? parentTabFragment.getFlowFragment() : null;
    }

    public final RegisterContactDetailsFragment getParentTabFragment() {
        Fragment fragment = this.getParentFragment();
        // instanceof is false for null, so having no parent also gives null.
        if (!(fragment instanceof RegisterContactDetailsFragment)) {
            fragment = null;
        }

        return (RegisterContactDetailsFragment) fragment;
    }
}
