/*
 * Hosts the login pages in a FlowPager and holds state shared across them: email or phone,
 * remember flag, PIN and bound flag. ConfirmFragment reads pin and bound from here. onCreate loads
 * this state from saved state, or from the arguments that Entry.createTopFragment writes, and
 * onSaveInstanceState writes it back. On first creation, onActivityCreated moves the pager to the
 * PIN page for a pending login or to the second page for a prefilled address.
 */
package app.auth.phone;

import android.os.Bundle;
import android.support.v4.view.FlowPager;
import android.view.View;

import app.error.FlowFragment;
import app.error.ViewCacheFragment;

import com.sellerex.id.R;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public final class LoginFlowFragment extends FlowFragment {
    public String email;
    public boolean remember;
    /**
     * Id-to-view cache, filled lazily by findCachedView and cleared with the view.
     */
    public HashMap viewCache;
    public String phone;
    public String pin;
    public boolean bound;
    /**
     * Index 2 is PinEntryStepFactory, the page a pending login jumps to. Index 1 is
     * SmsOrCallStepFactory, where a prefilled address starts.
     */
    @SuppressWarnings("unchecked")
    public final Function0<ViewCacheFragment>[] steps = new Function0[]{EmailEntryStepFactory.INSTANCE,
                                                                        SmsOrCallStepFactory.INSTANCE,
                                                                        PinEntryStepFactory.INSTANCE,
                                                                        ConfirmStepFactory.INSTANCE,
                                                                        FinishStepFactory.INSTANCE};

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Same lazy lookup as in the pages: it returns null without caching when there is no root
     * view.
     */
    @Override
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
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final Function0<ViewCacheFragment>[] getPages() {
        return this.steps;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Skipped when restoring from saved state.
        if (bundle == null) {
            // A pending login goes straight to the PIN page
            Bundle arguments = getArguments();
            String email = arguments != null ? arguments.getString("email") : null;
            // A non-empty email decides first. The phone is checked only when the email is null or
            // empty.
            if (email == null || email.length() == 0) {
                Bundle arguments2 = getArguments();
                String phone = arguments2 != null ? arguments2.getString("phone") : null;
                if (phone != null && phone.length() != 0) {
                    ((FlowPager) findCachedView(R.id.flowPager)).setCurrentItem(2);
                }
            } else {
                ((FlowPager) findCachedView(R.id.flowPager)).setCurrentItem(2);
            }
        }
        // Runs after the pending-login check. If arguments hold both a pending login and a
        // prefill, this setCurrentItem(1) replaces the earlier move to 2.
        if (bundle == null) {
            // A prefilled address skips the first page
            Bundle arguments = getArguments();
            String preFilledEmail = arguments != null ? arguments.getString("preFilledEmail") : null;
            // Returns when neither prefill is non-empty, leaving the pager where the first block
            // put it.
            if (preFilledEmail == null || preFilledEmail.length() == 0) {
                Bundle arguments2 = getArguments();
                String preFilledPhone = arguments2 != null ? arguments2.getString("preFilledPhone") : null;
                if (preFilledPhone == null || preFilledPhone.length() == 0) {
                    return;
                }
            }
            ((FlowPager) findCachedView(R.id.flowPager)).setCurrentItem(1);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        String str = null;
        super.onCreate(bundle);
        // On restore, the saved bundle is read instead of the arguments. If the email key is
        // absent, preFilledEmail from the arguments is used, so a fresh flow with only
        // preFilledEmail "a@b" gets email "a@b".
        Bundle bundle2 = bundle != null ? bundle : getArguments();
        String string = bundle2 != null ? bundle2.getString("email") : null;
        if (string != null) {
            str = string;
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                str = arguments.getString("preFilledEmail");
            }
        }
        this.email = str;
        Bundle bundle3 = bundle != null ? bundle : getArguments();
        String string2 = bundle3 != null ? bundle3.getString("phone") : null;
        if (string2 == null) {
            Bundle arguments2 = getArguments();
            string2 = arguments2 != null ? arguments2.getString("preFilledPhone") : null;
        }
        this.phone = string2;
        Bundle bundle4 = bundle != null ? bundle : getArguments();
        this.remember = bundle4 != null ? bundle4.getBoolean("remember") : false;
        // pin and bound come only from saved state, so a fresh flow starts with no PIN and bound
        // false.
        this.pin = bundle != null ? bundle.getString("pin") : null;
        this.bound = bundle != null ? bundle.getBoolean("bound") : false;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Null strings are left out. onCreate then gets null for the missing key and falls back to
        // the prefilled argument.
        String email = this.email;
        if (email != null) {
            bundle.putString("email", email);
        }
        String phone = this.phone;
        if (phone != null) {
            bundle.putString("phone", phone);
        }
        // remember and bound are always written, unlike the strings.
        bundle.putBoolean("remember", this.remember);
        String pin = this.pin;
        if (pin != null) {
            bundle.putString("pin", pin);
        }
        bundle.putBoolean("bound", this.bound);
        super.onSaveInstanceState(bundle);
    }
}
