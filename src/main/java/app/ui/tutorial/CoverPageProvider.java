/*
 * Supplies the cover page for the first position of the tutorial pager, making a new fragment with
 * the Intro 1 analytics label on each invoke.
 */
package app.ui.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CoverPageProvider extends Lambda implements Function0 {
    public static final CoverPageProvider INSTANCE = new CoverPageProvider();

    @Override
    public final Object invoke() {
        return TutorialCoverPage.Factory.newInstance("Intro 1");
    }

    public CoverPageProvider() {
        super(0);
    }

}
