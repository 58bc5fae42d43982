package app.auth.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.RtlViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ActivityHelper;
import app.error.TabSelectionFragment;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.FlatTabLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

/**
 * Page 1 of the login flow while SMS login is on: an email tab and a phone tab in a pager. The
 * tabs report whether their input is valid and hand the server's reply to the login request back
 * here.
 */
public final class SmsCodeStep extends TabPageFragment {
    /**
     * Whether the email tab's address is valid, set by the tab on each change.
     */
    public boolean emailValid;
    /**
     * Whether the phone tab's number is valid, set by the tab on each change.
     */
    public boolean inputValid;

    /**
     * Reply to the email tab's login request. On "ok" the engine keeps the pending login, the flow
     * takes the address and moves on to the PIN page; otherwise the server's error key is shown.
     */
    public final void putLoginResponse(JSONObject response, String email, boolean remember) throws JSONException {
        if (response.getBoolean("ok")) {
            SupercellId.INSTANCE.setPendingLoginWithEmail$supercellId_release(email, remember);
            LoginFlowFragment flow = getFlowFragment();
            if (flow != null) {
                // One identifier at a time: the PIN and confirm pages send the email before a phone.
                flow.email = email;
                flow.phone = null;
                flow.remember = remember;
                flow.goToNextPage();
            }
        } else {
            MainActivity activity = ActivityHelper.getMainActivity(this);
            if (activity != null) {
                activity.showError(response.optString("error", "generic"));
            }
        }
    }

    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * The tabs count as visible only while this page is, so they check again when its hint changes.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flow's pager sets the hint before the page is added; it has no tabs then.
        if (isAdded()) {
            for (Fragment tab : getChildFragmentManager().getFragments()) {
                if (tab instanceof TabSelectionFragment) {
                    ((TabSelectionFragment) tab).updateTabSelection();
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_enter_contact_details_page, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child manager makes the tabs children of this page, so they find it as their parent.
        RtlViewPager pager = (RtlViewPager) findCachedView(R.id.tabPager);
        pager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        FlatTabLayout tabBar = (FlatTabLayout) findCachedView(R.id.tabBarView);
        if (tabBar != null) {
            tabBar.setupWithViewPager(pager, false);
        }
    }

    public static final class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Position 0 is the email tab, 1 the phone tab (the two factories' names are swapped: each
         * builds the other's fragment).
         */
        public final Function0[] tabFactories = new Function0[]{PhoneEntryStepFactory.INSTANCE, EmailCheckStepFactory.INSTANCE};

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            return this.tabFactories.length;
        }

        @Override
        public final Fragment getItem(int position) {
            return (Fragment) this.tabFactories[position].invoke();
        }
    }
}
