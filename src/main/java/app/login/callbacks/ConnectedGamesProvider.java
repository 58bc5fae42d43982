package app.login.callbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a new ConnectedGamesFragment on every call, never a shared one.
 */
public final class ConnectedGamesProvider extends Lambda implements Function0
{
    public static final ConnectedGamesProvider INSTANCE = new ConnectedGamesProvider();

    @Override
    public final Object invoke()
    {
        return new ConnectedGamesFragment();
    }

    public ConnectedGamesProvider()
    {
        // Takes no arguments, so the arity is 0.
        super(0);
    }
}
