package app.error;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.c.a.a_2;
import kotlin.c.b.k;

/**
 * Returns top_area_shadow_width in whole pixels, read afresh on every call and boxed as Integer.
 */
public final class ShadowWidthProvider extends k implements a_2 {
    public final MainActivity activity;

    public ShadowWidthProvider(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(this.activity.getResources().getDimensionPixelSize(R.dimen.top_area_shadow_width));
    }
}
