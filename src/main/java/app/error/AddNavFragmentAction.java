/*
 * A zero-argument function that FragmentNavigator.transition invokes when the new top entry has no
 * nav fragment yet: it builds the entry's nav fragment, stores the entry as its "backStackEntry"
 * argument, queues an add into nav_area on the caller's still-open transaction under the entry's
 * nav tag, and returns the fragment.
 */
package app.error;

import android.support.v4.app.FragmentTransaction;

import app.ActivityHelper;

import com.sellerex.id.R;

import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddNavFragmentAction extends Lambda implements Function0 {
    public final FragmentTransaction transaction;
    public final FragmentNavigator navigator;
    public final NavEntry entry;

    @Override
    public final Object invoke() {
        AlphaTransitionFragment navFragment = ActivityHelper.addArgument(entry.createNavFragment(navigator.useSlide), "backStackEntry", entry);
        transaction.add(R.id.nav_area, navFragment, entry.getFragmentTag(navigator.useSlide));
        return navFragment;
    }

    /**
     * Only the transaction, navigator and entry are kept; every other parameter is accepted and
     * ignored.
     */
    public AddNavFragmentAction(FragmentTransaction transaction, FragmentNavigator navigator, ArrayList oldEntries,
            ArrayList newEntries, NavEntry previous, boolean navChanged, boolean topChanged, NavEntry entry,
            boolean animate, boolean forward, Set sharedElements, boolean slide) {
        super(0);
        this.transaction = transaction;
        this.navigator = navigator;
        this.entry = entry;
    }
}
