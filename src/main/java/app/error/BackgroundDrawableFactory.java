/*
 * A zero-argument Kotlin function that builds a BlueAreaBackground for the stored activity.
 */
package app.error;

import app.layout.sizing.BlueAreaBackground;

import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackgroundDrawableFactory extends Lambda<BlueAreaBackground> implements Function0<BlueAreaBackground> {
    public final MainActivity activity;

    public BackgroundDrawableFactory(MainActivity mainActivity) {
        // Arity 0 for Kotlin's Lambda, matching Function0.
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public final BlueAreaBackground invoke() {
        // Each call builds a new instance; nothing is kept between calls.
        return new BlueAreaBackground(this.activity);
    }
}
