/*
 * Callback that sets the PIN fragment's subtitle from the string it receives, highlighting the
 * number through EnterPinFragment.highlightNumber. It holds the fragment only weakly, so nothing
 * happens once the fragment has been collected or its subtitle view cannot be found.
 */
package app.register.contact;

import android.widget.TextView;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SubtitleUpdateHandler extends Lambda implements Function1 {

    public final WeakReference reference;

    @Override
    public final Object invoke(Object obj) {
        String value = (String) obj;
        // get returns null after the fragment has been garbage-collected; the update is then
        // skipped.
        EnterPinFragment fragment = (EnterPinFragment) this.reference.get();
        if (fragment != null) {
            TextView subtitleTextView = (TextView) fragment.findCachedView(R.id.subtitleTextView);
            if (subtitleTextView != null) {
                subtitleTextView.setText(EnterPinFragment.highlightNumber(fragment, value));
            }
        }
        return Unit.INSTANCE;
    }

    public SubtitleUpdateHandler(WeakReference weakReference) {
        super(1);
        this.reference = weakReference;
    }
}
