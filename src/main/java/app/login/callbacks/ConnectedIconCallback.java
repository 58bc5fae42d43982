package app.login.callbacks;

import android.view.View;
import android.widget.TextView;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the text of "account_games_info_connected" or "..._not_connected" and puts it into the
 * row's status label. Dropped when the row is gone.
 */
public final class ConnectedIconCallback extends Lambda<Unit> implements Function1<String, Unit>
{
    public final WeakReference<View> rowRef;

    public ConnectedIconCallback(WeakReference<View> rowRef)
    {
        super(1);
        this.rowRef = rowRef;
    }

    @Override
    public final Unit invoke(String text)
    {
        View row = this.rowRef.get();
        if (row != null)
        {
            ((TextView) row.findViewById(R.id.systemStatusLabel)).setText(text);
        }
        return Unit.INSTANCE;
    }
}
