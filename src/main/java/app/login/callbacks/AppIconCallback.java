package app.login.callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the game's "AppIcon_<system>.png" and shows it in the row. The second argument (the
 * image's source) is not read. Dropped when the row is gone.
 */
public final class AppIconCallback extends Lambda<Unit> implements Function2<Drawable, Object, Unit>
{
    public final WeakReference<View> rowRef;

    public AppIconCallback(WeakReference<View> rowRef)
    {
        super(2);
        this.rowRef = rowRef;
    }

    @Override
    public final Unit invoke(Drawable drawable, Object source)
    {
        View row = this.rowRef.get();
        if (row != null)
        {
            ((ImageView) row.findViewById(R.id.systemIcon)).setImageDrawable(drawable);
        }
        return Unit.INSTANCE;
    }
}
