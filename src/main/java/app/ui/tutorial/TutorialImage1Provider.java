/*
 * Supplies the first image page, tutorial_1.png, for ImagePagerAdapter; the single INSTANCE is
 * built in the static block and each invoke makes a new fragment.
 */
package app.ui.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TutorialImage1Provider extends Lambda implements Function0 {
    public static final TutorialImage1Provider INSTANCE;

    @Override
    public final Object invoke() {
        return TutorialImagePage.Factory.newInstance("tutorial_1.png");
    }

    public TutorialImage1Provider() {
        super(0);
    }

    static {
        TutorialImage1Provider provider = new TutorialImage1Provider();
        INSTANCE = provider;
    }
}
