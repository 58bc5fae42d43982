/*
 * Builds the second tutorial pager page, a content page with image, title, text, button and
 * analytics keys; one shared INSTANCE makes a new fragment on each invoke.
 */
package app.ui.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContentPage1Provider extends Lambda implements Function0 {
    public static final ContentPage1Provider INSTANCE = new ContentPage1Provider();

    @Override
    public final Object invoke() {
        return TutorialContentPage.Factory.newInstance("tutorial_2.png", "tutorial_title_page_1", "tutorial_content_page_1", "tutorial_action_btn_page_1", "Intro 2");
    }

    public ContentPage1Provider() {
        super(0);
    }

}
