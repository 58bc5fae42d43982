/*
 * Shows the account's settings screen: the contact shown for the account, info and help buttons,
 * and a list of marketing subscriptions loaded from and saved to the account API. The loaded
 * subscriptions are held in `settings`, a failed load in `error`, and renderSubscriptions draws
 * whichever state applies into a view animator. The general switch and each row checkbox send
 * changes through SwitchMapper instances, and the fragment patches `settings` and rebinds rows
 * with updateScope, focusSubscription and resetGeneralSwitch. Because the instance is retained,
 * `settings` can outlive the view, so every view-touching method first checks getView() and the
 * view lookup cache is emptied in onDestroyView.
 */
package app.login.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ActivityHelper;
import app.error.TabSelectionFragment;
import app.localization.Localizer;
import app.util.ApiError;
import app.util.SwitchMapper;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.Checkbox;
import com.sellerex.id.view.Switch;
import com.sellerex.id.view.ViewAnimator;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.ui.KovenantUi;
import nl.komponents.kovenant.ui.KovenantUiApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileSettingsFragment extends TabSelectionFragment
{
    /**
     * Raw map from view id to looked-up View, created on the first findViewCached call and emptied
     * by clearViews.
     */
    public HashMap viewCache;
    /**
     * One SwitchMapper per scope id, kept in insertion order and filled on demand by
     * updateMarketingScope.
     */
    public final Map<String, SwitchMapper<JSONObject>> scopeMappers = new LinkedHashMap<>();
    /**
     * Mapper for the general marketing permission request, built by SettingsSwitchMapperProvider
     * the first time getValue() is called in updateEmailMarketingPermission.
     */
    public final Lazy setSettingsSwitchMapper = LazyKt.lazy(new SettingsSwitchMapperProvider(this));
    /**
     * Null until a load succeeds; while null, renderSubscriptions shows the error or the loading
     * view.
     */
    public MarketingSettings settings;
    public ApiError error;

    /**
     * Clears any earlier error and posts a settings.get request carrying the account token, or an
     * empty token if there is no account or token. The success, failure and finish handlers run on
     * the UI context and hold only a WeakReference, so a pending request does not keep a discarded
     * fragment reachable.
     */
    public final void loadSettings() {
        error = null;
        IdAccount account = SupercellId.INSTANCE.getSharedServices$supercellId_release().account;
        String scidToken;
        if (account == null || (scidToken = account.getScidToken()) == null) {
            scidToken = "";
        }
        Map<String, String> map = MapsKt.mapOf(TuplesKt.to("scid_token", scidToken));

        WeakReference<ProfileSettingsFragment> w = new WeakReference<>(this);
        Promise promise = KovenantUiApi.failUi(KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().apiClient
                .request("/api/account/settings.get", map), new TokenResponseHandler(w)), new TokenFailureHandler(w));
        KovenantUiApi.alwaysUi(promise, KovenantUi.INSTANCE.getUiContext(), false, new SettingsRequestFinisher(w));
    }

    /**
     * Converts the raw error text with ApiError.fromText; the UI only shows it on the next
     * renderSubscriptions call.
     */
    public final void setError(String errorText) {
        error = ApiError.fromText(errorText);
    }

    /**
     * Tags the row with its scope so getSubscriptionViews and the id searches can find it later.
     * The listener is detached before setChecked, so setting the stored consent does not reach a
     * listener attached by an earlier bind, and a fresh listener bound to this scope is attached
     * afterwards.
     */
    public final View bindScopeView(View view, MarketingScope scope) {
        view.setTag(scope);
        TextView textView = (TextView)view.findViewById(R.id.titleTextView);
        textView.setText(scope.localizedName);
        ((Checkbox)view.findViewById(R.id.consentCheckBox)).setOnCheckedChangeListener(null);
        Checkbox checkBox = (Checkbox)view.findViewById(R.id.consentCheckBox);
        checkBox.setChecked(scope.consent);
        ((Checkbox)view.findViewById(R.id.consentCheckBox)).setOnCheckedChangeListener(new ScopeConsentCheckedListener(this, scope));
        return view;
    }

    /**
     * Looks an id up in the cache first and only searches the current view hierarchy on a miss.
     * With no view it returns null and caches nothing. A null result from findViewById is stored,
     * but it is looked up again next time because a null entry counts as a miss.
     */
    public final View findViewCached(int i) {
        if (viewCache == null) {
            viewCache = new HashMap<Object, Object>();
        }
        View view;
        if ((view = (View)viewCache.get(Integer.valueOf(i))) == null) {
            if ((view = getView()) == null) {
                return null;
            }
            view = view.findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Drops cached views so that lookups after the view is recreated do not return views from the
     * destroyed hierarchy.
     */
    @Override
    public final void clearViews() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Replaces the stored scope with the same id by a copy that takes only the new consent, then
     * rebinds the first matching row.
     */
    public final void updateScope(MarketingScope scope) {

        // If nothing has loaded yet, `settings` stays null and nothing is patched.
        MarketingSettings settings2 = null;

        if (settings != null) {
            List<MarketingScope> marketingScopeConsents = settings.marketingScopeConsents;
            ArrayList<MarketingScope> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(marketingScopeConsents, 10));
            Iterator<MarketingScope> iterator = marketingScopeConsents.iterator();
            while (iterator.hasNext()) {
                MarketingScope marketingScope = iterator.next();
                if (Objects.equals(marketingScope.id, scope.id)) {
                    // Mask 3 sets bits 0x1 and 0x2, so the id and localized name come from the
                    // stored scope and only the consent comes from the argument. For example,
                    // stored (news, "News", false) with incoming consent true becomes (news,
                    // "News", true).
                    marketingScope = MarketingScope.copyWithDefaults(marketingScope, null, null, scope.consent, 3);
                }
                arrayList.add(marketingScope);
            }
            // Mask 1 keeps the stored emailMarketingPermission and takes the rebuilt list; the
            // `false` argument is ignored.
            settings2 = MarketingSettings.copyWithDefaults(settings, false, arrayList, 1);
        }

        settings = settings2;
        if (getView() != null) {
            LinearLayout container = (LinearLayout)findViewCached(R.id.profileSubscriptionsContainer);
            Iterable<Integer> iterable = RangesKt.until(0, container.getChildCount());
            ArrayList<View> collection = new ArrayList<>();
            Iterator<Integer> iterator2 = iterable.iterator();
            while (iterator2.hasNext()) {
                View view = container.getChildAt(((IntIterator)iterator2).nextInt());
                Object tag = view.getTag();
                // A row matches only when its tag is a MarketingScope with the same id; untagged
                // rows are skipped.
                if (!(tag instanceof MarketingScope && Objects.equals(((MarketingScope)tag).id, scope.id))) {
                    view = null;
                }
                if (view != null) {
                    collection.add(view);
                }
            }
            View first = CollectionsKt.firstOrNull(collection);
            if (first != null) {
                bindScopeView(first, scope);
            }
        }
    }

    /**
     * Sends consent as the strings "true" or "false", along with the scope id and the account
     * token, which is empty when absent. Each scope gets its own mapper, so changes to different
     * scopes are scheduled independently of each other.
     */
    public final void updateMarketingScope(String scopeId, boolean consent) {
        Pair[] pairs = new Pair[3];
        IdAccount account = SupercellId.INSTANCE.getSharedServices$supercellId_release().account;
        String scidToken;
        if (account == null || (scidToken = account.getScidToken()) == null) {
            scidToken = "";
        }
        pairs[0] = TuplesKt.to("scid_token", scidToken);
        pairs[1] = TuplesKt.to("marketing_scope", scopeId);
        pairs[2] = TuplesKt.to("marketing_scope_consent", consent ? "true" : "false");
        Map<String, String> map = MapsKt.mapOf(pairs);
        Map<String, SwitchMapper<JSONObject>> map2 = scopeMappers;

        // One mapper per scope, created on first use
        SwitchMapper<JSONObject> mapper;
        if ((mapper = map2.get(scopeId)) == null) {
            WeakReference<ProfileSettingsFragment> w = new WeakReference<>(this);
            // The handlers receive the scope id so a response or failure can be matched back to
            // the row it belongs to.
            mapper = new SwitchMapper<JSONObject>(new LoginResponseHandler(w, this, scopeId), new LoginFailureHandler(w, this, scopeId));
            map2.put(scopeId, mapper);
        }

        mapper.schedule(500L, new ScopedMarketingRequest(map));
    }

    /**
     * Enables or disables every subscription row at once, then schedules the accept_marketing
     * request on the shared mapper. Without a view, neither the rows nor the request are touched.
     */
    public final void updateEmailMarketingPermission(boolean enabled) {
        if (getView() != null) {
            for (View view : getSubscriptionViews()) {
                ((TextView)view.findViewById(R.id.titleTextView)).setEnabled(enabled);
                ((Checkbox)view.findViewById(R.id.consentCheckBox)).setEnabled(enabled);
            }
            Pair[] pairs = new Pair[2];
            IdAccount account = SupercellId.INSTANCE.getSharedServices$supercellId_release().account;
            String scidToken;
            if (account == null || (scidToken = account.getScidToken()) == null) {
                scidToken = "";
            }
            pairs[0] = TuplesKt.to("scid_token", scidToken);
            pairs[1] = TuplesKt.to("accept_marketing", enabled ? "true" : "false");
            Map<String, String> map = MapsKt.mapOf(pairs);
            ((SwitchMapper)setSettingsSwitchMapper.getValue()).schedule(500L, new MarketingPermissionRequest(map));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this instance, and with it `settings`, `error` and the mappers, across
        // configuration changes while the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_profile_settings, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Shows the e-mail if there is one; otherwise the phone number, parsed with region "ZZ"
        // and formatted in international form. A parse failure leaves the raw phone string, and no
        // account or contact shows nothing.
        final TextView accountInfoView = (TextView)findViewCached(R.id.settingsEmailView);
        IdAccount account = SupercellId.INSTANCE.getSharedServices$supercellId_release().account;
        Function0<Unit> helpHandler = null;
        String accountInfo;
        if (account != null) {
            accountInfo = account.getEmail();
            if (accountInfo == null) {
                accountInfo = account.getPhone();
                if (accountInfo != null) {
                    try {
                        Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parse(accountInfo, "ZZ");
                        // Left-to-right embedding keeps the number readable in RTL layouts
                        accountInfo = "\u202a"
                                + PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                                + "\u202c";
                    } catch (NumberParseException ex) {
                    }
                } else {
                    accountInfo = null;
                }
            }
        } else {
            accountInfo = null;
        }
        accountInfoView.setText(accountInfo);

        TextView versionLabel = (TextView)findViewCached(R.id.versionLabel);
        versionLabel.setText(new StringBuilder().append("Version 1226-A")
                .append(Objects.equals("release", "debug") ? " debug" : "").toString());

        ((WidthAdjustingMultilineButton)findViewCached(R.id.logoutButton)).setOnClickListener(new LogoutClickListener(this));
        LinearLayout linearLayout = (LinearLayout)findViewCached(R.id.profileSubscriptionsView);

        // Reads the account again to decide visibility: 0 is View.VISIBLE and 8 is View.GONE, and
        // a blank e-mail counts as none.
        IdAccount account2 = SupercellId.INSTANCE.getSharedServices$supercellId_release().account;
        String email = account2 != null ? account2.getEmail() : null;

        // Set to 1 only when the help link parses as a java.net.URL.
        int linkValid = 0;
        // Subscriptions are only shown for accounts with an e-mail address
        linearLayout.setVisibility(email != null && !StringsKt.isBlank(email) ? 0 : 8);
        ViewAnimator viewAnimator = (ViewAnimator)findViewCached(R.id.profileSubscriptionsViewAnimator);
        // Keeps the animator's children out of the parent's saved-state restore, so the state
        // shown comes only from renderSubscriptions.
        viewAnimator.setSaveFromParentEnabled(false);
        ((FrameLayout)findViewCached(R.id.infoButtonSupercellId)).setOnClickListener(new SupercellIdInfoClickListener(this));
        ((FrameLayout)findViewCached(R.id.infoButtonFaq)).setOnClickListener(new FaqClickListener(this));
        ((FrameLayout)findViewCached(R.id.infoButtonTutorial)).setOnClickListener(new TutorialClickListener(this));

        // Help goes to the self-help portal when it is available; otherwise to the configured game
        // help link if that link is a well-formed URL. When neither applies, the help button is
        // hidden.
        if (SupercellId.INSTANCE.isSelfHelpPortalAvailable$supercellId_release()) {
            helpHandler = new SelfHelpPortalAction(this);
        } else {
            String linkStringHelp = SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getGameHelpLink();
            if (linkStringHelp != null) {
                try {
                    new URL(linkStringHelp);
                    linkValid = 1;
                } catch (MalformedURLException e) {
                }
                if (linkValid == 1) {
                    helpHandler = new GameHelpLinkAction(this);
                }
            }
        }

        if (helpHandler != null) {
            ((FrameLayout)findViewCached(R.id.infoButtonHelp)).setOnClickListener(new HelpClickListener(helpHandler));
        } else {
            new HideHelpButtonAction(this).invoke();
        }

        // Drawn first so a retained instance shows its kept settings or error straight away; a
        // request is only made when nothing has loaded yet.
        renderSubscriptions();
        if (settings == null) {
            loadSettings();
        }
    }

    @Override
    public final void onDestroyView() {
        // Views are released here but `settings` is kept, so the next onViewCreated can skip
        // loading.
        super.onDestroyView();
        clearViews();
    }

    @Override
    public final void onTabSelected() {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackScreen("Settings");
    }

    /**
     * Collects the container's children whose tag is a MarketingScope, in child order, which is
     * the order renderSubscriptions bound them in.
     */
    public final List<View> getSubscriptionViews() {
        LinearLayout container = (LinearLayout)findViewCached(R.id.profileSubscriptionsContainer);
        Iterable<Integer> iterable = RangesKt.until(0, container.getChildCount());
        ArrayList<View> collection = new ArrayList<View>();
        Iterator<Integer> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            View view = container.getChildAt(((IntIterator)iterator).nextInt());
            if (!(view.getTag() instanceof MarketingScope)) {
                view = null;
            }
            if (view != null) {
                collection.add(view);
            }
        }
        return collection;
    }

    /**
     * Picks one of three states: with settings it shows the list, otherwise the error text if an
     * error is set, otherwise the loading container. Settings win over an error when both are
     * present.
     */
    public final void renderSubscriptions() {
        if (getView() != null) {
            MarketingSettings copySettings = settings;
            ApiError currentError = error;
            if (copySettings != null) {
                ((Switch)findViewCached(R.id.generalSubscribeSwitch)).setOnCheckedChangeListener(null);
                Switch switchOnCheckedChangeListener = (Switch)findViewCached(R.id.generalSubscribeSwitch);
                switchOnCheckedChangeListener.setChecked(copySettings.emailMarketingPermission);
                ((Switch)findViewCached(R.id.generalSubscribeSwitch)).setOnCheckedChangeListener(new GeneralSwitchListener(this));
                List<View> views = getSubscriptionViews();
                int n = 0;

                // Reuse existing rows and inflate new ones as needed
                for (MarketingScope marketingScope : copySettings.marketingScopeConsents) {
                    View view;
                    // Rows are reused by position and new ones are inflated only past the end. For
                    // example, with 3 existing rows and 5 scopes, rows 0 to 2 are rebound and 2
                    // rows are inflated.
                    if (n >= 0 && n <= CollectionsKt.getLastIndex(views)) {
                        view = views.get(n);
                    } else {
                        LinearLayout container = (LinearLayout)findViewCached(R.id.profileSubscriptionsContainer);
                        view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_profile_list_item_subscription,
                                (LinearLayout)findViewCached(R.id.profileSubscriptionsContainer), false);
                        container.addView(view);
                    }
                    bindScopeView(view, marketingScope);
                    TextView textColorView = (TextView)view.findViewById(R.id.titleTextView);
                    // Rows are enabled only while the general permission is on, matching
                    // updateEmailMarketingPermission.
                    textColorView.setEnabled(copySettings.emailMarketingPermission);
                    Checkbox checkBox = (Checkbox)view.findViewById(R.id.consentCheckBox);
                    checkBox.setEnabled(copySettings.emailMarketingPermission);
                    n += 1;
                }
                // Removes the rows beyond the scope count. For example, with 5 rows and 3 scopes,
                // drop(views, 3) removes the last 2.
                for (View view : CollectionsKt.drop(views, copySettings.marketingScopeConsents.size())) {
                    ((LinearLayout)findViewCached(R.id.profileSubscriptionsContainer)).removeView(view);
                }
                ((ViewAnimator)findViewCached(R.id.profileSubscriptionsViewAnimator)).setCurrentView((View)((LinearLayout)findViewCached(R.id.profileSubscriptionsContainer)));
            } else {
                if (currentError != null) {
                    TextView textView = (TextView)findViewCached(R.id.profileSubscriptionsErrorTextView);
                    Localizer.setLocalizedText(textView, currentError.text);
                    ((ViewAnimator)findViewCached(R.id.profileSubscriptionsViewAnimator)).setCurrentView((View)((TextView)findViewCached(R.id.profileSubscriptionsErrorTextView)));
                } else {
                    ((ViewAnimator)findViewCached(R.id.profileSubscriptionsViewAnimator)).setCurrentView((View)((FrameLayout)findViewCached(R.id.profileSubscriptionsLoadingContainer)));
                }
            }

        }
    }

    /**
     * Rebinds the row for the given scope id from the stored scope, which resets its checkbox to
     * the stored consent. It does nothing without a view, without settings, without a stored scope
     * of that id or without a matching row.
     */
    public final void focusSubscription(final String scopeId) {
        if (getView() != null) {
            final MarketingSettings copySettings = settings;
            if (copySettings != null) {
                MarketingScope found = null;
                for (final MarketingScope marketingScope : copySettings.marketingScopeConsents) {
                    if (Objects.equals(marketingScope.id, scopeId)) {
                        found = marketingScope;
                        break;
                    }
                }
                if (found != null) {
                    final LinearLayout container = (LinearLayout)findViewCached(R.id.profileSubscriptionsContainer);
                    final Iterable<Integer> iterable = RangesKt.until(0, container.getChildCount());
                    final ArrayList<View> collection = new ArrayList<View>();
                    final Iterator<Integer> iterator2 = iterable.iterator();
                    while (iterator2.hasNext()) {
                        View child = container.getChildAt(((IntIterator)iterator2).nextInt());
                        Object tag = child.getTag();
                        if (!(tag instanceof MarketingScope && Objects.equals(((MarketingScope)tag).id, scopeId))) {
                            child = null;
                        }
                        if (child != null) {
                            collection.add(child);
                        }
                    }
                    View view = CollectionsKt.firstOrNull(collection);
                    if (view != null) {
                        bindScopeView(view, found);
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Sets the general switch and the enabled state of every row back to the stored
     * emailMarketingPermission, without reaching the switch listener.
     */
    public static final void resetGeneralSwitch(ProfileSettingsFragment fragment) {
        if (fragment.getView() != null) {
            MarketingSettings copySettings = fragment.settings;
            // Same order as in renderSubscriptions: listener off, setChecked, listener on.
            if (copySettings != null) {
                ((Switch)fragment.findViewCached(R.id.generalSubscribeSwitch)).setOnCheckedChangeListener(null);
                Switch generalSwitch = (Switch)fragment.findViewCached(R.id.generalSubscribeSwitch);
                generalSwitch.setChecked(copySettings.emailMarketingPermission);
                ((Switch)fragment.findViewCached(R.id.generalSubscribeSwitch)).setOnCheckedChangeListener(new GeneralSwitchListener(fragment));
                for (View view : fragment.getSubscriptionViews()) {
                    ((TextView)view.findViewById(R.id.titleTextView)).setEnabled(copySettings.emailMarketingPermission);
                    ((Checkbox)view.findViewById(R.id.consentCheckBox)).setEnabled(copySettings.emailMarketingPermission);
                }
            }
        }
    }

    /**
     * Only assigns the value; nothing is redrawn until a render or rebind method is called.
     */
    public static final void setSettings(ProfileSettingsFragment fragment, MarketingSettings settings) {
        fragment.settings = settings;
    }

    /**
     * Immutable snapshot of the settings response, with value equality over both fields.
     */
    public static final class MarketingSettings
    {
        public static final MarketingSettingsParser parser = new MarketingSettingsParser();
        public final boolean emailMarketingPermission;
        public final List<MarketingScope> marketingScopeConsents;

        public MarketingSettings(boolean emailMarketingPermission, List<MarketingScope> marketingScopeConsents) {
            this.emailMarketingPermission = emailMarketingPermission;
            this.marketingScopeConsents = marketingScopeConsents;
        }

        // Bits set in mask take the value from settings instead of the argument
        public static MarketingSettings copyWithDefaults(MarketingSettings settings, boolean b, List<MarketingScope> list, int mask) {
            // For example, copyWithDefaults(s, false, list, 1) keeps s.emailMarketingPermission
            // and uses `list`, while mask 0 takes both arguments.
            if ((mask & 0x1) != 0) {
                b = settings.emailMarketingPermission;
            }
            if ((mask & 0x2) != 0) {
                list = settings.marketingScopeConsents;
            }
            return settings.copy(b, list);
        }

        public static final class MarketingSettingsParser
        {
            private MarketingSettingsParser() {
            }

            /**
             * Requires both keys; a missing key, a wrong type or any failing scope element throws
             * JSONException and no partial settings are returned.
             */
            public final MarketingSettings parse(JSONObject jSONObject) throws JSONException {
                final boolean emailMarketingPermission = jSONObject.getBoolean("email_marketing_permission");
                final JSONArray jsonArray = jSONObject.getJSONArray("marketing_scope_consents");
                final Iterable<JSONObject> objects = ActivityHelper.asIterable(jsonArray);
                // Pre-sizes the list from the iterable's size when it can report one, otherwise to
                // 10.
                final ArrayList<MarketingScope> collection = new ArrayList<MarketingScope>(CollectionsKt.collectionSizeOrDefault(objects, 10));

                final Iterator<JSONObject> iterator = objects.iterator();

                while (iterator.hasNext()) {
                    final JSONObject jSONObject2 = iterator.next();

                    collection.add(MarketingScope.parser.parse(jSONObject2));
                }
                return new MarketingSettings(emailMarketingPermission, collection);
            }
        }

        public final MarketingSettings copy(final boolean b, final List<MarketingScope> list) {
            return new MarketingSettings(b, list);
        }

        @Override
        public final boolean equals(final Object o) {
            // Equal when the permission flags match and the scope lists are equal element by
            // element through MarketingScope.equals.
            return this == o || (o instanceof MarketingSettings && this.emailMarketingPermission == ((MarketingSettings)o).emailMarketingPermission && Objects.equals(this.marketingScopeConsents, ((MarketingSettings)o).marketingScopeConsents));
        }

        @Override
        public final int hashCode() {
            final boolean emailMarketingPermission = this.emailMarketingPermission;
            final List<MarketingScope> marketingScopeConsents = this.marketingScopeConsents;
            // For example, permission true with a null list gives 1 * 31 + 0 = 31.
            return (emailMarketingPermission ? 1 : 0) * 31 + ((marketingScopeConsents != null) ? marketingScopeConsents.hashCode() : 0);
        }

        @Override
        public final String toString() {
            return new StringBuilder().append("Data(").append("emailMarketingPermission=").append(this.emailMarketingPermission).append(", ").append("marketingScopeConsents=").append(this.marketingScopeConsents).append(")").toString();
        }
    }

    /**
     * Immutable subscription entry; `id` links rows, requests and mappers, and `consent` is the
     * user's choice.
     */
    public static final class MarketingScope
    {
        public static final MarketingScopeParser parser = new MarketingScopeParser();
        public final String id;
        public final String localizedName;
        public final boolean consent;

        public MarketingScope(String id, String localizedName, boolean consent) {
            this.id = id;
            this.localizedName = localizedName;
            this.consent = consent;
        }

        // Bits set in mask take the value from scope instead of the argument
        public static MarketingScope copyWithDefaults(MarketingScope scope, String id, String localizedName, boolean consent, int mask) {
            // For example, mask 4 keeps the stored consent and takes the id and name from the
            // arguments.
            if ((mask & 0x1) != 0) {
                id = scope.id;
            }
            if ((mask & 0x2) != 0) {
                localizedName = scope.localizedName;
            }
            if ((mask & 0x4) != 0) {
                consent = scope.consent;
            }
            return scope.copy(id, localizedName, consent);
        }

        public static final class MarketingScopeParser
        {
            private MarketingScopeParser() {
            }

            /**
             * All three keys are required, and a missing or mistyped one throws JSONException.
             */
            public final MarketingScope parse(final JSONObject jsonObject) throws JSONException {
                final String string = jsonObject.getString("scope_id");
                final String string2 = jsonObject.getString("scope_localized_name");
                return new MarketingScope(string, string2, jsonObject.getBoolean("scope_consent"));
            }
        }

        public final MarketingScope copy(final String id, final String localizedName, final boolean consent) {
            return new MarketingScope(id, localizedName, consent);
        }

        @Override
        public final boolean equals(final Object o) {
            // Equality covers id, name and consent, so a consent change makes two scopes with the
            // same id unequal.
            return this == o || (o instanceof MarketingScope && Objects.equals(this.id, ((MarketingScope)o).id) && Objects.equals(this.localizedName, ((MarketingScope)o).localizedName) && this.consent == ((MarketingScope)o).consent);
        }

        @Override
        public final int hashCode() {
            final String id = this.id;
            int hashCode;
            if (id != null) {
                hashCode = id.hashCode();
            }
            else {
                hashCode = 0;
            }
            final int n2 = hashCode * 31;
            final String localizedName = this.localizedName;
            int hashCode2;
            if (localizedName != null) {
                hashCode2 = localizedName.hashCode();
            }
            else {
                hashCode2 = 0;
            }
            final int consent = this.consent ? 1 : 0;
            // For example, a null id, a null name and consent true give (0 * 31 + 0) * 31 + 1 = 1.
            return (n2 + hashCode2) * 31 + consent;
        }

        @Override
        public final String toString() {
            return new StringBuilder().append("Scope(").append("id=").append(this.id).append(", ").append("localizedName=").append(this.localizedName).append(", ").append("consent=").append(this.consent).append(")").toString();
        }
    }
}
