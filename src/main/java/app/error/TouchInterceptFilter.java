/*
 * Touch-intercept callback for the region list panel: each call hides the keyboard, ignores both
 * arguments and always returns false.
 */
package app.error;

import com.sellerex.id.view.TouchInterceptingFrameLayout;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TouchInterceptFilter extends Lambda implements Function2 {
    public final RegionListDialogFragment panel;

    @Override
    public final Object invoke(Object firstArgument, Object secondArgument) {
        this.panel.hideKeyboard();
        return false;
    }

    public TouchInterceptFilter(RegionListDialogFragment panel) {
        super(2);
        this.panel = panel;
    }
}
