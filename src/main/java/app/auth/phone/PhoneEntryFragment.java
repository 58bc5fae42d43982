/*
 * Phone number tab of the login flow: it keeps a selected region, reparses the typed number
 * against it and enables the OK button only for a valid result. validatePhoneNumber is the hub;
 * onViewCreated and onRegionSelected call it, and it stores the parsed number, validity and region
 * support in fields that submitLogin reads later. updateRegionCode shows the region's calling code
 * and loads the flag image whenever the region changes. submitLogin checks those fields, formats
 * the number as E.164 and posts the login request, handing the outcome to separate success and
 * error handlers. Views are looked up through a cache that is emptied when the view is destroyed.
 */
package app.auth.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ActivityHelper;
import app.animation.Interpolators;
import app.error.ErrorDialogFragment;
import app.error.LoginScreen;
import app.error.RegionListDialogFragment.RegionSelectionListener;
import app.util.PhoneRegionUtils;
import app.util.Region;
import app.util.ViewUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.Checkbox;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import nl.komponents.kovenant.ui.KovenantUiApi;

public final class PhoneEntryFragment
  extends TabPageFragment
  implements LoginScreen, RegionSelectionListener
{
  /**
   * Maps view ids to views already looked up; created on first lookup and emptied by clearViews.
   */
  public HashMap _$_findViewCache;
  /**
   * Result of the last validation: a number that parsed, that libphonenumber accepts as valid, and
   * that lies in a supported region.
   */
  public boolean numberValid;
  /**
   * Last parsed number with its typed text kept as raw input, or null when the field did not
   * parse.
   */
  public Phonenumber.PhoneNumber parsedNumber;
  /**
   * Region used as the default when parsing; onViewCreated replaces it, and so do the region
   * picker and a typed number that belongs to another region.
   */
  public String regionCode = Region.CREATOR.getDefault().code;
  /**
   * Whether the last parsed number is in a supported region; it is true until the first validation
   * runs.
   */
  public boolean regionAllowed = true;
  
  /**
   * Checks run in a fixed order: missing input, then an unsupported region, then a too short
   * invalid number. Each failure shows one error and returns without sending a request.
   */
  public final void submitLogin()
  {
    Phonenumber.PhoneNumber number = this.parsedNumber;
    if (number != null)
    {
      String numberText = number.getRawInput();
      if ((numberText != null) && (!StringsKt.isBlank((CharSequence)numberText)))
      {
        if (!this.regionAllowed)
        {
          MainActivity activity = ActivityHelper.getMainActivity(this);
          if (activity != null) {
            activity.showError("region_not_supported");
          }
          return;
        }
        // An invalid number is still sent when its national significant number is long enough:
        // three digits are refused here, but four go through to the server.
        if (!this.numberValid)
        {
          PhoneNumberUtil.getInstance();
          // Too short national numbers are rejected before the request is made
          if (PhoneNumberUtil.getInstance().getNationalSignificantNumber(number).length() <= 3)
          {
            MainActivity activity = ActivityHelper.getMainActivity(this);
            if (activity != null) {
              activity.showError("invalid_phone_number");
            }
            return;
          }
        }
        // E.164 is a plus sign, the country calling code and the national number with no
        // separators, for example +44 followed by the digits for a GB number.
        String phone = PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
        Checkbox rememberCheckBox = (Checkbox)findViewCache(R.id.rememberCheckBox);
        // The remember choice is read now and passed to the success handler, so toggling it later
        // does not change this request.
        boolean remember = rememberCheckBox.isChecked();
        Map params = MapsKt.mapOf(TuplesKt.to("lang", SupercellId.INSTANCE.getSharedServices$supercellId_release().localization.currentLanguage()), TuplesKt.to("phone", phone), TuplesKt.to("game", SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getGame()), TuplesKt.to("env", SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getEnvironment()));
        // Kovenant's successUi and failUi dispatch the handlers on the UI thread when the post
        // settles; this method returns at once.
        KovenantUiApi.failUi(KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().apiClient.post("/api/account/login", params), new PhoneLoginSuccessHandler(this, phone, remember)), new PhoneLoginErrorHandler(this));
        return;
      }
    }
    // Reached when nothing parsed or the number's raw text is blank.
    MainActivity activity = ActivityHelper.getMainActivity(this);
    if (activity != null) {
      activity.showError("missing_required_data");
    }
  }
  
  /**
   * Shows the region's calling code, so region "GB" gives 44 and the label "+44". It then loads
   * the flag image asset with a handler bound to this fragment.
   */
  public final void updateRegionCode()
  {
    TextView regionCodeView = (TextView)findViewCache(R.id.region_code);
    // The label is skipped when its view is missing, but the flag asset is loaded either way.
    if (regionCodeView != null)
    {
      int countryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(this.regionCode);
      StringBuilder builder = new StringBuilder();
      builder.append('+');
      builder.append(countryCode);
      regionCodeView.setText((CharSequence)builder.toString());
    }
    SupercellId.INSTANCE.getSharedServices$supercellId_release().assetLoader.load("regionFlags.png", new RegionFlagsLoadedHandler(this));
  }
  
  /**
   * Parses the field with the current region as default, keeping the typed text as the number's raw
   * input; a parse failure leaves number null, which counts as invalid. The fields are assigned
   * only at the end, so the steps in between still see the previous results.
   */
  public final void validatePhoneNumber()
  {
    EditText phoneEditText = (EditText)findViewCache(R.id.phoneEditText);
    String phoneText = phoneEditText.getText().toString();
    String currentRegion = this.regionCode;
    String numberRegion = null;
    Phonenumber.PhoneNumber number = null;
    try
    {
      number = PhoneNumberUtil.getInstance().parseAndKeepRawInput(phoneText, currentRegion);
    }
    catch (NumberParseException exception) {}
    // Computed even for a null number; a number in an unsupported region is never marked valid,
    // even when libphonenumber accepts it.
    boolean supported = PhoneRegionUtils.isSupportedRegion(number);
    boolean valid;
    if (((number != null) ? PhoneNumberUtil.getInstance().isValidNumber(number) : false) && (supported)) {
      valid = true;
    } else {
      valid = false;
    }
    ImageView validImageView = (ImageView)findViewCache(R.id.validImageView);
    // 8 is View.GONE: when the check mark appears, it is reset to scale 0 and grown to full size
    // over 300 ms.
    if ((validImageView.getVisibility() == View.GONE) && (valid))
    {
      ImageView scaledView = (ImageView)findViewCache(R.id.validImageView);
      scaledView.setScaleX(0.0F);
      scaledView = (ImageView)findViewCache(R.id.validImageView);
      scaledView.setScaleY(0.0F);
      ((ImageView)findViewCache(R.id.validImageView)).animate().scaleX(1.0F).scaleY(1.0F).setDuration(300L).setInterpolator(Interpolators.decelerate).start();
    }
    // Typing an international prefix can move the region: with region US, text starting with +44
    // parses to GB, so regionCode becomes GB and the label is updated.
    if (supported)
    {
      if (number != null) {
        numberRegion = PhoneNumberUtil.getInstance().getRegionCodeForNumber(number);
      }
      if ((numberRegion != null) && (!Objects.equals(numberRegion, this.regionCode)))
      {
        this.regionCode = numberRegion;
        updateRegionCode();
      }
    }
    // A valid number is rewritten in display format and the cursor is moved to the end; the text
    // is replaced only when it differs.
    if (valid)
    {
      String formatted = PhoneRegionUtils.formatNumber(number);
      if (!Objects.equals(formatted, phoneText))
      {
        ((EditText)findViewCache(R.id.phoneEditText)).setText((CharSequence)formatted);
        ((EditText)findViewCache(R.id.phoneEditText)).setSelection(formatted.length());
      }
    }
    ImageView resultView = (ImageView)findViewCache(R.id.validImageView);
    resultView.setVisibility(!valid ? 8 : 0);
    // The parent step's inputValid and the OK button both reflect the same result.
    SmsCodeStep parent = getParentLoginFragment();
    if (parent != null) {
      parent.inputValid = valid;
    }
    WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton)findViewCache(R.id.okButton);
    ViewUtils.setDisabled(okButton, !valid);
    this.regionAllowed = supported;
    this.numberValid = valid;
    this.parsedNumber = number;
  }
  
  @Override
  public final void clearViews()
  {
    // Called from onDestroyView, so a recreated layout is never served views cached from the old
    // one.
    HashMap viewCache = this._$_findViewCache;
    if (viewCache != null) {
      viewCache.clear();
    }
  }
  
  /**
   * Re-enables OK and Cancel, undoing the disabling done by the cancel listener; the dialog
   * argument is not read.
   */
  @Override
  public final void enableButtons(ErrorDialogFragment dialog)
  {
    AppCompatButton okButton = (WidthAdjustingMultilineButton)findViewCache(R.id.okButton);
    okButton.setEnabled(true);
    AppCompatButton cancelButton = (WidthAdjustingMultilineButton)findViewCache(R.id.cancelButton);
    cancelButton.setEnabled(true);
  }
  
  /**
   * Returns the cached view for id, or finds it under the fragment's root view and caches it;
   * returns null while there is no root view. A lookup that finds nothing stores null, so it is
   * tried again on the next call.
   */
  public final View findViewCache(int id)
  {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }
    View view = (View)this._$_findViewCache.get(id);
    if (view == null)
    {
      View root = getView();
      if (root == null) {
        return null;
      }
      view = root.findViewById(id);
      this._$_findViewCache.put(id, view);
    }
    return view;
  }
  
  /**
   * Records an analytics screen view each time this tab is selected.
   */
  @Override
  public final void onTabSelected()
  {
    SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackScreen("Log In Progress Step 1 - Phone");
  }
  
  /**
   * Undoes the listener registration made in onViewCreated and empties the view cache, whose
   * entries belong to the destroyed layout.
   */
  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
    MainActivity activity = ActivityHelper.getMainActivity(this);
    if (activity != null) {
      activity.removeListener(this);
    }
    clearViews();
  }
  
  /**
   * The label updates first, then the current text is reparsed against the picked region before
   * validation. A number from another region is cleared beforehand, so validation cannot switch
   * the region straight back.
   */
  @Override
  public final void onRegionSelected(String regionCode)
  {
    this.regionCode = regionCode;
    updateRegionCode();
    EditText phoneEditText = (EditText)findViewCache(R.id.phoneEditText);
    String phoneText = phoneEditText.getText().toString();
    Phonenumber.PhoneNumber number = null;
    try
    {
      number = PhoneNumberUtil.getInstance().parse(phoneText, regionCode);
    }
    catch (NumberParseException exception) {}
    // A number that belongs to another region is cleared
    if ((number != null) && (!Objects.equals(PhoneNumberUtil.getInstance().getRegionCodeForNumber(number), regionCode))) {
      ((EditText)findViewCache(R.id.phoneEditText)).setText((CharSequence)"");
    }
    validatePhoneNumber();
  }
  
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Registered here and removed again in onDestroyView.
    MainActivity activity = ActivityHelper.getMainActivity(this);
    if (activity != null) {
      activity.addListener(this);
    }
    // Region precedence: the detected region, then the first supported region, then the default
    // region's code.
    String lastRegion = PhoneRegionUtils.detectRegion(getContext());
    String initialRegion;
    if (lastRegion != null) {
      initialRegion = lastRegion;
    } else {
      initialRegion = CollectionsKt.firstOrNull(PhoneRegionUtils.getSupportedRegions());
    }
    if (initialRegion == null) {
      initialRegion = Region.CREATOR.getDefault().code;
    }
    this.regionCode = initialRegion;
    updateRegionCode();
    // Text restored in the field is checked against the chosen region and cleared if it belongs to
    // another one.
    EditText phoneEditText = (EditText)findViewCache(R.id.phoneEditText);
    String phoneText = phoneEditText.getText().toString();
    Phonenumber.PhoneNumber number = null;
    try
    {
      number = PhoneNumberUtil.getInstance().parse(phoneText, initialRegion);
    }
    catch (NumberParseException exception) {}
    if ((number != null) && (!Objects.equals(PhoneNumberUtil.getInstance().getRegionCodeForNumber(number), initialRegion))) {
      ((EditText)findViewCache(R.id.phoneEditText)).setText((CharSequence)"");
    }
    validatePhoneNumber();
    ((Button)findViewCache(R.id.phoneRegionButton)).setOnClickListener(new RegionClickListener(this, lastRegion));
    Button phoneRegionButton = (Button)findViewCache(R.id.phoneRegionButton);
    phoneRegionButton.setSoundEffectsEnabled(false);
    ((EditText)findViewCache(R.id.phoneEditText)).setText(getPhone());
    // Revalidates after the field is filled from getPhone. The text watcher and focus listener are
    // attached only after these programmatic setText calls, so those calls never reach them.
    validatePhoneNumber();
    ((EditText)findViewCache(R.id.phoneEditText)).addTextChangedListener(new PhoneTextWatcher(this));
    ((EditText)findViewCache(R.id.phoneEditText)).setOnFocusChangeListener(new FocusChangeListener(this));
    Checkbox rememberCheckBox = (Checkbox)findViewCache(R.id.rememberCheckBox);
    rememberCheckBox.setChecked(isRememberChecked());
    ((LinearLayout)findViewCache(R.id.rememberCheckBoxRow)).setOnClickListener(new RememberRowClickListener(this));
    ((ImageButton)findViewCache(R.id.rememberInfoButton)).setOnClickListener(new RememberInfoClickListener(this));
    ((WidthAdjustingMultilineButton)findViewCache(R.id.cancelButton)).setOnClickListener(new CancelClickListener(this));
    ((WidthAdjustingMultilineButton)findViewCache(R.id.okButton)).setOnClickListener(new OkClickListener(this));
  }
  
  @Override
  public final boolean isTabVisible()
  {
    // True only when this tab and the page that hosts it are both visible to the user.
    if (super.isTabVisible())
    {
      Fragment parent = getParentLoginFragment();
      if ((parent != null) && (parent.getUserVisibleHint())) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final LoginFlowFragment getFlowFragment()
  {
    SmsCodeStep parent = getParentLoginFragment();
    // Null when this fragment is not hosted inside a login flow's SmsCodeStep.
    return parent != null ? parent.getFlowFragment() : null;
  }
  
  public final SmsCodeStep getParentLoginFragment()
  {
    Fragment parentFragment = getParentFragment();
    // The tab host; null when there is no parent fragment or it is of another type.
    return (SmsCodeStep)(!(parentFragment instanceof SmsCodeStep) ? null : parentFragment);
  }
  
  /**
   * Inflates the phone tab layout without attaching it; the fragment framework adds the returned
   * view to the container.
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_login_enter_phone_tab_page, container, false);
  }
}
