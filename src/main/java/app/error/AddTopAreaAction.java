/*
 * Builds the top-area fragment for the next entry when invoked. It attaches the entry to the
 * fragment as the "backStackEntry" argument, queues adding it into the top area container, and
 * returns the fragment.
 */
package app.error;

import android.support.v4.app.FragmentTransaction;

import app.ActivityHelper;

import com.sellerex.id.R;

import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddTopAreaAction extends Lambda implements Function0 {
    public final FragmentTransaction transaction;
    public final FragmentNavigator navigator;
    public final NavEntry entry;

    public AddTopAreaAction(FragmentTransaction transaction, FragmentNavigator navigator, ArrayList previousEntries, ArrayList nextEntries, NavEntry previousEntry, boolean animated, boolean reversed, NavEntry nextEntry, boolean topChanged, boolean bottomChanged, Set sharedIds, boolean immediate) {
        super(0);
        this.transaction = transaction;
        this.navigator = navigator;
        this.entry = nextEntry;
    }

    @Override
    public final Object invoke() {
        TransitionFragment fragment = ActivityHelper.addArgument(this.entry.createAreaFragment(this.navigator.useSlide), "backStackEntry", this.entry);
        // add only records the operation, so the caller still has to commit the transaction for
        // the fragment to appear.
        this.transaction.add(R.id.top_area, fragment, this.entry.describeTopArea(this.navigator.useSlide));
        return fragment;
    }
}
