/*
 * Builds the third tutorial pager page, a content page with its own image, title, text, button and
 * analytics keys; each invoke of the shared INSTANCE makes a new fragment.
 */
package app.ui.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContentPage2Provider extends Lambda implements Function0 {
    public static final ContentPage2Provider INSTANCE = new ContentPage2Provider();

    @Override
    public final Object invoke() {
        return TutorialContentPage.Factory.newInstance("tutorial_3.png", "tutorial_title_page_2", "tutorial_content_page_2", "tutorial_action_btn_page_2", "Intro 3");
    }

    public ContentPage2Provider() {
        super(0);
    }
}
