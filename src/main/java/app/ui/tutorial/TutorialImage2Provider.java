/*
 * Supplies the second image page, tutorial_2.png, for ImagePagerAdapter; each invoke of the shared
 * INSTANCE makes a new fragment.
 */
package app.ui.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TutorialImage2Provider extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        return TutorialImagePage.Factory.newInstance("tutorial_2.png");
    }

    public TutorialImage2Provider() {
        super(0);
    }

    public static final TutorialImage2Provider INSTANCE = new TutorialImage2Provider();
}
