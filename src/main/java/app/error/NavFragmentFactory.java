package app.error;

import app.layout.sizing.BlueAreaBackground;

import com.sellerex.id.ui.MainActivity;

import kotlin.c.a.a_2;
import kotlin.c.b.k;

/**
 * Builds a new BlueAreaBackground on every call; callers needing one instance must keep it.
 */
public final class NavFragmentFactory extends k implements a_2 {
    public final MainActivity activity;

    public NavFragmentFactory(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        return new BlueAreaBackground(this.activity);
    }
}
