/*
 * A zero-argument Kotlin function returning the activity's top-area shadow width in pixels.
 */
package app.error;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TopAreaShadowWidthFactory extends Lambda<Integer> implements Function0<Integer> {
    public final MainActivity activity;

    public TopAreaShadowWidthFactory(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public final Integer invoke() {
        // getDimensionPixelSize converts the dimension to whole pixels; the resource is read again
        // on every call, with no cached value.
        return Integer.valueOf(this.activity.getResources().getDimensionPixelSize(R.dimen.top_area_shadow_width));
    }
}
