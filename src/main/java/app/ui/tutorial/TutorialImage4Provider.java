/*
 * Supplies the fourth image page, tutorial_4.png, for ImagePagerAdapter; each invoke of the shared
 * INSTANCE makes a new fragment.
 */
package app.ui.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TutorialImage4Provider extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        return TutorialImagePage.Factory.newInstance("tutorial_4.png");
    }

    public TutorialImage4Provider() {
        super(0);
    }

    public static final TutorialImage4Provider INSTANCE = new TutorialImage4Provider();
}
