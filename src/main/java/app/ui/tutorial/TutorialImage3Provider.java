/*
 * Supplies the third image page, tutorial_3.png, for ImagePagerAdapter; each invoke of the shared
 * INSTANCE makes a new fragment.
 */
package app.ui.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TutorialImage3Provider extends Lambda implements Function0 {
    public static final TutorialImage3Provider INSTANCE = new TutorialImage3Provider();

    @Override
    public final Object invoke() {
        return TutorialImagePage.Factory.newInstance("tutorial_3.png");
    }

    public TutorialImage3Provider() {
        super(0);
    }
}
