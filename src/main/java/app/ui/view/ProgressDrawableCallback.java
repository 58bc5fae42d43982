/*
 * Two-argument callback that hands a drawable, with a fixed tag, to a progress bar held only by
 * weak reference; the second argument is ignored.
 */
package app.ui.view;

import android.graphics.drawable.Drawable;

import com.sellerex.id.view.ProgressBar;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ProgressDrawableCallback extends Lambda implements Function2 {
    public final String tag;
    public final WeakReference reference;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Drawable drawable = (Drawable) p1;
        // The bar may have been garbage collected since this callback was built; then the drawable
        // is dropped silently.
        ProgressBar bar = (ProgressBar) reference.get();
        if (bar != null) {
            ProgressBar.applyDrawable(bar, drawable, tag);
        }
        return Unit.INSTANCE;
    }

    public ProgressDrawableCallback(String tag, WeakReference reference) {
        super(2);
        this.tag = tag;
        this.reference = reference;
    }
}
