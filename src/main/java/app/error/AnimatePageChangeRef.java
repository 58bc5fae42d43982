/*
 * A Kotlin function reference bound to one MainActivity: invoke calls animatePageChange on that
 * receiver and returns Unit, while the name, owner and signature overrides let Kotlin reflection
 * describe it as MainActivity's no-argument void method animatePageChange.
 */
package app.error;

import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.Unit;

public final class AnimatePageChangeRef extends FunctionReference implements Function0 {
    public AnimatePageChangeRef(MainActivity mainActivity) {
        super(0, mainActivity);
    }

    @Override
    public final Object invoke() {
        ((MainActivity) this.receiver).animatePageChange();
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "animatePageChange";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MainActivity.class);
    }

    @Override
    public final String getSignature() {
        return "animatePageChange()V";
    }
}
