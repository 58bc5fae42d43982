/*
 * Builds the last tutorial pager page, a content page with its own image, title, text, button and
 * analytics keys; each invoke of the shared INSTANCE makes a new fragment.
 */
package app.ui.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContentPage3Provider extends Lambda implements Function0 {
    public static final ContentPage3Provider INSTANCE = new ContentPage3Provider();

    @Override
    public final Object invoke() {
        return TutorialContentPage.Factory.newInstance("tutorial_4.png", "tutorial_title_page_3", "tutorial_content_page_3", "tutorial_action_btn_page_3", "Intro 4");
    }

    public ContentPage3Provider() {
        super(0);
    }

}
