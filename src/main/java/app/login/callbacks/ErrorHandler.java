package app.login.callbacks;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Failure callback for the systems request: any exception is shown as the "generic" error. A list
 * already shown from the cache stays.
 */
public final class ErrorHandler extends Lambda<Unit> implements Function1<Exception, Unit>
{
    public final ConnectedGamesFragment fragment;

    public ErrorHandler(ConnectedGamesFragment fragment)
    {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Exception e)
    {
        MainActivity activity = ActivityHelper.getMainActivity(this.fragment);
        if (activity != null)
        {
            activity.showError("generic");
        }
        return Unit.INSTANCE;
    }
}
