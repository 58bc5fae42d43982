/*
 * Creates tutorial content pages and stores their five keys in the fragment's argument bundle,
 * where TutorialContentPage reads them back by the same key names in onViewCreated.
 */
package app.ui.tutorial;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ContentPageFactory {
    /**
     * The marker argument is not used; TutorialContentPage passes null.
     */
    public ContentPageFactory(DefaultConstructorMarker marker) {
    }

    public final TutorialContentPage newInstance(String imageKey, String titleKey, String contentKey, String actionKey, String analyticsLabel) {
        TutorialContentPage fragment = new TutorialContentPage();
        // A new fragment normally has no arguments, so a new Bundle is made; if arguments already
        // exist they are reused and extended.
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }

        args.putString("imageKey", imageKey);
        args.putString("titleKey", titleKey);
        args.putString("contentKey", contentKey);
        args.putString("actionKey", actionKey);
        args.putString("analyticsLabel", analyticsLabel);
        fragment.setArguments(args);
        return fragment;
    }
}
