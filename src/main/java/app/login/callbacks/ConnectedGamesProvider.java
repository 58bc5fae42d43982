/*
 * Makes the Connected Games tab: each call to invoke on the shared INSTANCE returns a new
 * ConnectedGamesFragment.
 */
package app.login.callbacks;

import app.error.TabSelectionFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectedGamesProvider extends Lambda<TabSelectionFragment> implements Function0<TabSelectionFragment>
{
    public static final ConnectedGamesProvider INSTANCE = new ConnectedGamesProvider();

    @Override
    public final TabSelectionFragment invoke()
    {
        return new ConnectedGamesFragment();
    }

    public ConnectedGamesProvider()
    {
        // The 0 passed to the superclass is the function's number of arguments.
        super(0);
    }
}
