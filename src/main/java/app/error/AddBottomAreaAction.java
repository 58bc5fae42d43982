/*
 * Builds the bottom-area fragment for the next entry when invoked. It asks the navigator for that
 * entry's fragment and queues adding it into the bottom area container of a pending fragment
 * transaction, then returns the fragment. Of its many constructor arguments, only the transaction,
 * navigator and next entry are stored.
 */
package app.error;

import android.support.v4.app.FragmentTransaction;

import com.sellerex.id.R;

import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddBottomAreaAction extends Lambda implements Function0 {
    public final FragmentTransaction transaction;
    public final FragmentNavigator navigator;
    public final NavEntry entry;

    public AddBottomAreaAction(FragmentTransaction transaction, FragmentNavigator navigator, ArrayList previousEntries, ArrayList nextEntries, NavEntry previousEntry, boolean animated, boolean reversed, NavEntry nextEntry, boolean topChanged, boolean bottomChanged, Set sharedIds, boolean immediate) {
        super(0);
        this.transaction = transaction;
        this.navigator = navigator;
        this.entry = nextEntry;
    }

    @Override
    public final Object invoke() {
        TransitionFragment fragment = this.navigator.addTopAreaTag(this.entry);
        this.transaction.add(R.id.bottom_area, fragment, this.entry.toString());
        return fragment;
    }
}
