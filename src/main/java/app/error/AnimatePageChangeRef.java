package app.error;

import com.sellerex.id.ui.MainActivity;

import kotlin.c.a.a_2;
import kotlin.c.b.h;
import kotlin.c.b.w;
import kotlin.g.d;
import kotlin.m;

/**
 * Runs MainActivity.animatePageChange on the activity given to the constructor; invoke casts the
 * receiver, so it must be a MainActivity.
 */
public final class AnimatePageChangeRef extends h implements a_2 {
    public AnimatePageChangeRef(MainActivity mainActivity) {
        super(0, mainActivity);
    }

    @Override
    public final Object invoke() {
        MainActivity.animatePageChange((MainActivity) this.receiver);
        return m.a;
    }

    @Override
    public final String getName() {
        return "animatePageChange";
    }

    @Override
    public final d getOwner() {
        return w.a(MainActivity.class);
    }

    @Override
    public final String getSignature() {
        // JVM descriptor for no parameters and a void return; keep it and getName in step with the
        // target method.
        return "animatePageChange()V";
    }
}
